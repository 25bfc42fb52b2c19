/*
 * Check box whose onTouchEvent is gated by mTouchable; when that is false it returns false before
 * CheckBox sees the event, so the box neither toggles nor consumes the touch, and the event goes
 * on to the parent.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Check box of a store sticker row. setTouchable(false) makes it ignore touches, so the tap goes to
 * the row, which flips the box and the model together.
 */
public class TouchableCheckBox extends AppCompatCheckBox {

    /**
     * True by default, so the box behaves as a normal check box until setTouchable(false).
     */
    private boolean mTouchable = true;

    public TouchableCheckBox(Context context) {
        super(context);
    }

    public TouchableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    public boolean isTouchable() {
        return mTouchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchable && super.onTouchEvent(event);
    }
}
