/*
 * Supplies an Executor that posts each task to the main looper.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The main thread, where ValueSource results are observed.
 */
public final class q9 {
    private static Handler handler;

    private q9() {
    }

    /**
     * The Handler is created lazily, once, under the class lock; every returned executor posts to
     * that same Handler.
     */
    public static synchronized Executor a() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler::post;
    }
}
