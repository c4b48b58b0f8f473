package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Application;

/**
 * Start-up of a process other than the app's main one; the app runs none of its own.
 */
public final class SubProcessInitializer {
    private SubProcessInitializer() {
    }

    public static void init(Application application) {
    }
}
