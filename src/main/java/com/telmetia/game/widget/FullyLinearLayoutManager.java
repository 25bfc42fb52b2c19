/*
 * Wraps LinearLayoutManager with auto-measure switched on in both constructors, plus a flag that,
 * when false, makes both scroll directions report no scrolling. Drags and flings are then left to
 * an outer scrolling view. Scrolling is enabled by default.
 */
package com.telmetia.game.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a list inside a scroll view: it measures to its full content (auto
 * measure) and its own scrolling can be turned off, so the outer view does all the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the orientation must allow scrolling, so a vertical list never scrolls
        // horizontally, whatever the flag says.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
