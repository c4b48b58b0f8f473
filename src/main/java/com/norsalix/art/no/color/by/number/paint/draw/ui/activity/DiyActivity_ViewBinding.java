/*
 * Connects DiyActivity to its views: the constructor looks up rv_diy into mRvDiy and attaches a
 * debounced click listener on iv_back that calls clickBackButton. unbind reverses both steps and
 * may run only once, because a second call finds mTarget null and throws IllegalStateException.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class DiyActivity_ViewBinding implements Unbinder {
  private DiyActivity mTarget;

  private View mBackButtonView;

  @UiThread
  public DiyActivity_ViewBinding(final DiyActivity target, View source) {
    mTarget = target;

    View view;
    // Throws if rv_diy is missing or is not a RecyclerView; the description string names the field
    // in that error.
    target.mRvDiy = Utils.findRequiredViewAsType(source, R.id.rv_diy, "field 'mRvDiy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBackButton'");
    mBackButtonView = view;
    // The debouncing listener drops repeated clicks that come in quick succession, so a rapid
    // double tap calls clickBackButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.clickBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyActivity target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mRvDiy = null;

    // Clearing the listener also drops the view's hold on the captured target.
    mBackButtonView.setOnClickListener(null);
    mBackButtonView = null;
  }
}
