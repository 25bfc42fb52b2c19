/*
 * Adds no behavior. The three constructors pass straight to the parent bar, so it can be built in
 * code, inflated from XML, or inflated with a default style attribute.
 */
package com.telmetia.easechat.game;

import android.content.Context;
import android.util.AttributeSet;

import com.telmetia.app.NumberCircleProgressBar;

/**
 * Download progress of a game in a game message row: the same circular bar with the percentage
 * that the games panel shows for downloads (progress 0 to 100).
 */
public class GameProgressBar extends NumberCircleProgressBar {

    public GameProgressBar(Context context) {
        super(context);
    }

    public GameProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
