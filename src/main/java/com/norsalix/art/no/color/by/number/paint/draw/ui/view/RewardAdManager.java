package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The rewarded ad of the lock flow: one ad is loaded ahead and used up when shown.
 */
public final class RewardAdManager {
    private static final RewardAdManager INSTANCE = new RewardAdManager();

    private RewardedAd rewardedAd;

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLoaded() {
        return rewardedAd != null;
    }

    public void loadAd(Context context, AdSlot slot, AdLoadListener listener) {
        RewardedAd.load(context, AdConfig2.AdPlacement.getPlacementId(), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        synchronized (RewardAdManager.this) {
                            rewardedAd = ad;
                        }
                        listener.onLoaded(new RewardAdResponse(slot));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        listener.onLoadFailed(new AdError2(error.getCode(), null, error.getMessage()));
                    }
                });
    }

    public void showAd(FragmentActivity activity, String placement, RewardAdShowListener listener) {
        RewardedAd ad;
        synchronized (this) {
            ad = rewardedAd;
            rewardedAd = null;
        }
        if (ad == null) {
            listener.onAdFailed(new AdError2(-1, null, "no ad loaded for " + placement));
            listener.onAdDismissed(false);
            return;
        }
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
}
