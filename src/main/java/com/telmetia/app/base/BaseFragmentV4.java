/*
 * Support-library counterpart of BaseFragment, built on SupportFragment, with the same loading
 * dialog, HUD spinner, 1000 ms click window on the shared AppcationClass.isonclick flag, throttled
 * clicks and network check. It differs in that showKPLoading and isNetworkAvailable are public,
 * and hideProLoading is a public alias of hideKPLoading.
 */
package com.telmetia.app.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.jakewharton.rxbinding2.view.RxView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.other.AppcationClass;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BaseFragmentV4 extends SupportFragment {

    /**
     * Replaced on every showLoadingDialog call, so only the latest dialog can be dismissed.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 展示等待的dialog
     */
    public void showLoadingDialog() {
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.show();
    }

    /**
     * 关闭等待的dialog
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private final int CLICK_TIME = 1000;

    /**
     * Opens a 1000 ms window during which isAppClick returns false in every screen that reads the
     * shared flag.
     */
    public void startClick() {
        AppcationClass.isonclick = true;
        handler.sendEmptyMessageDelayed(0, CLICK_TIME);

    }

    public boolean isAppClick() {
        return !AppcationClass.isonclick;
    }

    /**
     * Last HUD created by showKPLoading; both hide methods dismiss this same instance.
     */
    private KProgressHUD mKProgressHUD = null;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
            }


        }
    };

    /**
     * Skips showing while the activity is missing, finishing or destroyed, so no HUD is attached
     * to a dead window.
     */
    public void showKPLoading() {
        if (getActivity() != null && (!getActivity().isFinishing() && !getActivity().isDestroyed())) {
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }
    }

    protected void hideKPLoading() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }

    /**
     * Does the same as hideKPLoading, but is callable from outside subclasses.
     */
    public void hideProLoading() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * One second of throttleFirst per view, so double taps produce a single onViewClick.
     */
    protected void setOnClickViews(final View... views) {
        for (final View view : views) {
            RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onViewClick(view);
                        }
                    });
        }
    }

    protected void onViewClick(View v) {
        return;
    }

    /**
     * Returns false when the fragment has no host activity.
     */
    public boolean isNetworkAvailable() {
        boolean isNetworkConnected = false;
        if (getActivity() != null) {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            isNetworkConnected = mInterfaceManagement.isNetworkConnected(getActivity());
        }
        return isNetworkConnected;
    }
}
