/*
 * Binds MusicActivity's rv_music RecyclerView into mRvMusic and sends debounced clicks on iv_back
 * to clickBackButton. unbind clears the field and removes the back listener. A second unbind
 * throws, because target is null after the first call.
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

public class MusicActivity_ViewBinding implements Unbinder {
  public MusicActivity target;

  /**
   * Kept only so unbind can detach its listener. The listener captures the activity.
   */
  public View viewBack;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    View view;
    target.mRvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'mRvMusic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBackButton'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMusic = null;

    // The listener is removed from the view itself, so the view no longer holds the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
