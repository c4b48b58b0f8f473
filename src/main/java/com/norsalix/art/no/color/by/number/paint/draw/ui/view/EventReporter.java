package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends one event with its parameters to Firebase Analytics.
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void sendEvent(Context context, String name, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }
}
