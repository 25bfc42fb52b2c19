/*
 * Draws page dots. initIndicator rebuilds count dots of 6 dp, each with 4 dp on either side, and
 * marks the first; playByStartPointToNext moves the mark; refresh recolours every dot from
 * selected. initIndicator must run again whenever the page count changes, because dots is filled
 * only there.
 */
package com.telmetia.easechat.sticker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of page dots under the sticker, game and more panels: one dot per page, the current page
 * darker.
 */
public class IndicatorView extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FF666666");
    private static final int COLOR_NORMAL = Color.parseColor("#FFD8D8D8");

    private final List<View> dots = new ArrayList<>();
    private int selected = 0;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows count dots with the first one current.
     */
    public void initIndicator(int count) {
        // dots mirrors the children so refresh can reach them, and clearing both keeps them equal;
        // a count of 0 or less leaves no dots.
        removeAllViews();
        dots.clear();
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = dp(4);
            params.rightMargin = dp(4);
            dot.setLayoutParams(params);
            addView(dot);
            dots.add(dot);
        }
        selected = 0;
        refresh();
    }

    /**
     * Moves the current dot from page start to page next.
     */
    public void playByStartPointToNext(int start, int next) {
        // Only next matters: an index outside the dots built by initIndicator leaves the mark
        // where it was.
        if (next < 0 || next >= dots.size()) {
            return;
        }
        selected = next;
        refresh();
    }

    public int getSelected() {
        return selected;
    }

    private void refresh() {
        // Every dot gets a fresh oval drawable in its colour, so the previous selection needs no
        // separate undoing.
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            dots.get(i).setBackground(drawable);
        }
    }
}
