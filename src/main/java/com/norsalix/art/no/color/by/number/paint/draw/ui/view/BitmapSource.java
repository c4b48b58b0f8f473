package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;

/**
 * A source that already holds its image as a bitmap; {@link ImageSourceBitmapDecoder} hands it on.
 */
public interface BitmapSource {
    Bitmap getBitmap();
}
