package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamFileEncoder implements zf0<InputStream> {
    public final cg bufferPool;

    public InputStreamFileEncoder(cg cg) {
        this.bufferPool = cg;
    }

    @Override
    public boolean b(
        @NonNull InputStream is,
        @NonNull File file,
        @NonNull y32 options) {
        byte[] byteArray = bufferPool.c(BUFFER_SIZE_BYTES, byte[].class);
        FileOutputStream fos = null;
        boolean success = false;
        try {
            fos = new FileOutputStream(file);
            int read;
            while ((read = is.read(byteArray)) != -1) {
                fos.write(byteArray, 0, read);
            }
            fos.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            bufferPool.put(byteArray);
        }
        return success;
    }

	private static final int BUFFER_SIZE_BYTES = 64 * 1024; // 64kb

}
