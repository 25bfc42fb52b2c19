/*
 * Lets its owner take every touch away from the children by setting one flag; while the flag is
 * false, the normal ConstraintLayout interception decides.
 */
package com.telmetia.camera.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述: 拦截Touch事件的约束布局<br>
 */

public class InterceptConstraintLayout extends ConstraintLayout {

    private boolean mInterceptTouchEvent;

    public InterceptConstraintLayout(Context context) {
        super(context);
    }

    public InterceptConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is true the touch goes to this layout's own onTouchEvent, and a child
        // already handling the gesture receives ACTION_CANCEL.
        return mInterceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    public void interceptTouchEvent(boolean isInterceptTouchEvent){
        this.mInterceptTouchEvent = isInterceptTouchEvent;
    }
}
