package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import okhttp3.ResponseBody;

/** A callback whose body is the response text; {@link #onResponse} gets the result. */
public abstract class StringCallback extends ResponseCallback<String> {

    @Override
    public String parseResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        try {
            return body == null ? null : body.string();
        } finally {
            response.close();
        }
    }

    @Override
    public final void parseResponse(Response<String> response) {
        onResponse(response);
    }

    public abstract void onResponse(Response<String> response);
}
