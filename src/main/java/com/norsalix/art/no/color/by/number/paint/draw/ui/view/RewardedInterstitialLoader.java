/*
 * Singleton that loads Google Mobile Ads rewarded interstitials for a request's AdKey and reports
 * the result through an AdLoadListener and a load callback registered for that key. loadAd first
 * checks that the SDK manager is enabled and that a context and an ad unit id are present. Under
 * the lock it then either returns early or resets the key and starts a new load. Results arrive
 * asynchronously in an anonymous callback, which forwards them to the registered callback, removes
 * it, and updates the base loader's cache or failure handling.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class RewardedInterstitialLoader extends BaseAdLoader<RewardedInterstitialAdWrapper, LoadParams, AdLoadListener, Object>
{
    @SuppressLint({"StaticFieldLeak"})
    public static final RewardedInterstitialLoader INSTANCE = new RewardedInterstitialLoader();

    public RewardedInterstitialLoader()
    {
    }

    public static RewardedInterstitialLoader getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void loadAd(final Context context, final LoadRequest<LoadParams> request, @Nullable final AdLoadListener l)
    {
    // A disabled SDK or a null context falls to the last else branch: the listener, if any, gets
    // onAdFailed(null) and nothing loads.
    if (AdSdkManager.getInstance().isEnabled() && null != context) {
        if (AdSdkManager.getInstance().isTestAdEnabled()) {
        // In test mode the request's ad unit id is replaced before the remaining checks run.
        final String testAdPlacementId = StringDecoder.decode(new byte[]{},
                new byte[]{});
        request.getAdKey().setAdUnitId(testAdPlacementId);
    }
        // The application context, not the caller's context, is held weakly for the duration of
        // the load.
        final Reference<Context> contextRef = new WeakReference<Context>(context.getApplicationContext());
        // A missing ad unit id also ends in onAdFailed(null).
        if (null != contextRef.get() && !TextUtils.isEmpty(request.getAdKey().getAdUnitId())) {
        // Without a config the cache time defaults to 3000000; a cache time of 0 leads to the
        // early finishLoad path below.
        request.getAdKey().setCacheTime((null == this.getConfig()) ? 3000000L : this.getConfig().getCacheTime());
        // The checks and the reset run under the base loader's lock, so concurrent calls see a
        // consistent status for the key.
        synchronized (this.lock) {
        // A forced reload skips both early returns.
        if (!request.isForceReload()) {
        if (this.isLoading(request.getAdKey())) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (null != l) {
        // No new request is made; the listener receives whatever getCachedAd returns for the key.
        l.onAdReady(this.getCachedAd(request.getAdKey()));
    }
        return;
    }
        if (request.getAdKey().getCacheTime() == 0) {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // When the cache time is 0, finishLoad reports to the listener and no request is sent.
        this.finishLoad(l);
        return;
    }
    }
        // Setting status 0 and clearing the force flag prepare the key for a new load.
        request.getAdKey().setStatus(0);
        request.setForceReload(false);
    }
        // The loading state, CPM rate and load record are reset before the request is built.
        this.loadingStates.put(request.getAdKey(), Boolean.FALSE);
        this.clearCpmRate(request.getAdKey());
        this.clearLoadRecord(request.getAdKey());
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // The HTTP timeout comes from the config when there is one; otherwise the SDK default
        // applies.
        final AdRequest adRequest = (null == this.getConfig()) ? new AdRequest.Builder().build() : new AdRequest.Builder().setHttpTimeoutMillis(this.getConfig().getHttpTimeout()).build();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The start time is stamped just before the network request begins.
        request.getAdKey().setLoadStartTime(System.currentTimeMillis());
        // The load callback is registered before load is called, so even an immediate result finds
        // it.
        this.putLoadCallback(request.getAdKey(), this.createLoadCallback(contextRef.get(), request, l));
        RewardedInterstitialAd.load(contextRef.get(), request.getAdKey().getAdUnitId(), adRequest,  new RewardedInterstitialAdLoadCallback() {
            // Fixed when the callback is created, so results are matched to the key this request
            // had at that moment.
            public final AdKey placement;

            @Override
            public void onAdLoaded(@NonNull final RewardedInterstitialAd rewardedAd) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                final RewardedInterstitialAdWrapper wrappedAd = new RewardedInterstitialAdWrapper(rewardedAd);
                // The registered callback is optional; when one exists it receives the wrapped ad
                // before its entry is removed.
                if (null != RewardedInterstitialLoader.this.getLoadCallback(this.placement)) {
                    RewardedInterstitialLoader.this.getLoadCallback(this.placement).onAdLoaded(wrappedAd);
                }
                // Removing the entry makes each registered callback fire at most once per load.
                RewardedInterstitialLoader.this.removeLoadCallback(this.placement);
                // onAdCached runs after the forwarding step, whether or not a callback was
                // registered.
                RewardedInterstitialLoader.this.onAdCached(wrappedAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (null != RewardedInterstitialLoader.this.getLoadCallback(this.placement)) {
                    RewardedInterstitialLoader.this.getLoadCallback(this.placement).onAdFailedToLoad(loadAdError);
                }
                RewardedInterstitialLoader.this.removeLoadCallback(this.placement);
                // The failure is forwarded first, and then onLoadFailed receives the numeric error
                // code.
                RewardedInterstitialLoader.this.onLoadFailed(loadAdError.getCode());
            }
            
            {
                this.placement = request.getAdKey();
            }
        });
    }
    else {
        if (null != l) {
            l.onAdFailed(null);
        }
    }
}
    else {
        if (null != l) {
            l.onAdFailed(null);
        }
    }
}

    @Override
    public AdLoaderConfig getConfig() {
        // Read from AdSdkManager on each call, so a single loadAd may read it several times.
        return AdSdkManager.getInstance().getRewardedInterstitialConfig();
    }

    @Override
    public int getAdType() {
        return 6;
    }
}
