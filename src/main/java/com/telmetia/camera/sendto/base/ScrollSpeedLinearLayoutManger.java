/*
 * Smoothly scrolls a linear RecyclerView list at a fixed speed. smoothScrollToPosition builds a
 * LinearSmoothScroller, gives it the target position and starts it. The scroller gets its
 * direction from this manager, so orientation and reverse layout still count, and its speed from
 * millisecondsPerInch.
 */
package com.telmetia.camera.sendto.base;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smoothScrollToPosition glides at a set speed, so the bar of chosen
 * recipients slides gently to a newly added one.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch; the platform default is 25.
     */
    private float millisecondsPerInch = 50f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Without a direction vector the scroller could not find a target that is not yet
                // laid out.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is time per pixel, not pixels per time. At 480 dpi it is 50 / 480 ≈ 0.104
                // ms per pixel, so a 500 px scroll takes about 52 ms.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
