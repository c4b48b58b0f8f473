// Stand-in for Google Play Billing's ProductDetails (the v5+ product record). The app asks for
// products as SkuDetails (its product-details feature check reads as unsupported), so nothing here
// is ever built; the members are those the app's code reads.
package com.android.billingclient.api;

import java.util.List;

public abstract class ProductDetails {
    public abstract OneTimePurchaseOfferDetails c();

    public abstract String d();

    public abstract String e();

    public abstract List<SubscriptionOfferDetails> f();

    public abstract static class OneTimePurchaseOfferDetails {
        public abstract long b();

        public abstract String c();
    }

    public abstract static class SubscriptionOfferDetails {
        public abstract String d();

        public abstract PricingPhases e();
    }

    public abstract static class PricingPhases {
        public abstract List<PricingPhase> a();
    }

    public abstract static class PricingPhase {
        public abstract long d();

        public abstract String e();

        public abstract int f();
    }
}
