/*
 * Static guard helpers that fail fast: null checks that delegate to Objects.requireNonNull, state
 * and argument checks that throw IllegalStateException or IllegalArgumentException with the given
 * message, and a helper that runs a task on the Android main thread.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Objects;

public final class Preconditions2 {
    public static <T> T requireNotNullValue(T obj) { return Objects.requireNonNull(obj); }
    public static <T> T requireNonNullWithMessage(T obj, String msg) { return Objects.requireNonNull(obj, msg); }
    public static void checkState(boolean expr, String msg) {
        if (!expr) throw new IllegalStateException(msg);
    }
    public static void checkArgument(boolean expr, String msg) {
        if (!expr) throw new IllegalArgumentException(msg);
    }
    /** Runs on the main thread: at once when already there, else posted to it. */
    public static void runOnMainThread(Runnable runnable) {
        // The main thread is detected by comparing loopers; a background thread with no looper
        // gets null and so posts.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) runnable.run();
        else new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }
}
