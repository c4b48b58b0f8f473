package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

/** The DIY and music screens' name for {@link Analytics}. */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static void logEvent(Context context, String event, String value) {
        Analytics.logEvent(context, event, value);
    }

    public static void logSimpleEvent(String event) {
        Analytics.logEvent(event);
    }
}
