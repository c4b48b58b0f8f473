/*
 * Glide decoder that turns a ByteBuffer into a Bitmap by exposing the buffer as a stream and
 * handing it to a Downsampler, which performs both the format check and the sized decode.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ByteBufferUtil;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    public final Downsampler decoder;

    public ByteBufferBitmapDecoder(Downsampler decoder) {
        this.decoder = decoder;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options)
            throws IOException {
        // Width, height and options reach the Downsampler unchanged, so any sampling to the target
        // size happens there.
        return decoder.decode(ByteBufferUtil.toStream(source), width, height, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
        // Acceptance rests on the Downsampler's check of the buffer alone; options are not
        // consulted.
        return decoder.handles(source);
    }
}
