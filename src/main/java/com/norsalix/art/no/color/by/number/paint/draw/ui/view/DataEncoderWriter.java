package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

import java.io.File;

public class DataEncoderWriter<DataType> implements DiskCacheStore.Writer {
    public final DataEncoder<DataType> encoder;
    public final DataType data;
    public final LoadOptions options;

    public DataEncoderWriter(DataEncoder<DataType> encoder, DataType dataType, LoadOptions options) {
        this.encoder = encoder;
        this.data = dataType;
        this.options = options;
    }

    @Override
    public boolean write(@NonNull File file) {
        return this.encoder.encode(data, file, options);
    }
}
