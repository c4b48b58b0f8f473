/*
 * Glide decoder that accepts every BitmapSource and wraps its already-built bitmap in a
 * BitmapResource tied to the bitmap pool.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class ImageSourceBitmapDecoder implements ResourceDecoder<BitmapSource, Bitmap> {
    public final BitmapPool bitmapPool;

    public ImageSourceBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull BitmapSource source, @NonNull Options options) {
        // No check is made, so this decoder claims every BitmapSource whatever the options.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull BitmapSource source, int width, int height, @NonNull Options options) {
        // The requested width and height are ignored, and the bitmap keeps its own size.
        return BitmapResource.obtain(source.getBitmap(), this.bitmapPool);
    }
}
