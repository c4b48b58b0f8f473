package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;

/** Scaling for the DIY pixel preview. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * The bitmap enlarged or reduced to a width, height in proportion, without smoothing so that
     * cells keep sharp edges. A width of 0 or less (view not laid out) keeps the size.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (width <= 0 || width == bitmap.getWidth()) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    /**
     * The preview to show: an ARGB copy that the caller owns and recycles; the render it is made
     * from is recycled here.
     */
    public static Bitmap createPreview(Bitmap render) {
        Bitmap preview = render.copy(Bitmap.Config.ARGB_8888, false);
        if (preview != render) {
            render.recycle();
        }
        return preview;
    }
}
