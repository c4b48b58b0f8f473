package app.billing2;

/**
 * What a purchase record published by the billing client stands for. The collector dispatches on
 * the ordinal: a subscription bought, no subscription found, an in-app item bought, no in-app item.
 */
public enum PurchaseType {
    SUBSCRIPTION_PURCHASE,
    SUBSCRIPTION_EMPTY,
    PURCHASE,
    EMPTY;

    public static final PurchaseType SUBS = SUBSCRIPTION_PURCHASE;
    public static final PurchaseType IN_APP = PURCHASE;
}
