/*
 * Builds an OkHttp POST request: prepareBody supplies a request builder, which is given the body
 * as POST plus the inherited url and tag, and then built.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequestBuilder<T> extends BaseRequestBuilder<T, PostRequestBuilder<T>> {


    public PostRequestBuilder(String url) {
        super(url);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return prepareBody(requestBody).post(requestBody)
                .url(url)
                .tag(tag)
                .build();
    }
}
