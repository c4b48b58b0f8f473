/*
 * Wraps a Google Mobile Ads RewardedAd. It forwards immersive-mode changes to the ad when one is
 * present and records when the ad was last shown, either as the current time in milliseconds
 * through markShownNow or as a given timestamp.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdWrapper2 extends AdWrapper implements AdDisplayListener {
    public final RewardedAd rewardedAd;
    /**
     * Stays 0 until a show time is recorded.
     */
    public long lastShownTime = 0;

    @Override
    public void setImmersiveMode(boolean immersiveMode) {
        if (rewardedAd != null) {
            rewardedAd.setImmersiveMode(immersiveMode);
        }
    }

    public RewardedAdWrapper2(RewardedAd ad) {
        super();
        this.rewardedAd = ad;
    }

    @Override
    public void markShownNow() {
        this.lastShownTime = System.currentTimeMillis();
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    @Override
    public void setLastShownTime(long timestamp) {
        this.lastShownTime = timestamp;
    }
}
