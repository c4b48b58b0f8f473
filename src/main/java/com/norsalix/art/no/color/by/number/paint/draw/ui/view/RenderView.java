package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.view.View;

/**
 * A surface view that a video is rendered on, reporting its surface to a {@link SurfaceListener}.
 */
public interface RenderView {
    View getView();

    void resize(int width, int height);

    void setListener(SurfaceListener listener);

    /** Hears the window visibility of the view (the surface view takes one and keeps none). */
    interface WindowVisibilityListener {
    }
}
