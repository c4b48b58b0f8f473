/*
 * Streams an HTTP response body into a named file inside a folder and returns that file, or null
 * when there is no body.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Writes a response body to a file in a folder, creating the folder; returns the file. */
public class FileResponseConverter {
    private final String folder;
    private final String fileName;
    private ResponseCallback<File> callback;

    public FileResponseConverter(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    public void setCallback(ResponseCallback<File> callback) {
        this.callback = callback;
    }

    public File parseResponse(okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // A missing folder is created along with its parents, and an IOException is thrown if that
        // fails.
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // FileOutputStream replaces any existing file of the same name. Try-with-resources closes
        // both streams even when a read or write fails.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
