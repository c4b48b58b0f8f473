/*
 * Static do-nothing bodies for each RewardAdShowListener step; every method takes the listener and
 * returns without using it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * What a RewardAdShowListener does for a step it has no use for: nothing.
 */
public final class AdShowListenerDefaults {
    private AdShowListenerDefaults() {
    }

    public static void onAdImpression(RewardAdShowListener listener) {
    }

    public static void onAdClosed(RewardAdShowListener listener) {
    }

    public static void onAdShowed(RewardAdShowListener listener) {
    }

    public static void onAdClicked(RewardAdShowListener listener) {
    }

    /**
     * The response and error arguments are ignored here, like the listener itself.
     */
    public static void onAdLoaded(RewardAdShowListener listener, AdResponse response) {
    }

    public static void onAdFailed(RewardAdShowListener listener, AdError2 error) {
    }
}
