package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns an HTTP call into a ValueSource of its body: the call runs when the source is subscribed,
 * and a failed or unsuccessful response is an error.
 */
public final class hm2 {

    private hm2() {
    }

    public static hm2 d() {
        return new hm2();
    }

    public ValueSource<ResponseBody> adapt(Call call) {
        return ValueSource.create(emitter -> {
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " " + call.request().url());
            }
            emitter.a(response.body());
            emitter.onComplete();
        });
    }
}
