/*
 * Keeps a reference to the activity that was last created or resumed by hooking the application's
 * activity lifecycle callbacks and passing each such activity to the shared ActivityHolder.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in front for the code that has no activity at hand.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void init(Application application) {
        // Each call registers one more listener, and an activity created before the call is not
        // passed on until it next resumes.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                ActivityHolder.getInstance().setActivity(activity);
            }

            // Handling creation too means a new activity is held before its first resume.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityHolder.getInstance().setActivity(activity);
            }
        });
    }
}
