package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the request builders: the url and tag of one request, and the OkHttp request each
 * subclass makes from a body.
 *
 * @param <T> the type the response is read as
 * @param <R> the builder itself
 */
public abstract class BaseRequestBuilder<T, R extends BaseRequestBuilder<T, R>> {
    public final String url;
    public Object tag;

    public BaseRequestBuilder(String url) {
        this.url = url;
    }

    /** A fresh OkHttp request builder for the given body. */
    public Request.Builder prepareBody(RequestBody requestBody) {
        return new Request.Builder();
    }

    public abstract Request buildRequest(RequestBody requestBody);
}
