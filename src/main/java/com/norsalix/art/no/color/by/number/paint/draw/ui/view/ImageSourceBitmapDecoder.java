package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class ImageSourceBitmapDecoder implements SourceDecoder<BitmapSource, Bitmap> {
    public final BitmapCachePool bitmapPool;

    public ImageSourceBitmapDecoder(BitmapCachePool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    /**
     * Accepts every source.
     */
    @Override
    public boolean canDecode(@NonNull BitmapSource source, @NonNull DecodeOptions options) {
        return true;
    }

    @Override
    public DecodedResource<Bitmap> decode(@NonNull BitmapSource source, int width, int height, @NonNull DecodeOptions options) {
        return BitmapResources.obtain(source.getBitmap(), this.bitmapPool);
    }
}
