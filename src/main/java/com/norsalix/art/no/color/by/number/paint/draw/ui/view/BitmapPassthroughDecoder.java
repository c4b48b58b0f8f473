package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapPassthroughDecoder implements ResourceDecoder<Bitmap, Bitmap> {
    public BitmapPassthroughDecoder() {}

    @Override
    public Resource<Bitmap> a(@NonNull Bitmap source, int width, int height,
                         @NonNull LoadOptions options) {
        return new BitmapResource(source);
    }

    @Override
    public boolean b(@NonNull Bitmap source, @NonNull LoadOptions options) {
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
        public Class<Bitmap> a() {
            return Bitmap.class;
        }

        @Override
        public int getSize() {
            return Util.g(bitmap);
        }

        @Override
        public void recycle() {}
    }
}
