/*
 * An AppCompatEditText that gives up its focus when Back is released while the input method is up,
 * then lets the default handling go on.
 */
package com.telmetia.easechat.room.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The search field of the GIF panel. The Back key that closes the keyboard also takes the focus
 * from the field, so the panel's search can start again with a tap.
 */
public class GiphyInputEditText extends AppCompatEditText {

    public GiphyInputEditText(Context context) {
        super(context);
    }

    public GiphyInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiphyInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP clears focus once per press. The event is still passed to super
        // afterwards, so Back keeps its usual effect on the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
