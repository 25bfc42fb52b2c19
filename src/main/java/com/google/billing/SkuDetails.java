/*
 * Reads the product id and price from a SKU details JSON at construction. Only these two values
 * are kept.
 */
package com.google.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the billing service lists it, parsed from its SKU details JSON.
 */
public class SkuDetails {
    private final String mSku;
    private final String mPrice;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        // A missing productId throws JSONException, which queryInventoryAsync turns into a failing
        // result. A missing price becomes an empty string.
        mSku = o.getString("productId");
        mPrice = o.optString("price");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
