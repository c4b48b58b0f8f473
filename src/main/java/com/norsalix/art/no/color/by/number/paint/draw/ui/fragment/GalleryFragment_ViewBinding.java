/*
 * Connects GalleryFragment to its grid RecyclerView and root LinearLayout, and fails if either id
 * is missing from source. unbind nulls both fields exactly once; a second call throws
 * IllegalStateException because the target is cleared first.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class GalleryFragment_ViewBinding implements Unbinder {
  public GalleryFragment target;

  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    target.mRvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'mRvGallery'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the check above.
    this.target = null;

    target.mRvGallery = null;
    target.rootView = null;
  }
}
