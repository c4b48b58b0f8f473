/*
 * Looks up HomeFragment's views in its inflated layout, stores them in the fragment's fields, and
 * routes premium_logo clicks to onLevelClick; unbind undoes all of this. The constructor must run
 * on the UI thread after the layout exists, and unbind may run only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsalix.art.no.color.by.number.paint.draw.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public View premiumLogoView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change surfaces at bind time.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mSmartTab = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'mSmartTab'", SmartTabLayout.class);
    target.mVpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mVpHome'", ViewPager.class);
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvUserLevel'", TextView.class);
    target.mPbUserExp = Utils.findRequiredViewAsType(source, R.id.pb_exp, "field 'mPbUserExp'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.premium_logo, "method 'onLevelClick'");
    premiumLogoView = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so a quick double tap
    // opens PremiumActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target also serves as the bound flag: a second unbind throws rather than quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mSmartTab = null;
    target.mVpHome = null;
    target.mTvUserLevel = null;
    target.mPbUserExp = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    premiumLogoView.setOnClickListener(null);
    premiumLogoView = null;
  }
}
