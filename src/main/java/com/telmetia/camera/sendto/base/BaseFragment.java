/*
 * Base fragment giving subclasses two loading indicators, throttled click handling and a network
 * check. Click gating rests on the static AppcationClass.isonclick flag, which startClick raises,
 * a one-second timer lowers, and isAppClick reports inverted; BaseFragmentActivity writes the same
 * flag. Subclasses pass views to setOnClickViews and override onViewClick to react to them.
 */
package com.telmetia.camera.sendto.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.jakewharton.rxbinding2.view.RxView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.other.AppcationClass;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Fragment的基类
 */
public class BaseFragment extends Fragment {

    /**
     * HUD created by showKPLoading and kept so hideKPLoading can dismiss it.
     */
    private KProgressHUD mKProgressHUD = null;

    private LoadingDialog mLoadingDialog;

    /**
     * 加载圈
     */
    public void showLoadingDialog() {
        // Each call builds a new dialog and replaces the reference. Any earlier one is
        // dismissed first.
        dismissLoadingDialog();
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.show();
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    // 点击间隔
    private final int CLICK_TIME = 1000;


    public void startClick() {
        AppcationClass.isonclick = true;
        // Each call starts its own timer that clears the flag after 1000 ms on success or error;
        // with calls at 0 and 600 ms the flag drops at 1000 ms, from the first timer, not at 1600.
        Observable.timer(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   AppcationClass.isonclick = false;
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppcationClass.isonclick = false;
                            }
                        });
    }


    /**
     * 启用Kprogress loading
     */
    protected void showKPLoading() {
        // Only shows while the fragment's activity is alive; any previous HUD is dismissed before
        // a new one replaces the field.
        if (getActivity() != null && !getActivity().isFinishing()&& !getActivity().isDestroyed()) {
            hideKPLoading();
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }
    }

    /**
     * 停用Kprogress loading
     */
    protected void hideKPLoading() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }

    /**
     * 点击事件
     *
     * @param views view
     */
    protected void setOnClickViews(final View... views) {
        for (final View view : views) {
            // throttleFirst passes the first click and drops further clicks on that view for one
            // second: taps at 0, 0.4 and 1.2 s reach onViewClick at 0 and 1.2 s.
            RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    onViewClick(view);
                }
            });
        }
    }

    /**
     * 点击事件
     *
     * @param view 被点击控件
     */
    protected void onViewClick(View view) {

    }


    protected boolean isNetworkAvailable() {
        // Returns false when the fragment is not attached, since the check needs the activity as
        // context.
        if (getActivity() != null) {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            return mInterfaceManagement.isNetworkConnected(getActivity());
        } else {
            return false;
        }
    }


    public boolean isAppClick() {
        return !AppcationClass.isonclick;
    }

}
