// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not on Maven Central):
// the members the project calls. Events are written to the local log; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, params == null ? name : name + " " + params);
    }

    /** The short name some callers use for {@link #logEvent}. */
    public void a(String name, Bundle params) {
        logEvent(name, params);
    }
}
