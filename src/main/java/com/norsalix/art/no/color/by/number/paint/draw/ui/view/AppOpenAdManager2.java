/*
 * Manages one app-open ad for the host app. It loads the ad through the Google Mobile Ads
 * AppOpenAd API, caches it per placement and shows it either when the app returns to the
 * foreground or when a caller asks. Listeners added by register track the current activity and a
 * background flag kept in isLoading. Going to the background schedules checkRunnable, which either
 * retries a load with a growing back-off or schedules loadRunnable to reload once the cached ad's
 * lifetime runs out. Coming back to the foreground may show a loading dialog and then posts
 * showRunnable, which runs through showAdOnCurrentActivity, showAd and finally showFullScreenAd,
 * all sharing isAdInProgress, isDialogShowing and the dialog fields.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * App Open Ad 管理器
 */
public class AppOpenAdManager2 extends BaseAdManager<LoadedAppOpenAd, AdUnitConfig, AdLoadData, AdLoadCallback3, AdShowCallback, AdShowRequest, AdConfig> {
    /**
     * Returns the single eager instance created below, so every caller shares the same listeners,
     * runnables and loading and showing state.
     */
    public static AppOpenAdManager2 getInstance() {return instance;}

    /**
     * Created once at class load and never replaced. It keeps dialogs built on an activity context
     * in fields, which the lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak") public static final AppOpenAdManager2 instance = new AppOpenAdManager2();
    /**
     * Despite its name, this is true while the app is in the background: onAppBackground sets it,
     * and onAppForeground or an app close clears it. checkRunnable acts only while it is true, and
     * showRunnable aborts if it has become true again.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * checkRunnable posts this with a delay equal to the cached ad's remaining lifetime. Unless a
     * load is already running (state 0), it drops the pending load bookkeeping and forces a fresh
     * load. onAppForeground removes it, so the reload only happens if the app stays in the
     * background that long.
     */
    public final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // State 0 is the in-flight state set in loadAdInternal, and reloading during it would
            // start a second request for the same placement.
            if (getConfig().getPlacement().getLoadState() != 0) {
                clearPendingLoad(getConfig().getPlacement());
                clearLoadTimeout(getConfig().getPlacement());
                reloadAd(AdSdkManager.getInstance().getApplication(), getConfig().getPlacement(), null);
            }
        }
    };
    /**
     * Set true when the SDK reports the ad on screen (onAdShowed in the showAd wrapper) and false
     * when showing finishes or certain show attempts are rejected. showFullScreenAd and
     * onAppForeground refuse to start another ad while it is true.
     */
    public boolean isAdInProgress = false;
    /**
     * The activity last started or resumed, used by the foreground show path and the dialog code.
     * It is held weakly so a finished activity is not kept alive, and it is nulled in
     * onActivityDestroyed when it matches.
     */
    public WeakReference<Activity> currentActivity = null;
    /**
     * The activity last created. Only the lifecycle callbacks here maintain it.
     */
    public WeakReference<Activity> previousActivity = null;
    /**
     * Multiplier for the load retry back-off in checkRunnable. It starts at 1 and is reset by init
     * and when the app closes.
     */
    public int retryAttempt = 1;
    /**
     * Time in milliseconds of the last retry start, 0 until the first retry. The back-off is
     * measured from this base.
     */
    public long loadTime = 0;
    /**
     * Posted 200 ms after the app goes to the background. It does nothing if the app is closing,
     * if the app is already back in the foreground, or if a load is in flight (state 0). With
     * state 2 it retries the load once the back-off has elapsed. Otherwise it schedules
     * loadRunnable for when the current ad expires. It runs once per posting and does not re-post
     * itself.
     */
    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (AdSdkManager.getInstance().getApplication().isAppClosed()) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
                return;
            }
            try {
                if (!isLoading.get()) return;
                if (getConfig().getPlacement() == null || getConfig().getPlacement().getLoadState() == 0) return;
                if (getConfig().getPlacement().getLoadState() == 2) {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    // Retry with a back-off that grows by 30 seconds per attempt
                    if ((System.currentTimeMillis() - (retryAttempt * 30000L + loadTime)) >= 0) {
                        clearPendingLoad(getConfig().getPlacement());
                        clearLoadTimeout(getConfig().getPlacement());
                        // Example: with retryAttempt 1 and loadTime 0, the first background check
                        // retries at once. retryAttempt then becomes 2 and loadTime becomes now,
                        // so the next retry needs 60 000 ms to pass, then 90 000 ms after that,
                        // and so on.
                        retryAttempt++;
                        loadTime = System.currentTimeMillis();
                        loadAd(AdSdkManager.getInstance().getApplication(), getConfig().getPlacement(), null);
                    }
                } else {
                    // This is the remaining lifetime of the cached ad: the expire time minus the
                    // time since the load started. Example: an expire time of 3 600 000 ms and a
                    // load that started 1 000 000 ms ago give 2 600 000 ms.
                    long delay = getConfig().getAdExpireTime() - (System.currentTimeMillis() - getConfig().getPlacement().getLoadStartTime());
                    // A result of zero or less means the ad has already expired. A result larger
                    // than the full lifetime means the load start time lies in the future. Both
                    // fall back to the full expire time, so the posted delay is always positive
                    // and bounded.
                    if (delay > getConfig().getAdExpireTime() || delay <= 0) {
                        delay = getConfig().getAdExpireTime();
                    }
                    Scheduler.getInstance().postDelayed(loadRunnable, delay);
                }
            } catch (Exception e) {
                // Any exception in the scheduled check is printed and swallowed so it does not
                // propagate out of the scheduled task.
                e.printStackTrace();
            }
        }
    };
    /**
     * Keeps currentActivity and previousActivity pointing at live activities, and resets the retry
     * state when the app closes.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            new StringBuilder().append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(activity.getClass());
            previousActivity = new WeakReference<>(activity);
        }

        @Override public void onActivityDestroyed(@NonNull Activity activity) {
            new StringBuilder().append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(activity.getClass());
            // A reference is cleared only if it still points at the destroyed activity; a newer
            // activity may already have replaced it.
            if (currentActivity != null && currentActivity.get() == activity) currentActivity = null;
            if (previousActivity != null && previousActivity.get() == activity) previousActivity = null;
            // When the app is closing, the background flag and back-off are reset, so the next
            // session starts again from retryAttempt 1 and loadTime 0.
            if (AdSdkManager.getInstance().getApplication().isAppClosed()) {
                isLoading.set(false);
                retryAttempt = 1;
                loadTime = 0;
            }
        }

        @Override public void onActivityResumed(@NonNull Activity activity) {
            new StringBuilder().append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(activity.getClass());
            // Both the start and resume callbacks update currentActivity, so it follows whichever
            // activity reached either state last.
            currentActivity = new WeakReference<>(activity);
        }

        @Override public void onActivityStarted(@NonNull Activity activity) {
            new StringBuilder().append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(activity.getClass());
            currentActivity = new WeakReference<>(activity);
        }

        @Override public void onActivityPaused(@NonNull Activity activity) {
            new StringBuilder().append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(activity.getClass());
        }

        @Override public void onActivityStopped(@NonNull Activity activity) {
            new StringBuilder().append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(activity.getClass());
        }

        @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }
    };
    /**
     * Dialogs built by the default dialog callback in setupDialogs. Each is set back to null once
     * it has been dismissed.
     */
    public Dialog loadingDialog = null;
    public Dialog fullScreenDialog = null;
    /**
     * True only after onAppForeground asked the dialog callback to show the loading dialog. It
     * chooses the show delay and tells the showAd wrapper whether the manager's dialogs must be
     * closed afterwards. It is reset whenever a foreground show ends or is abandoned.
     */
    public boolean isDialogShowing = false;
    /**
     * Runs after the delay posted by onAppForeground and performs the automatic foreground show.
     */
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // The app went back to the background while the show was waiting, so the loading
            // dialog is removed and nothing is shown.
            if (isLoading.get()) {
                if (getConfig().getDialogCallback() != null && currentActivity != null) {
                    getConfig().getDialogCallback().dismissLoadingDialog(currentActivity.get());
                }
                isDialogShowing = false;
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // When the config disables ads, the dialog is closed and the show is abandoned without
            // calling the show callback.
            if (!getConfig().isEnabled()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (getConfig().getDialogCallback() != null && currentActivity != null) {
                    getConfig().getDialogCallback().dismissLoadingDialog(currentActivity.get());
                }
                isDialogShowing = false;
                return;
            }
            // Shows using the configured third unit and show callback. A failure there, such as an
            // ineligible activity, is reported through that callback.
            showAdOnCurrentActivity(getConfig().getThirdUnit(), getConfig().getShowCallback());
        }
    };
    /**
     * Receives app-level events from the host after register. Each event goes first to the
     * configured app listener, if one is set. The background and foreground events drive the whole
     * automatic show cycle.
     */
    public final AdLifecycleListener adCallback = new AdLifecycleListener() {
        @Override
        public void onAppCreate() {
            if (getConfig().getAppListener() != null) {
                getConfig().getAppListener().onAppCreate();
            }
        }

        @Override
        public void onAppDestroy() {
            if (getConfig().getAppListener() != null) {
                getConfig().getAppListener().onAppDestroy();
            }
            // On app destroy, cancels any pending show and check tasks and drops the cached ad for
            // the configured placement.
            Scheduler.getInstance().removeCallbacks(showRunnable);
            Scheduler.getInstance().removeCallbacks(checkRunnable);
            refreshAd();
        }

        @Override
        public void onAppPause() {
            if (getConfig().getAppListener() != null) {
                getConfig().getAppListener().onAppPause();
            }
        }

        @Override
        public void onAppForeground() {
            // Returning to the foreground cancels the expiry reload scheduled by checkRunnable.
            Scheduler.getInstance().removeCallbacks(loadRunnable);
            if (getConfig().getAppListener() != null) {
                getConfig().getAppListener().onAppForeground();
            }

            // A false isLoading means no background phase came before this event, so no app-open
            // ad is shown.
            if (!isLoading.get()) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
                return;
            }

            // The flag is cleared before anything else, so any later showRunnable check and
            // checkRunnable treat the app as foreground.
            isLoading.set(false);
            Scheduler.getInstance().removeCallbacks(checkRunnable);
            Scheduler.getInstance().removeCallbacks(showRunnable);

            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder.decode(new byte[] {}, new byte[] {}));

            if (!getConfig().isEnabled()) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
                return;
            }

            if (isAdInProgress()) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
                return;
            }

            // This is the time left after reserving the loading dialog's duration, and
            // hasEnoughTime decides whether it is enough. Example: 5 000 ms remaining and a 1 500
            // ms loading duration leave 3 500 ms to test.
            long canShowTime = AppSdkDelegate.getInstance().getTimer().getRemainingTime() - getConfig().getLoadingDuration();
            if (!hasEnoughTime(canShowTime)) {
                if (getConfig().getShowCallback() != null) {
                    getConfig().getShowCallback().onShowFailed(null);
                    getConfig().getShowCallback().onShowFinished(false);
                }
                return;
            }
            // Only an eligible activity gets a preload kick. It also gets the loading dialog if
            // the show filter allows it and no other full-screen ad is marked as showing.
            if (isActivityEligible()) {
                // Loading starts now if no ready ad exists, so one may be ready by the time
                // showRunnable fires.
                if (!isAdReady(getConfig().getPlacement())) {
                    preloadAd(currentActivity.get(), getConfig().getPlacement());
                }
                if (getConfig().getShowFilter() == null || getConfig().getShowFilter().canShow(currentActivity.get())) {
                    if (getConfig().getDialogCallback() != null && !AdLoaderBase.isShowing) {
                        isDialogShowing = true;
                        getConfig().getDialogCallback().showLoadingDialog(currentActivity.get());
                    }
                }
            }
            // With the loading dialog on screen, the show waits the dialog's full duration;
            // otherwise it follows after 100 ms. The runnable is posted even for an ineligible
            // activity, and showAdOnCurrentActivity then reports the failure.
            Scheduler.getInstance().postDelayed(showRunnable, isDialogShowing ? getConfig().getLoadingDuration() : 100);
        }

        @Override
        public void onAppResume() {
            if (getConfig().getAppListener() != null) {
                getConfig().getAppListener().onAppResume();
            }
        }

        @Override
        public void onAppBackground() {
            // The app is marked as backgrounded before the listener is notified. Removing the
            // runnables first cancels a show that had not yet fired and keeps at most one pending
            // check, which then starts 200 ms later.
            isLoading.set(true);
            if (getConfig().getAppListener() != null) {
                getConfig().getAppListener().onAppBackground();
            }

            Scheduler.getInstance().removeCallbacks(showRunnable);
            Scheduler.getInstance().removeCallbacks(checkRunnable);
            Scheduler.getInstance().postDelayed(checkRunnable, 200);
        }
    };

    /**
     * Fixed ad type code that the base class consumes.
     */
    @Override public int getAdType() {
        return 1;
    }
    /**
     * The config is fetched from AdSdkManager on every call rather than kept in a field, so every
     * read sees the manager's current config.
     */
    @Override public AdConfig getConfig() {
        return AdSdkManager.getInstance().getAppOpenConfig();
    }
    @Override public AdLoadData createLoadData(AdPlacement config, boolean userInitiated) {
        return new AdLoadData(config, userInitiated);
    }

    /**
     * Ready needs all three conditions: a cached ad, placement state 1, and an expire time not yet
     * passed. A cached ad alone is not enough.
     */
    @Override
    public boolean isAdReady(AdPlacement config) {
        return getCachedAd(config) != null && config.getLoadState() == 1 && !config.isExpired();
    }

    public boolean isAdInProgress() {return isAdInProgress;}

    /**
     * Ends the pre-show dialog of a type 1 request after its delay, then shows the ad if the
     * activity still exists. A dialog whose context reports isRestricted is made cancelable
     * instead of dismissed, so the user can still close it. Dialog exceptions are printed and
     * ignored so the show still goes ahead.
     */
    private void dismissDialogAndShow(AdShowRequest request, WeakReference<Activity> activityWeakReference, AdShowCallback showCallback, AdShowCallback callback) {
        try {
            Context baseContext = request.getDialog().getContext();
            if (request.getDialog().isShowing()) {
                if (baseContext != null && !baseContext.isRestricted()) {
                    request.getDialog().dismiss();
                } else {
                    request.getDialog().setCancelable(true);
                    request.getDialog().setCanceledOnTouchOutside(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The weak reference may have been cleared during the delay. In that case the caller's own
        // callback gets the failure, not the wrapper, so isAdInProgress is left as it was.
        if (activityWeakReference.get() != null) {
            showFullScreenAd(activityWeakReference.get(), request, showCallback);
        } else {
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onShowFinished(false);
            }
        }
    }

    /**
     * Eligible means a live current activity that is neither the Mobile Ads AdActivity nor of a
     * class listed in the config's excluded activities. This keeps the app-open ad from being
     * placed over the SDK's own ad screen.
     */
    public final boolean isActivityEligible() {
        return currentActivity != null && currentActivity.get() != null && !(currentActivity.get() instanceof AdActivity) && !getConfig().getExcludedActivities().contains(currentActivity.get().getClass());
    }

    /**
     * Removes each listener before adding it, so a repeated call replaces the registration instead
     * of adding a second one, provided removal matches by identity. Returns this for chaining.
     */
    public AppOpenAdManager2 register(HostActivity activity) {
        activity.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        activity.removeAppListener(adCallback);
        activity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        activity.addAppListener(adCallback);
        return this;
    }

    /**
     * Resets the in-progress and back-off state and hooks up the lifecycle listeners. It then
     * starts the first load with the application context and no load callback, and finally
     * installs the default dialog callback if none is configured.
     */
    public AppOpenAdManager2 init(HostActivity activity, @NonNull AdPlacement config) {
        isAdInProgress = false;
        retryAttempt = 1;
        loadTime = 0;
        register(activity);
        loadAd(activity.getApplicationContext(), config, null);
        setupDialogs();
        return this;
    }

    /**
     * Entry point for explicit shows. It wraps the caller's callback so dialog cleanup,
     * in-progress tracking and analytics happen in one place, then branches on the request's show
     * type. Type 0 shows at once. Type 1 with a dialog and a ready ad shows the dialog for the
     * request's delay first. Every other case goes straight to showFullScreenAd.
     */
    public void showAd(Activity activity, @NonNull AdShowRequest request, AdShowCallback callback) {
        final int type = request.getShowType();
        // This local variable shadows the field of the same name. The code below reaches the field
        // through this.currentActivity or AppOpenAdManager2.this.currentActivity.
        WeakReference<Activity> currentActivity = new WeakReference<>(activity);

        AdShowCallback showCallback = new AdShowCallback() {
            // Uses the same restricted-context handling as dismissDialogAndShow, then clears
            // isAdInProgress and reports the outcome to the caller.
            private void dismissDialogAndFinish(AdShowRequest request, AdShowCallback callback, boolean sucess) {
                try {
                    Context baseContext = request.getDialog().getContext();
                    if (request.getDialog().isShowing()) {
                        if (baseContext != null && !baseContext.isRestricted()) {
                            request.getDialog().dismiss();
                        } else {
                            request.getDialog().setCancelable(true);
                            request.getDialog().setCanceledOnTouchOutside(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                isAdInProgress = false;
                if (callback != null) {
                    callback.onShowFinished(sucess);
                }
            }

            @Override
            public void onShowFinished(boolean sucess) {
                // The loading and full-screen dialogs are closed only when this manager put them
                // up (isDialogShowing), which happens on the foreground path.
                if (getConfig().getDialogCallback() != null && AppOpenAdManager2.this.currentActivity != null && isDialogShowing) {
                    try {
                        getConfig().getDialogCallback().dismissLoadingDialog(AppOpenAdManager2.this.currentActivity.get());
                        getConfig().getDialogCallback().dismissFullScreenDialog(AppOpenAdManager2.this.currentActivity.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                isDialogShowing = false;
                // For type 2 with a dialog after a successful show, the finish waits
                // request.getDelay() before the request's dialog is dismissed and the caller is
                // told. All other outcomes finish at once.
                if (type == 2 && request.getDialog() != null && sucess) {
                    Scheduler.getInstance().postDelayed(() -> dismissDialogAndFinish(request, callback, sucess), request.getDelay());
                } else {
                    isAdInProgress = false;
                    if (callback != null) {
                        callback.onShowFinished(sucess);
                    }
                }
            }

            @Override
            public void onShowFailed(AdError2 adError) {
                if (callback != null) {
                    callback.onShowFailed(adError);
                }
            }

            @Override
            public void onAdWillShow(@NonNull AdUnitConfig config) {
                // Puts the full-screen dialog over the loading dialog just before the ad appears.
                // The full-screen dialog's show listener then dismisses the loading dialog.
                if (getConfig().getDialogCallback() != null && AppOpenAdManager2.this.currentActivity != null && isDialogShowing) {
                    getConfig().getDialogCallback().showFullScreenDialog(AppOpenAdManager2.this.currentActivity.get());
                }

                if (callback != null) {
                    callback.onAdWillShow(config);
                }
            }

            @Override
            public void onAdClicked() {
                // Clicks and shows are tracked against the request's placement and third unit
                // before the caller hears of them.
                trackAdClicked(AdSdkManager.getInstance().getAppContext(), request.getPlacement(), request.getThirdUnit());

                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdImpression() {
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onAdShowed() {
                // Marks an ad as on screen, which blocks further shows until onShowFinished.
                isAdInProgress = true;

                trackAdShown(AdSdkManager.getInstance().getAppContext(), request.getPlacement(), request.getThirdUnit());

                if (callback != null) {
                    callback.onAdShowed();
                }
            }
        };

        // Type 0 involves no dialog handling and shows immediately.
        if (type == 0) {
            showFullScreenAd(currentActivity.get(), request, showCallback);
            return;
        }
        if (type == 1 && request.getDialog() != null) {
            // When not enough time is left after the dialog delay, the manager's loading dialog is
            // closed and the caller fails directly, bypassing the wrapper.
            if (!hasEnoughTime(AppSdkDelegate.getInstance().getTimer().getRemainingTime() - request.getDelay())) {
                if (getConfig().getDialogCallback() != null && this.currentActivity != null) {
                    try {
                        getConfig().getDialogCallback().dismissLoadingDialog(this.currentActivity.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isDialogShowing = false;

                if (callback != null) {
                    callback.onShowFailed(null);
                    callback.onShowFinished(false);
                }
                return;
            }
            // With a ready ad, the request dialog is made visible and the ad shows after
            // request.getDelay(). Without one, execution falls through to the final
            // showFullScreenAd, which preloads and reports failure.
            if (isAdReady(request.getPlacement())) {
                if (!request.getDialog().isShowing()) {
                    request.getDialog().show();
                }
                Scheduler.getInstance().postDelayed(() -> dismissDialogAndShow(request, currentActivity, showCallback, callback), request.getDelay());
                return;
            }
        } else if (type == 2 && request.getDialog() != null && !isAdReady(request.getPlacement())) {
            showFullScreenAd(currentActivity.get(), request, showCallback);
            return;
        }
        showFullScreenAd(currentActivity.get(), request, showCallback);
    }

    /**
     * Discards the cached ad for the configured placement, so a later load cannot return it as a
     * valid cache hit.
     */
    public void refreshAd() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (getCachedAd(getConfig().getPlacement()) != null) {
            clearCachedAd(getConfig().getPlacement());
        }
    }

    /**
     * Installs a default DialogCallback only when the config has none, so a callback set elsewhere
     * is kept. The default builds a non-cancelable loading dialog and a cancelable full-screen
     * dialog from the configured layouts, on the current activity. A layout value of -1 turns that
     * dialog off.
     */
    public final void setupDialogs() {
        if (getConfig().getDialogCallback() == null) {
            getConfig().setDialogCallback(new DialogCallback() {
                // Used by the auto-dismiss timer. Unlike dismissLoadingDialog, it does nothing
                // when the dialog is already hidden.
                private void dismissLoadingDialogIfShowing() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadingDialog = null;
                    }
                }

                // Once the full-screen cover is visible, the loading dialog underneath is
                // dismissed.
                private void onFullScreenDialogShown(DialogInterface dialog) {
                    if (AppOpenAdManager2.this.currentActivity != null && loadingDialog != null && loadingDialog.isShowing()) {
                        getConfig().getDialogCallback().dismissLoadingDialog(AppOpenAdManager2.this.currentActivity.get());
                    }
                }

                @Override
                public void dismissFullScreenDialog(Activity activity) {
                    // The dialog is made cancelable first, so the user can still close it if
                    // dismissal is skipped or throws. The field is cleared either way.
                    if (fullScreenDialog != null) {
                        fullScreenDialog.setCancelable(true);
                        fullScreenDialog.setCanceledOnTouchOutside(true);
                        try {
                            Context baseContext = fullScreenDialog.getContext();
                            if (baseContext != null && !baseContext.isRestricted() && fullScreenDialog.isShowing()) {
                                fullScreenDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fullScreenDialog = null;
                    }
                }

                @Override public void showFullScreenDialog(Activity activity) {
                    // Skipped for a destroyed or finishing activity, where adding a dialog window
                    // fails. The dialog is built on the field currentActivity; every caller in
                    // this file passes that same activity as the argument.
                    if (!activity.isDestroyed() && !activity.isFinishing() && getConfig().getFullScreenLayout() != -1) {
                        fullScreenDialog = new Dialog(AppOpenAdManager2.this.currentActivity.get(), getConfig().getDialogTheme()) {
                            @Override public void onCreate(Bundle savedInstanceState) {
                                // A theme of -1 means none was configured, so the window is set up
                                // by hand: no title, full size, centered, immersive system UI and
                                // a transparent status bar.
                                if (getConfig().getDialogTheme() == -1) {
                                    Window window = getWindow();
                                    if (window != null) {
                                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                                        layoutParams.gravity = Gravity.CENTER;
                                        window.setAttributes(layoutParams);
                                        window.setGravity(Gravity.CENTER);
                                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
                                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                        // setDecorFitsSystemWindows exists only from API 30, hence
                                        // the version check.
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                                            window.setDecorFitsSystemWindows(true);
                                        }
                                        window.setStatusBarColor(Color.TRANSPARENT);
                                    }
                                }

                                // requestWindowFeature has to be called before content is set, so
                                // the window setup runs before super.onCreate and setContentView.
                                super.onCreate(savedInstanceState);
                                setContentView(getConfig().getFullScreenLayout());
                                setCanceledOnTouchOutside(true);
                                setCancelable(true);
                            }
                        };
                        fullScreenDialog.setOnShowListener(dialog -> onFullScreenDialogShown(dialog));
                        fullScreenDialog.show();
                    }
                }

                // Same pattern as dismissFullScreenDialog: make it cancelable, dismiss only a
                // showing dialog whose context is not restricted, then clear the field even if
                // dismissal threw.
                @Override public void dismissLoadingDialog(Activity activity) {
                    if (loadingDialog != null) {
                        loadingDialog.setCancelable(true);
                        loadingDialog.setCanceledOnTouchOutside(true);
                        try {
                            Context baseContext = loadingDialog.getContext();
                            if (baseContext != null && !baseContext.isRestricted() && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadingDialog = null;
                    }
                }

                @Override public void showLoadingDialog(Activity activity) {
                    if (!activity.isDestroyed() && !activity.isFinishing() && getConfig().getLoadingLayout() != -1) {
                        loadingDialog = new Dialog(AppOpenAdManager2.this.currentActivity.get(), getConfig().getDialogTheme()) {
                            @Override public void onCreate(Bundle savedInstanceState) {
                                if (getConfig().getDialogTheme() == -1) {
                                    Window window = getWindow();
                                    if (window != null) {
                                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                                        layoutParams.gravity = Gravity.CENTER;
                                        window.setAttributes(layoutParams);
                                        window.setGravity(Gravity.CENTER);
                                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
                                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                                            window.setDecorFitsSystemWindows(true);
                                        }
                                        window.setStatusBarColor(Color.TRANSPARENT);
                                    }
                                }

                                super.onCreate(savedInstanceState);
                                setContentView(getConfig().getLoadingLayout());
                                // The loading dialog ignores outside touches and back presses
                                // until code dismisses it.
                                setCanceledOnTouchOutside(false);
                                setCancelable(false);
                            }
                        };
                        loadingDialog.show();
                        // Safety timer that closes the loading dialog 100 ms after the expected
                        // wait, in case nothing else has closed it by then.
                        Scheduler.getInstance().postDelayed(() -> dismissLoadingDialogIfShowing(), getConfig().getLoadingDuration() + 100);
                    }
                }
            });
        }
    }

    /**
     * Builds a request from an explicit dialog, delay and show type and routes it through showAd.
     * Forced requests skip the show filter in showFullScreenAd.
     */
    public void showAdWithDialog(Activity activity, AdPlacement config, String thirdUnit, Dialog dialog, long delay, int showType,
            boolean dialogShowed, boolean autoDismiss, boolean forced, AdShowCallback callback) {
        AdShowRequest request = new AdShowRequest(config, thirdUnit, dialog, delay, showType, autoDismiss, dialogShowed);
        request.setForced(forced);
        showAd(activity, request, callback);
    }

    /**
     * Loads through AppOpenAd.load. It gives up early when ads are disabled, the context is null,
     * the show filter refuses loading, or the ad unit id is empty. Under the base-class lock, it
     * returns a valid cached ad, joins a load already in flight, or marks the placement as loading
     * (state 0). The SDK's result goes to the load callback stored for the placement, and then the
     * ad is cached or the error code goes to onLoadError.
     */
    @Override
    public void loadAdInternal(Context context, AdLoadData data, @Nullable AdLoadCallback3 callback) {
        boolean adEnabled = AdSdkManager.getInstance().isAdEnabled();
        Activity activity = null;
        if (adEnabled && context != null) {
            if (getConfig().getShowFilter() != null) {
                AdShowFilter filter = getConfig().getShowFilter();
                WeakReference<Activity> current = this.currentActivity;
                // When the filter refuses, the method returns without calling the callback at all.
                if (!filter.canLoad(current != null ? current.get() : null)) {
                    return;
                }
            }
            // When AdSdkManager asks for an override, the placement's ad unit id is replaced
            // before anything else reads it.
            if (AdSdkManager.getInstance().shouldOverrideAdUnit()) {
                String adUnitId = StringDecoder.decode(new byte[] {}, new byte[] {});
                data.getPlacement().setAdUnitId(adUnitId);
            }
            // The expire time comes from the config; the fixed fallback applies only when there is
            // no config.
            data.getPlacement().setExpireTime(getConfig() == null ? 14040000L : getConfig().getAdExpireTime());
            // Only the application context is kept, and only weakly, so the pending load does not
            // hold on to an activity.
            WeakReference<Context> reference = new WeakReference<>(context.getApplicationContext());
            if (reference.get() != null && !TextUtils.isEmpty(data.getPlacement().getAdUnitId())) {
                synchronized (this.lock) {
                    // A forced reload skips both the cache check and the in-flight check and
                    // always starts a new request.
                    if (!data.isForceReload()) {
                        if (hasValidCache(data.getPlacement())) {
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            if (callback != null) {
                                callback.onAdAvailable(getCachedAd(data.getPlacement()));
                            }
                            return;
                        }
                        // A load for this placement is already running
                        if (data.getPlacement().getLoadState() == 0) {
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            // The caller waits on the running request instead of starting a second
                            // one.
                            setPendingCallback(callback);
                            return;
                        }
                    }
                    // Setting state 0 inside the lock makes later callers see the load as running.
                    // forceReload is cleared so the flag applies to this one load only.
                    data.getPlacement().setLoadState(0);
                    data.setForceReload(false);
                }
                isAdInProgress = false;
                clearPendingLoad(data.getPlacement());
                clearLoadTimeout(data.getPlacement());
                StringDecoder.decode(new byte[] {}, new byte[] {});
                if (getConfig().getShowFilter() != null) {
                    AdShowFilter filter = getConfig().getShowFilter();
                    WeakReference<Activity> current = this.currentActivity;
                    // The local activity variable is still null here, so the filter gets null when
                    // no current activity is tracked.
                    filter.onLoadStart(context, data, current != null ? current.get() : activity, isLoading.get(), data.getPlacement().getLoadState());
                }
                AdRequest request = new AdRequest.Builder().setHttpTimeoutMillis(getConfig().getHttpTimeout()).build();
                // The load start time feeds the placement's expiry and the delay computed in
                // checkRunnable.
                data.getPlacement().setLoadStartTime(System.currentTimeMillis());
                // The callback from createLoadCallback is stored per placement, so the SDK
                // callback below can find it and then remove it.
                putLoadCallback(data.getPlacement(), createLoadCallback(reference.get(), data, callback));
                AppOpenAd.load(reference.get().getApplicationContext(), data.getPlacement().getAdUnitId().trim(), request,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                    // Captured once, so the result is matched to the placement this load was
                    // started for.
                    public final AdPlacement placement = data.getPlacement();

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        LoadedAppOpenAd loadedAd = new LoadedAppOpenAd(ad);
                        // The result is forwarded and the slot is then removed, so a later load
                        // for the same placement gets its own slot. The ad is cached only after
                        // that.
                        if (getLoadCallback(placement) != null) {
                            getLoadCallback(placement).onAdLoaded(loadedAd);
                        }
                        removeLoadCallback(placement);
                        cacheAd(loadedAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (getLoadCallback(placement) != null) {
                            getLoadCallback(placement).onAdFailedToLoad(loadAdError);
                        }
                        removeLoadCallback(placement);
                        // onLoadError receives only the SDK's numeric error code.
                        onLoadError(loadAdError.getCode());
                    }
                });
                return;
            }
            // Reached when the application context is gone or the ad unit id is empty.
            StringDecoder.decode(new byte[] {}, new byte[] {});
            if (callback != null) {
                callback.onLoadFailed(null);
            }
            return;
        }
        if (callback != null) {
            callback.onLoadFailed(null);
        }
    }

    /**
     * Builds a request with no dialog, a delay of 0 and the configured show option, then shows it
     * through showAd.
     */
    public void showAdWithLoadingDialog(Activity activity, AdPlacement config,
            String thirdUnit, boolean dialogShowed, @Nullable AdShowCallback callback) {
        AdShowRequest request = new AdShowRequest(config, thirdUnit,
                null, 0, dialogShowed, getConfig().getShowOption());
        showAd(activity, request, callback);
    }

    public void showAdForActivity(Activity activity, String thirdUnit, @Nullable AdShowCallback callback) {
        showAdForActivityWithFlag(activity, thirdUnit, false, callback);
    }

    /**
     * Used by showRunnable. It shows on the tracked activity when that activity is eligible.
     * Otherwise it closes the loading dialog and reports failure, so the caller is not left
     * waiting.
     */
    public void showAdOnCurrentActivity(String thirdUnid, @Nullable AdShowCallback callback) {
        if (isActivityEligible()) {
            showAdForActivity(currentActivity.get(), thirdUnid, callback);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (getConfig().getDialogCallback() != null && currentActivity != null) {
                getConfig().getDialogCallback().dismissLoadingDialog(currentActivity.get());
            }
            isDialogShowing = false;
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onShowFinished(false);
            }
        }
    }

    /**
     * The flag passes through unchanged as the request's dialogShowed value.
     */
    public void showAdForActivityWithFlag(Activity activity, String thirdUnit, boolean source,@Nullable AdShowCallback callback) {
        showAdWithLoadingDialog(activity, getConfig().getPlacement(), thirdUnit, source, callback);
    }

    /**
     * Final gate before showing. The checks run in this order: ads enabled, an activity present,
     * canShowAd, and a placement with an ad unit id. After the request is tracked, it also needs
     * no ad in progress, no other full-screen ad marked as showing, and the show filter's approval
     * unless the request is forced. Every rejection calls onShowFailed(null) and then
     * onShowFinished(false).
     */
    public void showFullScreenAd(Activity activity, AdShowRequest request, AdShowCallback callback) {
        if (!AdSdkManager.getInstance().isAdEnabled()) {
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onShowFinished(false);
            }
            return;
        }
        if (activity == null) {
            isAdInProgress = false;
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onShowFinished(false);
            }
            return;
        }
        if (!canShowAd()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onShowFinished(false);
            }
            return;
        }
        if (request.getPlacement() == null || TextUtils.isEmpty(request.getPlacement().getAdUnitId())) {
            isAdInProgress = false;
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onShowFinished(false);
            }
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);

        // The show request is counted only after the basic checks pass. Later rejections for an ad
        // in progress, the filter or no ready ad still count as requests.
        trackShowRequest(AdSdkManager.getInstance().getAppContext(), request.getPlacement(), request.getThirdUnit());

        if (isAdInProgress) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onShowFinished(false);
            }
            return;
        }
        if (AdLoaderBase.isShowing) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onShowFinished(false);
            }
            return;
        }
        if (!request.isForced()) {
            if (getConfig().getShowFilter() != null && !getConfig().getShowFilter().canShow(activityWeakReference.get())) {
                isAdInProgress = false;
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (callback != null) {
                    callback.onShowFailed(null);
                    callback.onShowFinished(false);
                }
                return;
            }
        }
        LoadedAppOpenAd cache = getCachedAd(request.getPlacement());

        // With no ready ad, a preload starts so a later attempt may succeed, and the failure is
        // then reported.
        if (cache == null || cache.getAppOpenAd() == null || !isAdReady(request.getPlacement())) {
            isAdInProgress = false;

            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));

            preloadAd(activityWeakReference.get(), request.getPlacement());

            if (callback != null) {
                callback.onShowFailed(null);
                callback.onShowFinished(false);
            }

            return;
        }
        if (callback != null) {
            // onAdWillShow fires before show(), so the wrapper can put up the full-screen dialog
            // first.
            callback.onAdWillShow(cache);
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
        cache.setShowExtra(request.getShowExtra());
        // Wraps the delegate from createFullScreenCallback. On dismissal or a show failure, the ad
        // first drops its callback and the pending load callback is cleared, then the event is
        // delegated. Clicks, impressions and shows pass straight through.
        cache.getAppOpenAd().setFullScreenContentCallback(new FullScreenContentCallback() {
            // Built once when the wrapper is created, from the activity's application context. The
            // activity parameter still holds the activity strongly, so the weak reference cannot
            // be cleared at this point.
            public final FullScreenContentCallback delegate =
                    createFullScreenCallback(activityWeakReference.get().getApplicationContext(), request, callback);
            @Override public void onAdDismissedFullScreenContent() {
                if (cache != null && cache.getAppOpenAd() != null) {
                    cache.getAppOpenAd().setFullScreenContentCallback(null);
                }
                setPendingCallback(null);
                delegate.onAdDismissedFullScreenContent();
            }

            @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                if (cache != null && cache.getAppOpenAd() != null) {
                    cache.getAppOpenAd().setFullScreenContentCallback(null);
                }

                setPendingCallback(null);
                delegate.onAdFailedToShowFullScreenContent(adError);
            }

            @Override public void onAdClicked() {
                delegate.onAdClicked();
            }

            @Override public void onAdImpression() {
                delegate.onAdImpression();
            }

            @Override public void onAdShowedFullScreenContent() {
                delegate.onAdShowedFullScreenContent();
            }
        });
        // The ad is shown on the same activity that all the checks above were run against.
        cache.getAppOpenAd().show(activityWeakReference.get());
    }
}
