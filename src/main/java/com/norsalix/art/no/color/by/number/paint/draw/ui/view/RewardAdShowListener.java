package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

/**
 * The steps of a rewarded ad on screen; onAdDismissed says whether the reward was earned.
 */
public interface RewardAdShowListener {
    void onUserEarnedReward(@NonNull EarnedReward reward);

    void onAdImpression();

    void onAdClosed();

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed(boolean isRewarded);

    void onAdLoaded(@NonNull AdResponse response);

    void onAdFailed(@NonNull AdError2 adError2);
}
