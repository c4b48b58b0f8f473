/*
 * Listener contract for one ad of response type A, covering loading, load failure, playback
 * changes, clicks, impressions, showing and closing.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

public interface AdCallback<A extends AdResponse> {

    void onAdLoaded(@NonNull A loadAd);

    void onAdFailedToLoad(AdError2 error);

    void onAdPlaybackChanged(boolean isPlay);

    void onAdClicked();

    void onAdClosed();

    void onAdImpression();

    void onAdShowed();
}
