/*
 * Loads native ads through the Google Mobile Ads AdLoader, caches them per placement and tag, and
 * binds them into tagged container ViewGroups. loadAd either rebinds a fresh cached ad or starts a
 * request. Its AdListener and OnNativeAdLoadedListener forward events to the caller's callback, or
 * in shared mode to the callback of whichever tag is currently mapped to the placement. requestAd
 * preloads without a container; a loadAd that arrives while a load is in flight parks its
 * listeners so that load forwards to them instead of sending a second request. showGroup,
 * hideGroup and releaseGroup follow the container's lifecycle through its tag. The
 * placement-and-tag count (0 loading, 1 loaded, 2 failed) and loadState are the state shared by
 * these paths.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class NativeAdLoader extends AdOverlayManager<NativeAdWrapper, NadEt, AdRequestParams, NativeLoadRequest, NativeAdCallback, AdConfig> {
    /**
     * The single, eagerly created instance returned by getInstance; the lint suppression covers a
     * static field holding an object that works with Context and views.
     */
    @SuppressLint("StaticFieldLeak")
    public static final NativeAdLoader instance = new NativeAdLoader();
    public static NativeAdLoader getInstance() {
        return instance;
    }
    /**
     * Status written to a placement before each fresh load (-1), marking it as not yet loaded.
     */
    public final int unsetValue;
    /**
     * Native-ad listeners parked by loadAd calls that found a load already in flight for the same
     * placement; requestAd's success path hands the ad to the parked entry and then removes it.
     */
    public HashMap<AdKey, NativeAd.OnNativeAdLoadedListener> nativeListeners;
    public NativeAdLoader() {
        super();
        unsetValue = -1; nativeListeners = new HashMap<>();
        // loadState starts at -1. It becomes 4 once an ad has been bound to a container and 7 when
        // a slot layout was delegated to a callback. hideGroup and releaseGroup return it to -1.
        loadState = -1;
    }

    /**
     * Read from AdSdkManager on every call, so flags such as shared mode are current at each
     * decision point.
     */
    @Override
    public AdConfig getConfig() {
        return AdSdkManager.getInstance().getAdConfig();
    }

    /**
     * Shows a native ad in the request's container, either by rebinding a fresh cached ad or by
     * issuing a new AdLoader request. The tag, callback, cache entry and placement-to-tag key are
     * all recorded under lock before any listener exists, because every listener later finds its
     * callback and request through getKey(placement). Failures before a request is sent (SDK not
     * ready, collected context, empty ad unit id) are reported with a null error.
     */
    @Override
    public void loadAd(Context c, NativeLoadRequest b, @Nullable NativeAdCallback a) {
        // With the SDK not ready the container is hidden so no empty slot shows, and the caller
        // gets onLoadFailed(null).
        if (!AdSdkManager.getInstance().isReady()) {
            if (b != null && b.getContainer() != null) b.getContainer().setVisibility(android.view.View.GONE);
            if (a != null) a.onLoadFailed(null);
            return;
        }
        // A null request returns without notifying the callback.
        if (b == null) {
            NativeDecoder.get(new byte[]{}, new byte[]{});
            return;
        }
        // Without a container there is nothing to bind to, so the call is dropped without any
        // callback.
        if (b.getContainer() == null) return;
        Object tag = b.getContainer().getTag();
        // Read before ensureTag runs, so isNew reflects the tag as the caller supplied it; a null
        // or empty tag counts as a first load.
        boolean isNew = tag == null || tag.toString().isEmpty();
        WeakReference<Context> r = new WeakReference<>(c);
        String tag2 = ensureTag(b);
        synchronized (lock) {
            // A container whose tag is already loading is rejected, so two loads never race for
            // the same view.
            if (rejectIfLoading(tag2)) return;
            // first load event
            if (isNew) putCount(tag2, 1);
            // In shared mode the first callback registered for a tag wins; later calls reuse it
            // and make it the current callback.
            if (getConfig().isShared()) {
                // share callback when new
                if (getCallbackByKey(tag2) == null) putCallback(tag2, a);
                setCallback(getCallbackByKey(tag2));
            }
            // store cache entry
            putCacheEntry(tag2, b);
            // Maps the placement to this tag. Listeners resolve their tag through this mapping
            // when an event arrives, so events reach whichever tag was mapped last.
            putKey(b.getPlacement(), tag2);
            // Reshow calls come from showGroup and skip the delayed-load step that a first display
            // triggers.
            if (!b.isReshow()) {
                loadDelayed(r.get(), b.getPlacement(), b.getScene());
            }
            attachDrawListener(b.getContainer());
        }
        // In test mode the placement's ad unit id is overwritten before the emptiness check below,
        // so that check applies to the replaced id.
        if (AdSdkManager.getInstance().isTestMode()) { b.getPlacement().setAdUnitId(NativeDecoder.get(new byte[]{}, new byte[]{})); }
        // The listeners below capture only this weak reference, not c, and re-read r.get() on each
        // use. A collected context or an empty ad unit id ends in count 2 (failed) and
        // onLoadFailed(null).
        if (r.get() != null && !android.text.TextUtils.isEmpty(b.getPlacement().getAdUnitId())) {
            // The slot listener only serves layout selection and drops its callback on destroy;
            // its other events are empty because the AdListener built below handles them.
            AdManager2.getInstance().bindSlot(b.getContainer(), new SlotListener() {
                public NativeAdCallback callback;
                { callback = a; }

                @Override
                @Nullable
                public AdResult2 selectLayout(List<? extends NadEt> list) {
                    // state is 1 when a non-expired ad for this placement and tag is cached, and 0
                    // otherwise.
                    int state = 0; if (getCache(b.getPlacement(), tag2) != null && !isExpired(b)) state = 1;
                    if (getConfig().isShared()) {
                        String k = getKey(b.getPlacement());
                        NativeAdCallback shared = getCallbackByKey(k);
                        // Delegates unless an ad is already bound (loadState 4) and a fresh one is
                        // cached. Example: loadState 4 with a fresh cache gives state 1, the
                        // condition is false and null is returned; with loadState 7 the call
                        // delegates and loadState stays 7.
                        if (shared != null && (loadState != 4 || state == 0)) {
                            loadState = 7;
                            return shared.selectLayout(list);
                        }
                    } else {
                        if (callback != null && (loadState != 4 || state == 0)) {
                            loadState = 7;
                            return callback.selectLayout(list);
                        }
                    }
                    return null;
                }

                @Override
                public void onLoadFailed(AdLoadError error) {}

                @Override
                public void onLoaded(SlotEvent event) {}

                @Override
                public void onAdClicked() {}

                @Override
                public void onAdClosed() {}

                @Override
                public void onAdImpression() {}

                @Override
                public void onAdOpened() {}

                // Clearing the callback stops the non-shared branch of selectLayout from
                // delegating after the slot is destroyed.
                @Override
                public void onDestroy() {
                    callback = null;
                }
            });
            NativeAdWrapper cached = getCache(b.getPlacement(), tag2);
            // The cached path needs shared mode, a fresh cached ad, no forced reload and
            // isCountAllowed false; any other case falls through to a new request.
            if (getConfig().isShared() && cached != null && !isExpired(b) && !b.isForceReload() && !isCountAllowed(b.getPlacement(), tag2)) {
                // Rebinding also needs a registered callback and the count 1 that a successful
                // load sets; otherwise nothing is shown and no request is made.
                if (getCallbackByKey(tag2) != null && getCount(b.getPlacement(), tag2) == 1) {
                    if (!b.isReshow()) {
                        loadNow(r.get(), b.getPlacement(), b.getScene());
                    }
                    // A replacement load is scheduled only if none is pending, after the tag's
                    // tracking state is released and cleared so the next ad starts fresh.
                    if (!hasPendingLoad(b.getPlacement())) {
                        releaseTracking(tag2);
                        clearTracking(tag2);
                        scheduleLoad(r.get(), b, a);
                    }
                    // Marks the ad as bound; while a fresh ad is cached, selectLayout then stops
                    // delegating.
                    loadState = 4;
                    // Init view holders
                    MediaViewHolder h = new MediaViewHolder(r.get());
                    AdChoicesViewHolder ch = new AdChoicesViewHolder(r.get());
                    cached.setMediaHolder(h);
                    cached.setChoicesHolder(ch);
                    // Reset view
                    AdManager2.getInstance().releaseView(b.getContainer());
                    // onLoaded runs before createLayout. Binding happens only when the callback
                    // returns a layout, and populateAdView asks for the layout again.
                    getCallbackByKey(tag2).onLoaded(cached);
                    AdResult2 m = getCallbackByKey(tag2).createLayout(cached);
                    if (m != null) {
                        populateAdView(h, cached, ch, getCallbackByKey(tag2), b.getContainer());
                        // Attach to view container
                        attachAdView(h, b.getContainer());
                    }
                    attachDrawListener(b.getContainer());
                }
            } else {
                // A first display records false for the placement, and onAdImpression reacts only
                // to that false value; a reshow clears the flag instead.
                if (!b.isReshow()) {
                    loadFlags.put(b.getPlacement(), false);
                } else {
                    loadFlags.remove(b.getPlacement());
                }
                // Both flags are reset on the request object, so a later call that reuses this
                // cached request starts as a normal load.
                b.setForceReload(false);
                b.setReshow(false);
                b.getPlacement().setStatus(unsetValue);
                // Create new ad
                AdListener myAl = new AdListener() {
                    // Captured once. Every event resolves the current tag through getKey(key), so
                    // in shared mode events reach whichever container was mapped to the placement
                    // last.
                    public final AdKey key;
                    { key = b.getPlacement(); }
                    @Override
                    public void onAdLoaded() { }
                    // Falls back to the request b when no cache entry exists for the resolved tag
                    // and marks the count as failed (2). The error is reported for retry only when
                    // the ad unit id is set, the context is alive and the configured retry mode
                    // allows it.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        NativeDecoder.get(new byte[]{}, new byte[]{});
                        String k = getKey(key);
                        LoadListener l = getCallbackByKey(k);
                        NativeLoadRequest request = getCacheEntry(k);
                        if (request == null) request = b;
                        setCount(request.getPlacement(), k, 2);
                        if (!android.text.TextUtils.isEmpty(request.getPlacement().getAdUnitId()) && r.get() != null && getConfig().allowsRetry(AdSdkManager.getInstance().getRetryMode())) {
                            cancelScheduled(request.getPlacement());
                            reportError(r.get().getApplicationContext(), request, k, new AdErrorInfo(loadAdError.getCode()), a);
                        }
                        // Dropped on every failure, whether or not a retry was reported.
                        loadFlags.remove(request.getPlacement());
                        if (getConfig().isShared()) {
                            if (l != null) l.onLoadFailed(loadAdError != null ? new AdErrorInfo(loadAdError.getCode()) : null);
                        } else {
                            if (a != null) a.onLoadFailed(loadAdError != null ? new AdErrorInfo(loadAdError.getCode()): null);
                        }
                    }
                    @Override
                    public void onAdImpression() {
                        NativeDecoder.get(new byte[]{}, new byte[]{});
                        String k = getKey(this.key);
                        NativeAdCallback l = getCallbackByKey(k);
                        NativeLoadRequest request = getCacheEntry(k);
                        if (request == null) request = b;
                        // Only the false value set by a first display triggers resetTracking, and
                        // removing it first makes that happen once per load.
                        if (loadFlags.get(request.getPlacement()) != null && Boolean.FALSE.equals(loadFlags.get(request.getPlacement()))) {
                            loadFlags.remove(request.getPlacement());
                            resetTracking(r.get(), request.getPlacement(), request.getScene());
                        }
                        // In shared mode events go to the tag's registered callback, otherwise to
                        // the callback passed to this loadAd call; the other handlers follow the
                        // same rule.
                        if (getConfig().isShared()) {
                            if (l != null) l.onAdImpression();
                        } else {
                            if (a != null) a.onAdImpression();
                        }
                    }
                    @Override
                    public void onAdClicked() {
                        NativeDecoder.get(new byte[]{}, new byte[]{});
                        String k = getKey(this.key);
                        NativeAdCallback l = getCallbackByKey(k);
                        NativeLoadRequest request = getCacheEntry(k);
                        if (request == null) request = b;
                        // Clicks are reported with the placement and scene of the cached request,
                        // or of b when none is cached.
                        notifyClicked(r.get(), request.getPlacement(), request.getScene());
                        if (getConfig().isShared()) {
                            if (l != null) l.onAdClicked();
                        } else {
                            if (a != null) a.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdOpened() {
                        NativeDecoder.get(new byte[]{}, new byte[]{});
                        if (getConfig().isShared()) {
                            String k = getKey(this.key);
                            NativeAdCallback l = getCallbackByKey(k);
                            if (l != null) l.onAdOpened();
                        } else {
                            if (a != null) a.onAdOpened();
                        }
                    }
                    @Override
                    public void onAdClosed() {
                        NativeDecoder.get(new byte[]{}, new byte[]{});
                        if (getConfig().isShared()) {
                            String k = getKey(this.key);
                            NativeAdCallback l = getCallbackByKey(k);
                            if (l != null) l.onAdClosed();
                        } else {
                            if (a != null) a.onAdClosed();
                        }
                    }
                };
                NativeAd.OnNativeAdLoadedListener sl = new NativeAd.OnNativeAdLoadedListener() {
                    public final AdKey key;
                    { key = b.getPlacement(); }
                    // A tag that resolves to empty drops the ad without storing it. Otherwise the
                    // ad is stamped, stored under the placement and tag with count 1, and bound to
                    // the request's container, and a follow-up load is scheduled.
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd ad) {
                        String k = getKey(this.key);
                        NativeAdCallback l = getCallbackByKey(k);
                        NativeLoadRequest request = getCacheEntry(k);
                        if (request == null) request = b;
                        if (TextUtils.isEmpty(k)) return;
                        request.getPlacement().setLoadedAt(System.currentTimeMillis());
                        // The request inherits the placement's requestedAt, set when this load
                        // started, so both carry the same request time.
                        request.setRequestedAt(request.getPlacement().getRequestedAt());
                        setCount(request.getPlacement(), k, 1);
                        NativeAdWrapper facAd = new NativeAdWrapper(ad);
                        storeAd(request.getPlacement(), k, facAd);
                        NativeDecoder.get(new byte[]{}, new byte[]{});
                        // Init view holders
                        MediaViewHolder h = new MediaViewHolder(r.get());
                        AdChoicesViewHolder ch = new AdChoicesViewHolder(r.get());
                        facAd.setMediaHolder(h);
                        facAd.setChoicesHolder(ch);
                        // Reset view
                        AdManager2.getInstance().releaseView(b.getContainer());
                        // Set after the container's views are released and before any callback
                        // runs, the same order as the cached path.
                        loadState = 4;
                        if (getConfig().isShared()) {
                            if (l != null) {
                                l.onLoaded(facAd);
                                AdResult2 m = l.createLayout(facAd);
                                if (m != null) {
                                    populateAdView(h, facAd, ch, l, b.getContainer());
                                    // Attach to view container
                                    attachAdView(h, b.getContainer());
                                }
                            }
                        } else {
                            if (a != null) {
                                a.onLoaded(facAd);
                                AdResult2 m = a.createLayout(facAd);
                                if (m != null) {
                                    populateAdView(h, facAd, ch, a, b.getContainer());
                                    // Attach to view container
                                    attachAdView(h, b.getContainer());
                                }
                            }
                        }
                        // The tag's tracking is released and cleared before scheduling, so the
                        // next load does not inherit this ad's state.
                        releaseTracking(k);
                        clearTracking(k);
                        // The scheduled load uses the application context rather than the
                        // screen's; if the weak context is already gone, nothing is scheduled.
                        if (r.get() != null) scheduleLoad(r.get().getApplicationContext(), request, a);
                        attachDrawListener(b.getContainer());
                    }
                };
                synchronized (lock) {
                    // A forced reload, or any count other than 0, resets the count to 0 (loading)
                    // and goes on to send a request. Count 0 means a load is already in flight:
                    // this call's listeners are parked for the placement so that load forwards its
                    // events here, and no second request is made.
                    if (b.isForceReload() || getCount(b.getPlacement(), tag2) != 0) {
                        removeListener(b.getPlacement()); setCount(b.getPlacement(), tag2, 0);
                    } else {
                        NativeDecoder.get(new byte[]{}, new byte[]{});
                        setListener(b.getPlacement(), myAl);
                        nativeListeners.put(b.getPlacement(), sl);
                        return;
                    }
                }
                // The placement and the request record the same start time.
                long current = System.currentTimeMillis();
                b.getPlacement().setRequestedAt(current);
                b.setRequestedAt(current);
                // Removing any parked native listener keeps an in-flight requestAd load from also
                // forwarding its ad to this call.
                nativeListeners.remove(b.getPlacement());
                NativeDecoder.get(new byte[]{}, new byte[]{});
                cancelScheduled(b.getPlacement());
                releaseTracking(tag2);
                clearTracking(tag2);
                AdLoader.Builder builder = new AdLoader.Builder(r.get(), b.getPlacement().getAdUnitId());
                builder.forNativeAd(sl);
                b.onLoadStart();
                AdLoader adLoader = builder.withAdListener(myAl).build();
                // The HTTP timeout comes from the config, and b.getAdCount() is passed as the
                // maximum number of ads to load.
                adLoader.loadAds(new AdRequest.Builder().setHttpTimeoutMillis(getConfig().getTimeoutMillis()).build(), b.getAdCount());
            }
        } else {
            // Count 2 marks the tag as failed, so later checks treat it as not loaded.
            setCount(b.getPlacement(), tag2, 2);
            if (a != null) a.onLoadFailed(null);
        }
    }

    /**
     * Preloads one native ad for a placement without a container and stores it under the empty
     * tag. A loadAd for the same placement that arrives while this request runs parks its
     * listeners, and this method's listeners forward events to them. Each early return reports
     * onLoadFailed(null).
     */
    @Override
    public void requestAd(AdRequestParams d, @Nullable AdEventCallback a) {
        if (!AdSdkManager.getInstance().isReady() || d == null || d.getPlacement() == null || TextUtils.isEmpty(d.getPlacement().getAdUnitId())) {
            if (a != null) a.onLoadFailed(null);
            return;
        }
        if (AdSdkManager.getInstance().isTestMode()) d.getPlacement().setAdUnitId(NativeDecoder.get(new byte[]{}, new byte[]{}));
        NativeAdWrapper cached = getCache(d.getPlacement(), "");
        // In shared mode a fresh cached ad ends the call. It goes to the current callback from
        // getCallback(), not to a, and only when the count is 1 and no reload is forced; otherwise
        // nothing happens and no request is made.
        if (getConfig().isShared() && cached != null && !isPlacementExpired(d.getPlacement())) {
            if (!d.isForceReload() && !isCountAllowed(d.getPlacement(), "")
                    && getCount(d.getPlacement(), "") == 1
                    && !isPlacementExpired(d.getPlacement())
                    && getCallback() != null) {
                MediaViewHolder holder = new MediaViewHolder(AdSdkManager.getInstance().getContext());
                AdChoicesViewHolder choicesView = new AdChoicesViewHolder(AdSdkManager.getInstance().getContext());
                cached.setMediaHolder(holder);
                cached.setChoicesHolder(choicesView);
                // Notify loaded
                getCallback().onLoaded(cached);
            }
            return;
        }
        // The status is reset to -1 only after the cache check, so a cached ad that was served
        // keeps its status.
        d.getPlacement().setStatus(unsetValue);
        // Under the lock, count 0 means a load is running and this call fails at once with null.
        // Otherwise the count becomes 0 before the lock is released, so a concurrent call sees
        // this load as running.
        synchronized (lock) {
            // a load is already in flight
            if (!d.isForceReload() && getCount(d.getPlacement(), "") == 0) {
                NativeDecoder.get(new byte[]{}, new byte[]{});
                if (a != null) a.onLoadFailed(null);
                return;
            }
            // mark as loading
            setCount(d.getPlacement(), "", 0);
        }
        AdListener myAl = new AdListener() {
            @Override
            public void onAdLoaded() {
                NativeDecoder.get(new byte[]{}, new byte[]{});
                // Marks the placement loaded with an expiry of 3000000 ms, which is 50 minutes.
                d.getPlacement().setLoadedState(1).setExpireMillis(3000000L);
                // The AdListener parked by loadAd gets onAdLoaded once and is then removed;
                // impressions, clicks, opens and closes are forwarded without removing it.
                if (getListener(d.getPlacement()) != null) getListener(d.getPlacement()).onAdLoaded();
                removeListener(d.getPlacement());
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                NativeDecoder.get(new byte[]{}, new byte[]{});
                // Failure sets count 2; the parked listener also receives the failure before it is
                // removed.
                setCount(d.getPlacement(), "", 2);
                LoadListener l = a;
                if (l != null) {
                    if (loadAdError != null) l.onLoadFailed(new AdErrorInfo(loadAdError.getCode()));
                    else l.onLoadFailed(null);
                }
                if (getListener(d.getPlacement()) != null) getListener(d.getPlacement()).onAdFailedToLoad(loadAdError);
                removeListener(d.getPlacement());
            }
            @Override
            public void onAdImpression() {
                NativeDecoder.get(new byte[]{}, new byte[]{});
                AdEventCallback l = a;
                if (l != null) l.onAdImpression();
                if (getListener(d.getPlacement()) != null) getListener(d.getPlacement()).onAdImpression();
            }
            @Override
            public void onAdClicked() {
                NativeDecoder.get(new byte[]{}, new byte[]{});
                AdEventCallback l = a;
                if (l != null) l.onAdClicked();
                if (getListener(d.getPlacement()) != null) getListener(d.getPlacement()).onAdClicked();
            }
            @Override
            public void onAdOpened() {
                NativeDecoder.get(new byte[]{}, new byte[]{});
                AdEventCallback l = a;
                if (l != null) l.onAdOpened();
                if (getListener(d.getPlacement()) != null) getListener(d.getPlacement()).onAdOpened();
            }
            @Override
            public void onAdClosed() {
                NativeDecoder.get(new byte[]{}, new byte[]{});
                AdEventCallback l = a;
                if (l != null) l.onAdClosed();
                if (getListener(d.getPlacement()) != null) getListener(d.getPlacement()).onAdClosed();
            }
        };
        NativeAd.OnNativeAdLoadedListener sl = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd ad) {
                // NativeAd ad. Successfully loaded
                d.getPlacement().setLoadedAt(System.currentTimeMillis());
                setCount(d.getPlacement(), "", 1);
                NativeAdWrapper facAd = new NativeAdWrapper(ad);
                final MediaViewHolder holder = new MediaViewHolder(AdSdkManager.getInstance().getContext());
                final AdChoicesViewHolder choicesView = new AdChoicesViewHolder(AdSdkManager.getInstance().getContext());
                facAd.setMediaHolder(holder);
                facAd.setChoicesHolder(choicesView);
                // Unlike loadAd's success path, prepare() is called on the wrapper before it is
                // stored.
                facAd.prepare();
                storeAd(d.getPlacement(), "", facAd);
                NativeDecoder.get(new byte[]{}, new byte[]{});
                LoadListener l = a;
                if (l != null) l.onLoaded(facAd);
                // The native listener parked by loadAd receives the raw ad so that call can bind
                // it to its container; removing it afterwards makes it fire once.
                if (nativeListeners.get(d.getPlacement()) != null) nativeListeners.get(d.getPlacement()).onNativeAdLoaded(ad);
                nativeListeners.remove(d.getPlacement());
            }
        };
        NativeDecoder.get(new byte[]{}, new byte[]{});
        cancelScheduled(d.getPlacement());
        d.getPlacement().setRequestedAt(System.currentTimeMillis());
        AdLoader.Builder builder = new AdLoader.Builder(AdSdkManager.getInstance().getContext(), d.getPlacement().getAdUnitId());
        builder.forNativeAd(sl);
        d.onLoadStart();
        AdLoader adLoader = builder.withAdListener(myAl).build();
        // Always requests exactly one ad, with the timeout from the config.
        adLoader.loadAds(new AdRequest.Builder().setHttpTimeoutMillis(getConfig().getTimeoutMillis()).build(), 1);
    }

    /**
     * Called when a tagged container becomes visible. It records the shown state for the tag and,
     * in shared mode, chooses between reloading, waiting for an in-flight load and rebinding the
     * cached ad.
     */
    @Override
    public void showGroup(ViewGroup group) {
        NativeDecoder.get(new byte[]{}, new byte[]{});
        // As in loadAd, an SDK that is not ready hides the container.
        if (!AdSdkManager.getInstance().isReady()) {
            if (group != null) group.setVisibility(android.view.View.GONE);
            return;
        }
        // The container's tag is the key for all per-view state, so an untagged group is ignored.
        if (group == null || group.getTag() == null) return;
        String key = group.getTag().toString();
        putCount(key, 1); checkVisibility(group, key);
        if (getConfig().isShared()) {
            NativeLoadRequest request = getCacheEntry(key);
            if (request == null) return;
            // The cached request now points at this group, so later binds use the visible
            // container.
            request.setContainer(group);
            String val = getKey(request.getPlacement());
            // Expired when the config always reloads, when the ad is older than the configured
            // expiry, or when a loaded ad fails isExpired. Example: loadedAt 10000, now 70000 and
            // expireMillis 30000 give 60000 > 30000, so the ad is expired.
            boolean expired = getConfig().isAlwaysReload() ||
                    System.currentTimeMillis() - request.getPlacement().getLoadedAt() > getConfig().getExpireMillis() ||
                    (getCount(request.getPlacement(), key) == 1 && isExpired(request));
            // The tag's callback becomes the current one, which requestAd's cached path reads.
            if (getCallback() != getCallbackByKey(key)) {
                setCallback(getCallbackByKey(key));
            }
            // When the placement is mapped to another tag, it moves to this tag and a reshow load
            // runs; the reload is forced only if the ad is expired.
            if (!key.equals(val)) {
                putKey(request.getPlacement(), key);
                request.setForceReload(expired); request.setReshow(true);
                loadAd(AdSdkManager.getInstance().getContext(), request, getCallbackByKey(key));
            } else if (getCount(request.getPlacement(), key) == 0) {
                // Count 0 means a load is in flight, so nothing more is started.
                return;
            } else if (expired) {
                // An expired ad on the same tag is always force-reloaded.
                putKey(request.getPlacement(), key);
                request.setForceReload(true); request.setReshow(true);
                loadAd(AdSdkManager.getInstance().getContext(), request, getCallbackByKey(key));
            } else {
                // Otherwise a fresh ad is rebound as in loadAd's cached path, after a replacement
                // load is scheduled if none is pending.
                NativeAdWrapper cachedAd = getCache(request.getPlacement(), key);
                if (getCallbackByKey(key) != null && getCount(request.getPlacement(), key) == 1) {
                    NativeDecoder.get(new byte[]{}, new byte[]{});
                    if (!hasPendingLoad(request.getPlacement())) {
                        releaseTracking(key);
                        clearTracking(key);
                        scheduleLoad(AdSdkManager.getInstance().getContext(), request, getCallbackByKey(key));
                    }
                    if (cachedAd != null) {
                        // Init view holders
                        MediaViewHolder h = new MediaViewHolder(group.getContext());
                        AdChoicesViewHolder ch = new AdChoicesViewHolder(group.getContext());
                        cachedAd.setMediaHolder(h);
                        cachedAd.setChoicesHolder(ch);
                        // Reset view
                        AdManager2.getInstance().releaseView(group);
                        getCallbackByKey(key).onLoaded(cachedAd);
                        AdResult2 m = getCallbackByKey(key).createLayout(cachedAd);
                        if (m != null) {
                            populateAdView(h, cachedAd, ch, getCallbackByKey(key), group);
                            // Attach to view container
                            attachAdView(h, request.getContainer());
                        }
                        attachDrawListener(group);
                    }
                }
            }
        }
    }

    /**
     * Called when a tagged container is hidden. It records state 2 for the tag, drops a pending
     * first-display flag so a later impression will not call resetTracking, keeps the placement
     * mapped to this tag and resets loadState.
     */
    @Override
    public void hideGroup(ViewGroup group) {
        NativeDecoder.get(new byte[]{}, new byte[]{});
        if (group == null || group.getTag() == null) return;
        String k = group.getTag().toString();
        NativeLoadRequest request = getCacheEntry(k);
        // Recorded before the cache lookup, so hiding is tracked even for tags that have no
        // request.
        putCount(k, 2);
        if (request == null) return;
        if (getConfig().isShared()) {
            if (loadFlags.get(request.getPlacement()) != null && Boolean.FALSE.equals(loadFlags.get(request.getPlacement()))) {
                loadFlags.remove(request.getPlacement());
            }
        }
        putKey(request.getPlacement(), k);
        loadState = -1;
    }

    /**
     * Releases what is held for a tagged container. The tag's callback, request and per-tag counts
     * are removed whenever the tag has a request. In shared mode the cached ad and the placement's
     * state are destroyed only when no other entry still uses the placement; in non-shared mode
     * they are always destroyed.
     */
    @Override
    public void releaseGroup(ViewGroup group) {
        NativeDecoder.get(new byte[]{}, new byte[]{});
        if (group == null || group.getTag() == null) return;
        String key = group.getTag().toString();
        removeCallback(key);
        NativeLoadRequest r = removeCacheEntry(key);
        // State 3 and the tag registration are recorded before the early return, so a tag with no
        // request is still marked released.
        putCount(key, 3); registerGroupTag(group);
        // Notify SDK
        AdManager2.getInstance().releaseView(group);
        if (r == null) return;
        NativeAdWrapper cachedNativeAd = getCache(r.getPlacement(), key);
        releaseTracking(key);
        clearTracking(key);
        if (getConfig().isShared()) {
            // While another container shares the placement, the ad, its native listener, the
            // scheduled load, the count and the key are all kept.
            if (!hasEntryFor(r.getPlacement())) {
                if (cachedNativeAd != null) cachedNativeAd.destroy();
                nativeListeners.remove(r.getPlacement());
                cancelScheduled(r.getPlacement());
                removeAd(r.getPlacement(), key);
                removeCountFor(r.getPlacement(), key);
                removeKey(r.getPlacement());
            }
        } else {
            nativeListeners.remove(r.getPlacement());
            if (cachedNativeAd != null) cachedNativeAd.destroy();
            removeAd(r.getPlacement(), key);
            removeCountFor(r.getPlacement(), key);
        }
        // The parked AdListener for the placement is dropped in both modes.
        removeListener(r.getPlacement());
        r.clear(); removeCountByKey(key);
        loadState = -1;
    }

    public int loadState;

    /**
     * True only when the first NativeAdView child of holderView is containerView and the direct
     * parent of containerView is holderView.
     */
    public final boolean isAttachedTo(ViewGroup holderView, ViewGroup containerView) {
        return holderView != null && containerView != null && findNativeAdView(holderView) == containerView && containerView.getParent() != null && containerView.getParent() == holderView;
    }

    /**
     * Puts the holder's ad view into target. If it is already the NativeAdView child of target,
     * only the draw listener is reattached.
     */
    public final void attachAdView(AdViewBinder holder, ViewGroup target) {
        if (target == null || holder == null) return;
        if (isAttachedTo(target, holder.getAdView())) {
            NativeDecoder.get(new byte[]{}, new byte[]{});
            attachDrawListener(target);
            return;
        }
        // Old NativeAdViews are removed from target before the loading check, so even a rejected
        // call leaves no stale ad view in target.
        removeNativeAdViews(target);
        if (target.getTag() != null && rejectIfLoading(target.getTag().toString())) return;
        // NativeAdViews are also cleared from the parent the holder's view currently sits in;
        // removeNativeAdViews ignores a null parent.
        removeNativeAdViews(((ViewGroup) holder.getAdView().getParent()));
        AdManager2.getInstance().releaseView(target);
        target.addView(holder.getAdView());
        // The container is made visible again, since the not-ready paths set it to GONE.
        target.setVisibility(View.VISIBLE);
        attachDrawListener(target);
    }

    /**
     * Removes direct children that are NativeAdView and leaves other children in place; a null or
     * empty group is ignored.
     */
    public final void removeNativeAdViews(ViewGroup contentView) {
        if (contentView == null || contentView.getChildCount() <= 0) return;
        int childCount = contentView.getChildCount();
        for (int n = 0; n < childCount; ++n) {
            View nextChild = contentView.getChildAt(n);
            if (nextChild instanceof com.google.android.gms.ads.nativead.NativeAdView) {
                contentView.removeView(nextChild);
            }
        }
    }

    /**
     * Returns the first direct child that is a NativeAdView, or null for a null or empty group.
     */
    public final com.google.android.gms.ads.nativead.NativeAdView findNativeAdView(ViewGroup contentView) {
        if (contentView == null || contentView.getChildCount() <= 0) return null;
        int childCount = contentView.getChildCount();
        for (int n = 0; n < childCount; ++n) {
            View nextChild = contentView.getChildAt(n);
            if (nextChild instanceof com.google.android.gms.ads.nativead.NativeAdView) {
               return (com.google.android.gms.ads.nativead.NativeAdView) nextChild;
            }
        }
        return null;
    }

    @Override
    public int getAdType() {
        return 4;
    }

    /**
     * Builds the ad's view from the layout the callback describes and binds it into holder's ad
     * view. The layout and each asset may be given as a View or as a resource id. A layout id is
     * inflated against container, and asset ids are looked up inside the built view. If the
     * layout, holder, its ad view, the ad or preBuilt is missing, the call ends without changes.
     */
    public final void populateAdView(AdViewBinder holder, NadEt nativeAd, AdViewHolder preBuilt, NativeAdCallback a, ViewGroup container) {
        if (a == null) return;
        // createLayout is called again here, so the callback is asked for its layout a second time
        // after the caller's own check.
        AdResult2 submit = a.createLayout(nativeAd);
        if (submit == null) return;
        View adView = null;
        if (submit.getLayout() instanceof View) {
            adView = ((View) submit.getLayout());
        } else if (submit.getLayout() instanceof Integer && container != null) {
            LayoutInflater inf = LayoutInflater.from(container.getContext());
            // Inflating with the container as parent but attachToRoot false gives the view fitting
            // layout params without adding it to the container.
            adView = inf.inflate((Integer) submit.getLayout(), container, false);
        }
        if (adView == null || holder == null || holder.getAdView() == null || nativeAd == null || preBuilt == null) return;
        // An asset given by an id that is not in the layout resolves to null and is passed to the
        // binder as null.
        TextView headlineView = null;
        if (submit.getHeadlineView() instanceof TextView) {
            headlineView = (TextView) submit.getHeadlineView();
        } else if (submit.getHeadlineView() instanceof Integer) {
            headlineView = adView.findViewById((Integer) submit.getHeadlineView());
        }
        TextView bodyView = null;
        if (submit.getBodyView() instanceof TextView) {
            bodyView = (TextView) submit.getBodyView();
        } else if (submit.getBodyView() instanceof Integer) {
            bodyView = adView.findViewById((Integer) submit.getBodyView());
        }
        ViewGroup viewGroup = null;
        if (submit.getMediaView() instanceof ViewGroup) {
            viewGroup = (ViewGroup) submit.getMediaView();
        }
        else if (submit.getMediaView() instanceof Integer) {
            viewGroup = adView.findViewById((Integer) submit.getMediaView());
        }
        ImageView iv = null;
        if (submit.getIconView() instanceof ImageView) {
            iv = (ImageView) submit.getIconView();
        } else if (submit.getIconView() instanceof Integer) {
            iv = adView.findViewById((Integer) submit.getIconView());
        }
        TextView callToActionView = null;
        if (submit.getCallToActionView() instanceof TextView) {
            callToActionView = (TextView) submit.getCallToActionView();
        } else if (submit.getCallToActionView() instanceof Integer) {
            callToActionView = adView.findViewById((Integer) submit.getCallToActionView());
        }
        TextView advertiserView = null;
        if (submit.getAdvertiserView() instanceof TextView) {
            advertiserView = (TextView) submit.getAdvertiserView();
        } else if (submit.getAdvertiserView() instanceof Integer) {
            advertiserView = adView.findViewById((Integer) submit.getAdvertiserView());
        }
        RatingBar ratingBar = null;
        if (submit.getRatingView() instanceof RatingBar) {
            ratingBar = (RatingBar) submit.getRatingView();
        } else if (submit.getRatingView() instanceof Integer) {
            ratingBar = adView.findViewById((Integer) submit.getRatingView());
        }
        TextView storeView = null;
        if (submit.getStoreView() instanceof TextView) {
            storeView = (TextView) submit.getStoreView();
        } else if (submit.getStoreView() instanceof Integer) {
            storeView = adView.findViewById((Integer) submit.getStoreView());
        }
        TextView priceView = null;
        if (submit.getPriceView() instanceof TextView) {
            priceView = (TextView) submit.getPriceView();
        } else if (submit.getPriceView() instanceof Integer) {
            priceView = adView.findViewById((Integer) submit.getPriceView());
        }
        // Asset views are registered with the binder before populate fills them from the ad.
        holder.bind(true, nativeAd).headline(headlineView).body(bodyView).media(viewGroup).icon(iv).callToAction(callToActionView).advertiser(advertiserView).rating(ratingBar).store(storeView).price(priceView);
        holder.populate(nativeAd);
        // The view is detached from any earlier parent because a View can have only one parent,
        // and addView would otherwise throw.
        if (adView.getParent() != null) {
            ((ViewGroup)adView.getParent()).removeView(adView);
        }
        // Clearing the holder's view first leaves exactly one layout inside it.
        holder.getAdView().removeAllViews();
        holder.getAdView().addView(adView);
    }
}
