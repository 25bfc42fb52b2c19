/*
 * Base framework Fragment that subclasses extend for a LoadingDialog, a KProgressHUD spinner,
 * throttled click handling and a network check. The click-window helpers share the static
 * AppcationClass.isonclick flag with the activity base, but here the window lasts 1000 ms. The
 * lifecycle overrides only call through to super.
 */
package com.telmetia.app.base;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.jakewharton.rxbinding2.view.RxView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.other.AppcationClass;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BaseFragment extends Fragment {

    /**
     * Holds the most recent dialog created by showLoadingDialog.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 展示等待的dialog
     */
    public void showLoadingDialog() {
        // A new dialog is made on every call and replaces the stored reference, so
        // dismissLoadingDialog dismisses only the latest one.
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
     * 关闭等待的dialog
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Length in milliseconds of the click-blocking window, five times the activity's 200 ms.
     */
    private final int CLICK_TIME = 1000;

    /**
     * Sets the shared flag and clears it through message 0 after 1000 ms.
     */
    public void startClick() {
        AppcationClass.isonclick = true;
        handler.sendEmptyMessageDelayed(0, CLICK_TIME);

    }

    public boolean isAppClick() {
        return !AppcationClass.isonclick;
    }

    /**
     * Keeps the last HUD shown, so hideKPLoading can dismiss it.
     */
    private KProgressHUD mKProgressHUD = null;

    /**
     * Message 0 clears the shared click flag; other message codes are ignored.
     */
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

    protected void showKPLoading() {
        // The HUD is shown only while the host activity exists and is neither finishing nor
        // destroyed. It is non-cancellable, spins, and dims the background by half.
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
     * Each view's clicks pass through throttleFirst over one second before they reach onViewClick.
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

    /**
     * Does nothing by default; subclasses override it.
     */
    protected void onViewClick(View v) {
        return;
    }

    protected boolean isNetworkAvailable() {
        boolean isNetworkConnected = false;
        // A detached fragment has no activity, so the method returns false without checking.
        if (getActivity() != null) {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            isNetworkConnected = mInterfaceManagement.isNetworkConnected(getActivity());
        }
        return isNetworkConnected;
    }
}
