/*
 * Writes database errors to Android's log at error level under the tag Database, together with the
 * throwable's stack trace.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.Log;

/**
 * Log output of the database layer.
 */
public final class DatabaseLogger {
    public static final String TAG = "Database";

    private DatabaseLogger() {
    }

    public static void error(String message, Throwable th) {
        Log.e(TAG, message, th);
    }
}
