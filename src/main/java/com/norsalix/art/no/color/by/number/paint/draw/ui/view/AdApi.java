/*
 * Declares the controller calls for full-screen ads: readiness checks, loading interstitial or
 * rewarded ads with a load callback, preloading for a placement, and showing a rewarded ad.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;

/**
 * The full-screen ads of an ad SDK controller.
 */
public interface AdApi {
    boolean isReady();

    boolean isLoaded();

    void loadInterstitial(Context context, AdKey adInfo, AdLoadCallback4 callback);

    void preloadAd(Activity activity, String preferredPlacement);

    void loadRewarded(Context context, AdLoadRequest2 request, AdLoadCallback4 callback);

    void showRewarded(Activity activity, String preferredPlacement, AdCallback4 callback);
}
