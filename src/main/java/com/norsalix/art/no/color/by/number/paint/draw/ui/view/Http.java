/*
 * A singleton OkHttp wrapper with settings that init() returns for chaining. get(url).enqueue
 * reads those settings when the call is made and picks a plain or caching client. It retries
 * network failures, parses the response on OkHttp's thread and then posts the result to the main
 * thread. Configure it before enqueueing, because later setter calls affect only requests made
 * afterwards.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A small HTTP client on OkHttp. {@code Http.init()} sets it up once (context, client, cache policy,
 * cache time, retries); {@code Http.get(url).enqueue(callback)} runs a GET off the main thread and
 * reports to the callback on the main thread. With {@link CachePolicy#IF_NONE_CACHE_REQUEST} a
 * stored response younger than the cache time is used instead of the network.
 */
public final class Http {
    private static final Http INSTANCE = new Http();
    /**
     * The disk cache may hold up to 10 MiB.
     */
    private static final long CACHE_BYTES = 10L * 1024 * 1024;

    /**
     * Callbacks are posted through this handler, so callers always receive results on the main
     * looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application context;
    private OkHttpClient client;
    private OkHttpClient cachingClient;
    private CachePolicy cachePolicy = CachePolicy.NO_CACHE;
    private long cacheTime;
    private int retryCount;

    private Http() {
    }

    public static Http init() {
        return INSTANCE;
    }

    public static Get get(String url) {
        return new Get(url);
    }

    public Http context(Application application) {
        this.context = application;
        // The caching client is derived from the context and the base client, so changing either
        // clears it and client() rebuilds it.
        this.cachingClient = null;
        return this;
    }

    public Http client(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
        this.cachingClient = null;
        return this;
    }

    public Http cachePolicy(CachePolicy policy) {
        this.cachePolicy = policy;
        return this;
    }

    public Http cacheTime(long millis) {
        this.cacheTime = millis;
        return this;
    }

    public Http retryCount(int count) {
        this.retryCount = count;
        return this;
    }

    /**
     * The base client is created lazily. A disk cache in the "http" folder under the app's cache
     * dir is used only with IF_NONE_CACHE_REQUEST and a context set; otherwise the plain client is
     * used.
     */
    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        if (cachePolicy != CachePolicy.IF_NONE_CACHE_REQUEST || context == null) {
            return client;
        }
        if (cachingClient == null) {
            cachingClient = client.newBuilder()
                    .cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_BYTES)).build();
        }
        return cachingClient;
    }

    /** A GET request. */
    public static final class Get {
        private final String url;

        Get(String url) {
            this.url = url;
        }

        public <T> void enqueue(ResponseCallback<T> callback) {
            Http http = INSTANCE;
            Request.Builder builder = new Request.Builder().url(url);
            if (http.cachePolicy == CachePolicy.IF_NONE_CACHE_REQUEST) {
                // maxStale accepts cached responses up to cacheTime old. Milliseconds are
                // truncated to whole seconds, so 90000 gives 90 s and 1500 gives 1 s.
                builder.cacheControl(new CacheControl.Builder()
                        .maxStale((int) TimeUnit.MILLISECONDS.toSeconds(http.cacheTime), TimeUnit.SECONDS)
                        .build());
            }
            send(http.client(), builder.build(), callback, http.retryCount);
        }

        private static <T> void send(OkHttpClient client, Request request, ResponseCallback<T> callback,
                                     int retriesLeft) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Only I/O failures are retried, not HTTP error codes. A retryCount of 2
                    // allows up to three attempts, each resent on OkHttp's callback thread.
                    if (retriesLeft > 0) {
                        send(client, request, callback, retriesLeft - 1);
                    } else {
                        // A code of -1 marks a failure in which no response arrived.
                        deliver(callback, new Response<>(-1, null, e));
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response raw) {
                    int code = raw.code();
                    Response<T> response;
                    try {
                        // Parsing runs here, off the main thread. A parse error keeps the HTTP
                        // code and carries the throwable instead of a body.
                        response = new Response<>(code, callback.parseResponse(raw), null);
                    } catch (Throwable t) {
                        response = new Response<>(code, null, t);
                    } finally {
                        // The raw response is always closed, even if parsing throws.
                        raw.close();
                    }
                    deliver(callback, response);
                }
            });
        }

        private static <T> void deliver(ResponseCallback<T> callback, Response<T> response) {
            INSTANCE.mainHandler.post(() -> {
                try {
                    // A response with no exception goes to parseResponse, and one with an
                    // exception goes to onError. The finally block makes onFinish run after either
                    // one, even if that handler throws.
                    if (response.getException() == null) {
                        callback.parseResponse(response);
                    } else {
                        callback.onError(response);
                    }
                } finally {
                    callback.onFinish();
                }
            });
        }
    }
}
