/*
 * Registered as application-wide lifecycle callbacks, this class keeps a list of live activities,
 * a weak reference to the last resumed one, and draw hooks grouped by activity class. When an
 * activity starts, one combined draw listener is posted onto its decor view. Each draw pass then
 * fans out to the named listeners that addNamedDrawListener stored for that activity's class.
 * Stopping the activity detaches the class and instance listeners and drops every named listener
 * for the class, so named listeners must be added again after a stop if they are still wanted.
 * Named-listener edits lock on this object, while the lifecycle callbacks and the draw path do
 * not.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by activity class, so two live instances of one class share a single entry here.
     */
    public final HashMap<Class<? extends Activity>, ViewTreeObserver.OnGlobalLayoutListener> globalLayoutListeners = new HashMap<>();
    public final HashMap<Class<? extends Activity>, ViewTreeObserver.OnDrawListener> drawListeners = new HashMap<>();
    /**
     * Keyed by instance so the exact listener added to an instance's observer can still be
     * detached after a later instance of the same class has replaced the class entry.
     */
    private final HashMap<Activity, ViewTreeObserver.OnDrawListener> instanceDrawListeners = new HashMap<>();
    /**
     * Maps an activity class to a map from name to listener; the listener built in
     * registerDrawListener reads it on every draw pass.
     */
    public final HashMap<Class<? extends Activity>, HashMap<String, ViewTreeObserver.OnDrawListener>> namedDrawListeners = new HashMap<>();
    public final ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Held weakly and null until the first resume.
     */
    public WeakReference<Activity> resumedActivity = null;

    /**
     * Adds or replaces the listener under name for the activity's class, so adding the same name
     * twice keeps only the last listener. The inner map is created the first time the class is
     * seen, and the final put writes the same map back.
     */
    public void addNamedDrawListener(Activity activity, String name, ViewTreeObserver.OnDrawListener onDrawListener) {
        synchronized (this) {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            if (activityWeakReference.get() == null || namedDrawListeners.get(activityWeakReference.get().getClass()) == null) {
                namedDrawListeners.put(activityWeakReference.get().getClass(), new HashMap<>());
            }
            HashMap<String, ViewTreeObserver.OnDrawListener> listeners = namedDrawListeners.get(activityWeakReference.get().getClass());
            if (listeners == null) {
                listeners = new HashMap<>();
            }
            listeners.put(name, onDrawListener);
            namedDrawListeners.put(activityWeakReference.get().getClass(), listeners);
        }
    }

    /**
     * Runs from onActivityStopped. It detaches the class and instance listeners from the decor
     * view's observer, then clears both class maps and the named listeners of the class. Because
     * these are keyed by class, any other instance of the same class also loses its class entry
     * and named listeners.
     */
    public final void removeActivityListeners(Activity activity) {
        ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListeners.get(activity.getClass()));
        globalLayoutListeners.remove(activity.getClass());
        viewTreeObserver.removeOnDrawListener(drawListeners.get(activity.getClass()));
        // remove returns the instance listener, so the map entry is dropped and that same object
        // is detached in one step.
        viewTreeObserver.removeOnDrawListener(instanceDrawListeners.remove(activity));
        drawListeners.remove(activity.getClass());
        namedDrawListeners.remove(activity.getClass());
    }

    /**
     * Returns null before the first resume, after the resumed activity is destroyed, and once the
     * referent has been collected.
     */
    public Activity getResumedActivity() {
        if (resumedActivity == null) {
            return null;
        }
        return resumedActivity.get();
    }

    /**
     * Removes the named listener for the activity's class; it does nothing when the class has no
     * named map or the name is absent.
     */
    public void removeNamedDrawListener(Activity activity, String name) {
        synchronized (this) {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            if (activityWeakReference.get() != null && namedDrawListeners.get(activityWeakReference.get().getClass()) != null) {
                HashMap<String, ViewTreeObserver.OnDrawListener> listeners = namedDrawListeners.get(activityWeakReference.get().getClass());
                if (listeners == null) {
                    return;
                }
                listeners.remove(name);
                namedDrawListeners.put(activityWeakReference.get().getClass(), listeners);
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference only when the destroyed activity is the one last resumed, so
        // destroying a background activity leaves it in place.
        if (resumedActivity != null && resumedActivity.get() == activity) {
            resumedActivity = null;
        }
        activities.remove(activity);
    }

    /**
     * Pausing keeps resumedActivity, so getResumedActivity can return a paused activity until
     * another activity resumes or this one is destroyed.
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Paired with onActivityStopped, which undoes this registration.
        registerDrawListener(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        removeActivityListeners(activity);
    }

    public final void registerDrawListener(final Activity activity) {
        // The body is posted to the decor view's message queue and runs later on the UI thread,
        // not during this callback.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
                // Forwards each draw pass of the decor view to all named listeners of this activity class
                ViewTreeObserver.OnDrawListener onDrawListener = new ViewTreeObserver.OnDrawListener() {
                    @Override
                    public void onDraw() {
                        // Looked up on every draw, so names added or removed after registration
                        // take effect on the next pass.
                        HashMap<String, ViewTreeObserver.OnDrawListener> namedDrawListeners = ActivityLifecycleTracker.this.namedDrawListeners.get(activity.getClass());
                        if (namedDrawListeners == null || namedDrawListeners.isEmpty()) {
                            return;
                        }
                        // Iterates HashMap values, so named listeners fire in no defined order.
                        for (ViewTreeObserver.OnDrawListener listener : namedDrawListeners.values()) {
                            if (listener == null) {
                                continue;
                            }
                            listener.onDraw();
                        }
                    }
                };
                // Overwrites any listener stored for this class; the one stored for this instance
                // is what removeActivityListeners later detaches.
                drawListeners.put(activity.getClass(), onDrawListener);
                instanceDrawListeners.put(activity, onDrawListener);
                // Adds the listener just stored for the class, which is the one built above.
                viewTreeObserver.addOnDrawListener(drawListeners.get(activity.getClass()));
            }
        });
    }

    public List<Activity> getActivities() {
        // Returns the live list rather than a copy, so callers see later creates and destroys.
        return this.activities;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Added on create and removed on destroy, so the list holds activities in creation order
        // between those two callbacks.
        activities.add(activity);
    }
}
