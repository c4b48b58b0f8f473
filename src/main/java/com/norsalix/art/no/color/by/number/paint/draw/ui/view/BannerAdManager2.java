/*
 * Shows Google Mobile Ads banners inside view containers, using each container's tag string as the
 * key for all per-container state, through one shared singleton built on AdOverlayManager. loadAd
 * registers an adapter under that key and registers a slot with AdManager2. It then does one of
 * three things: parks its listener behind a request already in flight, creates and loads a new
 * AdView through createAndLoadView and requestAd, or reuses a loaded AdView and attaches it. show,
 * pause and release follow the container's lifecycle: they write a per-key marker with putCount,
 * then resume, pause or destroy the AdView and add it to or remove it from the container.
 * Inherited maps (cache entries, per-placement counts, keys, callbacks, listeners, pendingMap) are
 * mostly changed under lock, and the state field records the last load outcome. Events go to the
 * per-key callback when the config is enabled and the adapter is not interactive, otherwise to the
 * caller's callback.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Banner manager whose load path is loadAd, whose display lifecycle is show, pause and release,
 * and which can also load a banner for a placement alone through requestAdWithCallback.
 */
public class BannerAdManager2 extends AdOverlayManager<AdViewHolder, AdLoadError, AdRequestData, ViewAdAdapter, NativeAdListener, ConfigBuilder> implements AdSdkEnvironment {

    /**
     * Shared instance returned by getInstance; the constructor is public, so callers can still
     * build separate instances with their own state.
     */
    @SuppressLint("StaticFieldLeak")
    public static final BannerAdManager2 INSTANCE = new BannerAdManager2();

    /**
     * Value that pause and release write back into state.
     */
    public final int unsetValue = -1;
    /**
     * Last load outcome written by listeners and checked by the slot's resolve; it starts at -1,
     * becomes 3 after a banner loads and 7 after resolve passes ads to a callback.
     */
    public int state = -1;

    public BannerAdManager2() {
    }

    public static BannerAdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * If the weak reference yields no activity, the callback gets onFailed(null) and nothing
     * loads; otherwise the load uses AdParams.DEFAULT.
     */
    public void loadAdInActivity(Activity activity, ViewGroup container, View referent, AdKey adKey, String placementName, NativeAdListener callback) {
        Reference<Activity> activityRef = new WeakReference<>(activity);
        if (activityRef.get() == null) {
            if (callback != null) callback.onFailed(null);
            return;
        }
        this.loadAdWithParams(activityRef.get(), container, referent, adKey, placementName, AdParams.DEFAULT, callback);
    }

    @Override
    public void loadForActivity(Activity activity, ViewGroup container, AdKey adKey, String placementName, NativeAdListener callback) {
        // Uses the container both as the host ViewGroup and as the referent view passed on to
        // loadAdWithParams.
        this.loadAdInActivity(activity, container, container, adKey, placementName, callback);
    }


    @Override
    public ConfigBuilder getConfig() {
        // Builds a new config from the SDK's config builder on every call, so each getConfig() in
        // this class reads the builder's current settings.
        return (ConfigBuilder) AdSdkManager.getInstance().getConfigBuilder().build();
    }

    /**
     * Runs on the container's message queue from show; the per-key callback gets a prepared holder
     * around the view before the view is attached, and the view is attached even when no callback
     * is registered.
     */
    private void attachLoadedView(String adKey, AdView adView, ViewGroup container) {
        if (getCallbackByKey(adKey) != null) {
            AdViewHolder holder = new AdViewHolder(adView);
            holder.prepare();
            getCallbackByKey(adKey).onLoaded(holder);
        }
        attachAdView(container, adView);
    }

    /**
     * Posted from show to re-add a stored banner once the container's queue runs.
     */
    private void retryAttach(ViewGroup container, AdView adView) {
        attachAdView(container, adView);
    }

    /**
     * Resets the bookkeeping for one adapter and starts a network load on the given view. Under
     * lock it stamps the placement and adapter with the same time, registers the adapter under its
     * tag key and cancels any scheduled reload. It then clears pending and state for the key and
     * sets the count to 0, the value this class writes while a request is in flight. With a null
     * view only this bookkeeping happens.
     */
    public final void requestAd(ViewAdAdapter adapterHolder, AdView adViewWrapper) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            adapterHolder.getPlacement().setLastRequest(now);
            adapterHolder.setTimestamp(now);

            String adKey = ensureTag(adapterHolder);
            putCacheEntry(ensureTag(adapterHolder), adapterHolder);

            cancelScheduled(adapterHolder.getPlacement());

            // Pending and state are cleared before the count is reset, so the listener fired by
            // the new load sees only this request's state.
            clearPending(adKey);
            clearState(adKey);
            setCount(adapterHolder.getPlacement(), adKey, 0);
            adapterHolder.setRetry(false);
            putCacheEntry(adKey, adapterHolder);

            if (adViewWrapper != null) {
                adapterHolder.getSession();
                // The HTTP timeout comes from a freshly built config, so changes to the builder
                // apply to the next request.
                AdRequest adRequest = new AdRequest.Builder().setHttpTimeoutMillis(getConfig().getTimeoutMillis()).build();

                new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(adapterHolder.isInteractive());

                // Loads asynchronously; the view's AdListener later sets the count to 1 on success
                // or to 2 on failure.
                adViewWrapper.loadAd(adRequest);
            }
        }
    }

    /**
     * Called when the container should show its banner. It either reuses the loaded view,
     * schedules a refresh or reloads, depending on the mode, the per-placement count and how old
     * the ad is.
     */
    @Override
    public void show(ViewGroup container) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // With the SDK disabled the container is hidden, so no empty slot is left on screen.
        if (!AdSdkManager.getInstance().isEnabled()) {
            if (container != null) container.setVisibility(View.GONE);
            return;
        }

        // The tag string is the key for every map, so an untagged container cannot be matched to
        // an adapter.
        if (container == null || container.getTag() == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        // Any overlay AdManager2 holds on this container is detached before the banner takes it.
        if (AdManager2.getInstance().isAttached(container)) {
            AdManager2.getInstance().detach(container);
        }
        String adKey = container.getTag().toString();
        // Lifecycle marker for the key: show writes 1, pause 2 and release 3.
        putCount(adKey, 1);

        checkVisibility(container, adKey);

        // Nothing happens unless loadAd has registered an adapter under this key.
        ViewAdAdapter adapter = getCacheEntry(adKey);
        if (adapter == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        // The adapter is re-pointed at this container, because the same key can come back on a
        // recreated view.
        adapter.setContainer(container);

        AdViewHolder holder = getAd(adapter.getPlacement(), adKey);
        AdView adView = holder == null ? null : holder.getView();
        if (adView != null) {
            // Undoes the pause that pause(container) applied to the stored view.
            adView.resume();
        }

        // Managed branch: the config is enabled and the adapter is not interactive.
        if (getConfig().isEnabled() && !adapter.isInteractive()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});

            // A reload is needed when closeOnFinish is set, when the ad is older than the refresh
            // interval, or when it loaded but has expired. For example, with a refresh interval of
            // 30000 ms and a placement timestamp set 40000 ms ago, 40000 > 30000 gives true.
            boolean shouldRetry = getConfig().isCloseOnFinish()
                    || System.currentTimeMillis() - adapter.getPlacement().getTimestamp() > getConfig().getRefreshInterval()
                    || (getCount(adapter.getPlacement(), adKey) == 1 && isExpired(adapter));

            String key = getKey(adapter.getPlacement());
            // Makes the active callback the one registered for this key before any load below
            // reports to it.
            if (getCallback() != this.getCallbackByKey(adKey)) {
                this.setCallback(this.getCallbackByKey(adKey));
            }

            // The placement is still bound to this key. A count of 0 means a request is in flight,
            // so show returns and lets that request finish.
            if (adKey.equals(key)) {
                if (getCount(adapter.getPlacement(), adKey) == 0)
                    return;
                if (!shouldRetry) {
                    // Nothing to do when the stored view is already the container's banner child.
                    if (isAttached(container, adView)) {
                        return;
                    }
                    // The container has no AdView child. If the ad has loaded (count 1), the next
                    // refresh is scheduled unless one is pending, and the stored view is
                    // re-attached once the container's queue runs.
                    if (findAdView(container) == null) {
                        if (getCount(adapter.getPlacement(), adKey) == 1) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            if (!hasPendingLoad(adapter.getPlacement())) {
                                clearPending(adKey);
                                clearState(adKey);
                                this.scheduleLoad(AdSdkManager.getInstance().getActivity(), adapter, getCallbackByKey(adKey));
                            }
                            AdView finalAdView1 = adView;
                            container.post(() -> {
                                attachLoadedView(adKey, finalAdView1, container);
                            });
                        }
                        return;
                    }
                }
            }
            // Every other case rebinds the placement to this key and reloads through loadAd,
            // recording on the adapter whether this load counts as a retry.
            putKey(adapter.getPlacement(), adKey);
            adapter.setRetry(shouldRetry);
            adapter.setLoaded(true);

            this.loadAd(container.getContext(), adapter, getCallbackByKey(adKey));


        } else {
            // Interactive or unmanaged branch: the banner is re-attached here and reloaded
            // directly through requestAd, not through loadAd.
            StringDecoder.decode(new byte[]{}, new byte[]{});

            putKey(adapter.getPlacement(), adKey);

            // A banner already in the container wins over the stored view.
            AdView attachedView = findAdView(container);
            if (attachedView == null) {
                if (!isAttached(container, adView)) {
                    // Only a loaded ad (count 1) is re-added, and only after the container's queue
                    // runs.
                    if (getCount(adapter.getPlacement(), adKey) == 1) {
                        AdView finalAdView = adView;
                        container.post(() -> {
                            retryAttach(container, finalAdView);
                        });
                    }
                }
            } else {
                adView = attachedView;
            }

            if (adView != null) {
                // isShown is false both when this view is hidden and when an ancestor is; in
                // either case the container itself is made visible.
                if (!container.isShown()) {
                    container.setVisibility(View.VISIBLE);
                }
                adView.resume();

                boolean needsRequest = false;
                if (adapter.isInteractive()) {
                    // Interactive: also reload when the count is allowed for this key
                    if (isCountAllowed(adapter.getPlacement(), adKey)
                            || getConfig().isCloseOnFinish()
                            || (getCount(adapter.getPlacement(), adKey) == 1 && isExpired(adapter))) {
                        // Interactive adapters also reload when isCountAllowed permits it for this
                        // placement and key.
                        needsRequest = true;
                    }
                } else {
                    if (getConfig().isCloseOnFinish()
                            || (getCount(adapter.getPlacement(), adKey) == 1 && isExpired(adapter))) {
                        needsRequest = true;
                    }
                }

                if (needsRequest) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // requestAd reuses the same AdView, resets the count to 0 and starts a new
                    // network request.
                    requestAd(adapter, adView);
                }
            }
        }
    }

    /**
     * Builds a new AdView for the adapter, stores it, and starts its first request. Interactive
     * adapters with a live container context get a view on that context; all others use the SDK's
     * current activity.
     */
    public final void createAndLoadView(ViewAdAdapter adapter, String adKey, AdListener localListener) {
        AdView adView;
        if (adapter.isInteractive() && adapter.getContainer() != null && adapter.getContainer().getContext() != null) {
            adView = new AdView(adapter.getContainer().getContext());
        } else {
            adView = new AdView(AdSdkManager.getInstance().getActivity());
        }

        // The banner size comes from the adapter's params, converted by AdSizes.
        AdSize size = AdSizes.toGoogleSize(adapter.getParams());
        adView.setAdSize(size);
        adView.setAdUnitId(adapter.getPlacement().getAdUnitId());

        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(adapter.getPlacement().getAdUnitId());

        // The listener is set before loadAd runs inside requestAd, so no load event is missed.
        adView.setAdListener(localListener);

        adapter.setRetry(false);
        adapter.setLoaded(false);

        // Any listener parked for the placement with setListener is dropped, because this listener
        // is attached to the view directly.
        removeListener(adapter.getPlacement());

        AdViewHolder holder = new AdViewHolder(adView);
        // Stored before the request so that the listener's getAd lookup finds the holder when
        // onAdLoaded fires.
        putAdView(adapter.getPlacement(), adKey, holder);

        requestAd(adapter, adView);
    }


    /**
     * Loads a banner for a placement without a container and reports the result only to the given
     * callback and to any listener parked for the placement.
     */
    @Override
    public void requestAdWithCallback(AdRequestData requestData, @Nullable AdLoadCallback2 callback) {


        // A disabled SDK, a disabled config or missing data ends in onFailed(null).
        if (!AdSdkManager.getInstance().isEnabled() || !getConfig().isEnabled() || requestData == null) {
            if (callback != null) callback.onFailed(null);
            return;
        }


        final AdKey placement_l = requestData.getPlacement();
        final AdParams params_l = requestData.getParams();
        requestData.markRequested();
        final boolean replace_l = requestData.isReplace();
        // The request state is built from placement, params and the replace flag; its third
        // argument is null.
        final AdRequestState request = new AdRequestState(placement_l, params_l, null, replace_l);

        // An invalid request is reported as an AdError2 with code 404 and an empty second
        // argument.
        if (request.isInvalid()) {
            if (callback != null) {
                String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                callback.onFailed(new AdError2(404, "", reason));
            }
            return;
        }

        if (AdSdkManager.getInstance().getConfigBuilder().isLoggingEnabled()) {
            String logPrefix = request.isInvalid()
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{});
            request.getPlacement().setLabel(logPrefix);
        }

        // This path needs a placement with a non-empty ad unit id; otherwise execution falls
        // through to the failure report at the end.
        if (request.getPlacement() != null && !TextUtils.isEmpty(request.getPlacement().getAdUnitId())) {
            // The same constant key is used for lookup, storage and counts here, so each placement
            // has one slot on this path.
            String adKey = "";
            AdViewHolder holder = getAd(request.getPlacement(), adKey);
            AdView adViewWrapper = holder == null ? null : holder.getView();

            // A stored view that has loaded (count 1) on a placement that has not expired is
            // returned at once, without a network request.
            if (adViewWrapper != null && getCount(request.getPlacement(), adKey) == 1 && !isPlacementExpired(request.getPlacement())) {
                state = 3; //  loaded
                if (callback != null) {
                    callback.onLoaded(holder);
                }
                return;
            }

            synchronized (lock) {
                // When not replacing, a count of 0 means a request for this slot is already in
                // flight, so the caller is failed rather than starting a second load.
                if (!request.isReplace() && getCount(request.getPlacement(), adKey) == 0) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    if (callback != null) callback.onFailed(null);

                    return;
                }

                // Mark as loading
                request.getPlacement().setStatus(-1);

                final String adKeyLocal = adKey;

                // On load the count becomes 1; on failure it becomes 2 and the callback gets an
                // AdErrorInfo with the SDK error code. In both cases the listener parked for the
                // placement, which loadAd may have set, is also notified and then removed. Click,
                // open, close and impression events are forwarded to the callback and the parked
                // listener without removing it.
                AdListener localListener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        setCount(request.getPlacement(), adKeyLocal, 1);

                        AdViewHolder holder = getAd(request.getPlacement(), adKeyLocal);
                        request.getPlacement().setFlags(1).setTimeout(3000000L);
                        state = 3; //  loaded
                        if (callback != null) {
                            if (holder != null) holder.prepare();
                            callback.onLoaded(holder);
                        }
                        if (getListener(request.getPlacement()) != null) {
                            getListener(request.getPlacement()).onAdLoaded();
                        }
                        removeListener(request.getPlacement());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        new StringBuilder().append(error.getCode()).append(error.getMessage());

                        setCount(request.getPlacement(), adKeyLocal, 2);
                        if (callback != null) callback.onFailed(new AdErrorInfo(error.getCode()));
                        if (getListener(request.getPlacement()) != null) {
                            getListener(request.getPlacement()).onAdFailedToLoad(error);
                        }
                        removeListener(request.getPlacement());
                    }

                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        if (callback != null) callback.onAdClicked();
                        if (getListener(request.getPlacement()) != null) {
                            getListener(request.getPlacement()).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        if (callback != null) callback.onAdOpened();
                        if (getListener(request.getPlacement()) != null) {
                            getListener(request.getPlacement()).onAdOpened();
                        }
                    }


                    @Override
                    public void onAdClosed() {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                        if (getListener(request.getPlacement()) != null) {
                            getListener(request.getPlacement()).onAdClosed();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        if (callback != null) callback.onAdImpression();
                        if (getListener(request.getPlacement()) != null) {
                            getListener(request.getPlacement()).onAdImpression();
                        }
                    }
                };

                if (adViewWrapper != null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The existing view's listener is replaced, so its earlier listener receives
                    // no events from this load.
                    adViewWrapper.setAdListener(localListener);
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                StringDecoder.decode(new byte[]{}, new byte[]{});

                // With no stored view, one is created on the SDK activity, sized from the request;
                // an existing holder without a view is reused.
                if (adViewWrapper == null) {
                    Context context = AdSdkManager.getInstance().getActivity();
                    adViewWrapper = new AdView(context);
                    final AdSize sS = AdSizes.toGoogleSize(request.getSize());
                    adViewWrapper.setAdSize(sS);
                    adViewWrapper.setAdUnitId(request.getPlacement().getAdUnitId());
                    adViewWrapper.setAdListener(localListener);
                    if (holder == null) {
                        holder = new AdViewHolder(adViewWrapper);
                    } else {
                        holder.setView(adViewWrapper);
                    }

                }

                // Storing the holder lets the next call reach the reuse check above once this load
                // succeeds.
                putAdView(request.getPlacement(), adKeyLocal, holder);

                // Count 0 marks this slot as in flight, which makes concurrent non-replacing calls
                // fail at the check above.
                setCount(request.getPlacement(), adKeyLocal, 0);

                request.getPlacement().setLastRequest(System.currentTimeMillis());
                // A scheduled reload for the placement is cancelled so it cannot overlap this
                // request.
                cancelScheduled(request.getPlacement());

                request.markRequested();

                AdRequest adRequest = new AdRequest.Builder().setHttpTimeoutMillis(getConfig().getTimeoutMillis()).build();
                adViewWrapper.loadAd(adRequest);
            }

            return;
        }

        // No placement or ad unit id: report the failure
        if (request.getPlacement() != null) {
            String adKey = "";
            // A placement with no ad unit id is marked failed (count 2) under the constant key
            // before the callback is told.
            setCount(request.getPlacement(), adKey, 2);
        }
        if (callback != null) {
            callback.onFailed(null);
        }
    }

    @Override
    public int getAdType() {
        return 3;
    }

    /**
     * Called when the container leaves the screen. It writes marker 2, pauses the stored view and
     * keeps the placement bound to this key so that show can find it again.
     */
    @Override
    public void pause(ViewGroup container) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (container == null || container.getTag() == null) {
            return;
        }

        String adKey = container.getTag().toString();

        putCount(adKey, 2);
        ViewAdAdapter adapter = getCacheEntry(adKey);

        if (adapter == null) {
            return;
        }

        AdViewHolder holder = getAd(adapter.getPlacement(), adKey);
        BaseAdView adView = holder == null ? null : holder.getView();
        if (adView != null) {
            adView.pause();
        }

        putKey(adapter.getPlacement(), adKey);

        if (getConfig().isEnabled() && !adapter.isInteractive()) {
            // In managed mode the banner is removed from the container while its stored view stays
            // paused in the map for reuse.
            removeAdViews(container);
            synchronized (lock) {
                // Only the FALSE entry that loadAd puts for a non-replacing load is removed; any
                // other value for the placement is kept.
                if (pendingMap.get(adapter.getPlacement()) != null) {
                    if (Boolean.FALSE.equals(pendingMap.get(adapter.getPlacement()))) {
                        pendingMap.remove(adapter.getPlacement());
                    }

                }
            }

        } else {
            // Interactive or unmanaged: the banner stays in the container, which is hidden, and
            // the child view is paused.
            BaseAdView attachedView = findAdView(container);
            if (attachedView != null) {

                if (container.isShown()) {
                    container.setVisibility(View.GONE);
                }

                attachedView.pause();
            }
        }


        // The overlay manager pauses its own view for this container, and state goes back to unset
        // so resolve no longer treats the banner as loaded.
        AdManager2.getInstance().pause(container);
        state = unsetValue;
    }

    /**
     * Called when the container goes away. It writes marker 3, removes the adapter from the cache
     * and releases the overlay first, then tears down the banner according to mode.
     */
    @Override
    public void release(ViewGroup container) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (container == null || container.getTag() == null) {
            return;
        }

        String adKey = container.getTag().toString();

        putCount(adKey, 3);
        ViewAdAdapter adapter = removeCacheEntry(adKey);
        detachDrawListener(container);
        AdManager2.getInstance().release(container);

        // With no adapter registered, any AdView child is still destroyed and removed so that the
        // container does not keep it.
        if (adapter == null) {
            BaseAdView attachedView = findAdView(container);
            if (attachedView != null) {
                attachedView.setAdListener(null);
                attachedView.destroy();
            }
            removeAdViews(container);
            return;
        }

        clearPending(adKey);
        clearState(adKey);

        AdViewHolder holder = getAd(adapter.getPlacement(), adKey);
        AdView adViewWrapper = holder == null ? null : holder.getView();

        if (getConfig().isEnabled() && !adapter.isInteractive()) {
            // A retained placement keeps its stored view, listener, schedule and map entries for
            // later reuse.
            if (isRetained(adapter.getPlacement())) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                if (adViewWrapper != null) {
                    adViewWrapper.pause();
                    // The listener is cleared before destroy so that late events from the view
                    // never reach this manager's callbacks.
                    adViewWrapper.setAdListener(null);
                    adViewWrapper.destroy();
                }

                removeListener(adapter.getPlacement());
                cancelScheduled(adapter.getPlacement());
                // Clears the active callback that show and loadAd set for this key.
                setCallback(null);

                StringDecoder.decode(new byte[]{}, new byte[]{});
                removeAd(adapter.getPlacement(), adKey);
                removeCountFor(adapter.getPlacement(), adKey);
                removeKey(adapter.getPlacement());

            }
        } else {
            // Interactive or unmanaged: the view in the container is destroyed, not the stored
            // one, and the placement's key binding is left in place.
            removeListener(adapter.getPlacement());

            BaseAdView attachedView = findAdView(container);
            if (attachedView != null) {
                attachedView.pause();
                attachedView.setAdListener(null);
                attachedView.destroy();
            }
            removeAd(adapter.getPlacement(), adKey);
            removeCountFor(adapter.getPlacement(), adKey);
        }

        removeCallback(adKey);
        removeAdViews(container);

        // Per-key cleanup happens for every registered adapter, in both modes, after the view
        // teardown.
        adapter.clear();

        removeCountByKey(adKey);
        state = unsetValue;
    }

    /**
     * Wraps the arguments in a new ViewAdAdapter; bannerContainer is passed as the adapter's
     * referent view and the last constructor argument is null.
     */
    public void loadAdWithParams(Context activity, ViewGroup container, View bannerContainer, AdKey placement, String adData, AdParams params, NativeAdListener externalCallback) {
        this.loadAd(activity, new ViewAdAdapter(placement, adData, container, params, bannerContainer, null), externalCallback);
    }

    /**
     * Main load entry. It registers the adapter under the container's tag key and registers a slot
     * with AdManager2. It then chooses between parking a listener behind an in-flight request,
     * creating a new view, and reusing a loaded one.
     */
    @Override
    public void loadAd(Context activity, ViewAdAdapter adapter, @Nullable NativeAdListener externalCallback) {


        if (!AdSdkManager.getInstance().isEnabled()) {
            if (externalCallback != null) externalCallback.onFailed(null);
            return;
        }
        // The key comes from the container's tag, so a missing adapter or container fails at once.
        if (adapter == null || adapter.getContainer() == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (externalCallback != null) externalCallback.onFailed(null);
            return;
        }


        Object tag = adapter.getContainer().getTag();
        // Computed before ensureTag, so it records whether the container had a non-empty tag when
        // loadAd was entered; only then is marker 1 written below.
        final boolean keyRequired = tag == null || tag.toString().isEmpty();

        String adKey = ensureTag(adapter);
        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(adKey);

        synchronized (lock) {
            // A key already in the loading state returns without notifying the callback.
            if (isLoadingState(adKey)) {
                return;
            }
            if (keyRequired) {
                putCount(adKey, 1);
            }
            if (getConfig().isEnabled() && !adapter.isInteractive()) {
                // In managed mode the first callback registered for a key is kept; later callers'
                // callbacks do not replace it, though it becomes the active one.
                if (this.getCallbackByKey(adKey) == null) {
                    this.putCallback(adKey, externalCallback);
                }
                this.setCallback(this.getCallbackByKey(adKey));
            }
            putCacheEntry(adKey, adapter);

            putKey(adapter.getPlacement(), adKey);

            // Replacing loads skip startLoad; the same flag also decides restartLoad and the
            // pendingMap entry below.
            if (!adapter.isReplace()) {
                startLoad(activity, adapter.getPlacement(), adapter.getPlacementName());

            }
            attachDrawListener(adapter.getContainer());

        }
        // Held weakly; a cleared context ends the load below and blocks scheduled loads and
        // retries from the listener.
        WeakReference<Context> contextRef = new WeakReference<>(activity);

        if (AdSdkManager.getInstance().getConfigBuilder().isLoggingEnabled()) {
            String logPrefix = adapter.isInteractive()
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{});
            adapter.getPlacement().setLabel(logPrefix);
        }

        // The slot's resolve decides whether ads offered by AdManager2 go to a callback. It
        // returns null, so the banner keeps the space, when state is 3 and the stored view has a
        // size and an ad unit id and has not expired. In every other case the callback gets them
        // and state becomes 7.
        AdManager2.getInstance().request(adapter.getContainer(), new BannerSlot() {

            // Holds the caller's callback until onDestroy clears it.
            public AdLoadCallback2 callback = externalCallback;

            @Nullable
            @Override
            public AdResponseInfo resolve(List<? extends NativeAdData> ads) {
                // Check if AdView exists and has size configuration (ready to display)
                AdViewHolder holder = getAd(adapter.getPlacement(), adKey);
                BaseAdView adViewCheck = holder == null ? null : holder.getView();
                boolean hasAd = adViewCheck != null
                        && adViewCheck.getAdSize() != null
                        && !TextUtils.isEmpty(adViewCheck.getAdUnitId())
                        && !isExpired(adapter);


                AdLoadCallback2 localCallback;
                // In managed mode the callback is the one for the key the placement is bound to
                // now, which can differ from this load's key.
                if (getConfig().isEnabled() && !adapter.isInteractive()) {
                    String key = getKey(adapter.getPlacement());
                    localCallback = getCallbackByKey(key);

                    if (localCallback != null && (state != 3 || !hasAd)) {
                        state = 7; //  filled

                        return localCallback.resolve(ads);
                    }
                } else {
                    if (callback != null && (state != 3 || !hasAd)) {
                        state = 7; //  filled

                        return callback.resolve(ads);
                    }
                }
                return null;
            }

            @Override
            public void onLoaded(ItemListWrapper adWrapper) {
            }

            @Override
            public void onFailed(AdError2 error) {

            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onDestroy() {
                // Drop the reference to the caller's callback.
                callback = null;
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        // The slot is already registered with AdManager2 when this check fails; the failure is
        // recorded as count 2 and reported through onFailed(null).
        if (contextRef.get() == null || adapter.getPlacement() == null || TextUtils.isEmpty(adapter.getPlacement().getAdUnitId())) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            setCount(adapter.getPlacement(), adKey, 2);
            if (externalCallback != null) externalCallback.onFailed(null);
            return;
        }


        // Inside this listener the name adKey refers to the placement field below, not to the
        // outer string key. Each event looks up the placement's current key with getKey, so events
        // reach whichever container now holds the placement and fall back to this adapter when
        // none is cached.
        AdListener localListener = new AdListener() {
            public final AdKey adKey = adapter.getPlacement();

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String key = getKey(adKey);
                NativeAdListener loadedCallback = getCallbackByKey(key);
                ViewAdAdapter loadedAdapter = getCacheEntry(key);
                if (loadedAdapter == null) {
                    loadedAdapter = adapter;
                }
                AdViewHolder holder = getAd(loadedAdapter.getPlacement(), key);
                // A missing holder is handled as a load failure with a null error.
                if (holder == null) {
                    onAdFailedToLoad(null);
                    return;
                }
                // A measure spec of 0 has UNSPECIFIED mode, so the view reports its natural size;
                // zero width or height is handled as a failure.
                holder.getView().measure(0, 0);
                int measuredHeight = holder.getView().getMeasuredHeight();
                int measuredWidth = holder.getView().getMeasuredWidth();

                if (measuredHeight == 0 || measuredWidth == 0) {
                    onAdFailedToLoad(null);
                    return;
                }
                loadedAdapter.getPlacement().setShownAt(System.currentTimeMillis());
                // The adapter's timestamp is set from the placement's refresh value, not from the
                // current time.
                loadedAdapter.setTimestamp(loadedAdapter.getPlacement().getRefreshMillis());

                // Count 1 marks the slot loaded, which is what show and the display check below
                // test for.
                setCount(loadedAdapter.getPlacement(), key, 1);



                holder.prepare();

                // Managed mode notifies the per-key callback and schedules the next refresh;
                // otherwise only the caller's callback is notified.
                if (getConfig().isEnabled() && !loadedAdapter.isInteractive()) {
                    state = 3; //  loaded
                    if (loadedCallback != null) {
                        loadedCallback.onLoaded(holder);
                    }
                    clearPending(key);
                    clearState(key);
                    scheduleLoad(contextRef.get(), loadedAdapter, loadedCallback);

                } else {
                    state = 3;
                    if (externalCallback != null) {
                        externalCallback.onLoaded(holder);
                    }
                }

                if (loadedAdapter.getContainer() != null) attachAdView(loadedAdapter.getContainer(), holder.getView());
            }

            @Override
            public void onAdClicked() {
                StringDecoder.decode(new byte[]{}, new byte[]{});

                String key = getKey(adKey);

                AdLoadCallback2 clickCallback = getCallbackByKey(key);
                ViewAdAdapter clickAdapter = getCacheEntry(key);
                if (clickAdapter == null) {
                    clickAdapter = adapter;
                }

                // showAdView runs on every click before the callback for the current mode is
                // notified.
                showAdView(AdSdkManager.getInstance().getActivity(), clickAdapter.getPlacement(), clickAdapter.getPlacementName());
                if (getConfig().isEnabled() && !clickAdapter.isInteractive()) {
                    if (clickCallback != null) clickCallback.onAdClicked();
                } else {
                    if (externalCallback != null) {
                        externalCallback.onAdClicked();
                    }
                }
            }

            @Override
            public void onAdOpened() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (getConfig().isEnabled() && !adapter.isInteractive()) {
                    String key = getKey(adKey);
                    AdLoadCallback2 closeCallback = getCallbackByKey(key);
                    if (closeCallback != null) closeCallback.onAdOpened();
                } else {
                    if (externalCallback != null) externalCallback.onAdOpened();
                }
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (getConfig().isEnabled() && !adapter.isInteractive()) {
                    String key = getKey(adKey);
                    AdLoadCallback2 closeCallback = getCallbackByKey(key);
                    if (closeCallback != null) closeCallback.onAdClosed();
                } else {
                    if (externalCallback != null) externalCallback.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                StringDecoder.decode(new byte[]{}, new byte[]{});

                if (error == null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    new StringBuilder().append(error.getCode()).append(error.getMessage());
                }

                String adKeyInner = getKey(adKey);

                AdResultListener callback2 = getCallbackByKey(adKeyInner);
                ViewAdAdapter failedAdapter = getCacheEntry(adKeyInner);
                if (failedAdapter == null) {
                    failedAdapter = adapter;
                }
                // The failure is recorded under the placement's current key, and the placement's
                // pending entry is removed.
                setCount(adKey, adKeyInner, 2);
                pendingMap.remove(adKey);
                // A retry runs only for non-interactive adapters that have an ad unit id and a
                // live context, and only when the config allows it; a null error is passed on as
                // code -1.
                if (!failedAdapter.isInteractive() && !TextUtils.isEmpty(adKey.getAdUnitId()) && contextRef.get() != null
                        && getConfig().shouldRetry(AdSdkManager.getInstance().getConfigBuilder())) {
                    cancelScheduled(adKey);
                    retryLoad(contextRef.get().getApplicationContext(), failedAdapter, adKeyInner, new AdErrorInfo(error == null ? -1 : error.getCode()), callback2);
                }
                if (getConfig().isEnabled() && !failedAdapter.isInteractive()) {
                    if (callback2 != null) {
                        callback2.onFailed(error != null ? new AdErrorInfo(error.getCode()) : null);
                    }
                } else {
                    AdResultListener callback3 = externalCallback;
                    if (callback3 != null) {
                        callback3.onFailed(error != null ? new AdErrorInfo(error.getCode()) : null);

                    }
                }
            }

            @Override
            public void onAdImpression() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String imprAdKey = getKey(adKey);

                AdLoadCallback2 callback2 = getCallbackByKey(imprAdKey);
                ViewAdAdapter imprAdapter = getCacheEntry(imprAdKey);
                if (imprAdapter == null) {
                    imprAdapter = adapter;
                }

                // The FALSE pending entry that a non-replacing loadAd put is removed on the first
                // impression, and closeAd runs once for it.
                if (pendingMap.get(adKey) != null && Boolean.FALSE.equals(pendingMap.get(adKey))) {
                    pendingMap.remove(adKey);
                    closeAd(AdSdkManager.getInstance().getActivity(), adKey, imprAdapter.getPlacementName());
                }

                if (getConfig().isEnabled() && !imprAdapter.isInteractive()) {
                    if (callback2 != null) {
                        callback2.onAdImpression();
                    }
                } else {
                    if (externalCallback != null) {
                        externalCallback.onAdImpression();

                    }
                }


            }
        };


        AdViewHolder holder = getAd(adapter.getPlacement(), adKey);
        AdView adView = holder == null ? null : holder.getView();
        if (adView != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});

            // A stored view gets this new listener, so events from its next load go through this
            // call's callbacks.
            adView.setAdListener(localListener);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        boolean display;
        // A reusable banner needs a stored view with a size and an ad unit id, a count of 1
        // (loaded) and no expiry.
        display = adView != null
                && adView.getAdSize() != null
                && !TextUtils.isEmpty(adView.getAdUnitId())
                && getCount(adapter.getPlacement(), adKey) == 1
                && !isExpired(adapter);

        // Taken when not managed or when nothing can be reused. When not preloading and a request
        // is in flight (count 0), the listener is parked with setListener and the in-flight
        // request's listener forwards to it. Otherwise a new view is created.
        if (!getConfig().isEnabled() || adapter.isInteractive() || !display) {
            if (!adapter.isReplace()) {
                pendingMap.put(adapter.getPlacement(), Boolean.FALSE);
            } else {
                pendingMap.remove(adapter.getPlacement());
            }
            synchronized (lock) {
                adapter.getPlacement().setStatus(-1);
                if (!adapter.isPreload() && getCount(adapter.getPlacement(), adKey) == 0) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    setListener(adapter.getPlacement(), localListener);
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    createAndLoadView(adapter, adKey, localListener);
                }
            }

            return;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Managed mode with a reusable banner: the load is restarted unless this is a replacing
        // load.
        if (!adapter.isReplace()) {
            restartLoad(contextRef.get(), adapter.getPlacement(), adapter.getPlacementName());
        }

        // A preload, or a count that isCountAllowed permits, replaces the loaded banner with a new
        // view.
        if (adapter.isPreload() || isCountAllowed(adapter.getPlacement(), adKey)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            createAndLoadView(adapter, adKey, localListener);

        } else {
            // Otherwise the loaded banner is kept: a refresh is scheduled unless one is pending,
            // and the per-key callback gets the existing holder.
            if (getCount(adapter.getPlacement(), adKey) == 1) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (!hasPendingLoad(adapter.getPlacement())) {
                    clearPending(adKey);
                    clearState(adKey);
                    scheduleLoad(contextRef.get(), adapter, this.getCallbackByKey(adKey));
                }
                if (this.getCallbackByKey(adKey) != null) {
                    this.getCallbackByKey(adKey).onLoaded(holder);
                }
            }
        }

        if (adapter.getContainer() != null) {
            // attachAdView does nothing for a null view, so this is harmless when no banner is
            // stored.
            attachAdView(adapter.getContainer(), adView);
        }
    }

    /**
     * Puts the banner into the container under lock. It does nothing unless the config's
     * isShowLoading is set, or when the container or view is null, or while the container's key is
     * loading. It always releases the overlay and resumes the view first, so an already attached
     * banner only gets its draw listener back.
     */
    public final void attachAdView(@Nullable ViewGroup container, AdView adView) {
        if (!getConfig().isShowLoading()) return;
        StringDecoder.decode(new byte[]{}, new byte[]{});


        synchronized (lock) {
            if (container == null || adView == null) return;
            AdManager2.getInstance().release(container);
            adView.resume();

            if (isAttached(container, adView)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                attachDrawListener(container);
                return; // already attached, no need to re-add
            }

            // Other banners are cleared from the container before this one is added.
            removeAdViews(container);

            if (container.getTag() != null) {
                String adKey = container.getTag().toString();

                if (isLoadingState(adKey)) {
                    return;
                }
            }


            // Detach the view from its current parent before adding it here
            removeAdViews((ViewGroup) adView.getParent());


            container.addView(adView);
            container.setVisibility(View.VISIBLE);
            attachDrawListener(container);
        }
    }

    /**
     * True only when the container's first AdView child is this view and the view's parent is this
     * container.
     */
    public final boolean isAttached(ViewGroup container, AdView adView) {
        return container != null
                && adView != null
                && findAdView(container) == adView
                && adView.getParent() != null
                && adView.getParent() == container;
    }

    /**
     * Removes AdView children from the container, gated on the same isShowLoading flag as
     * attachAdView; other children are left in place.
     */
    public final void removeAdViews(ViewGroup container) {
        if (!getConfig().isShowLoading()) return;
        if (container != null && container.getChildCount() > 0) {

            for (int j = 0, count = container.getChildCount(); j < count; j++) {
                View childAt = container.getChildAt(j);
                if (childAt instanceof AdView) {
                    container.removeView(childAt);
                }
            }
        }
    }

    /**
     * Returns the first AdView child, or null for a null or empty container; isAttached and show
     * rely on this first-match order.
     */
    public final AdView findAdView(ViewGroup container) {
        if (container != null && container.getChildCount() > 0) {

            for (int i = 0, count = container.getChildCount(); i < count; i++) {
                View child = container.getChildAt(i);
                if (child instanceof AdView) {
                    return (AdView) child;
                }
            }
        }
        return null;
    }

}
