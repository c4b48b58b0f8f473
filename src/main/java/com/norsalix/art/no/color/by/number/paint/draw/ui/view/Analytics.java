package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.util.Log;

/**
 * Usage events. They are logged locally (tag "Analytics"); no analytics service is contacted.
 * AnalyticsUtils, AnalyticsHelper, EventLogger and DialogAnalytics log through this class.
 */
public final class Analytics {
    public static final String TAG = "Analytics";

    private Analytics() {
    }

    /** An event without a value. */
    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    /** An event with one value, e.g. ("about_diy", "click_button_save"). */
    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, event + ": " + value);
    }

    public static void logEventValue(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static void logEventWithValue(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static void trackEvent(Context context, String event, String value) {
        logEvent(context, event, value);
    }
}
