/*
 * A ViewPager that ignores all touch input, so only setCurrentItem calls change the page.
 */
package com.telmetia.easechat.room.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the room's bottom panels (games, voice, stickers, more): pages change only through
 * the panel buttons, never by swiping.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false consumes nothing, so a drag never moves pages and the touch goes back to
        // the parent.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves the views inside a page, such as buttons and lists, to receive
        // touches.
        return false;
    }
}
