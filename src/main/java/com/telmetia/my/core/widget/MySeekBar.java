/*
 * Shows a level on a seek bar track while ignoring all touches, so the thumb moves only through
 * code.
 */
package com.telmetia.my.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Seek bar that only shows a level's progress: touches do not move it, only setProgress does.
 */
public class MySeekBar extends AppCompatSeekBar {

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false also leaves the gesture unconsumed, so this view gets no further events from
     * it and parent views can still handle the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The progress is the user's level, not an input, so a drag must not change it.
        return false;
    }
}
