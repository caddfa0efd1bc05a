// Stand-in for a Play Billing purchase, read from its JSON receipt like the real one.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String json;
    private final String signature;
    private final JSONObject receipt;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.receipt = new JSONObject(json);
    }

    /** State: receipt state 0 is purchased, 4 pending. */
    public int d() {
        // Receipt states other than 0 and 4 give UNSPECIFIED_STATE here; Play Billing counts every
        // state but 4 as purchased.
        switch (receipt.optInt("purchaseState", 0)) {
            case 0: return PurchaseState.PURCHASED;
            case 4: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    /** Acknowledged. */
    public boolean i() { return receipt.optBoolean("acknowledged", false); }

    /** Purchase token. */
    public String f() { return receipt.optString("purchaseToken", receipt.optString("token")); }

    /** Purchase time in ms. */
    public long e() { return receipt.optLong("purchaseTime"); }

    /** SKU ids. */
    public ArrayList<String> h() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = receipt.optJSONArray("productIds");
        if (ids != null) {
            for (int n = 0; n < ids.length(); n++) skus.add(ids.optString(n));
        } else if (receipt.has("productId")) {
            skus.add(receipt.optString("productId"));
        }
        return skus;
    }

    /** Original JSON. */
    public String b() { return json; }

    /** Signature. */
    public String g() { return signature; }
}
