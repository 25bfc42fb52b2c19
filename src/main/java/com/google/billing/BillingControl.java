/*
 * Wraps an IabHelper for one Activity to look up the price and ownership of single in-app SKUs and
 * to buy them, reporting outcomes through one IBillingControlChangedListener. Setup starts in the
 * constructor and finishes asynchronously. Until it succeeds, istart is false and
 * launchPurchaseFlow and queryInventoryAsync answer the listener with failure at once. Query
 * callbacks read the shared skus list, so each new query replaces the SKU that a pending callback
 * will look up. Register the listener before any purchase or query, and call onDestroy last.
 */
package com.google.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;

//应用内购买控制类
public class BillingControl {
    private static final String TAG = "inApp";
    private IabHelper mHelper;
    /**
     * Request code handed to mHelper with every purchase flow launched from this class.
     */
    public static final int RC_REQUEST = 10001;
    private TextView total_gas;
    private TextView buy_gas;
    private int total;
    private String payload = "com.telmetia.chat";

    public interface IBillingControlChangedListener {
        /**
         * 询问商品购买的金额回调方法
         *
         * @param ToolName 工具类名称
         * @param isok     是还是否
         * @param Price    价格
         */
        void istoll(String ToolName, boolean isok, String Price) ;

        /**
         * 购买回调方法
         *
         * @param ToolName 工具类名称
         * @param isok     是还是否
         */
        void scale(String ToolName, boolean isok) ;
    }

    private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    boolean mIsPremium = false;//是否购买过除去广告
    boolean mSubscribedToInfiniteGas = false;//是否买过gas
    private Activity mactivity = null;
    /**
     * Set only from the setup callback, true after success and false after failure. It stays false
     * while setup is still running or if initBill threw.
     */
    private boolean istart = false;

    public BillingControl(Activity activity) {
        mactivity = activity;
        // Any exception from creating the helper or starting setup is dropped here. istart then
        // remains false, so later calls report failure instead of reaching mHelper.
        try {
            initBill();
        } catch (Exception e) {

        }

    }

    //初始化外购类
    public void initBill() {
        // 通过base64EncodedPublicKey初始化IinAppBillingService类
        mHelper = new IabHelper(mactivity, base64EncodedPublicKey);
        // 开启设置： 检查服务
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // 连接服务失败
                    complain("Problem setting up in-app billing: " + result);
                    istart = false;
                    return;
                } else {
                    istart = true;
                }
            }
        });
    }

    public boolean isstart() {
        return istart;
    }

    //记录订单的payload，不做校验，始终返回true
    boolean verifyDeveloperPayload(Purchase p) {
        payload = p.getDeveloperPayload();

        return true;
    }

    /**
     * 购买商品
     *
     * @param strsku 工具名称
     */
    public void launchPurchaseFlow(String strsku) {
        try {
            // While setup is unfinished or has failed, the listener gets scale(strsku, false)
            // without the helper being contacted.
            if (istart == false) {
                mIBillingControlChangedListener.scale(strsku, false);
            } else {
                // Kept so the purchase callback can still name the SKU when its own purchase
                // argument cannot supply one.
                sku = strsku;
                mHelper.launchPurchaseFlow(mactivity, strsku, RC_REQUEST, mPurchaseFinishedListener);
            }

        } catch (Exception e) {
            mIBillingControlChangedListener.scale(strsku, false);
        }
    }

    /**
     * 询问指定商品是否购买
     *
     * @param strskus 工具名称
     */
    public void queryInventoryAsync(String strskus) {
        try {
            if (istart == false) {
                mIBillingControlChangedListener.istoll(strskus, false, "");
            } else {
                // A fresh one-element list is built on each call. If a second query starts before
                // the first returns, the earlier callback looks up the newer SKU.
                skus = new ArrayList<String>();
                skus.add(strskus);
                mHelper.queryInventoryAsync(true, skus, mGotInventoryListener);
            }
        } catch (Exception e) {
            mIBillingControlChangedListener.istoll(skus.get(0), false, "");
        }
    }

    /**
     * Unlike queryInventoryAsync, this does not check istart. A failure to start is reported
     * through scale rather than istoll, and a successful lookup notifies no listener; it only
     * records the payload.
     */
    public void queryInventorysaleAsync(String strskus) {
        try {
            skus = new ArrayList<String>();
            skus.add(strskus);
            mHelper.queryInventoryAsync(true, skus, mGotInventorysaleListener);
        } catch (Exception e) {
            mIBillingControlChangedListener.scale(skus.get(0), false);
        }

    }

    /**
     * Shared by both query methods and their callbacks; only index 0 is ever read.
     */
    private ArrayList<String> skus = new ArrayList<String>();

    // 监听查询结束的方法，这里面查询的商品有效性以及此商品是否已经购买
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            try {
                // A failed query returns silently, so the listener receives no istoll call for it.
                if (result.isFailure()) {
                    return;
                }

                // 查询商品价格及是否已购买
                String price = "";
                // Price stays empty when the inventory has no details for the SKU. Ownership is
                // judged separately by whether a Purchase exists: a known SKU that was never
                // bought gives istoll(sku, false, price).
                SkuDetails details = inventory.getSkuDetails(skus.get(0));
                if (details != null) {
                    price = details.getPrice();
                }

                gasPurchase = inventory.getPurchase(skus.get(0));
                if (gasPurchase == null) {
                    mIBillingControlChangedListener.istoll(skus.get(0), false, price);
                } else
                    mIBillingControlChangedListener.istoll(skus.get(0), true, price);

            } catch (Exception e) {
                mIBillingControlChangedListener.istoll(skus.get(0), false, "");
            }
        }
    };
    // 监听查询结束的方法，已购买时记录订单的payload
    IabHelper.QueryInventoryFinishedListener mGotInventorysaleListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            if (result.isFailure()) {
                return;
            }

            gasPurchase = inventory.getPurchase(skus.get(0));
            if (gasPurchase != null) {
                verifyDeveloperPayload(gasPurchase);
            }
        }
    };
    Purchase gasPurchase = null;

    //商品消耗结束时触发
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            Log.d(TAG, "消耗操作完成. 产品为: " + purchase + ", 结果: " + result);

            // 如果成功，就给玩家的商品
            if (result.isSuccess()) {
                //消耗成功，给玩家1000金币
                total = total + 1000;

                total_gas.setText("金币数量：" + total);
                Log.d(TAG, "消耗成功！");
            }

        }
    };

    /**
     * Null until addChangeListener is called. The purchase and query paths call it without a
     * check, so it must be set first.
     */
    private IBillingControlChangedListener mIBillingControlChangedListener = null;

    private String sku="";
    // 监听购买的商品
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            try {
                result.getResponse();
                // On failure the SKU comes from purchase. If purchase is null, the
                // NullPointerException lands in the catch, which reports the stored sku instead.
                if (result.isFailure()) {
                    mIBillingControlChangedListener.scale(purchase.getSku(), false);
                    return;
                }
                boolean sflag = verifyDeveloperPayload(purchase);
                // verifyDeveloperPayload returns true on every path, so any result that is not a
                // failure reaches scale(sku, true).
                if (sflag) {
                    mIBillingControlChangedListener.scale(purchase.getSku(), true);
                    Log.d(TAG, "购买成功.");
                }
            } catch (Exception e) {
                mIBillingControlChangedListener.scale(sku, false);
                return;
            }

        }
    };

    /**
     * 注册监听
     *
     * @param item 监听对象
     */
    public void addChangeListener(IBillingControlChangedListener item)  {
        mIBillingControlChangedListener = item;
    }

    private void complain(String message) {

    }

    // 商品购买完成回调
    public void handleActivityResult(int requestCode, int resultCode,
                                     Intent data) {
        // Passes the arguments to mHelper unchanged; its boolean return leads to no further
        // action.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {

        }
    }

    public void onDestroy() {

        // After this, mHelper is null. launchPurchaseFlow (after setup succeeded),
        // queryInventoryAsync and queryInventorysaleAsync catch the resulting exception and report
        // failure, but handleActivityResult would throw, so call this last.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }
}
