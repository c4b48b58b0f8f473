/*
 * Holds a purchase token created through the nested Builder. newBuilder starts a builder,
 * setPurchaseToken stores the token, and build copies it into a new instance through
 * assignPurchaseToken.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.NonNull;

public final class PurchaseParams {
    public String purchaseToken;

    /**
     * The marker argument is ignored; callers here pass null.
     */
    public PurchaseParams(DefaultConstructorMarker marker) {
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder(null);
    }

    public static void assignPurchaseToken(PurchaseParams purchaseParams, String token) {
        purchaseParams.purchaseToken = token;
    }

    @NonNull
    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class Builder {
        public String purchaseToken;

        public Builder(DefaultConstructorMarker marker) {
        }

        @NonNull
        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        @NonNull
        public PurchaseParams build() {
            String token = this.purchaseToken;
            // Only null is rejected, so an empty string still builds successfully.
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            PurchaseParams purchaseParams = new PurchaseParams(null);
            PurchaseParams.assignPurchaseToken(purchaseParams, token);
            return purchaseParams;
        }
    }
}
