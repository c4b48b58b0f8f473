/*
 * Connects a DiyFragment to its inflated views. The constructor looks up the pager and empty
 * container, puts debounced click listeners on six views that forward to the fragment's
 * onTabSelect or onClick, and gathers the two tab views into mTabs. unbind undoes this exactly
 * once: it nulls the fragment's fields and detaches every listener, and a second call throws. The
 * view fields below exist only so that unbind can reach those listeners again.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StrokeTextView;

public class DiyFragment_ViewBinding implements Unbinder {
  public DiyFragment target;

  /**
   * Kept after binding so unbind can remove this view's click listener; the same applies to the
   * five view fields that follow.
   */
  public View viewDiyTabInProgress;

  public View viewDiyTabComplete;

  public View viewDiyGallery;

  public View viewDiyCamera;

  public View viewEmptyGallery;

  public View viewEmptyCamera;

  @UiThread
  public DiyFragment_ViewBinding(final DiyFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from source, and the quoted text names the
    // binding in that error.
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    view = Utils.findRequiredView(source, R.id.diy_tab_in_progress, "method 'onTabSelect'");
    viewDiyTabInProgress = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so rapid taps reach onTabSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diy_tab_complete, "method 'onTabSelect'");
    viewDiyTabComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabSelect(p0);
      }
    });
    // The gallery, camera and both empty-state buttons all go to the same onClick, which must tell
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.diy_gallery, "method 'onClick'");
    viewDiyGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diy_camera, "method 'onClick'");
    viewDiyCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_gallery, "method 'onClick'");
    viewEmptyGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_camera, "method 'onClick'");
    viewEmptyCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two tab views are looked up again, typed as StrokeTextView, so that mTabs holds them in
    // order: in-progress first, then complete.
    target.mTabs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.diy_tab_in_progress, "field 'mTabs'", StrokeTextView.class),Utils.findRequiredViewAsType(source, R.id.diy_tab_complete, "field 'mTabs'", StrokeTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above and throws.
    this.target = null;

    target.mVpMain = null;
    target.emptyContainer = null;
    target.mTabs = null;

    viewDiyTabInProgress.setOnClickListener(null);
    viewDiyTabInProgress = null;
    viewDiyTabComplete.setOnClickListener(null);
    viewDiyTabComplete = null;
    viewDiyGallery.setOnClickListener(null);
    viewDiyGallery = null;
    viewDiyCamera.setOnClickListener(null);
    viewDiyCamera = null;
    viewEmptyGallery.setOnClickListener(null);
    viewEmptyGallery = null;
    viewEmptyCamera.setOnClickListener(null);
    viewEmptyCamera = null;
  }
}
