package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.view.SurfaceHolder;

/**
 * Hears the surface of a {@link RenderView} being created, changed and destroyed.
 */
public interface SurfaceListener {
    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(SurfaceHolder holder);
}
