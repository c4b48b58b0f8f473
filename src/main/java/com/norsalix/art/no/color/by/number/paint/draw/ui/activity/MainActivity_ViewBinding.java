/*
 * Connects the views of a MainActivity layout to the activity's fields and sends clicks on them to
 * the activity's onClick and selectTab handlers. unbind undoes all of this. The constructor looks
 * up each id under the source view. Utils throws if a required view is missing or has the wrong
 * type, so binding fails at once rather than leaving a null field. Each clickable view is also
 * stored in a field of this binding so that unbind can later remove its listener. The target field
 * tells whether the binding is still live, so unbind can succeed only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CustomSwitchView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a second unbind call checks this to throw
   * instead of clearing fields twice.
   */
  public MainActivity target;

  /**
   * The view fields hold every view that received a click listener. unbind needs them to detach
   * those listeners. Some of these views are also activity fields, but the tab containers and
   * navigation entries are kept only here.
   */
  public View viewSelectedMale;

  public View viewSelectedFemale;

  public View viewTabHome;

  public View viewTabDiy;

  public View viewTabMine;

  public View viewTabStore;

  public View viewNavMusic;

  public View viewNavSound;

  public View viewNavVibrate;

  public View viewNavPreviewWindow;

  public View viewMale;

  public View viewFemale;

  public View viewNavColorAnim;

  public View viewNavGuide;

  public View viewNavShare;

  public View viewNavFeedback;

  public View viewNavMoreApp;

  public View viewNavPolicy;

  /**
   * Must run on the UI thread because it touches views. Each description string names the field or
   * method being bound. Utils includes it in the exception message when the id is missing or has
   * another type.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Holds each clickable view between lookup, cast, storage in a binding field and listener
    // attachment. It is reassigned for every id below.
    View view;
    // The plain fields are fetched and cast in one step because they take no click handler.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", NavigationView.class);
    target.mSwitchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'mSwitchSound'", CustomSwitchView.class);
    target.mSwitchVibrate = Utils.findRequiredViewAsType(source, R.id.switch_vibrate, "field 'mSwitchVibrate'", CustomSwitchView.class);
    target.mSwitchPreviewWindow = Utils.findRequiredViewAsType(source, R.id.switch_preview_window, "field 'mSwitchPreviewWindow'", CustomSwitchView.class);
    target.mSwitchColorAnim = Utils.findRequiredViewAsType(source, R.id.switch_color_anim, "field 'mSwitchColorAnim'", CustomSwitchView.class);
    // These two selected-marker images are both an activity field and a click source. The view is
    // found once with findRequiredView, cast into the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_selected_male, "field 'mIvSelectedMale' and method 'onClick'");
    target.mIvSelectedMale = Utils.castView(view, R.id.iv_selected_male, "field 'mIvSelectedMale'", ImageView.class);
    viewSelectedMale = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick. The
    // anonymous listener captures target, so it keeps the activity reachable for as long as the
    // view holds the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selected_female, "field 'mIvSelectedFemale' and method 'onClick'");
    target.mIvSelectedFemale = Utils.castView(view, R.id.iv_selected_female, "field 'mIvSelectedFemale'", ImageView.class);
    viewSelectedFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ViewPager and the ad container are plain fields with no click handling.
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // All four tab containers call selectTab with the clicked view, and the handler must tell the
    // tabs apart from that view. The same four ids are looked up again at the end to fill
    // mTabContainers.
    view = Utils.findRequiredView(source, R.id.tab_home_container, "method 'selectTab'");
    viewTabHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_diy_container, "method 'selectTab'");
    viewTabDiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine_container, "method 'selectTab'");
    viewTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_store_container, "method 'selectTab'");
    viewTabStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    // The navigation entries, the two gender images and the selected markers all share onClick.
    // That method must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.nav_music, "method 'onClick'");
    viewNavMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_sound, "method 'onClick'");
    viewNavSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_vibrate, "method 'onClick'");
    viewNavVibrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_preview_window, "method 'onClick'");
    viewNavPreviewWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_male and iv_female have no activity field. They are bound only for clicks, unlike the
    // iv_selected_* images above.
    view = Utils.findRequiredView(source, R.id.iv_male, "method 'onClick'");
    viewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_female, "method 'onClick'");
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_color_anim, "method 'onClick'");
    viewNavColorAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_guide, "method 'onClick'");
    viewNavGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_share, "method 'onClick'");
    viewNavShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_feedback, "method 'onClick'");
    viewNavFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_more_app, "method 'onClick'");
    viewNavMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_policy, "method 'onClick'");
    viewNavPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The array order is home, diy, mine, store. arrayFilteringNull drops null entries, but
    // findRequiredViewAsType throws on a missing view, so all four containers end up in the array.
    target.mTabContainers = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tab_home_container, "field 'mTabContainers'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_diy_container, "field 'mTabContainers'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_mine_container, "field 'mTabContainers'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_store_container, "field 'mTabContainers'", FrameLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is read into a local before the field is nulled, so the clearing below can
    // still reach it.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be collected even while the activity object lives on.
    target.mDrawerLayout = null;
    target.mNavigation = null;
    target.mSwitchSound = null;
    target.mSwitchVibrate = null;
    target.mSwitchPreviewWindow = null;
    target.mSwitchColorAnim = null;
    target.mIvSelectedMale = null;
    target.mIvSelectedFemale = null;
    target.mVpMain = null;
    target.mFlAd = null;
    target.mTabContainers = null;

    // Each listener is removed from the view itself, not only dropped from this object. Otherwise
    // the view would keep the listener, and through it the captured activity.
    viewSelectedMale.setOnClickListener(null);
    viewSelectedMale = null;
    viewSelectedFemale.setOnClickListener(null);
    viewSelectedFemale = null;
    viewTabHome.setOnClickListener(null);
    viewTabHome = null;
    viewTabDiy.setOnClickListener(null);
    viewTabDiy = null;
    viewTabMine.setOnClickListener(null);
    viewTabMine = null;
    viewTabStore.setOnClickListener(null);
    viewTabStore = null;
    viewNavMusic.setOnClickListener(null);
    viewNavMusic = null;
    viewNavSound.setOnClickListener(null);
    viewNavSound = null;
    viewNavVibrate.setOnClickListener(null);
    viewNavVibrate = null;
    viewNavPreviewWindow.setOnClickListener(null);
    viewNavPreviewWindow = null;
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
    viewNavColorAnim.setOnClickListener(null);
    viewNavColorAnim = null;
    viewNavGuide.setOnClickListener(null);
    viewNavGuide = null;
    viewNavShare.setOnClickListener(null);
    viewNavShare = null;
    viewNavFeedback.setOnClickListener(null);
    viewNavFeedback = null;
    viewNavMoreApp.setOnClickListener(null);
    viewNavMoreApp = null;
    viewNavPolicy.setOnClickListener(null);
    viewNavPolicy = null;
  }
}
