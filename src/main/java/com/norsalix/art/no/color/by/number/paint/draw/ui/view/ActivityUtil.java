package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/** Activity state and whether this app is the one in front. */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** True while the activity can still show things: not finishing and not destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The package in front when it is this app's (its process is in the foreground), else null: the
     * system tells an app only about its own processes.
     */
    public static String getTopPackageName(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ? context.getPackageName() : null;
    }

    public static boolean hasTopPackage(Context context) {
        return getTopPackageName(context) != null;
    }
}
