/*
 * Hosts the main screen: a four-page ViewPager driven by custom bottom tab containers, a
 * start-side navigation drawer with settings switches and links, and a native ad slot. initPage
 * sets the page up. It wires the switches to ToolInventory settings, tags each tab container with
 * its index, builds the pager and, for non-premium users, loads ads. Tab clicks flow through
 * selectTab into updateTabSelection, which resizes the containers, logs an analytics event and
 * moves the pager to the tag's index. For non-premium users the banner is paused, resumed and
 * destroyed along with the activity.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.AutoLevelUpDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DiyTutorialDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.TutorialDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.DiyFragment;
import com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeFragment;
import com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.NewMineFragment;
import com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.StoreFragment;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdConfig2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdError2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdEventDefaults;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdLoadError;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdResponseInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdSlot;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AsyncTaskRunner;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BannerAdManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CustomSwitchView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.InterstitialAdManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LifecycleListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.NativeAdData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.NativeAdData2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.NativeAdFieldHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.NativeAdListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrivacyPageOpener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StrokeTextView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TabPageItems;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UiSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements LifecycleListener {

    /**
     * One-shot flag read in initPage: when true, the auto level-up dialog is shown and the flag is
     * reset to false, so the dialog appears once per time the flag is set. Being static, it
     * outlives any single activity instance.
     */
    public static boolean showLevelUpDialog;

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.iv_selected_male)
    ImageView mIvSelectedMale;

    @BindView(R.id.iv_selected_female)
    ImageView mIvSelectedFemale;

    /**
     * Pages come from setupTabs, and in this class the current page is changed only by
     * updateTabSelection.
     */
    @BindView(R.id.vp_main)
    ViewPager mVpMain;

    /**
     * Order matters: index i here becomes tag i in initPage and must match the i-th page added in
     * setupTabs (home, DIY, mine, store).
     */
    @BindViews({R.id.tab_home_container, R.id.tab_diy_container, R.id.tab_mine_container, R.id.tab_store_container})
    FrameLayout[] mTabContainers;

    /**
     * Each switch is initialised in initSwitches with its ToolInventory value and setter; the
     * drawer rows trigger the switches through performClick.
     */
    @BindView(R.id.switch_sound)
    CustomSwitchView mSwitchSound;
    @BindView(R.id.switch_vibrate)
    CustomSwitchView mSwitchVibrate;
    @BindView(R.id.switch_preview_window)
    CustomSwitchView mSwitchPreviewWindow;

    @BindView(R.id.switch_color_anim)
    CustomSwitchView mSwitchColorAnim;

    /**
     * Native ad container; it is null-checked before every ad call in this class.
     */
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.navigation)
    NavigationView mNavigation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Page order in the adapter must match mTabContainers, because updateTabSelection uses a
     * container's tag as the page index. Selecting the first container marks home as selected and
     * logs home_enter, which needs the tags already set, as initPage ensures.
     */
    public final void setupTabs() {
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager()
                , TabPageItems.with(this)
                .add(R.string.home, HomeFragment.class)
                .add(R.string.tab_diy, DiyFragment.class)
                .add(R.string.mine, NewMineFragment.class)
                .add(R.string.tab_store, StoreFragment.class)
                .build()
        );
        mVpMain.setAdapter(adapter);
        updateTabSelection(mTabContainers[0]);
    }

    /**
     * Assumes each container holds its icon at child 0 and a StrokeTextView label at child 1, and
     * that its tag is the Integer set in initPage; a missing tag would fail the unboxing cast.
     * Example: tapping the store tab makes that container 50dp square with an 11dp bottom margin
     * and the selected state, while the other three become 44dp with a 7dp margin.
     */
    public final void updateTabSelection(@NonNull View tabContainer) {
        // Unselected size and margins are 44, 7 and 6 dp; the selected ones are 50, 11 and 8 dp.
        // All are converted to pixels once, before the loop.
        int width = DisplayUtils.dpToPx(44.0F);
        int margin = DisplayUtils.dpToPx(7.0F);
        int margin2 = DisplayUtils.dpToPx(6.0F);
        int width2 = DisplayUtils.dpToPx(50.0F);
        int margin3 = DisplayUtils.dpToPx(11.0F);
        int margin4 = DisplayUtils.dpToPx(8.0F);
        for (FrameLayout container : mTabContainers) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            StrokeTextView tab = (StrokeTextView) container.getChildAt(1);
            View icon = container.getChildAt(0);
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) icon.getLayoutParams();
            if (tabContainer == container) {
                params.height = width2;
                params.width = width2;
                params.bottomMargin = margin3;
                tab.setStrokeColor(Color.parseColor("#0058B2"));
                iconParams.bottomMargin = margin4;
                container.setSelected(true);
            } else {
                params.height = width;
                params.width = width;
                params.bottomMargin = margin;
                iconParams.bottomMargin = margin2;
                tab.setStrokeColor(Color.parseColor("#57BAED"));
                container.setSelected(false);
            }
            // Reassigning the params makes the container lay out again with its new size.
            container.setLayoutParams(params);
        }
        // The tag serves as both the analytics selector and the ViewPager page index; a tag
        // outside 0..3 logs nothing but still sets the page.
        int tabIndex = (Integer) tabContainer.getTag();
        switch (tabIndex) {
            case 0:
                Analytics.logEvent("home_enter");
                break;
            case 1:
                Analytics.logEvent("diy_enter");
                break;
            case 2:
                Analytics.logEvent("mine_enter");
                break;
            case 3:
                DialogAnalytics.logStoreTabEnter();
                break;
        }
        mVpMain.setCurrentItem((Integer) tabContainer.getTag());
    }

    /**
     * 切换抽屉
     */
    public void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void initPage(@Nullable Bundle bundle) {
        // Switches and the drawer listener are set up first. The tags must be assigned before
        // setupTabs, because updateTabSelection reads them.
        initSwitches();
        for (int i = 0; i < mTabContainers.length; i++) {
            mTabContainers[i].setTag(i);
        }
        setupTabs();
        if (showLevelUpDialog) {
            new AutoLevelUpDialog().show(getSupportFragmentManager(), "autoLevelUpDialog");
            showLevelUpDialog = false;
        }

        // Premium users skip all ad loading. The interstitial is preloaded only once the stored
        // launch_count reaches 3 (0 when unset); for example, a stored count of 2 loads no
        // interstitial.
        if (!PremiumChecker.isPremium()) {
            if (PrefsHelper.getInt(this, "launch_count", 0) >= 3) {
                InterstitialAdManager.getInstance().loadInterstitial(this, AdConfig2.AdPlacement.getInterstitialUnitId());
            }
            if (mFlAd != null) {
                // The listener tells the banner manager how to fill the native ad: the view IDs
                // inside layout_native_ad for title, body, icon and call-to-action, plus a
                // fallback house ad.
                BannerAdManager.getInstance().loadNativeAd(this, mFlAd, AdSlot.MAIN_BANNER, AdConfig2.AdPlacement.getNativeUnitId(), new NativeAdListener() {
                    @Nullable
                    @Override
                    public AdResponseInfo<?> buildAdInfo(List<? extends NativeAdData> nativeAds) {
                        // Media, AdChoices, rating and price IDs and onViewCreated are delegated
                        // to NativeAdFieldHelper with this info object; the remaining IDs are
                        // fixed resources.
                        return new AdResponseInfo<Object>() {
                            @Override
                            public Object getBodyViewId() {
                                return R.id.tv_ad_detail;
                            }

                            @Override
                            public Object getMediaViewId() {
                                return NativeAdFieldHelper.getMediaViewId(this);
                            }

                            @Override
                            public List<NativeAdData2> getFallbackAds() {
                                NativeAdData2 data = new NativeAdData2();
                                data.getContent().setBody(MainActivity.this.getString(R.string.ad_detail));
                                data.getContent().setCallToAction(MainActivity.this.getString(R.string.download));
                                data.getContent().setTitle(MainActivity.this.getString(R.string.Prankguys));
                                data.setHouseAd(true);
                                data.setIconUri("android.resource://" + MainActivity.this.getPackageName() + "/drawable/iv_ad_icon");
                                data.setClickUrl("https://play.google.com/store/apps/details?id=com.calvofen.paint.by.number.coloring.book");
                                data.setHasMedia(false);
                                List<NativeAdData2> list = new ArrayList<>();
                                list.add(data);
                                return list;
                            }

                            @Override
                            public Object getAdChoicesViewId() {
                                return NativeAdFieldHelper.getAdChoicesViewId(this);
                            }

                            @Override
                            public Object getCallToActionViewId() {
                                return R.id.tv_download;
                            }

                            @Override
                            public Object getRatingViewId() {
                                return NativeAdFieldHelper.getRatingViewId(this);
                            }

                            @Override
                            public Object getIconViewId() {
                                return R.id.iv_bottom_ad_icon;
                            }

                            @Override
                            public void onViewCreated(View nativeContainer) {
                                NativeAdFieldHelper.onViewCreated(this, nativeContainer);
                            }

                            @Override
                            public Object getAdvertiserViewId() {
                                return null;
                            }

                            @Override
                            public Object getAdLayoutId() {
                                return R.layout.layout_native_ad;
                            }

                            @Override
                            public Object getTitleViewId() {
                                return R.id.tv_ad_title;
                            }

                            @Override
                            public Object getPriceViewId() {
                                return NativeAdFieldHelper.getPriceViewId(this);
                            }
                        };
                    }

                    @Override
                    public void onAdLoadFailed(AdLoadError error) {
                    }

                    @Override
                    public void onAdError(AdError2 error) {

                    }

                    // Impression, click, open and close events are all delegated to
                    // AdEventDefaults with this listener.
                    @Override
                    public void onAdImpression() {
                        AdEventDefaults.onAdImpression(this);
                    }

                    @Override
                    public void onAdClicked() {
                        AdEventDefaults.onAdClicked(this);
                    }

                    @Override
                    public void onAdOpened() {
                        AdEventDefaults.onAdOpened(this);
                    }

                    @Override
                    public void onAdClosed() {
                        AdEventDefaults.onAdClosed(this);
                    }


                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first instead of leaving the activity.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Single handler for the drawer's theme pickers, links and setting rows. The large gender
     * images and their selected-state images choose the same theme.
     */
    @OnClick({
            R.id.iv_male,
            R.id.iv_female,
            R.id.nav_guide,
            R.id.nav_share,
            R.id.nav_more_app,
            R.id.nav_feedback,
            R.id.nav_policy,
            R.id.nav_music,
            R.id.nav_sound,
            R.id.nav_vibrate,
            R.id.nav_color_anim,
            R.id.nav_preview_window,
            R.id.iv_selected_male,
            R.id.iv_selected_female
    })
    public void onClick(View view) {
        int id = view.getId();
        // Male sets theme gender 1 and female sets 0. The selection indicator is updated here, and
        // CHANGE_THEME_GENDER is posted on the message bus for its subscribers.
        if (id == R.id.iv_male || id == R.id.iv_selected_male) {
            mIvSelectedMale.setVisibility(View.VISIBLE);
            mIvSelectedFemale.setVisibility(View.GONE);
            ToolInventory.setThemeGender(1);
            MessageBus.getInstance().post(new MsgBean("CHANGE_THEME_GENDER", null));
            Analytics.logEventValue(this, "navigation_drawer", "theme");
        } else if (id == R.id.iv_female || id == R.id.iv_selected_female) {
            mIvSelectedMale.setVisibility(View.GONE);
            mIvSelectedFemale.setVisibility(View.VISIBLE);
            ToolInventory.setThemeGender(0);
            MessageBus.getInstance().post(new MsgBean("CHANGE_THEME_GENDER", null));
            Analytics.logEventValue(this, "navigation_drawer", "theme");
        } else if (id == R.id.nav_guide) {
            TutorialDialog.showTutorial(this);
            Analytics.logEventValue(this, "navigation_drawer", "how_to_use");
        } else if (id == R.id.nav_share) {
            // The share text is share_copy_msg formatted with share_app_mark.
            PrivacyPageOpener.shareText(this, getString(R.string.share_copy_msg, getString(R.string.share_app_mark)));
            Analytics.logEventValue(this, "navigation_drawer", "share");
        } else if (id == R.id.nav_more_app) {
            PrivacyPageOpener.openMoreApps(this);
            Analytics.logEventValue(this, "navigation_drawer", "moreapp");
        } else if (id == R.id.nav_feedback) {
            PrivacyPageOpener.sendFeedback(this, "Pix123");
            Analytics.logEventValue(this, "navigation_drawer", "feedback");
        } else if (id == R.id.nav_policy) {
            PrivacyPageOpener.openPrivacyPolicy(this);
            Analytics.logEventValue(this, "navigation_drawer", "privacy");
        } else if (id == R.id.nav_music) {
            startActivity(new Intent(this, MusicActivity.class));
            Analytics.logEventValue(this, "navigation_drawer", "music");
        } else if (id == R.id.nav_sound) {
            // Setting rows forward to their switch via performClick, so the change goes through
            // the switch and the setter it was given in initSwitches.
            mSwitchSound.performClick();
        } else if (id == R.id.nav_vibrate) {
            mSwitchVibrate.performClick();
        } else if (id == R.id.nav_color_anim) {
            mSwitchColorAnim.performClick();
            // The state is read after performClick, so the logged event reflects the value once
            // the click has been handled.
            if (ToolInventory.isColorAnimEnabled()) {
                DialogAnalytics.logColorAnimEnabled();
            } else {
                DialogAnalytics.logColorAnimDisabled();
            }
        } else if (id == R.id.nav_preview_window) {
            mSwitchPreviewWindow.performClick();
        }
    }

    @Override
    public void onDestroy() {
        // The banner in mFlAd is destroyed before super.onDestroy, and the AdController singleton
        // is released after it.
        if (!PremiumChecker.isPremium()) {
            if (mFlAd != null) {
                BannerAdManager.getInstance().destroy(mFlAd);
            }
        }
        super.onDestroy();
        AdController.getInstance().release();

        reportExitLevel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause runs first; only non-premium users have a banner to pause.
        if (!PremiumChecker.isPremium()) {
            if (mFlAd != null) {
                BannerAdManager.getInstance().pause(mFlAd);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first-run tutorial check runs on every resume; the banner is resumed under the same
        // conditions under which onPause paused it.
        TutorialDialog.showIfFirstRun(this);
        if (!PremiumChecker.isPremium()) {
            if (mFlAd != null) {
                BannerAdManager.getInstance().resume(mFlAd);
            }
        }
    }

    @OnClick({R.id.tab_home_container, R.id.tab_diy_container, R.id.tab_mine_container, R.id.tab_store_container})
    public void selectTab(View view) {
        // The ad controller is notified of the switch before the new tab is selected.
        AdController.getInstance().notifyTabSwitch();
        updateTabSelection(view);

        // DIY may show its tutorial. DIY and mine both post msg_miss on the message bus, while
        // home and store post nothing.
        if (view.getId() == R.id.tab_diy_container) {
            DiyTutorialDialog.showIfNeeded(this);

            MessageBus.getInstance().post(new MsgBean("msg_miss", null));
        } else if (view.getId() == R.id.tab_mine_container) {
            MessageBus.getInstance().post(new MsgBean("msg_miss", null));
        }
    }

    /**
     * Only logs the current sound, vibrate, preview window and theme values under one event key;
     * the values themselves are stored by the switch setters and the gender clicks. Gender 1 logs
     * theme_male and any other value logs theme_female.
     */
    public final void saveDrawerSettings() {
        Analytics.logEventValue(this, "setting_state_when_drawer_closed", ToolInventory.isSoundEnabled() ? "sound_on" : "sound_off");
        Analytics.logEventValue(this, "setting_state_when_drawer_closed", ToolInventory.isVibrateEnabled() ? "vibrate_on" : "vibrate_off");
        Analytics.logEventValue(this, "setting_state_when_drawer_closed", ToolInventory.isPreviewWindowEnabled() ? "window_on" : "window_off");
        Analytics.logEventValue(this, "setting_state_when_drawer_closed", ToolInventory.getThemeGender() == 1 ? "theme_male" : "theme_female");
    }

    /**
     * Each switch receives its current ToolInventory value and the matching setter as its change
     * handler. The gender indicator shows male for 1 and female for 0; any other value hides both.
     */
    public final void initSwitches() {
        mSwitchSound.setInitStatus(ToolInventory.isSoundEnabled(), ToolInventory::setSoundEnabled);
        mSwitchVibrate.setInitStatus(ToolInventory.isVibrateEnabled(), ToolInventory::setVibrateEnabled);
        mSwitchPreviewWindow.setInitStatus(ToolInventory.isPreviewWindowEnabled(), ToolInventory::setPreviewWindowEnabled);
        mSwitchColorAnim.setInitStatus(ToolInventory.isColorAnimEnabled(), ToolInventory::setColorAnimEnabled);

        int gender = ToolInventory.getThemeGender();
        mIvSelectedMale.setVisibility(gender == 1 ? View.VISIBLE : View.GONE);
        mIvSelectedFemale.setVisibility(gender == 0 ? View.VISIBLE : View.GONE);

        // The settings are logged each time the drawer finishes closing.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                //抽屉关闭时记录最终选择开关
                saveDrawerSettings();
            }
        });
        // For premium users with a pending VIP gift, loadVipReward is scheduled through
        // AsyncTaskRunner on the main-thread scheduler rather than called directly.
        if (PremiumChecker.isPremium() && ToolInventory.isVipGiftPending()) {
            AsyncTaskRunner.start()
                    .runOn(UiSchedulers.mainThread())
                    .then(this::loadVipReward)
                    .execute();
        }
    }

    /**
     * Asks the app's daily gift manager to unlock a VipGiftReward, reporting back through a
     * VipRewardCallback that holds this activity.
     */
    private void loadVipReward() throws Exception {
        MyApp.getInstance2().getDailyGiftManager().watchAdToUnlock(new VipGiftReward(), new VipRewardCallback(this));
    }
}
