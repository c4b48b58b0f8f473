/*
 * Builds the home screen: a collapsing header that fades as it scrolls, a two-page pager of
 * GalleryFragment and DailyFragment under SmartTabLayout tabs, and a level label with an
 * experience bar. init wires these in a fixed order, with the pager adapter set before the tabs,
 * and then fills the level display from UserManager. The fragment listens on MessageBus from init
 * until onDestroyView, and it refreshes the level display when a "LEVEL_UP" message arrives. A tab
 * tap resizes the tab titles and then either notifies the daily page or posts a "msg_miss"
 * message, and every page change logs an analytics event.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.PremiumActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ScreenUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Subscribe;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TabPageItems;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.smart_tab)
    SmartTabLayout mSmartTab;
    @BindView(R.id.vp_home)
    ViewPager mVpHome;
    @BindView(R.id.tv_level)
    TextView mTvUserLevel;
    @BindView(R.id.pb_exp)
    ProgressBar mPbUserExp;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void init(Bundle savedInstance) {
        // Paired with MessageBus.getInstance().unregister(this) in onDestroyView; keep both so each
        // view lifetime adds and removes this fragment exactly once.
        MessageBus.getInstance().register(this);
        initToolbar();
        // initViewPager has to run before initTabs, because mSmartTab.setViewPager builds its tab
        // views from the pager's adapter.
        initViewPager();
        initTabs();
        updateUserLevel();
    }

    public final void initToolbar() {
        // The status bar height becomes the collapsed minimum height, so a fully collapsed header
        // still leaves room for the status bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        mCollapsingLayout.setMinimumHeight(statusBarHeight);
        mAppBarLayout.addOnOffsetChangedListener(this::updateToolbarAlpha);
    }

    // Fades the collapsing header out as the app bar scrolls up
    private void updateToolbarAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        // Worked example: a header 300 px tall with a minimum of 60 gives a range of 240, so an
        // offset of -120 yields progress 0.5 and alpha 0.5, and an offset of -240 yields alpha 0.
        int scrollRange = mCollapsingLayout.getHeight() - mCollapsingLayout.getMinimumHeight();
        // verticalOffset runs from 0 when expanded down to minus the range when collapsed, so
        // negating it gives progress from 0 to 1.
        float scrollProgress = -verticalOffset / (float) scrollRange;
        float alpha = 1 - scrollProgress;
        mCollapsingLayout.setAlpha(alpha);
    }

    public final void initTabs() {
        mSmartTab.setCustomTabView(R.layout.layout_tab_home, R.id.tv_title);
        mSmartTab.setViewPager(mVpHome);
        mVpHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // onPageSelected fires for swipes as well as tab taps, so the analytics below are
                // logged however the page changes.
                onPageSelected2(i);
            }
        });
        mSmartTab.setOnTabClickListener(this::onTabClick);
    }

    public final void onPageSelected2(int i) {
        // Positions match the adapter order in initViewPager, with gallery at 0 and daily at 1;
        // any other index logs nothing.
        switch (i){
            case 0: //gallery tab
                DialogAnalytics.logGalleryTabEnter();
                break;
            case 1: //daily tab
                DialogAnalytics.logDailyTabEnter();
                break;

        }
    }

    /**
     * Registered only as the tab click listener, so the title sizes change on taps but not on
     * swipes.
     */
    private void onTabClick(int position) {
        //when click Daily tab
        if (position == 1) {
            View selectedTabView = mSmartTab.getTabAt(position);
            View tvTitle = selectedTabView.findViewById(R.id.tv_title);

            View tabGallery = mSmartTab.getTabAt(0);
            View tvTitleGallery = tabGallery.findViewById(R.id.tv_title);

            // setTextSize with one argument uses sp, so the tapped title grows to 23 sp while the
            // other shrinks to 19 sp; the instanceof checks skip resizing if either title view is
            // not a TextView.
            if (tvTitle instanceof TextView && tvTitleGallery instanceof TextView) {
                ((TextView) tvTitle).setTextSize(23);
                ((TextView) tvTitleGallery).setTextSize(19);
            }

            // notify the first daily page among the child fragments
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            // Only the first DailyFragment found gets showFirstMessage, because return ends the
            // loop; if none has been created yet, nothing is notified.
            for (Fragment f : fragments) {
                if (f instanceof DailyFragment) {
                    ((DailyFragment) f).showFirstMessage();
                    return;
                }
            }
        } else {
            // Any position other than 1 lands here, and this branch always shrinks the daily tab
            // at index 1.
            View selectedTabView = mSmartTab.getTabAt(position);
            View selectedTitleView = selectedTabView.findViewById(R.id.tv_title);

            View tabDaily = mSmartTab.getTabAt(1);
            View tvTitleDaily = tabDaily.findViewById(R.id.tv_title);

            if (selectedTitleView instanceof TextView && tvTitleDaily instanceof TextView) {
                ((TextView) selectedTitleView).setTextSize(23);
                ((TextView) tvTitleDaily).setTextSize(19);
            }
            //when click gallery tab, post the "msg_miss" event
            MessageBus.getInstance().post(new MsgBean("msg_miss", null));
        }
    }

    public final void initViewPager() {
        // The order of add calls fixes the positions that onPageSelected2 and onTabClick compare
        // against. The child fragment manager scopes the pages to this fragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), TabPageItems.with(getContext())
                .add(R.string.gallery, GalleryFragment.class)
                .add(R.string.daily, DailyFragment.class)
                .build());
        mVpHome.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void levelUp(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "LEVEL_UP")) {
            updateUserLevel();
        }
    }

    /**
     * Example: level 7 with expMission 100 and currentExp 30 shows "Lv.7" and a bar 30 percent
     * full. Max is set before progress so the progress is not clamped against the old max.
     */
    public final void updateUserLevel() {
        UserInfo userInfo = UserManager.getUserInfo();
        String levelName = "Lv." + userInfo.smallLevelBean.level;
        mTvUserLevel.setText(levelName);
        mPbUserExp.setMax(userInfo.smallLevelBean.expMission);
        mPbUserExp.setProgress(userInfo.currentExp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops level events from reaching views that were destroyed along with
        // this view.
        MessageBus.getInstance().unregister(this);
    }

    @OnClick(R.id.premium_logo)
    public void onLevelClick() {
        // The tap is reported to AdController before PremiumActivity opens.
        AdController.getInstance().onButtonClick();
        Intent intent = new Intent(getActivity(), PremiumActivity.class);
        startActivity(intent);
    }
}
