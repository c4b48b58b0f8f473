package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Callback of an {@link Http} request. On the request's thread the raw response is converted to
 * the body type; then, on the main thread, {@link #parseResponse(Response)} gets the result of a
 * completed exchange (or {@link #onError} the failure) and {@link #onFinish()} follows either.
 */
public abstract class ResponseCallback<T> {

    /** Converts the raw response to the body type. */
    public abstract T parseResponse(okhttp3.Response response) throws Throwable;

    /** A response arrived (check its status). */
    public void parseResponse(Response<T> response) {
    }

    /** No response: network error, or the body could not be read. */
    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
