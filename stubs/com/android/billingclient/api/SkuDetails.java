// Stand-in for Google Play Billing's SkuDetails: product details read from their JSON, under the
// letter names the app's billing code calls: the screens know a product by g(), the repository
// tells the product types apart by i(). The stand-in client lists those of products.json.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject fields;

    public SkuDetails(String json) throws JSONException {
        this.fields = new JSONObject(json);
    }

    public String a() {
        return fields.optString("title");
    }

    public int b() {
        return fields.optInt("freeTrialDays");
    }

    public String c() {
        return fields.optString("price");
    }

    public String d() {
        return fields.optString("productId");
    }

    public long e() {
        return fields.optLong("price_amount_micros");
    }

    public String f() {
        return fields.optString("price_currency_code");
    }

    public String g() {
        return fields.optString("productId");
    }

    public long h() {
        return fields.optLong("time");
    }

    public String i() {
        return fields.optString("type");
    }
}
