/*
 * Keeps at most one loaded rewarded ad in a single shared instance and hands it to one show at a
 * time. Every load path ends in load, which stores a new ad and replaces any ad still held. showAd
 * takes the ad and clears the slot together, so each show needs a fresh load. showRewarded shows
 * the held ad, or loads one and shows it on arrival, and reports at dismissal whether the reward
 * was earned.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The rewarded ad of the lock flow and of the screens' AdApi calls: one ad is loaded ahead and used
 * up when shown.
 */
public final class RewardAdManager implements AdApi {
    private static final RewardAdManager INSTANCE = new RewardAdManager();

    /**
     * Read and written only under this instance's lock; null means no ad is ready.
     */
    private RewardedAd rewardedAd;

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLoaded() {
        return rewardedAd != null;
    }

    public void loadAd(Context context, AdSlot slot, AdLoadListener listener) {
        load(context, AdConfig2.AdPlacement.getPlacementId(), slot, listener);
    }

    private void load(Context context, String unitId, AdSlot slot, AdLoadListener listener) {
        RewardedAd.load(context, unitId, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        synchronized (RewardAdManager.this) {
                            rewardedAd = ad;
                        }
                        // The ad is stored before the listener hears of it, so a show started from
                        // onLoaded finds it.
                        listener.onLoaded(new RewardAdResponse(slot));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        // Nothing is stored on failure, so an ad held from an earlier load stays
                        // available.
                        listener.onLoadFailed(new AdError2(error.getCode(), null, error.getMessage()));
                    }
                });
    }

    public void showAd(Activity activity, String placement, RewardAdShowListener listener) {
        RewardedAd ad;
        // Taking and clearing in one locked step means two shows at once cannot get the same ad;
        // the second one reports a failure.
        synchronized (this) {
            ad = rewardedAd;
            rewardedAd = null;
        }
        if (ad == null) {
            // With no ad the listener hears a failure and then a dismissal without reward, the
            // same pair as a failed show, so callers have one ending path.
            listener.onAdFailed(new AdError2(-1, null, "no ad loaded for " + placement));
            listener.onAdDismissed(false);
            return;
        }
        // A one-element array, because the reward callback below must change it while the
        // variables it captures have to be effectively final.
        boolean[] rewarded = {false};
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                listener.onAdShowed();
            }

            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
                // The reward is reported at dismissal: a user who earned it and then closed the ad
                // gets true here.
                listener.onAdDismissed(rewarded[0]);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                listener.onAdFailed(new AdError2(error.getCode(), null, error.getMessage()));
                listener.onAdDismissed(false);
            }
        });
        ad.show(activity, item -> {
            rewarded[0] = true;
            listener.onUserEarnedReward(new EarnedReward(item.getType(), item.getAmount()));
        });
    }

    @Override
    public boolean isReady() {
        // Tells whether AdController is initialized, not whether an ad is held.
        return AdController.getInstance().isInitialized();
    }

    @Override
    public void loadInterstitial(Context context, AdKey adInfo, AdLoadCallback4 callback) {
        // Uses adInfo's unit id, yet still loads a rewarded ad into the same single slot.
        load(context, adInfo.getUnitId(), AdSlot.INSTANCE, toListener(callback));
    }

    @Override
    public void preloadAd(Activity activity, String preferredPlacement) {
        // Loads only when nothing is held, so a ready ad is kept, and no one hears the result.
        if (!isLoaded()) {
            loadAd(activity, AdSlot.INSTANCE, toListener(null));
        }
    }

    @Override
    public void loadRewarded(Context context, AdLoadRequest2 request, AdLoadCallback4 callback) {
        loadAd(context, AdSlot.INSTANCE, toListener(callback));
    }

    /** Shows the ad loaded ahead, or loads one first; the callback hears at the end whether the reward was earned. */
    @Override
    public void showRewarded(Activity activity, String preferredPlacement, AdCallback4 callback) {
        RewardAdShowListener listener = new RewardAdShowListener() {
            @Override
            public void onUserEarnedReward(@NonNull EarnedReward reward) {
            }

            @Override
            public void onAdImpression() {
                callback.onAdImpression();
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }

            @Override
            public void onAdShowed() {
                callback.onAdShowed();
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onAdDismissed(boolean isRewarded) {
                callback.onUserEarnedReward(isRewarded);
            }

            @Override
            public void onAdLoaded(@NonNull AdResponse response) {
                callback.onAdLoaded(response);
            }

            @Override
            public void onAdFailed(@NonNull AdError2 adError2) {
                callback.onAdFailedToShow(adError2);
            }
        };
        if (isLoaded()) {
            showAd(activity, preferredPlacement, listener);
            return;
        }
        loadAd(activity, AdSlot.INSTANCE, new AdLoadListener() {
            @Override
            public void onLoaded(@NonNull AdResponse response) {
                listener.onAdLoaded(response);
                // load has just stored the ad, so showAd finds it; only on this path does the
                // callback hear onAdLoaded.
                showAd(activity, preferredPlacement, listener);
            }

            @Override
            public void onLoadFailed(@NonNull AdError2 adError2) {
                listener.onAdFailed(adError2);
                // A failed load ends like a failed show: onAdFailedToShow, then
                // onUserEarnedReward(false).
                listener.onAdDismissed(false);
            }
        });
    }

    /**
     * A null callback turns both events into no-ops.
     */
    private static AdLoadListener toListener(AdLoadCallback4 callback) {
        return new AdLoadListener() {
            @Override
            public void onLoaded(@NonNull AdResponse response) {
                if (callback != null) {
                    callback.onAdLoaded(response);
                }
            }

            @Override
            public void onLoadFailed(@NonNull AdError2 adError2) {
                if (callback != null) {
                    callback.onAdFailedToLoad(adError2);
                }
            }
        };
    }
}
