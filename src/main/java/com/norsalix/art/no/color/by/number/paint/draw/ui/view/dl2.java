/*
 * Builds proxy implementations of service interfaces. Each interface call becomes a GET request on
 * the base address plus its first argument. The request is wrapped by hm2 into a deferred
 * ValueSource, so no network work happens until that source is subscribed. A builder sets the
 * address and can also supply a client and an adapter.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.lang.reflect.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A small HTTP service maker: d(Class) gives an implementation of an interface whose methods
 * each take one path, relative to the base address, and fetch it with GET.
 */
public final class dl2 {
    private final String baseUrl;
    private final OkHttpClient client;
    private final hm2 adapter;

    private dl2(String baseUrl, OkHttpClient client, hm2 adapter) {
        // A missing trailing slash is added, so "api" plus "x.json" becomes "api/x.json".
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.client = client;
        this.adapter = adapter;
    }

    public static Builder b() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    public <S> S d(Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods such as toString and equals run on the dl2 itself, not on a
                // request.
                return method.invoke(this, args);
            }
            // Only the first argument is used, and it is appended to the base as a relative path.
            Request request = new Request.Builder().url(baseUrl + args[0]).get().build();
            return adapter.adapt(client.newCall(request));
        });
    }

    public static final class Builder {
        private String baseUrl;
        private OkHttpClient client;
        private hm2 adapter;

        public Builder b(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder f(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder a(hm2 adapter) {
            this.adapter = adapter;
            return this;
        }

        public dl2 d() {
            // The base address must be set before d(), because the constructor calls endsWith on
            // it; the client and adapter fall back to defaults.
            return new dl2(baseUrl, client != null ? client : new OkHttpClient(), adapter != null ? adapter : hm2.d());
        }
    }
}
