/*
 * Image button with its own selected flag, shown by switching the background between the selected
 * color and white. setSelected and toggle both change the flag and the color together, and
 * isSelected reads the same flag.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.telmetia.app.util.AppUtil;
import com.telmetia.chat.R;

public class StickerItemTabView extends AppCompatImageButton {
    private boolean isSelected = false;

    public StickerItemTabView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public StickerItemTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    public StickerItemTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag lives in this field and the background color is its only visible sign; the
        // view's built-in selected state is left untouched.
        isSelected = selected;
        if (isSelected) {
            setBackgroundColor(AppUtil.getColor(R.color.sticker_tab_selected_bg));
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void toggle() {
        // Flips the flag and the color in one step, so calling it twice returns to the starting
        // look.
        if (isSelected) {
            setBackgroundColor(Color.WHITE);
            isSelected = false;
        } else {
            setBackgroundColor(AppUtil.getColor(R.color.sticker_tab_selected_bg));
            isSelected = true;
        }
    }
}
