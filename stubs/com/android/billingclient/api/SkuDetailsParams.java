// Stand-in for Google Play Billing's SkuDetailsParams: the product ids and type of a details query.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    public final List<String> skus;
    public final String type;

    SkuDetailsParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static Builder c() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> skus = new ArrayList<>();
        private String type;

        public Builder b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public Builder c(String type) {
            this.type = type;
            return this;
        }

        /**
         * Builds with no type or no ids; the library's build throws IllegalArgumentException when
         * either is unset.
         */
        public SkuDetailsParams a() {
            return new SkuDetailsParams(skus, type);
        }
    }
}
