package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;

/** The mine screen's name for {@link ActivityUtil#isAlive}. */
public final class ActivityChecker {
    private ActivityChecker() {
    }

    public static boolean isAlive(Activity activity) {
        return ActivityUtil.isAlive(activity);
    }
}
