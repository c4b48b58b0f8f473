/*
 * Drives loading and showing of full-screen ads keyed by AdKey, on top of the loader cache in
 * AdManagerBase2. A load request passes from loadWithCallback to loadIfValid to loadInternal and
 * then to startLoad, which gets its params from buildLoadParams. The AdLoadCallback from
 * createLoadCallback then caches or removes the loader, sets the key's state and forwards the
 * result to the caller's callback. The FullScreenContentCallback from createShowCallback updates
 * the static isShowing flag and lastShownTime, clears the loader when the ad ends or fails, and
 * can start a fresh load. Keys of load type 0 park their callback in the single loadCallback
 * listener, which succeedLoad and failLoad clear.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

public abstract class AdLoaderBase<A extends Ad2, I extends Ad2, LC extends LoadCallbackParams, LCB extends AdCallback3<I>, SCB extends ShowListener<I>, SC extends AdUnit, IC extends AdCacheable> extends AdManagerBase2<A, I, LC, LCB, IC> {
    /**
     * Static, so every subclass instance shares it; true from onAdShowedFullScreenContent until
     * the dismiss or show-failure callback.
     */
    public static boolean isShowing;
    /**
     * Wall-clock millis, stamped when a cached, valid ad closes or fails to show and the request
     * type is 0, 1 or 2.
     */
    public static long lastShownTime;
    /**
     * Single pending listener for keys of load type 0; setListener replaces it, and succeedLoad or
     * failLoad set it to null once a result is delivered.
     */
    public AdCallback3 loadCallback = null;
    /**
     * Per-key load callbacks; each access synchronizes on the map itself because ArrayMap is not
     * thread-safe.
     */
    public ArrayMap<AdKey, AdLoadCallback<A>> callbacks = new ArrayMap<>();

    /**
     * Builds the SDK load callback for one request; the context is held weakly so a pending load
     * does not keep an Activity alive.
     */
    public AdLoadCallback<A> createLoadCallback(final Context context, final LC lc, final LCB lcb) {
        final WeakReference weakReference = new WeakReference(context);
        return new AdLoadCallback<A>() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Drops any cached loader before marking the key failed with state 2.
                AdLoaderBase.this.removeLoader(lc.getKey());
                lc.getKey().setState(2);
                // Retries only while the key has an ad unit id, the context is still alive and the
                // interceptor allows it under the current ad settings; the retry carries the error
                // code.
                if (!TextUtils.isEmpty(lc.getKey().getAdUnitId()) && weakReference.get() != null && AdLoaderBase.this.getInterceptor().isAllowed(AdSdkManager.getInstance().getAdSettings())) {
                    AdLoaderBase.this.loadAd((Context) weakReference.get(), lc, (AdKey) lc.getKey(), new AdErrorInfo(loadAdError.getCode()), null);
                }
                // The error code is stored on the key, with -1 when no error object is given.
                lc.getKey().setErrorCode(loadAdError == null ? -1 : loadAdError.getCode());
                AdCallback3 adCallback3 = lcb;
                if (adCallback3 != null) {
                    adCallback3.onLoadFailed(loadAdError == null ? null : new AdErrorInfo(loadAdError.getCode()));
                }
            }

            @Override
            public void onAdLoaded(@NonNull A a2) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Caches the loaded ad under its key and marks it loaded with state 1 before the
                // caller hears of it.
                AdLoaderBase.this.cacheLoader(lc.getKey(), a2);
                lc.getKey().setState(1);
                // A fresh id is generated only when the key has no pending ids.
                if (lc.getKey().getPendingIds().isEmpty()) {
                    lc.getKey().setId(AdLoaderBase.this.generateId());
                }
                a2.markUsed();
                AdCallback3 adCallback3 = lcb;
                if (adCallback3 != null) {
                    adCallback3.onLoadSuccess(a2);
                }
            }
        };
    }

    @Nullable
    public AdLoadCallback<A> getLoadCallback(AdKey adKey) {
        AdLoadCallback<A> adLoadCallback;
        synchronized (this.callbacks) {
            adLoadCallback = this.callbacks.get(adKey);
        }
        return adLoadCallback;
    }

    /**
     * Builds the SDK show callback; scb receives the click, impression, shown, closed and failure
     * events, and the context is held weakly for the optional reload.
     */
    public FullScreenContentCallback createShowCallback(final Context context, final SC sc, final SCB scb) {
        final WeakReference weakReference = new WeakReference(context);
        return new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AdCallback adCallback = scb;
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The timestamp is taken only for a still-cached, valid ad with request type 0, 1
                // or 2; with request type 3, for example, lastShownTime stays unchanged.
                if (AdLoaderBase.this.isLoadedAndValid(sc.getKey()) && (AdLoaderBase.this.getRequestType() == 0 || AdLoaderBase.this.getRequestType() == 1 || AdLoaderBase.this.getRequestType() == 2)) {
                    AdLoaderBase.lastShownTime = System.currentTimeMillis();
                }
                AdLoaderBase.isShowing = false;
                // Removing the loader and setting state -1 keeps the shown ad from being served
                // again; the optional reload uses the application context and forced params.
                AdLoaderBase.this.removeLoader(sc.getKey());
                sc.getKey().setState(-1);
                if (sc.shouldReload() && weakReference.get() != null) {
                    AdLoaderBase.this.startLoad(((Context) weakReference.get()).getApplicationContext(), AdLoaderBase.this.buildLoadParams(sc.getKey(), true), null);
                }
                AdCallback adCallback = scb;
                if (adCallback != null) {
                    adCallback.onAdClosed();
                    // Playback change is reported as true after a close and as false after a show
                    // failure.
                    scb.onAdPlaybackChanged(true);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (AdLoaderBase.this.isLoadedAndValid(sc.getKey()) && (AdLoaderBase.this.getRequestType() == 0 || AdLoaderBase.this.getRequestType() == 1 || AdLoaderBase.this.getRequestType() == 2)) {
                    AdLoaderBase.lastShownTime = System.currentTimeMillis();
                }
                AdLoaderBase.isShowing = false;
                sc.getKey().setState(-1);
                AdLoaderBase.this.removeLoader(sc.getKey());
                if (sc.shouldReload() && weakReference.get() != null) {
                    AdLoaderBase.this.startLoad(((Context) weakReference.get()).getApplicationContext(), AdLoaderBase.this.buildLoadParams(sc.getKey(), true), null);
                }
                AdCallback adCallback = scb;
                if (adCallback != null) {
                    // A show failure reaches scb through onAdFailedToLoad, carrying the show
                    // error's code.
                    adCallback.onAdFailedToLoad(adError != null ? new AdErrorInfo(adError.getCode()) : null);
                    scb.onAdPlaybackChanged(false);
                }
            }

            @Override
            public void onAdImpression() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AdCallback adCallback = scb;
                if (adCallback != null) {
                    adCallback.onAdImpression();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AdLoaderBase.isShowing = true;
                AdCallback adCallback = scb;
                if (adCallback != null) {
                    adCallback.onAdShowed();
                }
            }
        };
    }

    /**
     * Notifies the stored listener, then clears it so that listener gets at most one result.
     */
    public void failLoad(@NonNull int i2) {
        if (getListener() != null) {
            getListener().onLoadFailed(new AdErrorDetails(i2, null, null));
        }
        this.loadCallback = null;
    }

    /**
     * Preload with no callback; it goes through the same validity and reload checks as
     * loadWithCallback.
     */
    public void preload(Context context, AdKey adKey) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        loadWithCallback(context, adKey, null);
    }

    /**
     * Under the lock, forces a fresh load with the application context; a dead context, null key
     * or empty ad unit id instead fails lcb with null.
     */
    public void loadIfValid(Context context, AdKey adKey, @Nullable LCB lcb) {
        synchronized (this.lock) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            WeakReference weakReference = new WeakReference(context);
            if (weakReference.get() != null && adKey != null && !TextUtils.isEmpty(adKey.getAdUnitId())) {
                loadInternal(((Context) weakReference.get()).getApplicationContext(), adKey, true, lcb);
                return;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (lcb != null) {
                lcb.onLoadFailed(null);
            }
        }
    }

    public void putLoadCallback(AdKey adKey, AdLoadCallback<A> adLoadCallback) {
        synchronized (this.callbacks) {
            this.callbacks.put(adKey, adLoadCallback);
        }
    }

    public void succeedLoad(@NonNull A a2) {
        if (getListener() != null) {
            getListener().onLoadSuccess(a2);
        }
        this.loadCallback = null;
    }

    /**
     * Reloads when needsReload says so; otherwise a type-0 key stores lcb as the pending listener,
     * and any other type hands lcb the cached loader at once. Invalid input fails lcb with null.
     */
    public void loadWithCallback(Context context, AdKey adKey, @Nullable LCB lcb) {
        WeakReference weakReference = new WeakReference(context);
        if (weakReference.get() != null && adKey != null && !TextUtils.isEmpty(adKey.getAdUnitId())) {
            if (needsReload(adKey)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                loadIfValid((Context) weakReference.get(), adKey, lcb);
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (adKey.getLoadType() == 0) {
                    setListener(lcb);
                } else if (lcb != null) {
                    lcb.onLoadSuccess(getLoader(adKey));
                }
            }
            return;
        }
        if (lcb != null) {
            lcb.onLoadFailed(null);
        }
    }

    /**
     * Ready means the key has an ad unit id and load type 1, a loader is cached, and caching is
     * allowed for it.
     */
    public boolean isReady(AdKey adKey) {
        if (getLoader(adKey) == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return !TextUtils.isEmpty(adKey.getAdUnitId()) && getLoader(adKey) != null && adKey.getLoadType() == 1 && !adKey.isNoCache();
    }

    public AdLoadCallback<A> removeLoadCallback(AdKey adKey) {
        AdLoadCallback<A> remove;
        synchronized (this.callbacks) {
            remove = this.callbacks.remove(adKey);
        }
        return remove;
    }

    /**
     * Fails lcb with null at once if the SDK manager is not initialized. A true z forces a new
     * load; otherwise a cached loader is reused the same way as in loadWithCallback.
     */
    public void loadInternal(Context context, AdKey adKey, boolean z, @Nullable LCB lcb) {
        if (!AdSdkManager.getInstance().isInitialized()) {
            if (lcb != null) {
                lcb.onLoadFailed(null);
                return;
            }
            return;
        }
        if (z || needsReload(adKey)) {
            startLoad(context, buildLoadParams(adKey, z), lcb);
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (adKey.getLoadType() == 0) {
            setListener(lcb);
        } else if (lcb != null) {
            lcb.onLoadSuccess(getLoader(adKey));
        }
    }

    /**
     * Subclasses build the request params; the flag is true for forced loads and for reloads after
     * a show.
     */
    public abstract LC buildLoadParams(AdKey adKey, boolean z);

    public void setListener(AdCallback3 adCallback3) {
        this.loadCallback = adCallback3;
    }

    public AdCallback3 getListener() {
        return this.loadCallback;
    }

    /**
     * True when the key forces a reload, or when its load type is not 0 and no loader is cached;
     * for example, type 1 with nothing cached gives true.
     */
    public boolean needsReload(AdKey adKey) {
        return (adKey != null && adKey.isForceReload()) || (adKey.getLoadType() != 0 && getLoader(adKey) == null);
    }

    @Override
    public void load(Context context, AdKey adKey, @Nullable LCB lcb) {
        loadInternal(context, adKey, false, lcb);
    }

    /**
     * Same test as isReady, but without the ad unit id check.
     */
    public boolean isLoadedAndValid(AdKey adKey) {
        return getLoader(adKey) != null && adKey.getLoadType() == 1 && !adKey.isNoCache();
    }
}
