/*
 * Assigns DailyFragment's list field from the inflated layout and nulls it again on unbind.
 * findRequiredViewAsType throws if rv_daily is missing or has the wrong type.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class DailyFragment_ViewBinding implements Unbinder {
  public DailyFragment target;

  @UiThread
  public DailyFragment_ViewBinding(DailyFragment target, View source) {
    this.target = target;

    target.mRvDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'mRvDaily'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyFragment target = this.target;
    // unbind works once. A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDaily = null;
  }
}
