/*
 * Rewarded ad built on AdWrapperBase. The constructor installs RewardedAdCallbacks, and load
 * passes the ad unit id and request to RewardedAd.load together with those callbacks' load
 * callback. show plays the ad with the callbacks' reward listener, but only when ad is set;
 * otherwise it reports a not-loaded error for this configuration to adListener.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdWrapper extends AdWrapperBase<RewardedAd> implements ShowableAd {
    public RewardedAdWrapper(Context context, AdConfiguration adConfiguration,
                             AdFactory adFactory, AdLoadListener adLoadCallback, RewardCallback rewardCallback) {
        super(context, adFactory, adConfiguration, adLoadCallback);
        // Replaces the callbacks with rewarded ones, which show and load later cast adCallbacks
        // back to.
        this.adCallbacks = new RewardedAdCallbacks(rewardCallback, this);
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            ad.show(activity, ((RewardedAdCallbacks) adCallbacks).getEarnedRewardListener());
        } else {
            adListener.handleError(AdErrors.notLoaded(adConfig));
        }
    }

    @Override
    public void load(AdRequest adRequest, LoadRequestCallback rewardedAdLoadCallback) {
        // The outcome comes back through the load callback held by adCallbacks.
        RewardedAd.load(
                context,
                adConfig.getAdUnitId(),
                adRequest,
                ((RewardedAdCallbacks) adCallbacks).getLoadCallback());
    }
}
