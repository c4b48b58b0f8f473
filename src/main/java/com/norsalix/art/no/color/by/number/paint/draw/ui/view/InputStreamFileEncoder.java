/*
 * Glide encoder that copies an InputStream into a file using a 64 KB byte array borrowed from
 * Glide's ArrayPool, and reports whether the whole copy finished.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamFileEncoder implements Encoder<InputStream> {
    public final ArrayPool bufferPool;

    public InputStreamFileEncoder(ArrayPool arrayPool) {
        this.bufferPool = arrayPool;
    }

    @Override
    public boolean encode(
        @NonNull InputStream is,
        @NonNull File file,
        @NonNull Options options) {
        // The buffer is returned to the pool in the finally block, so it goes back even when the
        // copy fails.
        byte[] byteArray = bufferPool.get(BUFFER_SIZE_BYTES, byte[].class);
        FileOutputStream fos = null;
        boolean success = false;
        try {
            fos = new FileOutputStream(file);
            int read;
            // Copies until read returns -1; the input stream is not closed here and stays the
            // caller's responsibility.
            while ((read = is.read(byteArray)) != -1) {
                fos.write(byteArray, 0, read);
            }
            // Closing before setting success makes a failed close count as failure; the repeated
            // close in finally is then harmless.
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
