/*
 * Gates ViewPager's touch handling on one flag. While the flag is false, touches never reach the
 * paging code, yet setCurrentItem still changes pages.
 */
package com.telmetia.user.booguide.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (setScrollble(false)); pages can still be changed
 * from code while it is off.
 */
public class MyViewPager extends ViewPager {

    private boolean scrollble = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollble) {
            // Consuming the event keeps it from reaching the pager's drag logic and from passing
            // back up to the parents.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollble) {
            // Not intercepting lets child views still receive their own touches while paging is
            // off.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
