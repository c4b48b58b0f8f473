package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Marks a response whose file is not newer than the one on disk, so it is not written.
 */
public final class CachedResponseBody extends ResponseBody {
    private final ResponseBody body;

    public CachedResponseBody(ResponseBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }
}
