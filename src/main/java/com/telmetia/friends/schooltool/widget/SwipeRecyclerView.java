/*
 * A RecyclerView that, on each touch event, tells its parent whether it may intercept the gesture.
 * It also records in the shared flag Constant.isScroll whether this list has reached its left
 * edge. Touches right of the last down point stop the parent from intercepting, and others allow
 * it. On down the flag is cleared and the down x is stored, on up it is set, and on move it
 * follows whether the list can still scroll toward its start.
 */
package com.telmetia.friends.schooltool.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jeremyfeinstein.slidingmenu.lib.Constant;
import com.orhanobut.logger.Logger;

public class SwipeRecyclerView extends RecyclerView {
    private   String  TAG=SwipeRecyclerView.class.getSimpleName();
    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * X of the last ACTION_DOWN, 0 before the first. The check below runs before the switch, so a
     * down event is compared with the previous gesture's start.
     */
    float startX=0 ;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.d(TAG+" dispatchTouchEvent startX= "+startX+" =ev.getX()= "+ev.getX());
        // Example: down at x 100 and then a move to 140 gives 140 > 100, so the list keeps the
        // drag. A move back to 80 lets the parent intercept.
        if (ev.getX()>startX) {
            Logger.d(TAG+" requestDisallowInterceptTouchEvent(true)");
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            Logger.d(TAG+" requestDisallowInterceptTouchEvent(false)");
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Constant.isScroll=false;
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                Constant.isScroll=true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction -1 asks whether the content can still move toward its start, and false
                // means the list sits at its left edge.
                boolean isScroll = canScrollHorizontally(-1);
                if (!isScroll) { //到头
                     Constant.isScroll=true;
                }else{
                    Constant.isScroll=false;
                }
                if (ev.getX()>startX) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        final int offset = computeHorizontalScrollOffset();
        // range is how far the content can scroll, the total width minus the visible width, e.g.
        // 1000 - 400 = 600.
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        // Content no wider than the view cannot scroll either way.
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // Forward scrolling counts only up to range - 1, so with range 600 an offset of 599
            // already reports false.
            return offset < range - 1;
        }
    }
}
