package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Enlarges a picture of one pixel per cell by a whole factor without smoothing, so that its cells
 * stay sharp squares when the view scales it.
 */
public class ImageTransformation extends BitmapTransformation {
    private static final String ID = ImageTransformation.class.getName();
    private static final int TARGET_SIZE = 512;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int factor = TARGET_SIZE / Math.max(1, Math.max(toTransform.getWidth(), toTransform.getHeight()));
        if (factor <= 1) {
            return toTransform;
        }
        return Bitmap.createScaledBitmap(toTransform, toTransform.getWidth() * factor,
                toTransform.getHeight() * factor, false);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
