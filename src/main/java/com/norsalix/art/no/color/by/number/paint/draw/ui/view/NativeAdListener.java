package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The screen's side of a native banner: how to lay the ad out, and what happened to it.
 */
public interface NativeAdListener {
    @Nullable
    AdResponseInfo<?> buildAdInfo(List<? extends NativeAdData> nativeAds);

    void onAdLoadFailed(AdLoadError error);

    void onAdError(AdError2 error);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}
