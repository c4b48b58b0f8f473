/*
 * Loads and shows Unity Ads placements through the UnityAds SDK, on top of the per-placement
 * bookkeeping of BaseAdProvider. loadAd answers from cache, parks the caller behind a load already
 * running (load state 0), or marks the placement as loading and calls UnityAds.load. showAdImpl
 * checks that ads are enabled, that an activity and placement are present and that
 * DebugFlags.isShowing is clear. It then shows a ready cached ad, starts a load and fails, or
 * waits for a load before showing. Each failed show check reports onShowFailed(null) and then
 * onClosed(false) to a non-null callback.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.lang.ref.WeakReference;

public class UnityAdsProvider extends BaseAdProvider<UnityAd, ShowableAd, AdLoadCallback, AdShowCallback> {

    @SuppressLint("StaticFieldLeak")
    public static final UnityAdsProvider INSTANCE = new UnityAdsProvider();

    public static UnityAdsProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public AdConfig getAdConfig() {
        return AppContext.getInstance().getAdConfig();
    }

    @Override
    public void showAd(Activity activity, @NonNull AdShowRequest params, @Nullable AdShowCallback callback) {
        // The reference wraps a parameter that is still held here, so get() returns null only when
        // activity itself is null.
        if (new WeakReference<>(activity).get() == null) {
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onClosed(false);
            }
            return;
        }
        // Unlike showAdImpl, this path skips the ads-enabled, debug-flag and readiness checks and
        // goes straight to the SDK show.
        showUnityAd(activity, params, callback);
    }

    @Override
    public void showAdFromActivity(Activity activity, AdShowRequest params, AdShowCallback callback) {
        // All gating and load-if-needed logic lives in showAdImpl.
        showAdImpl(activity, params, callback);
    }

    public void showAdImpl(Activity activity, AdShowRequest params, AdShowCallback callback) {
        // With ads disabled, the request fails before anything is tracked.
        if (!AppContext.getInstance().isAdsEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onClosed(false);
            }
            return;
        }

        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        // A missing placement fails the same way as a missing activity.
        if (weakReference.get() == null || params.getPlacement() == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onClosed(false);
            }
            return;
        }

        // Tracking happens before the DebugFlags check, so requests blocked there are still
        // counted as show requests.
        trackShowRequest(AppContext.getInstance().getContext(), params.getPlacement(), params.getScene());
        // While this flag is set, every request reaching this point fails.
        if (DebugFlags.isShowing) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onClosed(false);
            }
            return;
        }

        // Holds the cached ad for the placement, or null when nothing is cached.
        ShowableAd adUnity = getLoadedAd(params.getPlacement()) != null ? (UnityAd) getLoadedAd(params.getPlacement()) : null;
        // Clears the shared current-callback field before this request chooses a path.
        currentCallback = null;
        // A cached ad that is ready is shown right away.
        if (adUnity != null && isAdReady(params.getPlacement())) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            // The request's extras are attached to the cached ad before it is shown.
            adUnity.setExtras(params.getExtras());
            showUnityAd(activity, params, callback);
            return;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Without a ready ad, either start a load and report failure, or load first and show afterwards.
        if (!params.isLoadIfNotReady()) {
            // The load uses the application context and only serves a later show; this caller
            // still gets a failure right away.
            requestLoad(weakReference.get().getApplicationContext(), params.getPlacement());
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onClosed(false);
            }
        } else {
            // showAfterLoad shows once the load result arrives instead of failing now.
            showAfterLoad(weakReference.get(), params, callback);
        }
    }

    /**
     * Asks the SDK to show the placement and wires its events to a base-class listener and to the
     * per-placement show-callback registry. onShowing fires before UnityAds.show is called, so
     * callers see it even when the show later fails.
     */
    public final void showUnityAd(Activity activity, AdShowRequest params, AdShowCallback callback) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        if (activityRef.get() == null || params.getPlacement() == null) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onClosed(false);
            }
            return;
        }

        if (callback != null) {
            callback.onShowing(new UnityAd(params.getPlacement().getPlacementId()));
        }

        IUnityAdsShowListener listener = new IUnityAdsShowListener() {
            // Built by the base class when this anonymous listener is created, while activityRef
            // still resolves. Every SDK event is forwarded to it alongside the local bookkeeping.
            public final IUnityAdsShowListener delegate = createShowListener(activityRef.get().getApplicationContext(), params, callback);

            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                // On failure, the pending load callback is dropped before the event is forwarded,
                // and the placement's show callback is unregistered afterwards.
                setPendingLoadCallback(null);
                delegate.onUnityAdsShowFailure(placementId, error, message);
                removeShowCallback(params.getPlacement());
                if (getShowCallback(params.getPlacement()) != null) {
                    getShowCallback(params.getPlacement()).onShowFailed(null);
                    getShowCallback(params.getPlacement()).onClosed(false);
                }
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                delegate.onUnityAdsShowStart(placementId);
                // The callback is registered only once the show starts, so the completion handler
                // can find it through getShowCallback.
                registerShowCallback(params.getPlacement(), callback);
                trackImpression(AppContext.getInstance().getContext(), params.getPlacement(), params.getScene());
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                // Clicks are tracked before the event is forwarded.
                trackClick(AppContext.getInstance().getContext(), params.getPlacement(), params.getScene());
                delegate.onUnityAdsShowClick(placementId);
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // Only a COMPLETED state tracks and grants a reward. Any other state, such as a
                // skipped show, still runs the cleanup below.
                if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                    trackRewarded(AppContext.getInstance().getContext(), params.getPlacement(), params.getScene());
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    if (getShowCallback(params.getPlacement()) != null) {
                        getShowCallback(params.getPlacement()).onRewarded(new AdReward());
                    }
                }

                setPendingLoadCallback(null);
                delegate.onUnityAdsShowComplete(placementId, state);
                // The show callback is removed last, because the reward lookup above still needs
                // it.
                removeShowCallback(params.getPlacement());
            }
        };

        // A fresh UnityAdsShowOptions is passed with no options set.
        UnityAds.show(activityRef.get(), params.getPlacement().getPlacementId(), new UnityAdsShowOptions(), listener);
    }

    /**
     * Makes sure a load finishes for the placement and hands the outcome to the callback from
     * createShowAfterLoadCallback. The pending load callback is cleared after either outcome.
     */
    public void showAfterLoad(Activity activity, AdShowRequest params, AdShowCallback callback) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // A null request or activity fails the show before any load is attempted.
        if (params == null || activityRef.get() == null) {
            if (callback != null) {
                callback.onShowFailed(null);
                callback.onClosed(false);
            }
            return;
        }

        AdLoadCallback delegate = createShowAfterLoadCallback(activityRef.get(), params, callback);
        AdLoadCallback loadCallback = new AdLoadCallback() {
            public void deliverLoaded(ShowableAd adObject) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                delegate.onLoaded(adObject);
                setPendingLoadCallback(null);
            }

            @Override
            public void onLoaded(LoadedAd response) {
                // The loaded response is cast to ShowableAd before it is delivered.
                deliverLoaded((ShowableAd) response);
            }

            @Override
            public void onLoadFailed(AdError error) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                delegate.onLoadFailed(error);
                setPendingLoadCallback(null);
            }
        };

        // Load state 0 waits for the running load; otherwise a new load is started.
        if (params.getPlacement().getLoadState() == 0) {
            setPendingLoadCallback(loadCallback);
        } else {
            // The new load runs on the application context, with this wrapper as its callback.
            loadWithCallback(activityRef.get().getApplicationContext(), params.getPlacement(), loadCallback);
        }
    }

    @Override
    public void loadAd(Context context, AdLoadRequest params, @Nullable AdLoadCallback callback) {
        // Disabled ads or a null context fail the load at once.
        if (!AppContext.getInstance().isAdsEnabled() || context == null) {
            if (callback != null) {
                callback.onLoadFailed(null);
            }
            return;
        }

        // In debug mode, the placement id is replaced with the result of StringDecoder.decode
        // before the id check below.
        if (AppContext.getInstance().getSettings().isDebugMode()) {
            String adId = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            params.getPlacement().setPlacementId(adId);
        }

        WeakReference<Context> contextRef = new WeakReference<>(context.getApplicationContext());
        // TextUtils.isEmpty treats a null id and an empty id alike, and either fails the load.
        if (contextRef.get() == null || TextUtils.isEmpty(params.getPlacement().getPlacementId())) {
            if (callback != null) {
                callback.onLoadFailed(null);
            }
            return;
        }

        // The cache duration comes from the ad config, falling back to 3000000 when no config is
        // available.
        params.getPlacement().setCacheDuration(getAdConfig() == null ? 3000000L : getAdConfig().getCacheDuration());
        // The cache check, the in-progress check and the switch to load state 0 all run under
        // lock. A second unforced call therefore sees state 0 and parks its callback instead of
        // starting another load.
        synchronized (lock) {
            if (!params.isForceReload()) {
                // A cached ad answers at once with a new UnityAd for the same id, not the cached
                // object.
                if (hasLoadedAd(params.getPlacement())) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    if (callback != null) {
                        callback.onLoaded(new UnityAd(params.getPlacement().getPlacementId()));
                    }
                    return;
                } else if (params.getPlacement().getLoadState() == 0) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    // A load is already running, so the callback waits in the pending slot instead
                    // of starting a second load.
                    setPendingLoadCallback(callback);
                    return;
                }
            }

            // Marks the placement as loading and consumes the force flag, so the next request is
            // unforced unless the flag is set again.
            params.getPlacement().setLoadState(0);
            params.setForceReload(false);
        }

        // Before the SDK call, the placement's loaded flag, cached ad and load record are reset
        // and its start time is stamped.
        loadStates.put(params.getPlacement(), Boolean.FALSE);
        clearCachedAd(params.getPlacement());
        clearLoadRecord(params.getPlacement());
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        params.getPlacement().setLoadStartTime(System.currentTimeMillis());
        // The base-class load listener is stored per placement. The SDK listener below looks it up
        // by placement and removes it after either outcome, so each load result reaches it once.
        putLoadListener(params.getPlacement(), createLoadListener(contextRef.get(), params, callback, new UnityAd(params.getPlacement().getPlacementId())));
        IUnityAdsLoadListener listener = new IUnityAdsLoadListener() {
            public final AdPlacement placement = params.getPlacement();

            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                if (getLoadListener(placement) != null) {
                    getLoadListener(placement).onUnityAdsAdLoaded(placementId);
                }

                removeLoadListener(placement);
                // After forwarding, a new UnityAd for the placement id is announced through
                // notifyAdLoaded.
                notifyAdLoaded(new UnityAd(params.getPlacement().getPlacementId()));
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError e, String message) {
                if (getLoadListener(placement) != null) {
                    getLoadListener(placement).onUnityAdsFailedToLoad(placementId, e, message);
                }

                removeLoadListener(placement);
                // Failure is recorded as load result -1 after the listener is removed.
                setLoadResult(-1);
            }
        };

        // UnityAds.load returns at once, and the outcome arrives later on the listener above.
        UnityAds.load(params.getPlacement().getPlacementId(), listener);
    }
}
