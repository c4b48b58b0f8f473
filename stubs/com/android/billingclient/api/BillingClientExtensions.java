// Stand-in for billing-ktx's acknowledge and consume functions (suspend functions seen from Java).
// The stand-in store owns no purchase, so both answer ITEM_NOT_OWNED.
package com.android.billingclient.api;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseParams;

import kotlin.coroutines.Continuation;

public final class BillingClientExtensions {
    private BillingClientExtensions() {
    }

    public static Object acknowledgePurchase(BillingClient client, PurchaseParams params, Continuation<?> continuation) {
        return BillingClient.result(BillingResult.ITEM_NOT_OWNED, params.getPurchaseToken());
    }

    public static Object consumePurchase(BillingClient client, PurchaseParams params, Continuation<?> continuation) {
        return new ConsumeResult(BillingClient.result(BillingResult.ITEM_NOT_OWNED, ""), params.getPurchaseToken());
    }
}
