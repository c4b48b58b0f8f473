/*
 * Static helper that writes a Bitmap.Config into a BitmapFactory.Options object's outConfig field
 * and does nothing else.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapOptionsHelper {
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }
}
