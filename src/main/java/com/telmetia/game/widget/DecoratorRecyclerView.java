/*
 * While a nested parent is set, each touch sequence on this list asks that parent not to
 * intercept, from the first down until the finger lifts or the gesture is cancelled, and then
 * releases the request. With no parent set, events pass straight to the RecyclerView. The request
 * is made in dispatchTouchEvent, before the list handles the event itself.
 */
package com.telmetia.game.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * RecyclerView for a horizontal row inside a vertically scrolling page: while a finger is down on
 * it, the nested parent set with setNestedpParent (and the views above it) may not take the touch
 * away, so sideways drags scroll the row and not the page.
 */
public class DecoratorRecyclerView extends RecyclerView {

    private ViewGroup nestedParent;

    public DecoratorRecyclerView(Context context) {
        super(context);
    }

    public DecoratorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNestedpParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                // The request is renewed on every move, not only on down, so it still holds for
                // the whole drag.
                case MotionEvent.ACTION_MOVE:
                    nestedParent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    nestedParent.requestDisallowInterceptTouchEvent(false);
                    break;
                // Other actions, such as a second pointer going down or up, leave the current
                // request unchanged.
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
