package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

/**
 * Surface holder callback that hands each event on to its view, held weakly so that the holder's
 * callback list does not keep a recycled view alive.
 */
public class SurfaceCallbackRef implements SurfaceHolder.Callback {
    public final WeakReference<PixelSurfaceView> targetRef;

    public SurfaceCallbackRef(PixelSurfaceView target) {
        this.targetRef = new WeakReference<>(target);
    }

    public PixelSurfaceView getTarget() {
        return targetRef.get();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        PixelSurfaceView target = getTarget();
        if (target != null) {
            target.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        PixelSurfaceView target = getTarget();
        if (target != null) {
            target.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        PixelSurfaceView target = getTarget();
        if (target != null) {
            target.surfaceDestroyed(holder);
        }
    }
}
