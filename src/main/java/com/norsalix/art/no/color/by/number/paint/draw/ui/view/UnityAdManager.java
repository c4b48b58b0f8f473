/*
 * Singleton that loads and shows Unity Ads for up to two placements, the primary and secondary
 * AdKey of the adapter's AdConfig3. load reuses a ready ad unless forced, records load state and
 * time, registers a per-placement load listener and calls UnityAds.load, whose callbacks forward
 * to that listener and then clear it. showAd and showAdWithDialog pick the primary if showable,
 * else the secondary, else the primary again, wrap it in a LoadingDialog and hand it to
 * showAdInternal. showAdInternal wraps the caller's callback, may show a waiting dialog for a
 * delay, and ends in showAdWithCallback, which checks SDK state, placement and a global showing
 * flag before attaching a show listener and calling show. In showAdWithCallback each refusal
 * reports onAdFailedToLoad(null) and then onAdPlaybackChanged(false) to a non-null callback.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;

public class UnityAdManager extends AdManagerBase<AdRequest2, AdInstance, AdLoadRequest2, AdLoadCallback4, AdCallback4, LoadingDialog, AdConfig3> implements AdApi {
    /**
     * Created when the class initialises, so getInstance only returns this field.
     */
    public static final UnityAdManager instance = new UnityAdManager();

    public static synchronized UnityAdManager getInstance() {
        return instance;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public AdConfig3 getAdConfig() {
        // Looked up through the adapter on every call rather than stored here, so each method
        // reads the adapter's current settings.
        return UnityAdsAdapter.getInstance().getSettings().getAdConfig();
    }

    @Override
    public AdLoadRequest2 createAdRequest(AdKey key, boolean force) {
        return new AdLoadRequest2(key, force);
    }

    /**
     * True when either placement already has a loaded ad; a null key counts as not loaded.
     */
    public boolean hasLoadedAd() {
        AdKey primary = getAdConfig().getPrimary();
        if (primary != null && getAdConfig().getPrimary().isLoaded()) {
            return true;
        }
        return getAdConfig().getSecondary() != null && getAdConfig().getSecondary().isLoaded();
    }

    /**
     * Unlike hasLoadedAd, every configured key must be showable; a null key passes, so with
     * neither key configured this returns true.
     */
    public boolean isAdRequestable() {
        return (getAdConfig().getPrimary() == null || isShowable(getAdConfig().getPrimary()))
                && (getAdConfig().getSecondary() == null || isShowable(getAdConfig().getSecondary()));
    }

    /**
     * When neither key is showable it still falls back to the primary, so showAdWithCallback runs
     * its own checks and starts a load for that placement.
     */
    public void showAd(Activity activity, String placement, boolean cancelable, boolean deferScript, AdCallback4 callback) {
        if (isShowable(getAdConfig().getPrimary())) {
            showAdInternal(activity, new LoadingDialog(getAdConfig().getPrimary(), placement, deferScript, cancelable), callback);
        } else if (isShowable(getAdConfig().getSecondary())) {
            showAdInternal(activity, new LoadingDialog(getAdConfig().getSecondary(), placement, deferScript, cancelable), callback);
        } else {
            showAdInternal(activity, new LoadingDialog(getAdConfig().getPrimary(), placement, deferScript, cancelable), callback);
        }
    }

    /**
     * Same primary, secondary, primary choice as showAd, but the LoadingDialog also carries a
     * dialog, its delay and the loading type that showAdInternal branches on.
     */
    public void showAdWithDialog(Activity activity, String placement, Dialog dialog, long dialogDelay, int loadingType, boolean cancelable, boolean deferScript, AdCallback4 callback) {
        if (isShowable(getAdConfig().getPrimary())) {
            showAdInternal(activity, new LoadingDialog(getAdConfig().getPrimary(), placement, dialog, dialogDelay, loadingType, deferScript, cancelable), callback);
        } else if (isShowable(getAdConfig().getSecondary())) {
            showAdInternal(activity, new LoadingDialog(getAdConfig().getSecondary(), placement, dialog, dialogDelay, loadingType, deferScript, cancelable), callback);
        } else {
            showAdInternal(activity, new LoadingDialog(getAdConfig().getPrimary(), placement, dialog, dialogDelay, loadingType, deferScript, cancelable), callback);
        }
    }

    /**
     * Requires the adapter enabled, the SDK ready, a live activity, a placement, no other ad
     * showing and a cached showable request; only then does it report onAdLoaded, attach a show
     * listener and call show.
     */
    public void showAdWithCallback(Activity activity, final LoadingDialog loadingDialog, final AdCallback4 callback) {
        if (!UnityAdsAdapter.getInstance().isEnabled()) {
            if (callback != null) {
                callback.onAdFailedToLoad(null);
                callback.onAdPlaybackChanged(false);
            }
            return;
        }

        WeakReference weakReference = new WeakReference(activity);
        if (!isSdkReady() || weakReference.get() == null) {
            if (!isSdkReady()) {
                AdLogger.message(new byte[]{}, new byte[]{});
            }
            if (callback != null) {
                callback.onAdFailedToLoad(null);
                callback.onAdPlaybackChanged(false);
            }
            return;
        }
        if (loadingDialog.getPlacement() == null) {
            if (callback != null) {
                callback.onAdFailedToLoad(null);
                callback.onAdPlaybackChanged(false);
            }
            return;
        }
        // onShowRequested runs before the showing check, so the request is recorded even when the
        // show is then refused because another ad is up.
        onShowRequested(activity, loadingDialog.getPlacement(), loadingDialog.getTag());
        // A show already in progress refuses this one outright; nothing is queued for later.
        if (AdShowState.isShowing) {
            AdLogger.message(new byte[]{}, new byte[]{});
            if (callback != null) {
                callback.onAdFailedToLoad(null);
                callback.onAdPlaybackChanged(false);
            }
            return;
        }
        AdRequest2 adRequest = getRequest(loadingDialog.getPlacement());
        // A missing or unshowable request starts a load for a later attempt but still fails this
        // show, so the caller has to try again after loading.
        if (adRequest == null || !isShowable(loadingDialog.getPlacement())) {
            AdLogger.message(new byte[]{}, new byte[]{});
            loadAd(((Activity) weakReference.get()).getApplicationContext(), loadingDialog.getPlacement());
            if (callback != null) {
                callback.onAdFailedToLoad(null);
                callback.onAdPlaybackChanged(false);
                return;
            }
            return;
        }
        AdLogger.message(new byte[]{}, new byte[]{});
        if (callback != null) {
            // onAdLoaded gets a fresh AdRequest2 built from the unit id, not the cached request
            // that is shown below.
            callback.onAdLoaded(new AdRequest2(loadingDialog.getPlacement().getUnitId()));
        }
        final Context context = ((Activity) weakReference.get()).getApplicationContext();
        adRequest.setShowListener(new IUnityAdsShowListener() {
            // The delegate is built once per show from the application context, the LoadingDialog
            // and the callback; each override only forwards to it after a null check.
            public final IUnityAdsShowListener delegate = UnityAdManager.this.createShowListener(context, loadingDialog, callback);

            @Override
            public void onUnityAdsShowStart(String str) {
                if (this.delegate != null) {
                    this.delegate.onUnityAdsShowStart(str);
                }
            }

            @Override
            public void onUnityAdsShowClick(String str) {
                if (this.delegate != null) {
                    this.delegate.onUnityAdsShowClick(str);
                }
            }

            @Override
            public void onUnityAdsShowFailure(String str, UnityAds.UnityAdsShowError unityAdsShowError, String str2) {
                // The callback stored through setCallback is cleared on failure and on completion,
                // before the delegate is told, so it is not left set once this show ends.
                UnityAdManager.this.setCallback(null);
                if (this.delegate != null) {
                    this.delegate.onUnityAdsShowFailure(str, unityAdsShowError, str2);
                }
            }

            @Override
            public void onUnityAdsShowComplete(String str, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                UnityAdManager.this.setCallback(null);
                if (this.delegate != null) {
                    this.delegate.onUnityAdsShowComplete(str, unityAdsShowCompletionState);
                }
            }
        });
        // Results of the show arrive later through the listener attached above, not through this
        // call.
        adRequest.show(activity);
    }

    public void preload(Context context) {
        // Holds the same lock that load takes around its cache check while preloadAds issues its
        // requests.
        synchronized (lock) {
            preloadAds(context, null);
        }
    }

    public void preloadAds(final Context context, final AdLoadCallback4 callback) {
        // With no key configured the callback fails once and nothing is requested; otherwise each
        // configured key is requested with one shared callback.
        if (getAdConfig().getPrimary() == null && getAdConfig().getSecondary() == null) {
            if (callback != null) {
                callback.onFailure(null);
                return;
            }
            return;
        }

        AdLoadCallback4 mergedCallback = new AdLoadCallback4() {
            // done lets the merged callback fire at most once: with both keys requested, whichever
            // reports first wins, so a primary failure followed by a secondary success still
            // reports only the failure.
            public boolean done = false;

            @Override
            public void onSuccess(BaseAd response) {
                // The BaseAd is cast to AdInstance before deliver applies the same once-only rule.
                deliver((AdInstance) response);
            }

            @Override
            public void onFailure(AdError2 response) {
                if (done) return;
                done = true;
                if (callback != null) callback.onFailure(response);
            }

            public void deliver(AdInstance response) {
                if (done) return;
                done = true;
                if (callback != null) callback.onSuccess(response);
            }
        };

        if (getAdConfig().getPrimary() != null) {
            requestAd(context, getAdConfig().getPrimary(), mergedCallback);
        }
        if (getAdConfig().getSecondary() != null) {
            requestAd(context, getAdConfig().getSecondary(), mergedCallback);
        }
    }

    @Override
    public void load(final Context context, final AdLoadRequest2 adLoadRequest, @Nullable final AdLoadCallback4 adLoadCallback) {
        // A disabled adapter or a null context fails the callback at once without touching the
        // placement.
        if (!UnityAdsAdapter.getInstance().isEnabled() || context == null) {
            if (adLoadCallback != null) {
                adLoadCallback.onFailure(null);
                return;
            }
            return;
        }

        // The load listener is given the application context, not the caller's context, so an
        // activity passed in is not kept by the pending load.
        WeakReference weakReference = new WeakReference(context.getApplicationContext());
        if (weakReference.get() == null) {
            if (adLoadCallback != null) {
                adLoadCallback.onFailure(null);
                return;
            }
            return;
        }

        // In debug mode the placement gets a test id from AdLogger before any load is attempted.
        if (UnityAdsAdapter.getInstance().getSettings().isDebugEnabled()) {
            String testId = AdLogger.message(new byte[]{}, new byte[]{});
            adLoadRequest.getPlacement().setTestId(testId);
        }

        // Without a config the timeout falls back to 3000000 in the same unit as getTimeout; the
        // value is written onto the placement on every load.
        adLoadRequest.getPlacement().setLoadTimeout(getAdConfig() == null ? 3000000L : getAdConfig().getTimeout());

        // A null or empty unit id skips all loading and fails the callback at the end of the
        // method.
        if (!TextUtils.isEmpty(adLoadRequest.getPlacement().getUnitId())) {
            synchronized (this.lock) {
                // Reuse cached instance if not forced
                if (!adLoadRequest.isForced()) {
                    if (isAdReady(adLoadRequest.getPlacement())) {
                        AdLogger.message(new byte[]{}, new byte[]{});
                        if (adLoadCallback != null) {
                            adLoadCallback.onSuccess(getRequest(adLoadRequest.getPlacement()));
                        }
                        return;
                    }
                    // A non-forced request whose placement retry count is 0 issues no new load: it
                    // only stores the callback through setCallback and returns.
                    if (adLoadRequest.getPlacement().getRetryCount() == 0) {
                        AdLogger.message(new byte[]{}, new byte[]{});
                        setCallback(adLoadCallback);
                        return;
                    }
                }
                // Reaching here, either forced or with a nonzero retry count, resets the count and
                // the loading flag before the new load begins.
                adLoadRequest.getPlacement().setRetryCount(0);
                adLoadRequest.setLoading(false);
            }

            // Loading and requested marks are set after the lock is released, just before the SDK
            // call.
            markLoading(adLoadRequest.getPlacement());
            markRequested(adLoadRequest.getPlacement());

            AdLogger.message(new byte[]{}, new byte[]{});

            // Record request timestamp
            adLoadRequest.getPlacement().setLoadTime(System.currentTimeMillis());

            // Register the listener that reports the load result
            putLoadListener(adLoadRequest.getPlacement(), createLoadListener((Context) weakReference.get(), adLoadRequest, adLoadCallback, new AdRequest2(adLoadRequest.getPlacement().getUnitId())));

            // Each SDK callback looks the listener up by placement when it fires, forwards to it
            // if still present and then clears it, so one registered listener serves one result.
            UnityAds.load(adLoadRequest.getPlacement().getUnitId(), new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String s) {
                    if (getAdLoadListener(adLoadRequest.getPlacement()) != null) {
                        getAdLoadListener(adLoadRequest.getPlacement()).onUnityAdsAdLoaded(s);
                    }
                    clearLoadListener(adLoadRequest.getPlacement());
                    // notifyLoaded runs even when no listener was found for the placement.
                    notifyLoaded(new AdRequest2(adLoadRequest.getPlacement().getUnitId()));
                }

                @Override
                public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s2) {
                    if (getAdLoadListener(adLoadRequest.getPlacement()) != null) {
                        getAdLoadListener(adLoadRequest.getPlacement()).onUnityAdsFailedToLoad(s, unityAdsLoadError, s2);
                    }

                    clearLoadListener(adLoadRequest.getPlacement());
                    // Every load failure reports code -1 whatever the SDK error type, after the
                    // per-placement listener has seen the details.
                    failWithCode(-1);
                }
            });
            return;
        }

        if (adLoadCallback != null) {
            adLoadCallback.onFailure(null);
        }
    }

    /**
     * loadingType picks the path: 0 shows directly; 1 with a dialog fails fast when too little
     * time is left, or shows the dialog for the delay before showing; 2 with a dialog shows
     * directly and brings up the dialog when playback starts; any other case also shows directly.
     */
    public void showAdInternal(Activity activity, final LoadingDialog ai, final AdCallback4 callback) {
        if (!UnityAdsAdapter.getInstance().isEnabled()) {
            if (callback != null) {
                // When disabled only onAdPlaybackChanged(false) is sent, without the
                // onAdFailedToLoad that showAdWithCallback refusals send.
                callback.onAdPlaybackChanged(false);
            }
            return;
        }

        final WeakReference weakReference = new WeakReference(activity);
        // The type is read once so the wrapper's callbacks use the value from this call.
        final int loadingType = ai.getType();
        final AdCallback4 wrappedCallback = new AdCallback4() {
            @Override
            public void onAdImpression() {
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onAdShowed() {
                // Shows and clicks are tracked against the placement and tag before the caller is
                // told.
                trackShow(UnityAdsAdapter.getInstance().getContext(), ai.getPlacement(), ai.getTag());
                if (callback != null) {
                    callback.onAdShowed();
                }
            }

            @Override
            public void onAdLoaded(@NonNull AdInstance ad) {
                AdLogger.message(new byte[]{}, new byte[]{});
                if (callback != null) {
                    callback.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdPlaybackChanged(boolean z) {
                // For type 2 a playback start shows the dialog and delays the caller's
                // onAdPlaybackChanged(true) by getDelay, dismissing the dialog first; a playback
                // end, or any other type, passes straight through.
                if (loadingType == 2 && ai.getDialog() != null && z) {
                    ai.getDialog().show();
                    Scheduler.getInstance().schedule(() -> {
                        try {
                            Context context = ai.getDialog().getContext();
                            if (ai.getDialog().isShowing()) {
                                // Dismisses only when the dialog's context is non-null and not
                                // restricted; otherwise the dialog stays up but the user may
                                // cancel it with back or a touch outside.
                                if (context != null && !context.isRestricted()) {
                                    ai.getDialog().dismiss();
                                } else {
                                    ai.getDialog().setCancelable(true);
                                    ai.getDialog().setCanceledOnTouchOutside(true);
                                }
                            }
                        } catch (Exception e) {
                            // Errors while handling the dialog are printed and swallowed so the
                            // caller still gets the playback callback below.
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onAdPlaybackChanged(z);
                        }
                    }, ai.getDelay());
                } else if (callback != null) {
                    callback.onAdPlaybackChanged(z);
                }
            }


            @Override
            public void onAdClicked() {
                trackClick(UnityAdsAdapter.getInstance().getContext(), ai.getPlacement(), ai.getTag());
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdFailedToLoad(AdError2 error) {
                if (callback != null) {
                    callback.onAdFailedToLoad(error);
                }
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
        };

        if (loadingType == 0) {
            AdLogger.message(new byte[]{}, new byte[]{});
            showAdWithCallback((Activity) weakReference.get(), ai, wrappedCallback);
            return;
        } else if (loadingType == 1 && ai.getDialog() != null) {
            AdLogger.message(new byte[]{}, new byte[]{});
            // The time budget is the listener's timeout minus the dialog delay, e.g. a timeout of
            // 5000 with a delay of 2000 checks 3000; a failed check refuses the show before any
            // dialog appears.
            if (!isWithinTimeout(AppSdkDelegate.getInstance().getListener().getTimeoutMillis() - ai.getDelay())) {
                if (callback != null) {
                    callback.onAdFailedToLoad(null);
                    callback.onAdPlaybackChanged(false);
                    return;
                }
                return;
            } else if (isShowable(ai.getPlacement())) {
                // A showable ad gets the dialog first and the real show waits for the delay in
                // dismissDialogSafely; an unshowable ad skips the dialog and falls through to the
                // direct show at the end.
                ai.getDialog().show();
                Scheduler.getInstance().schedule(() -> {
                    dismissDialogSafely(ai, weakReference, activity, wrappedCallback, callback);
                }, ai.getDelay());
                return;
            }
        } else if (loadingType == 2 && ai.getDialog() != null) {
            AdLogger.message(new byte[]{}, new byte[]{});
            if (!isShowable(ai.getPlacement())) {
                showAdWithCallback((Activity) weakReference.get(), ai, wrappedCallback);
                return;
            }
        }

        showAdWithCallback((Activity) weakReference.get(), ai, wrappedCallback);
    }

    /**
     * Runs after the delay: closes or unlocks the dialog, then shows only if the activity is still
     * reachable, otherwise fails the original callback rather than the wrapper.
     */
    private void dismissDialogSafely(LoadingDialog ai, WeakReference weakReference, Activity activity, AdCallback4 wrappedCallback, AdCallback4 callback) {
        try {
            Context context = ai.getDialog().getContext();
            if (ai.getDialog().isShowing()) {
                if (context != null && !context.isRestricted()) {
                    ai.getDialog().dismiss();
                } else {
                    ai.getDialog().setCancelable(true);
                    ai.getDialog().setCanceledOnTouchOutside(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (weakReference.get() != null) {
            showAdWithCallback(activity, ai, wrappedCallback);
        } else if (callback != null) {
            callback.onAdFailedToLoad(null);
            callback.onAdPlaybackChanged(false);
        }
    }

    /**
     * Passes the remaining time computed in showAdInternal to the base class check.
     */
    public boolean isWithinTimeout(long timeLeft) {
        return checkTimeout(timeLeft);
    }


    /**
     * Fixes deferScript to false; shouldClear goes into showAd's cancelable parameter.
     */
    public void showAdSimple(Activity activity, String placementId, boolean shouldClear, AdCallback4 callback) {
        showAd(activity, placementId, shouldClear, false, callback);
    }

    public void showDialogAd(Activity activity, AdKey placement, String placementId, Dialog dialog, long delay, int type, boolean cancelable, AdCallback4 callback) {
        showDialogAdInternal(activity, placement, placementId, dialog, delay, type, cancelable, false, callback);
    }

    /**
     * The caller names the placement here, so there is no primary or secondary fallback.
     */
    public void showDialogAdInternal(Activity activity, AdKey placement, String placementId, Dialog dialog, long delay, int type, boolean cancelable, boolean deferScript, AdCallback4 callback) {
        showAdInternal(activity, new LoadingDialog(placement, placementId, dialog, delay, type, deferScript, cancelable), callback);
    }

    public void showDialogAdSimple(Activity activity, String placementId, Dialog dialog, long duration, int exitType, boolean revenueAttached, AdCallback4 callback) {
        showAdWithDialog(activity, placementId, dialog, duration, exitType, revenueAttached, false, callback);
    }

    @Override
    public boolean isReady() {
        return super.isSdkReady();
    }

    @Override
    public boolean hasAvailableAd() {
        // True if either key is showable, a looser test than isAdRequestable, which needs every
        // configured key showable.
        return isShowable(getAdConfig().getPrimary()) || isShowable(getAdConfig().getSecondary());
    }

    @Override
    public void showAdWithoutListener(Activity activity, String placementId) {
        // Both listener variants take showAd's cancelable flag from the config's auto-show
        // setting.
        showAdSimple(activity, placementId, getAdConfig().isAutoShowEnabled(), null);
    }

    @Override
    public void showAdWithListener(Activity activity, String placementId, AdCallback4 callback) {
        showAdSimple(activity, placementId, getAdConfig().isAutoShowEnabled(), callback);
    }
}
