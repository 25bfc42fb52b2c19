/*
 * A FrameLayout whose touch handling is switched by a single flag that callers set through
 * setIntercept.
 */
package com.telmetia.easechat.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The room's content frame. While a voice note plays at the ear and the screen is dark it takes
 * every touch, so the cheek taps nothing (see PowerLockUtil).
 */
public class ChatRoomContainerView extends FrameLayout {
    /**
     * Starts false, so touches reach the children until setIntercept(true) is called.
     */
    private boolean intercept = false;

    public ChatRoomContainerView(Context context) {
        super(context);
    }

    public ChatRoomContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public boolean isIntercept() {
        return intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag on, every gesture is taken here before any child sees it, and onTouchEvent
        // then consumes it, so nothing below reacts. With the flag off, normal FrameLayout
        // dispatch applies.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return intercept || super.onTouchEvent(event);
    }
}
