/*
 * Grid layout manager whose vertical scrolling follows a flag; setScrollEnabled can change it at
 * any time, and canScrollVertically reads it on every check.
 */
package com.telmetia.easechat.pin;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager whose vertical scrolling can be switched off, for the likes row of a pinned
 * message that sits inside a scrolling view.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true, so the grid scrolls like a plain GridLayoutManager until the flag is turned
     * off.
     */
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
