/*
 * Two maps keyed by SKU, filled by IabHelper.queryInventoryAsync through the package-private add
 * methods. Code outside the package can only read them.
 */
package com.google.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Products and owned items found by one inventory query, by SKU.
 */
public class Inventory {
    private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /**
     * Package-private, so only billing code can create an Inventory.
     */
    Inventory() {
    }

    /** Null when the product is not listed. */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    /** Null when the item is not owned. */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    /**
     * A later entry with the same SKU replaces the earlier one; the same holds for purchases.
     */
    void addSkuDetails(SkuDetails d) {
        mSkuMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
