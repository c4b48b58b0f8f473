/*
 * Removes GalleryFragment's floating hint as soon as the gallery's scroll state changes. It
 * cancels the pending fade-out runnable and clears all scroll listeners, which include itself, so
 * it acts at most once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class RemoveViewOnScroll extends RecyclerView.OnScrollListener {

  private final GalleryFragment fragment;
  private final WindowManager windowManager;
  private final View view;
  private final Handler handler;
  private final Runnable runnable;

  RemoveViewOnScroll(GalleryFragment fragment, WindowManager windowManager, View view,
      Handler handler, Runnable runnable) {
    this.fragment = fragment;
    this.windowManager = windowManager;
    this.view = view;
    this.handler = handler;
    this.runnable = runnable;
  }

  @Override
  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    // Runs on any state change, including the start of a drag, and removes the window without
    // fading.
    windowManager.removeView(view);
    if (null != handler) {
      // Cancelling the delayed runnable stops the fade from starting on a window that has already
      // been removed.
      handler.removeCallbacks(runnable);
    }
    if (fragment.mRvGallery != null) {
      fragment.mRvGallery.clearOnScrollListeners();
    }
  }
}
