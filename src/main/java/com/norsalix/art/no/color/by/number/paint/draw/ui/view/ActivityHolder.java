/*
 * Keeps one process-wide holder for the current Activity, held only through a weak reference so
 * the holder never keeps that Activity alive.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    public static volatile ActivityHolder instance;
    public WeakReference<Activity> activityRef = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance.
     */
    public static ActivityHolder getInstance() {
        if (instance == null) {
            synchronized (ActivityHolder.class) {
                if (instance == null) {
                    instance = new ActivityHolder();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }
}
