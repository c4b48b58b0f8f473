package app.vip;

/** A stored non-consumable purchase: product id, purchase token and order id. */
public final class ProductDetails {
    public String productId;
    public String purchaseToken;
    public String orderId;
}
