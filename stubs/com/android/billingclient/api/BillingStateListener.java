// Stand-in for Google Play Billing's BillingClientStateListener, under the name the app's code uses.
package com.android.billingclient.api;

public interface BillingStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
