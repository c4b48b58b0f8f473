/*
 * Adapts the SDK's InterstitialAd to the full-screen loader base class. load sends the request for
 * the configured ad unit with the listener's callback, and show displays the ad held in the
 * inherited field.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdapter extends AbstractFullScreenAdLoader<InterstitialAd> implements InterstitialAdapterContract {
    public InterstitialAdapter(Context context, AdUnitConfig2 adUnitConfig2, AdRequestFactory adRequestFactory, ErrorHandler errorHandler, AdEventListenerFactory adEventListenerFactory) {
        super(context, adRequestFactory, adUnitConfig2, errorHandler);
        this.eventListener = new InterstitialAdListener(adEventListenerFactory, this);
    }

    @Override
    public void show(Activity activity) {
        // With no loaded ad, show reports an error mapped from the ad unit instead of throwing.
        Object ad = this.ad;
        if (ad != null) {
            ((InterstitialAd) ad).show(activity);
        } else {
            this.errorHandler.handleError(AdErrorMapper.map(this.adUnit));
        }
    }

    @Override
    public void load(AdRequest adRequest, AdLoadCallbackBridge adLoadCallbackBridge) {
        // Load results arrive through the callback of the InterstitialAdListener built in the
        // constructor.
        InterstitialAd.load(this.context, this.adUnit.getAdUnitId(), adRequest, ((InterstitialAdListener) this.eventListener).getCallback());
    }
}
