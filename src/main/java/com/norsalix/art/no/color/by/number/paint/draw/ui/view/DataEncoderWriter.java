/*
 * Adapts a Glide Encoder to DiskCache.Writer by holding the data and options given at
 * construction. When the disk cache supplies a file, the data is encoded into it, and the
 * encoder's success flag is returned as the write result.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;
import androidx.annotation.NonNull;

import java.io.File;

public class DataEncoderWriter<DataType> implements DiskCache.Writer {
    public final Encoder<DataType> encoder;
    public final DataType data;
    public final Options options;

    public DataEncoderWriter(Encoder<DataType> encoder, DataType dataType, Options options) {
        this.encoder = encoder;
        this.data = dataType;
        this.options = options;
    }

    @Override
    public boolean write(@NonNull File file) {
        return this.encoder.encode(data, file, options);
    }
}
