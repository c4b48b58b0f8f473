/*
 * Wraps one product type string, created only through the nested Builder because the constructor
 * is private. Callers chain newBuilder, setProductType and build; build copies the builder's value
 * into the final field.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

public final class ProductType
{
    @NonNull public final String productType;

    private ProductType(@NonNull Builder builder)
    {
        productType = builder.productType;
    }

    @NonNull
    public static ProductType.Builder newBuilder()
    {
        return new ProductType.Builder();
    }

    @NonNull
    public final String getProductType()
    {
        return productType;
    }

    public static class Builder
    {
        public String productType;

        private Builder()
        {
        }

        @NonNull
        public ProductType build()
        {
            // The setter does not reject null itself, so an unset or null type is only caught
            // here, with an IllegalArgumentException.
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            } else {
                return new ProductType(this);
            }
        }

        @NonNull
        public ProductType.Builder setProductType(@NonNull String productType)
        {
            this.productType = productType;
            return this;
        }
    }
}
