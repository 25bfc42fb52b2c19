// Stand-in for Google Play's in-app billing service (the store's InAppBillingService): billing is supported, but the store lists nothing, owns nothing and sells nothing (every purchase flow ends cancelled); only a test's own call adds a product or an owned purchase.
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class InAppBillingService {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** SKU details JSON, one per product, and purchase JSON, one per owned item. */
    private static final List<String> products = new ArrayList<>();
    private static final List<String> purchases = new ArrayList<>();

    private InAppBillingService() {
    }

    public static int isBillingSupported(int apiVersion, String packageName, String type) {
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** The details JSON of the listed products among skus. */
    public static synchronized List<String> getSkuDetails(String packageName, String type, List<String> skus) {
        List<String> found = new ArrayList<>();
        for (String json : products) {
            if (skus.contains(productId(json))) found.add(json);
        }
        return found;
    }

    /** The purchase JSON of every owned item. */
    public static synchronized List<String> getPurchases(String packageName, String type) {
        return new ArrayList<>(purchases);
    }

    /** There is no purchase screen and nobody to pay: the buyer always cancels. */
    public static int getBuyIntent(String packageName, String sku, String type, String developerPayload) {
        return BILLING_RESPONSE_RESULT_USER_CANCELED;
    }

    /** For tests only: lists a product, e.g. {"productId":"gas","type":"inapp","price":"$0.99"}. */
    public static synchronized void addProductForTest(String skuDetailsJson) {
        products.add(skuDetailsJson);
    }

    /** For tests only: marks an item owned, e.g. {"productId":"gas","developerPayload":"p","purchaseState":0}. */
    public static synchronized void addPurchaseForTest(String purchaseJson) {
        purchases.add(purchaseJson);
    }

    /** For tests only: back to nothing listed and nothing owned. */
    public static synchronized void resetForTest() {
        products.clear();
        purchases.clear();
    }

    private static String productId(String json) {
        try {
            return new JSONObject(json).optString("productId");
        } catch (JSONException e) {
            return "";
        }
    }
}
