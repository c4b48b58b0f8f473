// Stand-in for Google Play Billing's QueryProductDetailsParams: the products of a details query.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {
    public final List<Product> products;

    QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products = new ArrayList<>();

        public Builder b(List<Product> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        /**
         * Builds from any list; the library's build throws IllegalArgumentException for an empty
         * list or for products of different types.
         */
        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static final class Product {
        public final String productId;
        public final String type;

        Product(String productId, String type) {
            this.productId = productId;
            this.type = type;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String type;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder c(String type) {
                this.type = type;
                return this;
            }

            public Product a() {
                return new Product(productId, type);
            }
        }
    }
}
