// Stand-in for Google Play Billing's BillingFlowParams: what a launched purchase is for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    public final String accountId;
    public final String profileId;
    public final SkuDetails skuDetails;
    public final List<ProductDetailsParams> productDetailsParams;
    public final SubscriptionUpdateParams subscriptionUpdateParams;

    BillingFlowParams(Builder builder) {
        this.accountId = builder.accountId;
        this.profileId = builder.profileId;
        this.skuDetails = builder.skuDetails;
        this.productDetailsParams = builder.productDetailsParams;
        this.subscriptionUpdateParams = builder.subscriptionUpdateParams;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String accountId;
        private String profileId;
        private SkuDetails skuDetails;
        private List<ProductDetailsParams> productDetailsParams = new ArrayList<>();
        private SubscriptionUpdateParams subscriptionUpdateParams;

        public Builder b(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder c(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.productDetailsParams = new ArrayList<>(list);
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) {
            this.subscriptionUpdateParams = params;
            return this;
        }

        /**
         * Builds with any mix of details, even none; the library's build throws
         * IllegalArgumentException when no product details are given or when both SkuDetails and
         * ProductDetailsParams are set.
         */
        public BillingFlowParams a() {
            return new BillingFlowParams(this);
        }
    }

    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder b(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /**
             * Accepts a missing ProductDetails, which the library's build rejects.
             */
            public ProductDetailsParams a() {
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }

    public static final class SubscriptionUpdateParams {
        public final String oldPurchaseToken;
        public final int replaceMode;

        SubscriptionUpdateParams(String oldPurchaseToken, int replaceMode) {
            this.oldPurchaseToken = oldPurchaseToken;
            this.replaceMode = replaceMode;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String oldPurchaseToken;
            private int replaceMode;

            public Builder b(String oldPurchaseToken) {
                this.oldPurchaseToken = oldPurchaseToken;
                return this;
            }

            public Builder f(int replaceMode) {
                this.replaceMode = replaceMode;
                return this;
            }

            /**
             * Accepts a missing old purchase token; the library's build throws
             * IllegalArgumentException unless a token or an external transaction id is set.
             */
            public SubscriptionUpdateParams a() {
                return new SubscriptionUpdateParams(oldPurchaseToken, replaceMode);
            }
        }
    }
}
