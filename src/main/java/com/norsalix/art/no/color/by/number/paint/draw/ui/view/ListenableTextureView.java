/*
 * A TextureView that acts as a SurfaceHost, forwarding its SurfaceTexture's availability and
 * destruction to a single SurfaceCallback. Setting a callback registers the view as its own
 * texture listener. Size-change and update events are ignored.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public class ListenableTextureView extends TextureView
        implements TextureView.SurfaceTextureListener, SurfaceHost {
    public SurfaceCallback listener;

    public ListenableTextureView(Context context) {
        this(context, null);
    }

    public ListenableTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // A texture-backed view has no SurfaceHolder.
    @Override
    public SurfaceHolder getHolder() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Any error thrown while detaching is swallowed so it does not reach the caller.
        try {
            super.onDetachedFromWindow();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
    }

    @Override
    public void setCallback(SurfaceCallback surfaceCallback) {
        this.listener = surfaceCallback;
        setSurfaceTextureListener(this);
    }

    /**
     * Requires layout params to be present, as they are once the view has a parent. The new width
     * and height take effect on the next layout pass.
     */
    @Override
    public void setSize(int i, int i2) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = i2;
        layoutParams.width = i;
        setLayoutParams(layoutParams);
    }

    public void setWindowVisibilityChangedListener(SurfaceHost.VisibilityListener visibilityListener) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        SurfaceCallback surfaceCallback = this.listener;
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceAvailable(surfaceTexture, i, i2);
        }
    }

    /**
     * The return value tells TextureView whether to release the SurfaceTexture itself. With no
     * callback set it returns false, so the view does not release the texture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        SurfaceCallback surfaceCallback = this.listener;
        if (surfaceCallback != null) {
            return surfaceCallback.onSurfaceDestroyed(surfaceTexture);
        }
        return false;
    }
}
