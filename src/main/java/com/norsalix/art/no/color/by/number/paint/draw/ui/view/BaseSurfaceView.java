package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Base of the surface views a video is rendered on.
 */
public class BaseSurfaceView extends SurfaceView {
    public BaseSurfaceView(Context context) {
        super(context);
    }
}
