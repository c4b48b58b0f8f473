/*
 * Glide header parser that reads only the EXIF orientation, through the AndroidX ExifInterface,
 * and never reports an image type. The ByteBuffer form turns the buffer into a stream and reuses
 * the stream form. The ArrayPool argument is not used.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

@RequiresApi(Build.VERSION_CODES.O_MR1)
public final class ExifImageHeaderParser implements ImageHeaderParser {
    @Override
    public int getOrientation(
            @NonNull InputStream is,
            @NonNull ArrayPool byteArrayPool) throws IOException
    {
        // A missing orientation tag yields the default 1, normal orientation. A stored 0 is mapped
        // to -1, Glide's unknown-orientation value.
        int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        return orientation == 0 ? -1 : orientation;
    }

    @Override
    public int getOrientation(
            @NonNull ByteBuffer byteBuffer,
            @NonNull ArrayPool byteArrayPool) throws IOException {

        return getOrientation(ByteBufferUtil.toStream(byteBuffer), byteArrayPool);
    }

    @NonNull
    @Override
    public ImageType getType(@NonNull ByteBuffer outType)
    {
        // Always UNKNOWN, so this parser never identifies a format.
        return ImageType.UNKNOWN;
    }

    @NonNull
    @Override
    public ImageType getType(@NonNull InputStream type)
    {
        return ImageType.UNKNOWN;
    }
}
