package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The result of loading a full-screen ad through an AdApi.
 */
public interface AdLoadCallback4 {
    void onAdLoaded(AdResponse response);

    void onAdFailedToLoad(AdError2 error);
}
