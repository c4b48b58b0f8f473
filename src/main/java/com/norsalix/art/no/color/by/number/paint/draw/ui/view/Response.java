package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** The result of an {@link Http} request: HTTP status and the converted body (null on failure). */
public final class Response<T> {
    private final int code;
    private final T body;
    private final Throwable error;

    Response(int code, T body, Throwable error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    /** A 2xx status with no error while reading the body. */
    public boolean isSuccessful() {
        return error == null && code >= 200 && code < 300;
    }

    public Throwable getException() {
        return error;
    }
}
