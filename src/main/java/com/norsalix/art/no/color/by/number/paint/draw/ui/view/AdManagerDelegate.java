/*
 * Lazily created singleton that forwards every AdApi call to the AdApi taken from AppSdkDelegate's
 * inner AdSdk. When there is no such AdApi, isReady and isLoaded return false and preloadAd does
 * nothing. The load and show calls instead report a failure with code -2 to a non-null callback.
 * The inner AdApi is captured once, in the constructor. An AdSdk registered with
 * AppSdkDelegate.setDelegate after the first getInstance call is therefore never used by this
 * instance.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;

public class AdManagerDelegate implements AdApi {
    /**
     * volatile is what makes the double-checked locking in getInstance work: other threads either
     * see null or a fully constructed instance.
     */
    public static volatile AdManagerDelegate instance;

    public final AdApi delegate;

    /**
     * Checks null before and after taking the class lock, so only one instance is ever built and
     * the common path takes no lock.
     */
    public static AdManagerDelegate getInstance() {
        if (instance == null) {
            synchronized (AdManagerDelegate.class) {
                if (instance == null) {
                    instance = new AdManagerDelegate();
                }
            }
        }
        return instance;
    }

    public AdManagerDelegate() {
        // Reads the inner AdSdk, not the AppSdkDelegate wrapper, so a null here means setDelegate
        // has not been called yet.
        AdSdk sdk = AppSdkDelegate.getInstance().getDelegate();
        this.delegate = sdk != null ? sdk.getAdApi() : null;
    }

    @Override
    public boolean isReady() {
        return delegate != null && delegate.isReady();
    }

    @Override
    public boolean isLoaded() {
        return delegate != null && delegate.isLoaded();
    }

    @Override
    public void loadInterstitial(Context context, AdKey adInfo, AdLoadCallback4 callback) {
        if (delegate != null) {
            delegate.loadInterstitial(context, adInfo, callback);
        } else if (callback != null) {
            // With no delegate the caller still gets a completion: a failure with code -2 and a
            // null second argument.
            callback.onAdFailedToLoad(
                    new AdError2(
                            -2,
                            null,
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                    )
            );
        }
    }

    @Override
    public void preloadAd(Activity activity, String preferredPlacement) {
        if (delegate != null) {
            delegate.preloadAd(activity, preferredPlacement);
        }
    }

    @Override
    public void loadRewarded(Context context, AdLoadRequest2 request, AdLoadCallback4 callback) {
        if (delegate != null) {
            delegate.loadRewarded(context, request, callback);
        } else if (callback != null) {
            callback.onAdFailedToLoad(
                    new AdError2(
                            -2, null, StringDecoder.decode(new byte[]{}, new byte[]{})
                    )
            );
        }
    }

    @Override
    public void showRewarded(Activity activity, String preferredPlacement, AdCallback4 callback) {
        if (delegate != null) {
            delegate.showRewarded(activity, preferredPlacement, callback);
        } else if (callback != null) {
            // A show that cannot happen reports a show failure and then onUserEarnedReward(false),
            // so code waiting for the reward outcome is still answered.
            callback.onAdFailedToShow(
                    new AdError2(
                            -2, null, StringDecoder.decode(new byte[]{}, new byte[]{})
                    )
            );
            callback.onUserEarnedReward(false);
        }
    }
}
