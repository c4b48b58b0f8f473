/*
 * Reorders a caller-owned list so index 0 is always the most recently created or resumed activity.
 * The list is shared with whoever passed it in, so its order is visible there immediately, and a
 * destroyed activity leaves it.
 */
package com.calvofen.lock.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

/**
 * Keeps the started activities in the given list, the one in front first.
 */
public class LockActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private final List<Activity> activities;

    public LockActivityLifecycle(List<Activity> activities) {
        this.activities = activities;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing before inserting keeps each activity in the list once, so a resume after
        // creation moves it to the front instead of adding a duplicate.
        activities.remove(activity);
        activities.add(0, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(0, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Because no duplicates are kept, this single removal drops the activity entirely.
        activities.remove(activity);
    }
}
