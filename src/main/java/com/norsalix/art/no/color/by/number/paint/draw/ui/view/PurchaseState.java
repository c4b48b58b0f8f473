/*
 * Holds one purchase record in two forms: the signed JSON and signature that a PurchaseSource
 * checks, and a one-line text of its fields that serialize builds for storage. Companion.of fills
 * a record from a billing Purchase and a product id the caller passes, while the setters let a
 * record be filled field by field instead.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import app.billing.StringDecoder;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored record of the VIP purchase: what the verifier checks (the signed JSON and its
 * signature) and what is kept in the preferences (serialize, read back by the repository).
 */
public final class PurchaseState {
    public static final Companion Companion = new Companion();

    private String orderId;
    private String productId;
    private String packageName;
    private String purchaseToken;
    private long purchaseTime;
    /**
     * Starts as empty text rather than null, as signature does, so both getters return text until
     * a setter or of sets something else.
     */
    private String originalJson = "";
    private String purchaseType;
    private String signature = "";

    public String getSignedData() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getCurrentSku() {
        return productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    /** The fields in the order the repository reads them back, joined by the stored separator. */
    public String serialize() {
        // The separator comes from StringDecoder, and whatever reads the text back must split on
        // the same one and expect these seven fields in this order; a field never set, such as
        // purchaseType on a record from of, is written as the text null.
        String separator = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
        return orderId + separator + productId + separator + packageName + separator + purchaseToken
                + separator + purchaseTime + separator + originalJson + separator + purchaseType;
    }

    public static final class Companion {
        private Companion() {
        }

        public PurchaseState of(Purchase purchase, String productId) {
            PurchaseState state = new PurchaseState();
            JSONObject json;
            try {
                // If the text does not parse, an empty JSONObject is used instead, so optString
                // gives an empty packageName and optLong a purchaseTime of 0 rather than throwing.
                json = new JSONObject(purchase.b());
            } catch (JSONException e) {
                json = new JSONObject();
            }
            // The product id is not read from the purchase but taken from the caller's argument.
            state.orderId = purchase.a();
            state.productId = productId;
            state.packageName = json.optString("packageName");
            state.purchaseToken = purchase.f();
            state.purchaseTime = json.optLong("purchaseTime");
            state.originalJson = purchase.b();
            state.signature = purchase.g();
            return state;
        }

        public PurchaseState fromPurchase(Purchase purchase, String productId) {
            return of(purchase, productId);
        }
    }
}
