// Stand-in for SmartRefreshLayout's RefreshHeader interface (com.scwang.smartrefresh:SmartRefreshLayout 1.0.x), written from the project's calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A header view of SmartRefreshLayout, told about the pull, the release, the refresh and its end. */
public interface RefreshHeader {

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(@ColorInt int... colors);

    /** Called once the header is measured: its height, and how far past it the pull may go. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** While the finger pulls: percent is offset / headHeight. */
    void onPullingDown(float percent, int offset, int headHeight, int extendHeight);

    /** While the header moves by itself after the finger let go. */
    void onReleasing(float percent, int offset, int headHeight, int extendHeight);

    /** The pull was let go far enough: a refresh starts. */
    void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight);

    /** The refresh is running. */
    void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int extendHeight);

    /** The refresh ended; returns how many milliseconds to wait before closing the header. */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
