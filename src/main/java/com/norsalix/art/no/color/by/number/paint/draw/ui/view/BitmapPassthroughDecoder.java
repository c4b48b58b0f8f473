/*
 * Lets Glide treat a Bitmap that is already decoded as a decode result. decode accepts every
 * Bitmap and wraps it unchanged in BitmapResource. BitmapResource reports the bitmap's byte size
 * through Glide's Util and does nothing when recycled.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapPassthroughDecoder implements ResourceDecoder<Bitmap, Bitmap> {
    public BitmapPassthroughDecoder() {}

    @Override
    public Resource<Bitmap> decode(@NonNull Bitmap source, int width, int height,
                         @NonNull Options options) {
        // The requested width, height and options are ignored, so the bitmap keeps its own
        // dimensions.
        return new BitmapResource(source);
    }

    @Override
    public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
        // Accepts every source, so this decoder never declines a Bitmap.
        return true;
    }

    public static final class BitmapResource implements Resource<Bitmap> {
        public final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        @NonNull
        public Bitmap get() {
            return bitmap;
        }

        @NonNull
        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public int getSize() {
            // Glide's Util.getBitmapByteSize derives the size from the bitmap's dimensions and
            // pixel config.
            return Util.getBitmapByteSize(bitmap);
        }

        /**
         * Left empty: the wrapped bitmap is not touched when Glide releases this resource.
         */
        @Override
        public void recycle() {}
    }
}
