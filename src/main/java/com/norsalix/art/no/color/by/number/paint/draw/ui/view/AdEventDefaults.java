package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * What a NativeAdListener does for an event it has no use for: nothing.
 */
public final class AdEventDefaults {
    private AdEventDefaults() {
    }

    public static void onAdImpression(NativeAdListener listener) {
    }

    public static void onAdClicked(NativeAdListener listener) {
    }

    public static void onAdOpened(NativeAdListener listener) {
    }

    public static void onAdClosed(NativeAdListener listener) {
    }
}
