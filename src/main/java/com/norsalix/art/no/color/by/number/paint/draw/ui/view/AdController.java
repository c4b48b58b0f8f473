package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;

/**
 * Where the screens report the user's actions (clicks, dialogs closed, tab switches). Every
 * ACTIONS_PER_AD actions the interstitial loaded ahead is shown, unless the user is premium, a
 * rewarded ad was just watched (reset / dismissAd start the count again) or a purchase is under
 * way.
 */
public final class AdController {
    static final int ACTIONS_PER_AD = 5;
    private static final AdController INSTANCE = new AdController();

    private int actions;
    private boolean purchaseStarted;

    public static AdController getInstance() {
        return INSTANCE;
    }

    public static AdController a() {
        return INSTANCE;
    }

    /** Starts the ad SDK; run off the main thread at start-up. */
    public void init() {
        Context context = MyApp.getContext();
        if (context != null) {
            MobileAds.initialize(context, status -> {
            });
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

    public void j() {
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
}
