// Stand-in for Google Play Billing (not served on Maven Central): the billing result under its
// shrunk name, as the app's billing code calls it. a() is the debug message, b() the response code.
package com.android.billingclient.api;

public class c {
    final int code;
    final String message;

    c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return message;
    }

    public int b() {
        return code;
    }
}
