package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns a picture file (one pixel per cell) into its uncoloured preview: each cell in a light grey
 * of its colour's brightness, white and transparent cells white, enlarged without smoothing so
 * the cells stay sharp.
 */
public class ImageTransformation extends BitmapTransformation {
    private static final String ID = ImageTransformation.class.getName();
    /** Preview edge, in pixels, the picture is enlarged towards (by whole cells). */
    private static final int TARGET_EDGE = 480;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        int scale = Math.max(1, TARGET_EDGE / Math.max(width, height));
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = previewColor(pixels[i]);
        }
        Bitmap grey = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (scale == 1) {
            return grey;
        }
        Bitmap result = Bitmap.createScaledBitmap(grey, width * scale, height * scale, false);
        grey.recycle();
        return result;
    }

    /** The light grey a cell shows before it is coloured. */
    static int previewColor(int color) {
        if (Color.alpha(color) == 0 || color == Color.WHITE) {
            return Color.WHITE;
        }
        int luma = (int) (Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f);
        int light = 160 + luma * 80 / 255;
        return Color.rgb(light, light, light);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
