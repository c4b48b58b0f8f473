/*
 * Removes GalleryFragment's floating hint window when the fade-out animation ends, then clears the
 * gallery's scroll listeners so the RemoveViewOnScroll tied to that hint is gone too. Any
 * exception is printed instead of thrown.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.WindowManager;

class RemoveViewOnAnimationEnd extends AnimatorListenerAdapter {

  private final GalleryFragment fragment;
  private final WindowManager windowManager;
  private final View view;

  RemoveViewOnAnimationEnd(GalleryFragment fragment, WindowManager windowManager, View view) {
    this.fragment = fragment;
    this.windowManager = windowManager;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    try {
      windowManager.removeView(view);
      // The fragment's view may already be unbound, which leaves mRvGallery null.
      if (fragment.mRvGallery != null) {
        fragment.mRvGallery.clearOnScrollListeners();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
