package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

/** The mine screen's name for {@link Analytics}. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String event, String value) {
        Analytics.logEvent(context, event, value);
    }
}
