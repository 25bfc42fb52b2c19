/*
 * Parses one purchase JSON once, at construction. The raw text is kept for toString, and the
 * product id and developer payload are kept as fields.
 */
package com.google.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item as the billing service reports it, parsed from its purchase JSON.
 */
public class Purchase {
    private final String mItemType;
    private final String mOriginalJson;
    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // getString throws JSONException when productId is missing, so a Purchase without one is
        // never created. optString gives an empty string when the payload is missing.
        mSku = o.getString("productId");
        mDeveloperPayload = o.optString("developerPayload");
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
