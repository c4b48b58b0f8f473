package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;

/**
 * Where the screens report the user's actions (clicks, dialogs closed, tab switches). Every
 * ACTIONS_PER_AD actions the interstitial loaded ahead is shown, unless the user is premium, a
 * rewarded ad was just watched (reset / dismissAd start the count again) or a purchase is under
 * way. It is also the app's ad SDK controller (the AdSdk that MyApp hands to AppSdkDelegate): its ad
 * API is the rewarded ad, which the splash loads ahead.
 */
public final class AdController implements AdSdk {
    static final int ACTIONS_PER_AD = 5;
    private static final AdController INSTANCE = new AdController();

    private int actions;
    private boolean purchaseStarted;
    private volatile boolean initialized;

    public static AdController getInstance() {
        return INSTANCE;
    }

    /** Starts the ad SDK; run off the main thread at start-up. */
    public void init() {
        Context context = MyApp.getContext();
        if (context != null) {
            MobileAds.initialize(context, status -> initialized = true);
        }
    }

    private void onAction() {
        synchronized (this) {
            if (purchaseStarted || PremiumChecker.isPremium() || ++actions < ACTIONS_PER_AD) {
                return;
            }
        }
        if (InterstitialAdManager.getInstance().showIfLoaded()) {
            synchronized (this) {
                actions = 0;
            }
        }
    }

    public void onButtonClick() {
        onAction();
    }

    public void onButtonClicked() {
        onAction();
    }

    public void onUserClick() {
        onAction();
    }

    public void onCollectClick() {
        onAction();
    }

    public void onOptionSelected() {
        onAction();
    }

    public void onShareOptionClicked() {
        onAction();
    }

    public void onDialogClosed() {
        onAction();
    }

    public void onDialogDismissed() {
        onAction();
    }

    public void onTutorialClosed() {
        onAction();
    }

    public void onSpecialTitleShown() {
        onAction();
    }

    public void notifyTabSwitch() {
        onAction();
    }

    /** A rewarded ad was asked for: the count starts again. */
    public synchronized void reset() {
        actions = 0;
    }

    public synchronized void dismissAd() {
        actions = 0;
    }

    /** No interstitial while the user is buying. */
    public synchronized void markPurchaseStarted() {
        purchaseStarted = true;
    }

    /** The main screen is gone: its interstitial goes too, and purchases are over. */
    public void release() {
        synchronized (this) {
            actions = 0;
            purchaseStarted = false;
        }
        InterstitialAdManager.getInstance().release();
    }

    @Override
    public AdSdkRegistry getRegistry() {
        return AdSdkUtils.getRegistry(this);
    }

    @Override
    public AdSdk initialize(HostActivity config, AdSdkListener listener) {
        return AdSdkUtils.initialize(this, config, listener);
    }

    /** The status AppSdkDelegate gives without a controller: nothing here switches the ads off. */
    @Override
    public int getStatus() {
        return 1;
    }

    @Override
    public AdSdkSettings getSettings() {
        return null;
    }

    @Override
    public AdSdkEnvironment getEnvironment() {
        return AdSdkUtils.getEnvironment(this);
    }

    @Override
    public AdApi getAdApi() {
        return RewardAdManager.getInstance();
    }

    @Override
    public AdSdkPrivacy getPrivacy() {
        return AdSdkUtils.getPrivacy(this);
    }

    /** Loads the rewarded ad while the splash is up: the task starts, then stops once it is loaded (cancelled if it fails). */
    @Override
    public AdSdk withCallback(ProgressTask callback) {
        callback.start();
        RewardAdManager.getInstance().loadAd(MyApp.getContext(), AdSlot.INSTANCE, new AdLoadListener() {
            @Override
            public void onLoaded(@NonNull AdResponse response) {
                callback.stop();
            }

            @Override
            public void onLoadFailed(@NonNull AdError2 adError2) {
                callback.cancel();
            }
        });
        return this;
    }

    @Override
    public AdSdkListener getListener() {
        return null;
    }

    @Override
    public HostActivity getConfig() {
        return null;
    }

    @Override
    public AdSdkVersion getSdkVersion() {
        return null;
    }

    @Override
    public void setAppId(String appId) {
        AdSdkUtils.setAppId(this, appId);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public Context getContext() {
        return MyApp.getContext();
    }
}
