/*
 * Callback that receives the result of a crop as a bitmap, on top of BaseCallback.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;

/**
 * Receives the cropped bitmap.
 */
public interface CropListener extends BaseCallback {
    void onSuccess(Bitmap bitmap);
}
