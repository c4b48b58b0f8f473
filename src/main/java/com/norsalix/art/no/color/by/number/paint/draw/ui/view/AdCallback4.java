package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A screen's side of a full-screen ad shown through an AdApi: it hears that the ad failed
 * (to load or to show) and, at the end, whether it was cut short (no reward earned).
 */
public abstract class AdCallback4 implements AdCallback<AdResponse> {
    public abstract void onAdFailed(AdError2 error);

    public abstract void onAdFinished(boolean canceled);

    @Override
    public void onAdFailedToLoad(AdError2 error) {
        onAdFailed(error);
    }

    @Override
    public void onAdPlaybackChanged(boolean isPlay) {
    }

    public void onAdFailedToShow(AdError2 error) {
        onAdFailed(error);
    }

    public void onUserEarnedReward(boolean earned) {
        onAdFinished(!earned);
    }
}
