package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * The interstitial ad: loaded ahead by the screen that wants it and shown over that screen when
 * AdController finds one due; after it is dismissed the next one is loaded.
 */
public final class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    private InterstitialAd interstitialAd;
    private WeakReference<Activity> host = new WeakReference<>(null);
    private String unitId;

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void loadInterstitial(Activity activity, String adUnitId) {
        host = new WeakReference<>(activity);
        unitId = adUnitId;
        if (interstitialAd != null) {
            return;
        }
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                synchronized (InterstitialAdManager.this) {
                    interstitialAd = ad;
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
            }
        });
    }

    /** Shows the loaded interstitial over its screen; false when there is none to show. */
    public boolean showIfLoaded() {
        InterstitialAd ad;
        Activity activity;
        synchronized (this) {
            ad = interstitialAd;
            activity = host.get();
            if (ad == null || activity == null || activity.isFinishing()) {
                return false;
            }
            interstitialAd = null;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Activity current = host.get();
                if (current != null && !current.isFinishing()) {
                    loadInterstitial(current, unitId);
                }
            }
        });
        ad.show(activity);
        return true;
    }

    /** Drops the ad and its screen. */
    public synchronized void release() {
        interstitialAd = null;
        host.clear();
    }
}
