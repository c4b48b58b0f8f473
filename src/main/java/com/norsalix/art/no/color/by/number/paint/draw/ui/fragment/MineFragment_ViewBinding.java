/*
 * Connects MineFragment's annotated fields and click methods to views found in the inflated
 * layout, and undoes the connection in unbind. The constructor must run before the fragment
 * touches any of those fields, and unbind may run only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View createLayout;

  private View artworkLayout;

  private View settingView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the requested type,
    // naming the field in the message.
    target.mTvBigLevelName = Utils.findRequiredViewAsType(source, R.id.tv_big_level_name, "field 'mTvBigLevelName'", TextView.class);
    target.mTvBigLevelId = Utils.findRequiredViewAsType(source, R.id.tv_big_level_id, "field 'mTvBigLevelId'", TextView.class);
    target.mTvSmallLevel = Utils.findRequiredViewAsType(source, R.id.tv_small_level, "field 'mTvSmallLevel'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    target.mPbExp = Utils.findRequiredViewAsType(source, R.id.pb_exp, "field 'mPbExp'", ProgressBar.class);
    target.mIvBigLevel = Utils.findRequiredViewAsType(source, R.id.iv_big_level, "field 'mIvBigLevel'", ImageView.class);
    target.mRvMilestone = Utils.findRequiredViewAsType(source, R.id.rv_milestone, "field 'mRvMilestone'", RecyclerView.class);
    target.mTvArtworkFinishedCount = Utils.findRequiredViewAsType(source, R.id.tv_finished_count, "field 'mTvArtworkFinishedCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_create, "method 'openCreate'");
    createLayout = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself
    // after the first, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCreate();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_artwork, "method 'openArtwork'");
    artworkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openArtwork();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'toggleMenu'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment no references into the destroyed view tree.
    target.mTvBigLevelName = null;
    target.mTvBigLevelId = null;
    target.mTvSmallLevel = null;
    target.mTvExp = null;
    target.mPbExp = null;
    target.mIvBigLevel = null;
    target.mRvMilestone = null;
    target.mTvArtworkFinishedCount = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the fragment.
    createLayout.setOnClickListener(null);
    createLayout = null;
    artworkLayout.setOnClickListener(null);
    artworkLayout = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
