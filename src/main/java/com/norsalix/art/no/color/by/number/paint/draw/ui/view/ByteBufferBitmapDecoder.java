package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements SourceDecoder<ByteBuffer, Bitmap> {
    public final BitmapDownsampler decoder;

    public ByteBufferBitmapDecoder(BitmapDownsampler decoder) {
        this.decoder = decoder;
    }

    /**
     * Passes straight to the downsampler. canDecode ignores the options and asks only whether the
     * downsampler handles the buffer.
     */
    @Override
    public DecodedResource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height, @NonNull DecodeOptions options)
            throws IOException {
        return decoder.decode(source, width, height, options);
    }

    @Override
    public boolean canDecode(@NonNull ByteBuffer source, @NonNull DecodeOptions options) {
        return decoder.handles(source);
    }
}
