// Stand-in for Google Play Billing's BillingClient. There is no store here, so it answers as for
// an unpaid user: it connects, lists no purchases, lists the products of products.json
// (BillingClientExt), and a launched purchase ends as cancelled, with nothing bought. Only a test's
// own call to reportPurchases makes it report a purchase to the app's purchases-updated listener.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    private static final List<BillingClient> clients = new CopyOnWriteArrayList<>();

    /** Test hook: the product of each purchase launched, in order. */
    public static final List<String> launched = new CopyOnWriteArrayList<>();

    private final PurchaseResultListener listener;
    private boolean ready;

    BillingClient(PurchaseResultListener listener) {
        this.listener = listener;
    }

    public static Builder g(Context context) {
        return new Builder();
    }

    /** Test hook: reports the given purchases as bought to every client's listener. */
    public static void reportPurchases(List<Purchase> purchases) {
        for (BillingClient client : clients) {
            if (client.listener != null) {
                client.listener.onPurchasesUpdated(result(BillingResult.OK, ""), purchases);
            }
        }
    }

    static BillingResult result(int code, String message) {
        return BillingResult.c().c(code).b(message).a();
    }

    /** isReady */
    public boolean e() {
        return ready;
    }

    public boolean isReady() {
        return ready;
    }

    /** startConnection: the stand-in connects at once. */
    public void k(BillingStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResult.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResult.FEATURE_NOT_SUPPORTED, feature);
    }

    /** launchBillingFlow: the purchase sheet closes with nothing bought. */
    public BillingResult f(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResult.SERVICE_DISCONNECTED, "");
        }
        launched.add(params.skuDetails.d());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(result(BillingResult.USER_CANCELED, ""), null);
            }
        });
        return result(BillingResult.OK, "");
    }

    public static final class Builder {
        private PurchaseResultListener listener;

        public Builder c(PurchaseResultListener listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public Builder b() {
            return this;
        }

        public BillingClient a() {
            BillingClient client = new BillingClient(listener);
            clients.add(client);
            return client;
        }
    }
}
