/*
 * Wraps the static calls of InAppBillingService behind a listener-based billing API. Each
 * operation calls the service synchronously on the caller's thread, wraps the response code in an
 * IabResult and posts the listener call to the main looper. startSetup must succeed before
 * launchPurchaseFlow or queryInventoryAsync, which otherwise throw IllegalStateException. dispose
 * blocks every later call and drops results not yet delivered.
 */
package com.google.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.List;

/**
 * In-app billing helper: sets up billing, queries products and owned items, and runs purchase
 * flows against the billing service. Results reach the listeners on the main looper. The service
 * here signs no purchase data, so purchases are taken as the service reports them.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = InAppBillingService.BILLING_RESPONSE_RESULT_OK;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = InAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED;
    /**
     * Used when the service's JSON cannot be parsed; getResponseDesc has a text for it.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * The billing API version passed to the support check in startSetup.
     */
    private static final int API_VERSION = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Bound to the main looper, so listeners run on the UI thread even when an operation was
     * called from another thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSetupDone;
    private boolean mDisposed;

    public IabHelper(Context ctx, String base64PublicKey) {
        // Keeps the application context, so the helper does not hold on to an Activity. It falls
        // back to ctx when that is null.
        mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mSignatureBase64 = base64PublicKey;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
        int response = InAppBillingService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
        // Setup counts as done only on the OK code. After a failed check mSetupDone stays false,
        // so startSetup can be called again.
        mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
        final IabResult result = new IabResult(response,
                mSetupDone ? "Setup successful." : "Error checking for billing v3 support.");
        if (listener != null) {
            // The result is computed before posting, so the listener sees the outcome of this
            // call.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onIabSetupFinished(result);
                }
            });
        }
    }

    /** Asks the service for the item; a flow that does not end in a purchase reports a null purchase. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // Success of the reported result depends only on this response code. The listener always
        // gets a null purchase, even when the code is OK.
        int response = InAppBillingService.getBuyIntent(mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
        // The message reads "Unable to buy item" whatever the code, so callers should test
        // isSuccess rather than the text.
        final IabResult result = new IabResult(response, "Unable to buy item");
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onIabPurchaseFinished(result, null);
                }
            });
        }
    }

    /** No purchase screen is ever opened (the flow ends inside launchPurchaseFlow), so no result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always returns false, so a caller that forwards its activity results here must still
        // handle each one itself.
        return false;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // A new Inventory is made for each query, so nothing carries over from an earlier one.
        final Inventory inv = new Inventory();
        IabResult ok = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        try {
            // Owned items are read first. Each JSON string becomes a Purchase keyed by its
            // productId, and a later entry with the same SKU replaces an earlier one.
            for (String json : InAppBillingService.getPurchases(mContext.getPackageName(), ITEM_TYPE_INAPP)) {
                inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, json));
            }
            // Product details are read only when asked for and a SKU list is given. A null list
            // skips them even when querySkuDetails is true.
            if (querySkuDetails && moreSkus != null) {
                for (String json : InAppBillingService.getSkuDetails(mContext.getPackageName(), ITEM_TYPE_INAPP, moreSkus)) {
                    inv.addSkuDetails(new SkuDetails(json));
                }
            }
        } catch (JSONException e) {
            ok = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        final IabResult result = ok;
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryInventoryFinished(result, inv);
                }
            });
        }
    }

    /**
     * Clearing mSetupDone makes checkSetupDone fail, setting mDisposed makes checkNotDisposed
     * throw first, and removing the handler's posts stops any listener from running after this.
     * Calling it twice does nothing more.
     */
    public void dispose() {
        mSetupDone = false;
        mDisposed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Gives the text that IabResult appends to its message. Codes not listed here appear as the
     * number followed by ":Unknown", so 6 gives "6:Unknown".
     */
    static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "1:User Canceled";
            case IABHELPER_BAD_RESPONSE:
                return "-1002:Bad response received";
            default:
                return code + ":Unknown";
        }
    }

    /**
     * This check runs before the setup check, so a disposed helper reports that it was disposed
     * rather than that setup is missing.
     */
    private void checkNotDisposed() {
        if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }
}
