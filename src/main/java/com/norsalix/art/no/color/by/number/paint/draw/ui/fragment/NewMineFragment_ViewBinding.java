/*
 * Binds NewMineFragment to its inflated layout. It fills the single-view fields and the three
 * parallel tab arrays, and it hooks the expand button and the settings icon to
 * onLevelContainerExpand and toggleMenu. unbind clears every field and both click listeners, and
 * it may run only once. The constructor must run on the UI thread after the layout has been
 * inflated, and before the fragment reads any bound field.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class NewMineFragment_ViewBinding implements Unbinder {
  public NewMineFragment target;

  public View mineExpandView;

  public View settingView;

  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has the wrong type, so
    // binding fails at once instead of leaving a null field.
    target.mIvBigLevel = Utils.findRequiredViewAsType(source, R.id.iv_big_level, "field 'mIvBigLevel'", ImageView.class);
    target.mTvBigLevelName = Utils.findRequiredViewAsType(source, R.id.tv_big_level_name, "field 'mTvBigLevelName'", TextView.class);
    target.mTvBigLevelId = Utils.findRequiredViewAsType(source, R.id.tv_big_level_id, "field 'mTvBigLevelId'", TextView.class);
    target.mPbExp = Utils.findRequiredViewAsType(source, R.id.pb_exp, "field 'mPbExp'", ProgressBar.class);
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    target.mTvSmallLevel = Utils.findRequiredViewAsType(source, R.id.tv_small_level, "field 'mTvSmallLevel'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    target.mRvMilestone = Utils.findRequiredViewAsType(source, R.id.rv_milestone, "field 'mRvMilestone'", RecyclerView.class);
    // These three are bound as plain View, so no type check is made for them.
    target.mLevelContainer = Utils.findRequiredView(source, R.id.levelContainer, "field 'mLevelContainer'");
    target.mUserInfoContainer = Utils.findRequiredView(source, R.id.userInfoContainer, "field 'mUserInfoContainer'");
    target.pointGroup = Utils.findRequiredView(source, R.id.pointGroup, "field 'pointGroup'");
    target.mineArrow = Utils.findRequiredViewAsType(source, R.id.mine_arrow, "field 'mineArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_expand, "method 'onLevelContainerExpand'");
    mineExpandView = view;
    // Debouncing drops a tap that follows another too quickly, so a double tap flips the level
    // container only once. The clicked view is passed through because onLevelContainerExpand takes
    // it as an argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelContainerExpand(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'toggleMenu'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // toggleMenu takes no argument, so the clicked view is not passed on.
        target.toggleMenu();
      }
    });
    // Both lookups are required and throw instead of returning null, so arrayFilteringNull keeps
    // two entries. Their order makes tab 0 the in-progress tab and tab 1 the completed tab, and
    // NewMineFragment uses that index as both the tag and the pager page.
    target.mTabs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.artwork_in_progress_container, "field 'mTabs'", LinearLayoutCompat.class),
        Utils.findRequiredViewAsType(source, R.id.artwork_in_complete_container, "field 'mTabs'", LinearLayoutCompat.class)
        );
    target.mTabTitleViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.artwork_in_progress, "field 'mTabTitleViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.artwork_complete, "field 'mTabTitleViews'", TextView.class)
        );
    target.mTabCountViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.artwork_in_progress_count, "field 'mTabCountViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.artwork_complete_count, "field 'mTabCountViews'", TextView.class)
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMineFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBigLevel = null;
    target.mTvBigLevelName = null;
    target.mTvBigLevelId = null;
    target.mPbExp = null;
    target.mVpMain = null;
    target.mTvSmallLevel = null;
    target.mTvExp = null;
    target.mRvMilestone = null;
    target.mLevelContainer = null;
    target.mUserInfoContainer = null;
    target.pointGroup = null;
    target.mineArrow = null;
    // Clearing the arrays as well keeps the fragment from holding on to the old tab views.
    target.mTabs = null;
    target.mTabTitleViews = null;
    target.mTabCountViews = null;

    // Removing both listeners drops the anonymous classes' references to the fragment.
    mineExpandView.setOnClickListener(null);
    mineExpandView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
