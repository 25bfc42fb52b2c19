/*
 * ViewPager whose touch handling is gated by one flag: while mScrollable is false, both the
 * intercept and the touch callbacks return false without reaching ViewPager, so drags pass through
 * to the pages' own grids. setCurrentItem always jumps without smooth scrolling.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Sticker tab pager. Its pages hold horizontally paged sticker grids, so the pager itself does not
 * take swipes: the pages change only through the StickerBar tabs (setCurrentItem). Swiping can be
 * turned back on with setScrollable(true).
 */
public class SViewPager extends ViewPager {

    /**
     * Off by default, so a new pager ignores swipes until setScrollable(true).
     */
    private boolean mScrollable = false;

    public SViewPager(Context context) {
        super(context);
    }

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when swiping is off the super call never runs, so ViewPager tracks no
        // drag state at all.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }

    /**
     * Tab clicks jump straight to the page, without the paging animation over the pages between.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
