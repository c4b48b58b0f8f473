package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.SurfaceTexture;

/**
 * Hears when the texture of a {@link SurfaceHost} becomes available and when it is destroyed.
 */
public interface SurfaceCallback {
    void onSurfaceAvailable(SurfaceTexture surfaceTexture, int width, int height);

    /** Returns true when the texture may be released. */
    boolean onSurfaceDestroyed(SurfaceTexture surfaceTexture);
}
