// Stand-in for Google Play Billing's BillingResult: a response code and a debug message, built
// through c() -> b(message) -> c(code) -> a().
package com.android.billingclient.api;

public class BillingResult extends c {
    /**
     * These codes equal the library's, which keeps them on BillingClient.BillingResponseCode, not
     * here, along with others such as 2 and 4 to 7.
     */
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_NOT_OWNED = 8;

    BillingResult(int code, String message) {
        super(code, message);
    }

    public static Builder c() {
        return new Builder();
    }

    public int getResponseCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BillingResult(" + code + ", " + message + ")";
    }

    public static final class Builder {
        private int code;
        private String message = "";

        public Builder b(String message) {
            this.message = message;
            return this;
        }

        public Builder c(int code) {
            this.code = code;
            return this;
        }

        public BillingResult a() {
            return new BillingResult(code, message);
        }
    }
}
