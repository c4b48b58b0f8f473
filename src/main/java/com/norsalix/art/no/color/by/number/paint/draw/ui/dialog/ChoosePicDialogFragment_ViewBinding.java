/*
 * Connects a ChoosePicDialogFragment to its inflated view. The constructor finds the camera and
 * photo layouts and sends their clicks to the fragment's onClick. unbind removes both listeners
 * and drops the references, and it can run only once per instance.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class ChoosePicDialogFragment_ViewBinding implements Unbinder {
  public ChoosePicDialogFragment target;

  public View cameraLayout;

  public View photoLayout;

  @UiThread
  public ChoosePicDialogFragment_ViewBinding(final ChoosePicDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so both layouts must exist. The
    // debouncing listener ignores a second tap that comes right after the first.
    view = Utils.findRequiredView(source, R.id.layout_camera, "method 'onClick'");
    cameraLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_photo, "method 'onClick'");
    photoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cameraLayout.setOnClickListener(null);
    cameraLayout = null;
    photoLayout.setOnClickListener(null);
    photoLayout = null;
  }
}
