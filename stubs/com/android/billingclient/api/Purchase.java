// Stand-in for Google Play Billing's Purchase: a purchase record read from its JSON and signature.
// a() order id, b() the JSON, c() product ids, d() state (1 purchased, 2 pending, 0 unknown),
// f() purchase token, g() signature, h() acknowledged.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject fields;

    public Purchase(String json, String signature) {
        this.json = json;
        this.signature = signature;
        JSONObject parsed;
        try {
            parsed = new JSONObject(json);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.fields = parsed;
    }

    public String a() {
        return fields.optString("orderId");
    }

    public String b() {
        return json;
    }

    public List<String> c() {
        List<String> products = new ArrayList<>();
        JSONArray ids = fields.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (fields.has("productId")) {
            products.add(fields.optString("productId"));
        }
        return products;
    }

    public int d() {
        switch (fields.optInt("purchaseState", 0)) {
            case 0:
                return 1;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    public String f() {
        return fields.optString("token", fields.optString("purchaseToken"));
    }

    public String g() {
        return signature;
    }

    /**
     * A missing acknowledged field reads false here; the library defaults it to true.
     */
    public boolean h() {
        return fields.optBoolean("acknowledged", false);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}
