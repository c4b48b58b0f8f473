/*
 * Connects PixelActivity to its layout. The constructor finds the pixel image, the two seek bars
 * with their value labels, and the back and save buttons inside sourceView, and writes them into
 * the activity's fields. Clicks on the two buttons go to clickBackButton and saveSmallColoredPic.
 * unbind undoes all of this, so it runs once and only after the constructor.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class PixelActivity_ViewBinding implements Unbinder {
  /**
   * Target activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  public PixelActivity activity;

  /**
   * Kept so unbind can remove its click listener; the same holds for saveButton.
   */
  public View backButton;

  public View saveButton;

  @UiThread
  public PixelActivity_ViewBinding(PixelActivity activity, View sourceView) {
    this.activity = activity;

    // Each lookup fails with the quoted description if the id is missing from the layout or the
    // view has another type.
    activity.mIvPixel = Utils.findRequiredViewAsType(sourceView, R.id.iv_pixel, "field 'mIvPixel'", ImageView.class);
    activity.mSbSize = Utils.findRequiredViewAsType(sourceView, R.id.sb_size, "field 'mSbSize'", SeekBar.class);
    activity.mTvSize = Utils.findRequiredViewAsType(sourceView, R.id.tv_size_value, "field 'mTvSize'", TextView.class);
    activity.mSbColor = Utils.findRequiredViewAsType(sourceView, R.id.sb_color, "field 'mSbColor'", SeekBar.class);
    activity.mTvColor = Utils.findRequiredViewAsType(sourceView, R.id.tv_color_value, "field 'mTvColor'", TextView.class);
    View view;
    view = Utils.findRequiredView(sourceView, R.id.iv_back, "method 'clickBackButton'");
    backButton = view;
    // The debouncing listener ignores a click that follows another too closely. The handler uses
    // the constructor's activity parameter, not the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickBackButton();
      }
    });
    view = Utils.findRequiredView(sourceView, R.id.iv_save, "method 'saveSmallColoredPic'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.saveSmallColoredPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PixelActivity target = this.activity;
    // A repeated unbind throws here because the first call already nulled this field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mIvPixel = null;
    target.mSbSize = null;
    target.mTvSize = null;
    target.mSbColor = null;
    target.mTvColor = null;

    // Removing the listeners drops the references the views held to the activity.
    backButton.setOnClickListener(null);
    backButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
