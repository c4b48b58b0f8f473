/*
 * Drives loading and showing of Unity Ads placements for a generic ad manager built on
 * BackoffPolicy. A load flows from loadAd or requestAd through needsFreshLoad to loadAdForced and
 * startLoad, which builds a request with the subclass's buildAdRequest and passes it to
 * loadRequest. Otherwise a stored ad is returned, or the callback is parked in pendingCallback.
 * Listeners from createLoadListener and createShowListener update the AdKey state, the ad cache
 * and the static isShowing and lastShownTime, which all instances share, then forward to the
 * caller's callbacks. Each listener holds its context weakly and retries or reloads only while
 * that context is still reachable.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;

public abstract class DebugFlags<A extends Ad2, I extends Ad2, LC extends LoadCallbackParams, LCB extends AdCallback3<I>, SCB extends ShowListener<I>, SC extends AdUnit, IC extends AdCacheable> extends BackoffPolicy<A, I, LC, LCB, IC> {
    /**
     * Shared by every instance: true from show start until the show completes or fails.
     */
    public static boolean isShowing;
    /**
     * System.currentTimeMillis of the last show that closed or failed while its ad was still
     * showable, recorded for request types 0 to 2 only.
     */
    public static long lastShownTime;
    /**
     * Callback parked while a key is in state 0. reportResult and failWithCode each answer it once
     * and then clear it.
     */
    public AdCallback3 pendingCallback = null;
    /**
     * Load listeners per key. Every access synchronizes on the map itself.
     */
    public ArrayMap<AdKey, IUnityAdsLoadListener> pendingLoadListeners = new ArrayMap<>();

    /**
     * Subclasses build the load parameters for a key. The flag is true when the load is forced,
     * including the automatic reload after a show.
     */
    public abstract LC buildAdRequest(AdKey adKey, boolean z);

    /**
     * True when an ad is cached for the key, the key is in state 1 and it has not been shown yet.
     * Unlike isAdReady, it does not check the placement id.
     */
    public boolean isShowable(AdKey adKey) {
        if (getLoader(adKey) == null || adKey.getState() != 1 || adKey.isShown()) {
            return false;
        }
        return true;
    }

    public void setCallback(AdCallback3 adCallback3) {
        this.pendingCallback = adCallback3;
    }

    public AdCallback3 getCallback() {
        return this.pendingCallback;
    }

    /**
     * Reports an AdError2 with the given code to the parked callback, if any, and clears it so it
     * is answered at most once.
     */
    public void failWithCode(@NonNull int i) {
        if (getCallback() != null) {
            getCallback().onError(new AdError2(i, null, null));
        }
        this.pendingCallback = null;
    }

    public void loadAd(Context context, AdKey adKey) {
        AdLogger.log(new byte[]{}, new byte[]{});
        requestAd(context, adKey, null);
    }

    /**
     * The returned listener closes over the request, callback and ad. On success it caches the ad
     * under the key, sets state 1, stamps the ad with the current time and calls onLoad. On
     * failure it sets state 2 and error code -1, then calls onError with an AdFailure built from
     * the message, or with null when there is no message.
     */
    public IUnityAdsLoadListener createLoadListener(Context context, LC lc, LCB lcb, A ad) {
        final WeakReference weakReference = new WeakReference(context);
        return new IUnityAdsLoadListener() {

            @Override // com.unity3d.ads.IUnityAdsLoadListener
            public void onUnityAdsAdLoaded(String str) {
                DebugFlags.getPlacementIdOnLoad(DebugFlags.this);
                AdLogger.log(new byte[]{}, new byte[]{});
                DebugFlags.cacheAd(DebugFlags.this, lc.getAdKey(), ad);
                lc.getAdKey().setState(1);
                // A key with no loaded ids yet is given a fresh ad unit id from generateId.
                if (lc.getAdKey().getLoadedIds().isEmpty()) {
                    lc.getAdKey().setAdUnitId(DebugFlags.getAdUnitIdForRetry(DebugFlags.this));
                }
                Ad2 loadedAd = ad;
                if (loadedAd != null) {
                    loadedAd.setTimestamp(System.currentTimeMillis());
                }
                AdCallback3 callback = lcb;
                if (callback != null) {
                    callback.onLoad(ad);
                }
            }

            @Override // com.unity3d.ads.IUnityAdsLoadListener
            public void onUnityAdsFailedToLoad(String str, UnityAds.UnityAdsLoadError unityAdsLoadError, String str2) {
                DebugFlags.getPlacementIdOnFailedLoad(DebugFlags.this);
                AdLogger.log(new byte[]{}, new byte[]{});
                DebugFlags.getCachedAdOnFailure(DebugFlags.this, lc.getAdKey());
                lc.getAdKey().setState(2);
                // A retry through handleLoadError runs only when the key has a placement id, the
                // context has not been collected and the interceptor allows caching for the
                // adapter's current activity. The caller's callback is still told of the failure
                // either way.
                if (!TextUtils.isEmpty(lc.getAdKey().getPlacementId()) && weakReference.get() != null && ((AdCacheable) DebugFlags.this.getInterceptor()).canCache(UnityAdsAdapter.getInstance().getActivity())) {
                    DebugFlags.retryLoad(DebugFlags.this, (Context) weakReference.get(), lc, lc.getAdKey(), new AdFailure(str2), null);
                }
                lc.getAdKey().setErrorCode(-1);
                AdCallback3 callback = lcb;
                AdFailure failure = null;
                if (callback != null) {
                    if (str2 != null) {
                        failure = new AdFailure(str2);
                    }
                    callback.onError(failure);
                }
            }
        };
    }

    @Nullable
    public IUnityAdsLoadListener getLoadListener(AdKey adKey) {
        synchronized (this.pendingLoadListeners) {
            return this.pendingLoadListeners.get(adKey);
        }
    }

    public void putLoadListener(AdKey adKey, IUnityAdsLoadListener iUnityAdsLoadListener) {
        synchronized (this.pendingLoadListeners) {
            this.pendingLoadListeners.put(adKey, iUnityAdsLoadListener);
        }
    }

    public IUnityAdsLoadListener removeLoadListener(AdKey adKey) {
        IUnityAdsLoadListener remove;
        synchronized (this.pendingLoadListeners) {
            remove = this.pendingLoadListeners.remove(adKey);
        }
        return remove;
    }

    /**
     * Show start reports an impression and then a show, and sets isShowing. Completion and failure
     * both clear isShowing and set the key to state -1. When the unit auto-reloads and the context
     * is alive, they also start a forced reload with the application context. Completion ends with
     * onAdClosed and onPlaybackChanged(true); failure ends with onAdFailedToLoad and
     * onPlaybackChanged(false).
     */
    public IUnityAdsShowListener createShowListener(Context context, SC sc, SCB scb) {
        final WeakReference weakReference = new WeakReference(context);
        return new IUnityAdsShowListener() {

            @Override // com.unity3d.ads.IUnityAdsShowListener
            public void onUnityAdsShowStart(String str) {
                DebugFlags.getPlacementIdOnImpression(DebugFlags.this);
                AdLogger.log(new byte[]{}, new byte[]{});
                if (scb != null) {
                    scb.onAdImpression();
                }
                DebugFlags.getPlacementIdOnShowed(DebugFlags.this);
                AdLogger.log(new byte[]{}, new byte[]{});
                DebugFlags.isShowing = true;
                if (scb != null) {
                    scb.onAdShowed();
                }
            }

            @Override // com.unity3d.ads.IUnityAdsShowListener
            public void onUnityAdsShowClick(String str) {
                DebugFlags.getPlacementIdOnClick(DebugFlags.this);
                AdLogger.log(new byte[]{}, new byte[]{});
                if (scb != null) {
                    scb.onAdClicked();
                }
            }

            @Override // com.unity3d.ads.IUnityAdsShowListener
            public void onUnityAdsShowComplete(String str, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                DebugFlags.getPlacementIdOnComplete(DebugFlags.this);
                AdLogger.log(new byte[]{}, new byte[]{});
                // The showable check must run before the state is reset to -1 below, since
                // isShowable requires state 1.
                if (DebugFlags.this.isShowable(sc.getAdKey())) {
                    if (DebugFlags.this.getRequestType() == 0 || DebugFlags.this.getRequestType() == 1 || DebugFlags.this.getRequestType() == 2) {
                        DebugFlags.lastShownTime = System.currentTimeMillis();
                    }
                }
                DebugFlags.isShowing = false;
                DebugFlags.getCachedAdFor(DebugFlags.this, sc.getAdKey());
                sc.getAdKey().setState(-1);
                if (sc.isAutoReload() && weakReference.get() != null) {
                    DebugFlags.this.loadRequest(((Context) weakReference.get()).getApplicationContext(), DebugFlags.this.buildAdRequest(sc.getAdKey(), true), null);
                }
                if (scb != null) {
                    scb.onAdClosed();
                    scb.onPlaybackChanged(true);
                }
            }

            @Override // com.unity3d.ads.IUnityAdsShowListener
            public void onUnityAdsShowFailure(String str, UnityAds.UnityAdsShowError unityAdsShowError, String str2) {
                DebugFlags.getPlacementIdOnShowFailure(DebugFlags.this);
                AdLogger.log(new byte[]{}, new byte[]{});
                if (DebugFlags.this.isShowable(sc.getAdKey())) {
                    if (DebugFlags.this.getRequestType() == 0 || DebugFlags.this.getRequestType() == 1 || DebugFlags.this.getRequestType() == 2) {
                        DebugFlags.lastShownTime = System.currentTimeMillis();
                    }
                }
                DebugFlags.isShowing = false;
                sc.getAdKey().setState(-1);
                DebugFlags.getCachedAdOnShowFailure(DebugFlags.this, sc.getAdKey());
                if (sc.isAutoReload() && weakReference.get() != null) {
                    DebugFlags.this.loadRequest(((Context) weakReference.get()).getApplicationContext(), DebugFlags.this.buildAdRequest(sc.getAdKey(), true), null);
                }
                if (scb != null) {
                    scb.onAdFailedToLoad(str2 != null ? new AdFailure(str2) : null);
                    scb.onPlaybackChanged(false);
                }
            }
        };
    }

    /**
     * Hands a finished ad to the parked callback, if any, and clears it.
     */
    public void reportResult(@NonNull Ad2 ad) {
        if (getCallback() != null) {
            getCallback().onLoad(ad);
        }
        this.pendingCallback = null;
    }

    /**
     * A missing context, key or placement id fails at once with onError(null). Otherwise a key
     * that needs a fresh load is loaded. A key in state 0 parks the callback, and any other state
     * answers it immediately with getLoader(adKey).
     */
    public void requestAd(Context context, AdKey adKey, @Nullable LCB lcb) {
        WeakReference weakReference = new WeakReference(context);
        if (weakReference.get() == null || adKey == null || TextUtils.isEmpty(adKey.getPlacementId())) {
            if (lcb != null) {
                lcb.onError(null);
            }
            return;
        }
        if (needsFreshLoad(adKey)) {
            AdLogger.log(new byte[]{}, new byte[]{});
            loadAdForced((Context) weakReference.get(), adKey, lcb);
        } else {
            AdLogger.log(new byte[]{}, new byte[]{});
            if (adKey.getState() == 0) {
                setCallback(lcb);
            } else if (lcb != null) {
                lcb.onLoad(getLoader(adKey));
            }
        }
    }

    /**
     * Returns false only when the key is not required and is either in state 0 or already has a
     * cached ad. For example, a non-required key in state 1 with an ad needs no load, while the
     * same key in state 2 with nothing cached does.
     */
    public boolean needsFreshLoad(AdKey adKey) {
        if ((adKey == null || !adKey.isRequired()) && (adKey.getState() == 0 || getLoader(adKey) != null)) {
            return false;
        }
        return true;
    }

    @Override
    public void load(Context context, AdKey adKey, @Nullable LCB lcb) {
        startLoad(context, adKey, false, lcb);
    }

    /**
     * Serialized on loadLock. It repeats requestAd's input checks, then always forces a load using
     * the application context.
     */
    public void loadAdForced(Context context, AdKey adKey, @Nullable LCB lcb) {
        synchronized (this.loadLock) {
            AdLogger.log(new byte[]{}, new byte[]{});
            WeakReference weakReference = new WeakReference(context);
            if (weakReference.get() == null || adKey == null || TextUtils.isEmpty(adKey.getPlacementId())) {
                AdLogger.log(new byte[]{}, new byte[]{});
                if (lcb != null) {
                    lcb.onError(null);
                }
            } else {
                startLoad(((Context) weakReference.get()).getApplicationContext(), adKey, true, lcb);
            }
        }
    }

    /**
     * Fails with onError(null) until UnityAdsAdapter reports it is initialized. With the force
     * flag set, or when needsFreshLoad says so, a request is built and sent. Otherwise the
     * callback is parked or answered as in requestAd.
     */
    public void startLoad(Context context, AdKey adKey, boolean z, @Nullable LCB lcb) {
        if (!UnityAdsAdapter.getInstance().isInitialized()) {
            if (lcb != null) {
                lcb.onError(null);
            }
        } else if (z || needsFreshLoad(adKey)) {
            loadRequest(context, buildAdRequest(adKey, z), lcb);
        } else {
            AdLogger.log(new byte[]{}, new byte[]{});
            if (adKey.getState() == 0) {
                setCallback(lcb);
            } else if (lcb != null) {
                lcb.onLoad(getLoader(adKey));
            }
        }
    }

    /**
     * Same test as isShowable, but it also requires a non-empty placement id.
     */
    public boolean isAdReady(AdKey adKey) {
        if (getLoader(adKey) == null) {
            AdLogger.log(new byte[]{}, new byte[]{});
        }
        if (!TextUtils.isEmpty(adKey.getPlacementId()) && getLoader(adKey) != null && adKey.getState() == 1 && !adKey.isShown()) {
            return true;
        }
        return false;
    }

    public static Ad2 getCachedAdFor(DebugFlags debugFlags, AdKey adKey) {
        return debugFlags.getCachedAd(adKey);
    }

    public static void cacheAd(DebugFlags debugFlags, AdKey adKey, Ad2 ad) {
        debugFlags.cacheLoader(adKey, ad);
    }

    public static String getPlacementIdOnLoad(DebugFlags debugFlags) {
        return debugFlags.tag;
    }

    public static String getAdUnitIdForRetry(DebugFlags debugFlags) {
        return debugFlags.generateId();
    }

    public static String getPlacementIdOnFailedLoad(DebugFlags debugFlags) {
        return debugFlags.tag;
    }

    public static Ad2 getCachedAdOnFailure(DebugFlags debugFlags, AdKey adKey) {
        return debugFlags.getCachedAd(adKey);
    }

    /**
     * Forwards to handleLoadError. The load listener passes the request as the holder, its key as
     * the object and an AdFailure from the message as the error.
     */
    public static void retryLoad(DebugFlags debugFlags, Context context, AdHolder holder, Object obj, AdError2 error, AdCallback3 callback) {
        debugFlags.handleLoadError(context, holder, obj, error, callback);
    }

    public static String getPlacementIdOnClick(DebugFlags debugFlags) {
        return debugFlags.tag;
    }

    public static String getPlacementIdOnComplete(DebugFlags debugFlags) {
        return debugFlags.tag;
    }

    public static Ad2 getCachedAdOnShowFailure(DebugFlags debugFlags, AdKey adKey) {
        return debugFlags.getCachedAd(adKey);
    }

    public static String getPlacementIdOnShowFailure(DebugFlags debugFlags) {
        return debugFlags.tag;
    }

    public static String getPlacementIdOnImpression(DebugFlags debugFlags) {
        return debugFlags.tag;
    }

    public static String getPlacementIdOnShowed(DebugFlags debugFlags) {
        return debugFlags.tag;
    }
}
