package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * A view that a video is rendered on.
 */
public interface SurfaceHost {
    SurfaceHolder getHolder();

    View getView();

    void setCallback(SurfaceCallback callback);

    void setSize(int width, int height);

    /** Hears the window visibility of the view (the texture view takes one and keeps none). */
    interface VisibilityListener {
    }
}
