/*
 * Replaces smoothScrollToPosition with a LinearSmoothScroller whose speed is fixed in milliseconds
 * per inch of travel. The scroll time therefore grows with the physical distance, not with the
 * screen's pixel density.
 */
package com.telmetia.easechat.room.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * The message list's layout manager: smoothScrollToPosition glides to the message at a slower,
 * even speed instead of jumping.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {
    /**
     * Time taken for each inch scrolled.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Per pixel: at densityDpi 480, 100 / 480 is about 0.21 ms, so a 1000-pixel scroll
                // takes about 208 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // The target is an adapter position, and the scroll ends once that item is laid out on
        // screen.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
