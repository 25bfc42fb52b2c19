/*
 * Narrows the camera module's progress bar to fixed colours. Both constructors end in the parent's
 * constructor with default style 0, a light grey and a red, so the look cannot be set from XML
 * attributes.
 */
package com.telmetia.easechat.sticker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The rounded bar that shows how far the sticker package download is, 0 to 100: the camera's
 * sticker download bar in the chat's colours.
 */
public class CustomProgressBar extends com.telmetia.camera.sticker.widget.CustomProgressBar {

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, Color.parseColor("#FFE5E5E5"), Color.parseColor("#FFFF4F5A"));
    }
}
