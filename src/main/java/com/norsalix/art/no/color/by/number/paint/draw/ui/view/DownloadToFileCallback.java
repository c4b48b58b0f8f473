/*
 * Downloads an HTTP response body into a file by handing parsing to a FileResponseConverter, which
 * is built with the target URL and path and gets this callback attached.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.io.File;

import okhttp3.Response;

public abstract class DownloadToFileCallback extends ResponseCallback<File> {

    public FileResponseConverter downloader;

    public DownloadToFileCallback(String targetUrl, String filePath) {
        downloader = new FileResponseConverter(targetUrl, filePath);
        downloader.setCallback(this);
    }

    @Override
    public File parseResponse(Response response) throws Throwable {
        File result = downloader.parseResponse(response);
        // The response is closed only after the converter returns; if parsing throws, this line is
        // not reached.
        response.close();
        return result;
    }
}
