/*
 * Drives an app-open ad flow from app and activity lifecycle events, reading every setting from
 * the shared AdConfig through getConfig. The activity lifecycle callbacks track the current and
 * previous activity through weak references, and the ad listener reacts to the app going to
 * background and foreground. Going to background sets loadInProgress and schedules showTask, which
 * loads or preloads the ad. Coming to foreground clears the flag, may show a blocking loading
 * dialog and schedules retryTask, which then tries to show the ad. init must run first, since it
 * registers the callbacks, requests the ad and installs the default dialogs.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A single static instance is used, and its state lives in public fields changed by the lifecycle
 * callbacks and by the delayed tasks posted on TaskExecutor.
 */
public class AppOpenAdManager extends AdManagerBase<Object, AdUnitConfig, AdLoadRequest, AdLoadCallback3, AdShowCallback, AdShowRequest, AdConfig> {
    /**
     * True from onBackground until the next onForeground, or until an activity is destroyed after
     * the app is closed. showTask only does work while it is true, and retryTask gives up if it
     * becomes true again.
     */
    public final AtomicBoolean loadInProgress = new AtomicBoolean(false);
    /**
     * Scheduled by showTask for keys other than type 2 and removed in onForeground, so a preload
     * only runs if the app stays in background for the whole delay; keys of type 0 are skipped.
     */
    public final Runnable preloadTask = new Runnable() {
        @Override
        public void run() {
            if (getConfig().getAdKey().getType() != 0) {
                loadAdFirst(getConfig().getAdKey());
                loadAdOnce(getConfig().getAdKey());
                preloadAd(AppContext.getInstance().getApp(), getConfig().getAdKey(), null);
            }
        }
    };
    /**
     * Only cleared in init here; while true, onForeground stops before any show.
     */
    public boolean frozen = false;
    /**
     * Set on start and resume and cleared when that activity is destroyed; weak so the static
     * instance does not keep activities alive.
     */
    public WeakReference<Activity> currentActivity = null;
    public WeakReference<Activity> previousActivity = null;

    /**
     * Back-off state for type-2 keys: showCount multiplies the 30-second step and lastShowTime is
     * when the last load started; both are reset in init and once the app is closed.
     */
    public int showCount = 1;
    public long lastShowTime = 0;
    public final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            // Stops if the app was closed while the task was queued.
            if (AppContext.getInstance().getApp().isAppClosed()) {
                LogUtil.decode(new byte[]{}, new byte[]{});
                return;
            }

            try {
                // Returns if the app came back to foreground during the 200 ms before this ran.
                if (!loadInProgress.get()) {
                    return;
                }

                if (getConfig().getAdKey() == null || getConfig().getAdKey().getType() == 0) {
                    return;
                }

                // Example: with showCount 1 and lastShowTime 0 the first check passes at once;
                // showCount then becomes 2, so the next load needs 60000 ms since this one, then
                // 90000 ms, and so on.
                if (getConfig().getAdKey().getType() == 2) {
                    LogUtil.decode(new byte[]{}, new byte[]{});
                    // each further load waits 30 seconds longer than the previous one
                    if (System.currentTimeMillis() - lastShowTime - (showCount * 30000L) >= 0L) {
                        loadAdFirst(getConfig().getAdKey());
                        loadAdOnce(getConfig().getAdKey());

                        showCount++;
                        lastShowTime = System.currentTimeMillis();
                        requestAd(AppContext.getInstance().getApp(), getConfig().getAdKey(), null);
                    }
                } else {
                    // Waits out the rest of the preload interval since the key's last load.
                    // Example: interval 60000 and a load 20000 ms ago gives 40000; a load 70000 ms
                    // ago gives -10000 and a last load time in the future gives more than the
                    // interval, so both fall back to the full 60000.
                    long delay = getConfig().getPreloadInterval() - (System.currentTimeMillis() - getConfig().getAdKey().getLastLoadTime());
                    if (delay > getConfig().getPreloadInterval() || delay <= 0) {
                        delay = getConfig().getPreloadInterval();
                    }
                    TaskExecutor.getInstance().postDelayed(preloadTask, delay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            new StringBuilder().append(LogUtil.decode(new byte[]{}, new byte[]{})).append(activity.getClass());
            // Remembers the most recently created activity.
            previousActivity = new WeakReference<>(activity);
        }
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            //reset references on activity destroy
            new StringBuilder().append(LogUtil.decode(new byte[]{}, new byte[]{})).append(activity.getClass());
            // Compares referents, so a reference is dropped only if it points at the destroyed
            // activity itself.
            if (currentActivity != null && currentActivity.get() == activity) {
                currentActivity = null;
            }

            if (previousActivity != null && previousActivity.get() == activity) {
                previousActivity = null;
            }

            // Once the app is closed, clears the background flag and the back-off so the next
            // start begins from the first step.
            if (AppContext.getInstance().getApp().isAppClosed()) {
                loadInProgress.set(false);
                showCount = 1;
                lastShowTime = 0;
            }
        }
        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            new StringBuilder().append(LogUtil.decode(new byte[]{}, new byte[]{})).append(activity.getClass());
            // Both start and resume point currentActivity at this activity, so dialogs and shows
            // target the one in front.
            currentActivity = new WeakReference<>(activity);
        }
        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            new StringBuilder().append(LogUtil.decode(new byte[]{}, new byte[]{})).append(activity.getClass());
            currentActivity = new WeakReference<>(activity);
        }
        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            new StringBuilder().append(LogUtil.decode(new byte[]{}, new byte[]{})).append(activity.getClass());
        }
        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            new StringBuilder().append(LogUtil.decode(new byte[]{}, new byte[]{})).append(activity.getClass());
        }
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
    };

    public Dialog loadingDialog = null;
    public Dialog altDialog = null;
    public boolean pendingShow = false;
    /**
     * Posted by onForeground after the show delay or 100 ms. It ends a pending show by hiding the
     * loading dialog and clearing pendingShow, unless showing is enabled, in which case showAd
     * takes over.
     */
    public final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // The app went to background again before this ran, so the pending show is dropped.
            if (AppOpenAdManager.this.loadInProgress.get()) {
                if (getConfig().getDialogCallback() != null && currentActivity != null) {
                    getConfig().getDialogCallback().hideLoadingDialog(currentActivity.get());
                }
                pendingShow = false;
                return;
            }

            LogUtil.decode(new byte[]{}, new byte[]{});
            if (getConfig().isShowEnabled()) {
                // When the activity is not eligible, showAd itself hides the dialog and clears
                // pendingShow.
                showAd(getConfig().getScene(), getConfig().getShowCallback());
                return;
            }

            LogUtil.decode(new byte[]{}, new byte[]{});
            if (getConfig().getDialogCallback() != null && currentActivity != null) {
                getConfig().getDialogCallback().hideLoadingDialog(currentActivity.get());
            }
            pendingShow = false;
        }

    };

    /**
     * Each event is first forwarded to the configured lifecycle listener, if any; background and
     * foreground then drive the ad flow.
     */
    public final AdLifecycleListener adListener = new AdLifecycleListener() {
        @Override
        public void onCreated() {
            if (getConfig().getLifecycleListener() != null) {
                getConfig().getLifecycleListener().onCreated();
            }
        }

        @Override
        public void onDestroyed() {
            if (getConfig().getLifecycleListener() != null) {
                getConfig().getLifecycleListener().onDestroyed();
            }
            // Cancels queued tasks so they do not run after destruction, then shows a loaded ad if
            // the key has a loader.
            TaskExecutor.getInstance().remove(retryTask);
            TaskExecutor.getInstance().remove(showTask);
            tryShow();
        }

        @Override
        public void onResumed() {
            if (getConfig().getLifecycleListener() != null) {
                getConfig().getLifecycleListener().onResumed();
            }
        }

        @Override
        public void onForeground() {
            // A preload scheduled while in background is dropped once the app is visible.
            TaskExecutor.getInstance().remove(preloadTask);
            if (getConfig().getLifecycleListener() != null) {
                getConfig().getLifecycleListener().onForeground();
            }

            // Only a return from background goes on; the flag is cleared next, so a second
            // onForeground in a row does nothing.
            if (!loadInProgress.get()) {
                LogUtil.decode(new byte[]{}, new byte[]{});
                return;
            }

            loadInProgress.set(false);
            TaskExecutor.getInstance().remove(showTask);
            TaskExecutor.getInstance().remove(retryTask);
            LogUtil.decode(new byte[]{}, new byte[]{});
            if (!getConfig().isShowEnabled()) {
                LogUtil.decode(new byte[]{}, new byte[]{});
                return;
            }

            if (isFrozen()) {
                LogUtil.decode(new byte[]{}, new byte[]{});
                return;
            }

            // The session's elapsed time less the show delay is what the interval check receives;
            // when it is refused, the callback gets a failure and then onDismissed(false).
            long duration = AppManager.getInstance().getSession().getElapsedTime() - getConfig().getShowDelay();
            if (!isIntervalAllowed(duration)) {
                if (getConfig().getShowCallback() != null) {
                    getConfig().getShowCallback().onShowFailed(null);
                    getConfig().getShowCallback().onDismissed(false);
                }
                return;
            }

            if (isActivityEligible()) {
                // Starts a load when the key has no unused type-1 loader ready.
                if (!isDirectlyShowable(getConfig().getAdKey())) {
                    loadAd(currentActivity.get(), getConfig().getAdKey());
                }
                if (getConfig().getShowFilter() == null || getConfig().getShowFilter().canShow(currentActivity.get())) {
                    if (getConfig().getDialogCallback() != null) {
                        // the loading dialog is not shown while the debug flag is set
                        if (!isDebugFlagSet()) {
                            pendingShow = true;
                            getConfig().getDialogCallback().showLoadingDialog(currentActivity.get());
                        }
                    }
                }
            }
            // With the loading dialog requested, the retry waits the full show delay; otherwise it
            // runs after 100 ms.
            TaskExecutor.getInstance().postDelayed(retryTask, pendingShow ? getConfig().getShowDelay() : 100L);
        }

        @Override
        public void onPaused() {
            if (getConfig().getLifecycleListener() != null) {
                getConfig().getLifecycleListener().onPaused();
            }
        }

        @Override
        public void onBackground() {
            // Marks the app as backgrounded before forwarding, then replaces any queued retry or
            // show with one showTask in 200 ms.
            loadInProgress.set(true);
            if (getConfig().getLifecycleListener() != null) {
                getConfig().getLifecycleListener().onBackground();
            }

            TaskExecutor.getInstance().remove(retryTask);
            TaskExecutor.getInstance().remove(showTask);
            TaskExecutor.getInstance().postDelayed(showTask, 200L);
        }
    };

    @SuppressLint("StaticFieldLeak")
    public static final AppOpenAdManager sharedInstance = new AppOpenAdManager();

    public static AppOpenAdManager getInstance() {
        return sharedInstance;
    }

    @Override
    public AdConfig getConfig() {
        return AppContext.getInstance().getAdConfig();
    }

    public final boolean isActivityEligible() {
        // True only when the current activity is still alive and its exact class is in the allowed
        // set, since Class instances compare by identity.
        return (currentActivity != null && currentActivity.get() != null && getConfig().getAllowedActivities().contains(currentActivity.get().getClass()));
    }

    public boolean isFrozen() {
        return this.frozen;
    }

    public void tryShow() {
        LogUtil.decode(new byte[]{}, new byte[]{});
        // Needs a loader for the configured key; otherwise nothing is shown.
        if (getLoader(getConfig().getAdKey()) == null) {
            return;
        }

        showLoaded(getConfig().getAdKey());
    }

    /**
     * Installs a default dialog callback only when none is configured; it creates and dismisses
     * the loadingDialog and altDialog fields.
     */
    public final void initDialogs() {
        if (getConfig().getDialogCallback() == null) { //if not set externally
            getConfig().setDialogCallback(new DialogCallback() {
                @Override
                public void hideAltDialog(Activity activity) {
                    // Made cancelable before dismissing; dismiss is skipped when the context is
                    // missing, restricted or the dialog is not showing, and the field is cleared
                    // in every case.
                    if (null != altDialog) {
                        altDialog.setCancelable(true);
                        altDialog.setCanceledOnTouchOutside(true);
                        try {
                            Context context = altDialog.getContext();
                            if (context != null && !context.isRestricted() && altDialog.isShowing()) {
                                altDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        altDialog = null;
                    }
                }

                @Override
                public void showAltDialog(Activity activity) {
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }

                    if (getConfig().getAltLayout() == -1) {
                        return;
                    }

                    // Built on the tracked current activity, while the argument is only used for
                    // the destroyed or finishing check.
                    altDialog = new Dialog(currentActivity.get(), getConfig().getDialogTheme()) {
                        @Override
                        public void onCreate(Bundle savedInstanceState) {
                            // With theme -1 the window is set up here, before super.onCreate and
                            // setContentView, since a window feature must be requested before
                            // content is added.
                            if (getConfig().getDialogTheme() == -1) {
                                Window window = getWindow();
                                if (window != null) {
                                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    WindowManager.LayoutParams params = window.getAttributes();
                                    params.width = -1;
                                    params.height = -1;
                                    params.gravity = 17;
                                    window.setAttributes(params);
                                    window.setGravity(17);
                                    window.getDecorView().setSystemUiVisibility(3334);
                                    window.addFlags(-2080374784);
                                    if (Build.VERSION.SDK_INT >= 30) {
                                        window.setDecorFitsSystemWindows(true);
                                    }
                                    window.setStatusBarColor(0);
                                }
                            }
                            super.onCreate(savedInstanceState);
                            setContentView(getConfig().getAltLayout());

                            setCanceledOnTouchOutside(true);
                            setCancelable(true);
                        }
                    };
                    // Showing the alt dialog closes a visible loading dialog.
                    altDialog.setOnShowListener(this::onLoadingDialogShow);
                    altDialog.show();
                }

                @Override
                public void hideLoadingDialog(Activity activity) {
                    // Same dismissal rules as hideAltDialog.
                    if (null != loadingDialog) {
                        loadingDialog.setCancelable(true);
                        loadingDialog.setCanceledOnTouchOutside(true);
                        try {
                            Context context = loadingDialog.getContext();
                            if (context != null && !context.isRestricted() && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadingDialog = null;
                    }
                }

                @Override
                public void showLoadingDialog(Activity activity) {
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }

                    if (getConfig().getLoadingLayout() == -1) {
                        return;
                    }

                    loadingDialog = new Dialog(currentActivity.get(), getConfig().getDialogTheme()) {
                        @Override
                        public void onCreate(Bundle savedInstanceState) {
                            if (getConfig().getDialogTheme() == -1) {
                                Window window = getWindow();
                                if (window != null) {
                                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    WindowManager.LayoutParams params = window.getAttributes();
                                    params.width = -1;
                                    params.height = -1;
                                    params.gravity = 17;
                                    window.setAttributes(params);
                                    window.setGravity(17);
                                    window.getDecorView().setSystemUiVisibility(3334);
                                    window.addFlags(-2080374784);
                                    if (Build.VERSION.SDK_INT >= 30) {
                                        window.setDecorFitsSystemWindows(true);
                                    }
                                    window.setStatusBarColor(0);
                                }
                            }
                            super.onCreate(savedInstanceState);
                            setContentView(getConfig().getLoadingLayout());

                            // Unlike the alt dialog, the loading dialog cannot be cancelled by the
                            // user.
                            setCanceledOnTouchOutside(false);
                            setCancelable(false);
                        }
                    };
                    loadingDialog.show();

                    // Closes the loading dialog after the show delay plus 100 ms, just after a
                    // retryTask posted with the show delay would run.
                    TaskExecutor.getInstance().postDelayed(() -> dismissLoadingDialog(), getConfig().getShowDelay() + 100L);
                }

                private void dismissLoadingDialog() {
                    // Clears the field only when the dialog was showing, unlike hideLoadingDialog.
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadingDialog = null;
                    }
                }
                private void onLoadingDialogShow(DialogInterface dialogInterface) {
                    if (currentActivity != null && loadingDialog != null && loadingDialog.isShowing()) {
                        getConfig().getDialogCallback().hideLoadingDialog(currentActivity.get());
                    }
                }
            });
        }
    }

    /**
     * When the activity is not eligible, hides the loading dialog, clears pendingShow and reports
     * a failure followed by onDismissed(false).
     */
    public void showAd(String scene, @Nullable AdShowCallback adCallback) {
        if (isActivityEligible()) {
            showAdByName(currentActivity.get(), scene, adCallback);
        }
        else {
            LogUtil.decode(new byte[]{}, new byte[]{});
            if (getConfig().getDialogCallback() != null && currentActivity != null) {
                getConfig().getDialogCallback().hideLoadingDialog(currentActivity.get());
            }
            pendingShow = false;
            if (adCallback != null) {
                adCallback.onShowFailed(null);
                adCallback.onDismissed(false);
            }
        }
    }

    public AppOpenAdManager registerCallbacks(HostActivity mainActivity) {
        // Unregisters the same instances first, so calling this again does not register them
        // twice.
        mainActivity.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        mainActivity.removeAdListener(adListener);

        //bind new callbacks
        mainActivity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        mainActivity.addAdListener(adListener);

        return this;
    }

    public AppOpenAdManager init(HostActivity mainActivity, @NonNull AdKey adData) {
        // Resets the freeze and back-off state before registering, so a repeated init starts over;
        // the dialogs are installed after the first request.
        frozen = false;

        showCount = 1;
        lastShowTime = 0;

        registerCallbacks(mainActivity);

        // The request uses the application context, not the activity.
        requestAd(mainActivity.getApplicationContext(), adData, null);
        initDialogs();

        return this;
    }

    @Override
    public AdLoadRequest createAdData(AdKey adUnit, boolean isPlacement) {
        return new AdLoadRequest(adUnit, isPlacement);
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public boolean isDirectlyShowable(AdKey adUnit) {
        // Ready only for an unused key of type 1 that already has a loader.
        if (getLoader(adUnit) != null && adUnit.getType() == 1 && !adUnit.isUsed()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void notifyLoadFailed(Context context, AdLoadRequest adData, @Nullable AdLoadCallback3 externalLoaderCallback) {
        if (externalLoaderCallback != null) {
            externalLoaderCallback.onLoadFailed(null);
        }
    }

    public void notifyShowFailed(Activity activity, @NonNull AdShowRequest adData, AdShowCallback externalCallback) {
        if (externalCallback != null) {
            externalCallback.onShowFailed(null);
            externalCallback.onDismissed(false);
        }
    }

    public void showAdForPlacement(Activity activity, AdKey adUnit, String scene, boolean isPlacementRequest, @Nullable AdShowCallback externalCallback) {
        // Wraps the key, scene, flag and config extras into a request and hands it to
        // notifyShowFailed, which reports onShowFailed and then onDismissed(false).
        AdShowRequest adData = new AdShowRequest(adUnit, scene, null, 0, isPlacementRequest, getConfig().getExtras());
        notifyShowFailed(activity, adData, externalCallback);
    }

    public void showAdByName(Activity activity, String scene, @Nullable AdShowCallback externalCallback) {
        // Delegates with the placement flag set to false.
        showAdByNameWithFlag(activity, scene, false, externalCallback);
    }

    public void showAdByNameWithFlag(Activity activity, String scene, boolean isPlacementRequest, @Nullable AdShowCallback externalCallback) {
        // Uses the configured ad key for the request.
        showAdForPlacement(activity, getConfig().getAdKey(), scene, isPlacementRequest, externalCallback);
    }

    /**
     * onForeground skips the loading dialog while this returns true.
     */
    public static boolean isDebugFlagSet() {
        return DebugFlags.isShowing;
    }
}
