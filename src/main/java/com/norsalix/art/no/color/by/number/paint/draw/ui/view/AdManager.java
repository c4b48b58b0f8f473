/*
 * Singleton that routes ad loading and showing to one of two ad backends, chosen by the provider
 * number in the shared ad config. Every public entry first checks the SDK's enabled flag, then
 * picks provider 1 (PrimaryAdManager) or provider 2 (AppOpenAdManager2). The config is fetched
 * from AdSdkManager on each call rather than cached. Backend callbacks are adapted to the caller's
 * optional load or show listener, and loaded ads are wrapped in LoadedAd tagged 1 or 2 by
 * provider. The show helpers at the bottom build a LoadingDialog2 from the config's default key
 * and pass it into show.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdManager extends AdLoaderBase<LoadedAd, Object, AdLoadRequest, AdLoadListener, AdShowListener, LoadingDialog2, AdConfig> implements AdSdkRegistry {
    /**
     * Created eagerly at class load, so getInstance only returns this field and the synchronized
     * modifier guards nothing extra.
     */
    public static final AdManager instance = new AdManager();

    public static synchronized AdManager getInstance() {
        return instance;
    }

    /**
     * Shows through PrimaryAdManager. Only error and finish events reach the caller's listener,
     * and the other ad events are ignored. loadingDialog2 is dereferenced without a check, so it
     * must be non-null.
     */
    public final void showAd(Activity activity, LoadingDialog2 loadingDialog2, AdShowListener showListener) {
        AdCallback4 adCallback4 = new AdCallback4() {
            @Override
            public void onError(AdError2 adError2) {
                if (showListener != null) {
                    showListener.onShowError(adError2);
                }
            }

            @Override
            public void onFinished(boolean z) {
                if (showListener != null) {
                    showListener.onShowFinished(z);
                }
            }

            @Override
            public void onAdReady(@NonNull AdInstance adInstance) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdShowed() {
            }
        };
        // With a non-empty unit id, the config's default key is passed to showWithUnit. Otherwise
        // showDefault lets the primary backend choose without a key.
        if (hasAdUnitId()) {
            PrimaryAdManager.getInstance().showWithUnit(activity, getConfig().getDefaultKey(), loadingDialog2.getPlacement(), loadingDialog2.isImmediate(), loadingDialog2.isSilent(), loadingDialog2.isPriority(), loadingDialog2.getExtras(), loadingDialog2.getTimeout(), adCallback4);
        } else {
            PrimaryAdManager.getInstance().showDefault(activity, loadingDialog2.getPlacement(), loadingDialog2.isImmediate(), loadingDialog2.isSilent(), loadingDialog2.isPriority(), loadingDialog2.getExtras(), loadingDialog2.getTimeout(), adCallback4);
        }
    }

    public final void showAdOnce(final Activity activity, final LoadingDialog2 loadingDialog2, final AdShowListener showListener) {
        // Unlike showAd, the key comes from loadingDialog2 rather than the config. The trailing
        // true is a fixed flag on every call.
        AppOpenAdManager2.getInstance().showAdWithParams(activity, loadingDialog2.getKey(), loadingDialog2.getPlacement(), loadingDialog2.isImmediate(), loadingDialog2.isSilent(), loadingDialog2.isPriority(), loadingDialog2.getExtras(), loadingDialog2.getTimeout(), true, new AdShowCallback() {
            @Override
            public void onFailed(AdError2 adError2) {
                if (showListener != null) {
                    showListener.onShowError(adError2);
                }
            }

            @Override
            public void onComplete(boolean z) {
                if (showListener != null) {
                    showListener.onShowFinished(z);
                }
            }

            @Override
            public void onAdLoaded(@NonNull AdUnitConfig adUnitConfig) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdShowed() {
            }
        });
    }

    public boolean isLoaded() {
        // Readiness of the config's default key only, so a null default key falls through to the
        // cached-ad check in isAdReady.
        return isAdReady(getConfig().getDefaultKey());
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public AdConfig getConfig() {
        // Read fresh on every call, so provider or key changes made through AdSdkManager take
        // effect on the next load or show.
        return AdSdkManager.getInstance().getAdConfig();
    }

    @Override
    public void requestLoad(Context context, AdLoadRequest request, @Nullable AdLoadListener listener) {
        // When the SDK is disabled the listener is told of failure with a null error, so listeners
        // must accept a null AdError2.
        if (!AdSdkManager.getInstance().isEnabled()) {
            if (listener != null) {
                listener.onLoadFailed(null);
                return;
            }
            return;
        }
        // The default key only gates the branch, and the request's own key is what gets loaded. A
        // provider other than 1 or 2, or a null default key, reports failure with a null error.
        if (getConfig().getProvider() == 1 && getConfig().getDefaultKey() != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            loadPrimaryAd(context, request.getAdKey(), request.isForced(), listener);
        } else if (getConfig().getProvider() == 2 && getConfig().getDefaultKey() != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            loadSecondaryAd(context, request.getAdKey(), request.isForced(), listener);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (listener != null) {
                listener.onLoadFailed(null);
            }
        }
    }

    /**
     * Loads via the primary backend. When z is true the load is forced. On success the result is
     * wrapped as LoadedAd with tag 1.
     */
    public final void loadPrimaryAd(Context context, AdKey adKey, boolean z, @Nullable final AdLoadListener listener) {
        AdLoadCallback3 adLoadCallback3 = new AdLoadCallback3() {
            @Override
            public void onFailure(AdError2 adError2) {
                BaseLoadListener baseListener = listener;
                if (baseListener != null) {
                    baseListener.onLoadFailed(adError2);
                }
            }

            public void onInstanceLoaded(AdInstance adInstance) {
                BaseLoadListener baseListener = listener;
                if (baseListener != null) {
                    baseListener.onLoaded(new LoadedAd(1, adInstance));
                }
            }

            @Override
            public void onSuccess(Ad2 response) {
                // The cast throws ClassCastException if the backend delivers an Ad2 that is not an
                // AdInstance.
                onInstanceLoaded((AdInstance) response);
            }
        };
        if (z) {
            PrimaryAdManager.getInstance().forceLoad(context, adKey, adLoadCallback3);
        } else {
            PrimaryAdManager.getInstance().load(context, adKey, adLoadCallback3);
        }
    }

    /**
     * Same pattern as loadPrimaryAd, but via AppOpenAdManager2 and wrapping the AdUnitConfig as
     * LoadedAd with tag 2.
     */
    public final void loadSecondaryAd(Context context, AdKey adKey, boolean z, @Nullable final AdLoadListener listener) {
        AdLoadCallback2 adLoadCallback = new AdLoadCallback2() {
            @Override
            public void onLoadError(AdError2 adError2) {
                BaseLoadListener baseListener = listener;
                if (baseListener != null) {
                    baseListener.onLoadFailed(adError2);
                }
            }

            public void onUnitLoaded(AdUnitConfig adUnitConfig) {
                BaseLoadListener baseListener = listener;
                if (baseListener != null) {
                    baseListener.onLoaded(new LoadedAd(2, adUnitConfig));
                }
            }

            @Override
            public void onLoadResult(Ad2 response) {
                onUnitLoaded((AdUnitConfig) response);
            }
        };
        if (z) {
            AppOpenAdManager2.getInstance().forceLoadAd(context, adKey, adLoadCallback);
        } else {
            AppOpenAdManager2.getInstance().requestAd(context, adKey, adLoadCallback);
        }
    }

    @Override
    public AdLoadRequest createLoadRequest(AdKey adKey, boolean z) {
        return new AdLoadRequest(adKey, z);
    }

    @Override
    public boolean isAdReady(AdKey adKey) {
        // A null key skips both provider checks and falls back to hasCachedAd. For example,
        // provider 2 with a null key still asks the primary backend.
        if (getConfig().getProvider() == 1 && adKey != null) {
            return PrimaryAdManager.getInstance().isAdLoaded(adKey);
        }
        if (getConfig().getProvider() == 2 && adKey != null) {
            return AppOpenAdManager2.getInstance().hasAd(adKey);
        }
        return PrimaryAdManager.getInstance().hasCachedAd();
    }

    public boolean hasAdUnitId() {
        // True only when a default key exists and its unit id is non-null and non-empty.
        return getConfig().getDefaultKey() != null && !TextUtils.isEmpty(getConfig().getDefaultKey().getUnitId());
    }

    /**
     * Disabled SDK sends onShowError(null) and then onShowFinished(false), in that order. Unknown
     * providers or a null default key fall back to showAd, unlike requestLoad, which fails them.
     */
    public void show(Activity activity, LoadingDialog2 loadingDialog2, AdShowListener showListener) {
        if (!AdSdkManager.getInstance().isEnabled()) {
            if (showListener != null) {
                showListener.onShowError(null);
                showListener.onShowFinished(false);
                return;
            }
            return;
        }
        if (getConfig().getProvider() == 1 && getConfig().getDefaultKey() != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            showAd(activity, loadingDialog2, showListener);
        } else if (getConfig().getProvider() == 2 && getConfig().getDefaultKey() != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            showAdOnce(activity, loadingDialog2, showListener);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            showAd(activity, loadingDialog2, showListener);
        }
    }

    @Override
    public void showPlacementAd(Activity activity, String str) {
        showPlacement(activity, str, null);
    }

    public void showPlacement(Activity activity, String str, AdShowListener showListener) {
        // The show flag comes from the config's isShowEnabled.
        showPlacementWithFlag(activity, str, getConfig().isShowEnabled(), showListener);
    }

    public void showPlacementWithFlag(Activity activity, String str, boolean z, AdShowListener showListener) {
        // The second flag defaults to false.
        showPlacementWithFlags(activity, str, z, false, showListener);
    }

    public void loadAd(Context context, @Nullable AdLoadListener listener) {
        // Loads the config's default key without forcing.
        requestLoad(context, new AdLoadRequest(getConfig().getDefaultKey(), false), listener);
    }

    public void showPlacementWithFlags(Activity activity, String str, boolean z, boolean z2, AdShowListener showListener) {
        // The flags are passed to LoadingDialog2 in swapped order, z2 then z. For example,
        // showPlacementWithFlag(a, "p", true, l) builds LoadingDialog2(key, "p", false, true).
        show(activity, new LoadingDialog2(getConfig().getDefaultKey(), str, z2, z), showListener);
    }
}
