/*
 * Tracks the app's activities with three counters (created, started, resumed) that are fed by one
 * ActivityLifecycleCallbacks registered in onCreate. It turns their transitions into six app-wide
 * phases numbered 0 to 5, kept in the static state. Each phase goes to every AdLifecycleListener,
 * while each raw activity callback is forwarded to the ActivityLifecycleListener list. A resumed
 * count of zero does not report a pause at once: it posts backgroundCheck after 700 ms, and the
 * pending flags then let the pause, stop and background phases follow in turn. Separately, initSdk
 * starts a config fetch whose outcome is replayed to queued or late InitCallbacks.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class HostActivity extends Application {
    @SuppressLint("StaticFieldLeak")
    public static HostActivity instance;
    /**
     * Last phase dispatched, 0 to 5, written at the end of each dispatchPhase method.
     */
    public static int state = 0;

    public final String tag = TurboBridge.decode(new byte[]{}, new byte[]{});
    /**
     * These counts are moved up and down by the lifecycle callbacks on the main thread, and zero
     * in each one means no activity is in that stage.
     */
    public int createdActivityCount = 0;
    public int startedActivityCount = 0;
    public int resumedActivityCount = 0;
    /**
     * resumePending makes the next first resume report phase two. It starts true, is cleared by
     * that resume and is set again only by checkResumed, and startPending plays the same part for
     * phase one and checkStarted.
     */
    public boolean resumePending = true;
    public boolean startPending = true;
    /**
     * Allows phase zero on the next first created activity; cleared there and set again by
     * checkBackground.
     */
    public boolean firstLaunch = true;
    public static boolean debug = false;
    /**
     * Callbacks waiting for the fetch outcome, emptied by onInitComplete after each has been
     * called once.
     */
    public final ArrayList<InitCallback> initCallbacks = new ArrayList<>();
    public int initState = 0; // 0: Default, 1: Success, 2: Error

    /**
     * Runs backgroundCheck on the main looper, and removing its callbacks cancels a check that has
     * not run yet.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<AdLifecycleListener> stateListeners = new ArrayList<>();
    public final ArrayList<ActivityLifecycleListener> activityListeners = new ArrayList<>();

    // Runs after the pause delay when no activity has resumed in the meantime.
    public final Runnable backgroundCheck = () -> {
        // The order matters: checkResumed sets resumePending, which checkStarted needs, and
        // checkStarted sets startPending, which checkBackground needs, so one run can pass through
        // phases three, four and five.
        checkResumed();
        checkStarted();
        checkBackground();
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // A later Application instance does not replace the stored one.
        if (instance == null) {
            instance = this;
        }

        registerLifecycleCallbacks(this);

        // When debug is true the fetch is skipped here, so initState stays 0 and addInitCallback
        // only queues callbacks.
        if (!debug) {
            initSdk();
        }

        UpdateManager.getInstance().registerLifecycle(this);
        ActivityHelper.init(this);

        // From Android P a WebView data directory cannot be shared between processes. Any process
        // whose name differs from the package name therefore gets its own suffix, its process
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.equals(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public boolean isDebug() {
        return debug;
    }



    public void initSdk() {
        TurboBridge.decode(new byte[]{}, new byte[]{});

        // Back to pending, so callbacks added before this fetch completes are queued again rather
        // than answered.
        initState = 0;
        // isMainProcess also returns true when no process name can be found, so
        // SubProcessInitializer runs only when a different name was found.
        if (!isMainProcess()) {
            SubProcessInitializer.init(this);
        }

        AdConfigStore.getInstance().fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                TurboBridge.decode(new byte[]{}, new byte[]{});
                TurboBridge.decode(new byte[]{}, new byte[]{});
                com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdConfigStore.getInstance().complete();
                // 1 on success, 2 on failure. It is written before onInitComplete, so a callback
                // that adds another callback gets it answered at once instead of queued.
                initState = task.isSuccessful() ? 1 : 2;
                onInitComplete(task);
            }
        });
    }

    public final synchronized void onInitComplete(@NonNull Task<Void> task) {
        new StringBuilder().append(TurboBridge.decode(new byte[]{}, new byte[]{})).append(initCallbacks.size());
        // Iterating a copy lets a callback add or remove entries through the synchronized methods
        // without disturbing this loop.
        ArrayList<InitCallback> callbacksCopy = new ArrayList<>(initCallbacks);
        for (int i = 0; i < callbacksCopy.size(); i++) {
            new StringBuilder().append(TurboBridge.decode(new byte[]{}, new byte[]{})).append(i);
            if (task.isSuccessful()) {
                callbacksCopy.get(i).onSuccess();
            } else {
                callbacksCopy.get(i).onFailure();
            }
        }
        callbacksCopy.clear();
        // Each queued callback fires once; a later initSdk starts with an empty queue.
        initCallbacks.clear();
    }

    public interface InitCallback {
        void onSuccess();

        void onFailure();
    }

    public synchronized void addInitCallback(InitCallback callback) {
        // Once the fetch has ended, the stored result answers the callback immediately on the
        // calling thread instead of queueing it.
        if (initState != 0) {
            if (initState == 1) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        } else if (callback != null){
            initCallbacks.add(callback);
        }
    }

    public synchronized void removeInitCallback(InitCallback callback) {
        initCallbacks.remove(callback);
    }

    public int getInitState() {
        return initState;
    }
    public HostActivity() {
    }

    public static HostActivity getInstance() {
        return instance;
    }

    public static int getState() {
        return state;
    }

    public static boolean isForegroundState() {
        // True only when the last dispatched phase is four or five.
        return getState() == 4 || getState() == 5;
    }

    public static Context getContext() {
        return instance;
    }

    public boolean hasFeature(String featureKey) {
        return AdConfigStore.getInstance().isEnabled(featureKey);
    }

    public boolean isMainProcess() {
        // True when the current process name equals the package name, and also in every fallback
        // case of getCurrentProcessName.
        return getCurrentProcessName().equals(getPackageName());
    }

    public String getCurrentProcessName() {
        // Finds the running process whose pid matches this one. It returns the package name when
        // the manager is null, the list is null or empty, no entry matches, or an exception is
        // thrown.
        ActivityManager am = (ActivityManager) getSystemService(TurboBridge.decode(new byte[]{}, new byte[]{}));
        if (am == null) return getPackageName();

        try {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null || processes.isEmpty()) return getPackageName();

            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return getPackageName();
    }

    public void addActivityListener(ActivityLifecycleListener listener) {
        activityListeners.add(listener);
    }

    public void removeActivityListener(ActivityLifecycleListener listener) {
        activityListeners.remove(listener);
    }

    public void addStateListener(AdLifecycleListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(AdLifecycleListener listener) {
        stateListeners.remove(listener);
    }

    public boolean isNoActivityCreated() {
        // Uses <= so a count driven below zero also counts as no activity.
        return createdActivityCount <= 0;
    }

    /**
     * Phase 0 comes from the first created activity while firstLaunch is set. Each phase method
     * notifies non-null listeners first and records state last, so getState still shows the
     * previous phase during the callbacks.
     */
    public final void dispatchPhaseZero() {
        TurboBridge.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener l : stateListeners) {
            if (l != null) l.onAppCreated();
        }
        state = 0;
    }

    /**
     * Phase 1 comes from the first started activity while startPending is set.
     */
    public final void dispatchPhaseOne() {
        TurboBridge.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener l : stateListeners) {
            if (l != null) l.onAppStarted();
        }
        state = 1;
    }

    /**
     * Phase 2 comes from the first resumed activity while resumePending is set.
     */
    public final void dispatchPhaseTwo() {
        TurboBridge.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener l : stateListeners) {
            if (l != null) l.onAppResumed();
        }
        state = 2;
    }

    /**
     * Phase 3 comes from checkResumed once no activity is resumed.
     */
    public final void dispatchPhaseThree() {
        TurboBridge.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener l : stateListeners) {
            if (l != null) l.onAppPaused();
        }
        state = 3;
    }

    /**
     * Phase 4 comes from checkStarted once no activity is started and resumePending is set.
     */
    public final void dispatchPhaseFour() {
        TurboBridge.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener l : stateListeners) {
            if (l != null) l.onAppStopped();
        }
        state = 4;
    }

    /**
     * Phase 5 comes from checkBackground once no activity exists and startPending is set.
     */
    public final void dispatchPhaseFive() {
        TurboBridge.decode(new byte[]{}, new byte[]{});
        for (AdLifecycleListener l : stateListeners) {
            if (l != null) l.onAppDestroyed();
        }
        state = 5;
    }

    public final void checkResumed() {
        // Does nothing if an activity is resumed by the time the check runs.
        if (resumedActivityCount == 0) {
            resumePending = true;
            dispatchPhaseThree();
        }
    }

    public final void checkStarted() {
        // Requiring resumePending makes a stop that comes within the pause delay wait for
        // backgroundCheck. For example, pause then stop gives resumed 0 and started 0, but phase
        // four appears only when the check runs 700 ms later.
        if (startedActivityCount == 0 && resumePending) {
            startPending = true;
            dispatchPhaseFour();
        }
    }

    public final void checkBackground() {
        if (createdActivityCount == 0 && startPending) {
            // Cancels a queued check, since this can run straight from onActivityDestroyed before
            // the delay ends. Resetting firstLaunch lets the next created activity dispatch phase
            // zero again.
            mainHandler.removeCallbacks(backgroundCheck);
            firstLaunch = true;
            dispatchPhaseFive();
        }
    }

    public final void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Holds the most recently created activity; onActivityResumed updates it as well.
                ActivityHolder.getInstance().setActivity(activity);

                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityCreated(activity, savedInstanceState);
                }

                createdActivityCount++;

                // Only the transition from zero to one created activity can start phase zero, and
                // only once per launch.
                if (createdActivityCount == 1 && firstLaunch) {
                    firstLaunch = false;
                    dispatchPhaseZero();
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityDestroyed(activity);
                }

                createdActivityCount--;
                // Checked at once, without the delay, when the last activity is destroyed.
                checkBackground();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityPaused(activity);
                }

                // When the count reaches zero, the delayed check below is posted.
                resumedActivityCount--;

                // Delay the check so that a quick switch between activities is not seen as leaving the app.
                if (resumedActivityCount == 0) {
                    // If activity A pauses (resumed 1 to 0) and B resumes within 700 ms,
                    // onActivityResumed cancels this check and no phase three is sent.
                    mainHandler.postDelayed(backgroundCheck, 700);
                }
            }

            @Override
            public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // The pre and post callbacks exist only from Android Q, so these forwarders pass
                // them to listeners only on Q and above; the other pre and post methods below
                // follow the same pattern.
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostCreated(activity, savedInstanceState);
                    }
                }
            }

            @Override
            public void onActivityPostDestroyed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostDestroyed(activity);
                    }
                }
            }

            @Override
            public void onActivityPostPaused(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostPaused(activity);
                    }
                }
            }

            @Override
            public void onActivityPostResumed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostResumed(activity);
                    }
                }
            }

            @Override
            public void onActivityPostSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostSaveInstanceState(activity, outState);
                    }
                }
            }

            @Override
            public void onActivityPostStarted(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostStarted(activity);
                    }
                }
            }

            @Override
            public void onActivityPostStopped(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPostStopped(activity);
                    }
                }
            }

            @Override
            public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreCreated(activity, savedInstanceState);
                    }
                }
            }

            @Override
            public void onActivityPreDestroyed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreDestroyed(activity);
                    }
                }
            }

            @Override
            public void onActivityPrePaused(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPrePaused(activity);
                    }
                }
            }

            @Override
            public void onActivityPreResumed(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreResumed(activity);
                    }
                }
            }

            @Override
            public void onActivityPreSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreSaveInstanceState(activity, outState);
                    }
                }
            }

            @Override
            public void onActivityPreStarted(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreStarted(activity);
                    }
                }
            }

            @Override
            public void onActivityPreStopped(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        listener.onActivityPreStopped(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityHolder.getInstance().setActivity(activity);

                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityResumed(activity);
                }

                // On reaching one, resumePending decides between a new phase two and cancelling
                // the delayed check.
                resumedActivityCount++;

                if (resumedActivityCount == 1) {
                    if (resumePending) {
                        resumePending = false;
                        // Reached after a pause phase, or at launch, while resumePending is still
                        // set.
                        dispatchPhaseTwo();
                    } else {
                        // The resume came within the delay, so the pending check is dropped and
                        // the earlier pause is never reported.
                        mainHandler.removeCallbacks(backgroundCheck);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityStarted(activity);
                }

                startedActivityCount++;

                // Only the zero-to-one change after a stop phase, or the first start after launch,
                // reports phase one.
                if (startedActivityCount == 1 && startPending) {
                    startPending = false;
                    dispatchPhaseOne();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                for (ActivityLifecycleListener listener : activityListeners) {
                    listener.onActivityStopped(activity);
                }

                startedActivityCount--;
                // Checked without delay, but usually it acts only after backgroundCheck has set
                // resumePending.
                checkStarted();
            }
        });
    }
}
