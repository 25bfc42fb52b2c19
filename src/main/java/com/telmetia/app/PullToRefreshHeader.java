/*
 * Serves as a custom pull-to-refresh header for SmartRefreshLayout: the layout calls its
 * RefreshHeader callbacks, the header keeps the RefreshKernel it receives on initialization, and
 * pull and release progress is logged and forwarded to one optional OnPullingDownListener. It
 * moves with the content, draws nothing itself and leaves the animation callbacks empty; its
 * visible content is whatever child layout it holds, of which setBottomIpText updates the text
 * view ip_logo_tv.
 */
package com.telmetia.app;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class PullToRefreshHeader extends RelativeLayout implements RefreshHeader{

    private String TAG = PullToRefreshHeader.class.getSimpleName() ;
    protected RefreshKernel mRefreshKernel;
    /**
     * Made distinct per host screen: initView appends the context's class name, so a context of
     * class com.telmetia.home.HomeActivity yields LAST_UPDATE_TIMEcom.telmetia.home.HomeActivity.
     */
    protected String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    /**
     * Handed to the kernel in onInitialized as the header background; no code in this class
     * assigns it, so it stays 0 unless a subclass sets it first.
     */
    protected int mBackgroundColor;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected int mPaddingTop = 0;
    protected int mPaddingBottom = 0;
    private OnPullingDownListener onPullingDownListener;

    public PullToRefreshHeader(Context context)
    {
        super(context);
        initView(context,null);
    }

    public PullToRefreshHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context,attrs);
    }

    public PullToRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }


    private void initView(Context context, AttributeSet attrs)
    {
        KEY_LAST_UPDATE_TIME += context.getClass().getName();
    }


    public void setBottomIpText(String content) {
        // Requires a child with id ip_logo_tv, such as one inflated from layout XML; without it
        // findViewById returns null and setText throws.
        TextView ip_logo_tv = (TextView) findViewById(R.id.ip_logo_tv);
        ip_logo_tv.setText(content);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        // Kept so later callbacks can reach the layout; the background request is made here
        // because this is the first point where the kernel is available.
        mRefreshKernel = kernel;
        mRefreshKernel.requestDrawBackgoundForHeader(mBackgroundColor);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int extendHeight) {
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        Logger.d(TAG + " onHorizontalDrag offsetX= "+offsetX+" =percentX= "+percentX+" =offsetMax= "+offsetMax);
    }


    @Override
    public void onPullingDown(float percent, int offset, int headHeight, int extendHeight) {
        Logger.d(TAG + " onPullingDown percent= "+percent+" =offset= "+offset+" =headHeight= "+extendHeight);
        // Only percent and offset reach the listener; with no listener set the event is just
        // logged.
        if (onPullingDownListener != null)
            onPullingDownListener.onPullingDown(percent,offset);
    }

    /**
     * Receives the pull percent and pixel offset both while dragging and while the header returns
     * after release; setOnPullingDownListener holds one listener and replaces any earlier one.
     */
    public interface OnPullingDownListener {
        void onPullingDown(float percent, int offset);
        void onReleasing(float percent, int offset);
    }

    @Override
    public void onReleasing(float percent, int offset, int headHeight, int extendHeight) {
        Logger.d(TAG + " onReleasing percent= "+percent+" =offset= "+offset+" =headHeight= "+extendHeight);
        if (onPullingDownListener != null)
            onPullingDownListener.onReleasing(percent, offset);
    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
        Logger.d(TAG + " onRefreshReleased");
        if (mRefreshKernel!=null){
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returns 0, which SmartRefreshLayout takes as the delay in milliseconds before closing
        // the header, so it closes without waiting for a finish animation.
        return 0;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int ... colors) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    public void setOnPullingDownListener(OnPullingDownListener onPullingDownListener) {
        this.onPullingDownListener = onPullingDownListener;
    }

}
