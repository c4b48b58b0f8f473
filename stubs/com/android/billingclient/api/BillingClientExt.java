// Stand-in for billing-ktx's query functions (suspend functions seen from Java: the last argument
// is the continuation). They answer at once: no purchases owned; a SkuDetails query lists the
// products of products.json (beside this file) whose ids it asks for, each record carrying the
// product type that the query names, as a store's answer to a typed query does (the app names its
// types through its hidden strings). An id not on the list is not answered.
package com.android.billingclient.api;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductType;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchasesResult;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;

public final class BillingClientExt {
    private BillingClientExt() {
    }

    public static Object queryPurchasesAsync(BillingClient client, ProductType params, Continuation<?> continuation) {
        return new PurchasesResult(BillingClient.result(BillingResult.OK, ""), Collections.emptyList());
    }

    public static Object querySkuDetails(BillingClient client, SkuDetailsParams params, Continuation<?> continuation) {
        List<SkuDetails> details = new ArrayList<>();
        try (InputStream in = BillingClientExt.class.getResourceAsStream("products.json")) {
            JSONArray products = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (params.skus.contains(product.getString("productId"))) {
                    details.add(new SkuDetails(product.put("type", params.type).toString()));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("products.json is not readable", e);
        }
        return new SkuDetailsResult(BillingClient.result(BillingResult.OK, ""), details);
    }

    public static Object queryProductDetails(BillingClient client, QueryProductDetailsParams params, Continuation<?> continuation) {
        return new ProductDetailsResult(BillingClient.result(BillingResult.OK, ""), Collections.emptyList());
    }
}
