package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

/** The colouring views' name for {@link Analytics}. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void trackEvent(Context context, String event, String value) {
        Analytics.logEvent(context, event, value);
    }
}
