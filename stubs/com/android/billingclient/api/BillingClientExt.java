// Stand-in for billing-ktx's query functions (suspend functions seen from Java: the last argument
// is the continuation). They answer at once: no purchases owned and no products listed.
package com.android.billingclient.api;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductType;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchasesResult;

import java.util.Collections;

import kotlin.coroutines.Continuation;

public final class BillingClientExt {
    private BillingClientExt() {
    }

    public static Object queryPurchasesAsync(BillingClient client, ProductType params, Continuation<?> continuation) {
        return new PurchasesResult(BillingClient.result(BillingResult.OK, ""), Collections.emptyList());
    }

    public static Object querySkuDetails(BillingClient client, SkuDetailsParams params, Continuation<?> continuation) {
        return new SkuDetailsResult(BillingClient.result(BillingResult.OK, ""), Collections.emptyList());
    }

    public static Object queryProductDetails(BillingClient client, QueryProductDetailsParams params, Continuation<?> continuation) {
        return new ProductDetailsResult(BillingClient.result(BillingResult.OK, ""), Collections.emptyList());
    }
}
