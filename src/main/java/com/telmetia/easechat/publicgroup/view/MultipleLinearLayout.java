/*
 * Measures and places its visible children in rows: each child takes its measured width plus the
 * side margins, and when that would pass the width given by the parent, the child starts a new
 * row. onMeasure and onLayout run the same walk over the children, the first to add up the height
 * and the second to set positions, so the two must stay in step. GONE children take no space.
 */
package com.telmetia.easechat.publicgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout for tag views: children are laid out left to right and wrap onto a new row when
 * the next one does not fit. Unlike MultipleLinearEditLayout its height is not capped, so every
 * row is shown and it does not scroll.
 */
public class MultipleLinearLayout extends ViewGroup {

    /**
     * Margins are raw pixels, applied around every child in both measure and layout.
     */
    private int marginLeft = 15;
    private int marginTop = 10;
    private int marginRight = 15;
    private int marginBottom = 10;

    public MultipleLinearLayout(Context context) {
        super(context);
    }

    public MultipleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec whatever its mode, so wrap_content still takes the full
        // size offered.
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int nextX = 0;
        int currentHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            // Each child may be at most the full width and any height it likes.
            childView.measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int rowHeight = childView.getMeasuredHeight() + marginTop + marginBottom;
            // The first visible child opens the first row.
            if (currentHeight == 0) {
                currentHeight = rowHeight;
            }
            int lenth = nextX + marginLeft + childView.getMeasuredWidth() + marginRight;
            // The nextX > 0 test keeps a child that is wider than the row from wrapping ahead of
            // itself, so it sits alone on its row. Example at width 300 with tags 100 by 30: the
            // lengths 130 and 260 fit, the third would reach 390, so it wraps, the height becomes
            // 50 + 50 = 100 and nextX becomes 130.
            if (lenth > mWidth && nextX > 0) {
                currentHeight += rowHeight;
                nextX = marginLeft + childView.getMeasuredWidth() + marginRight;
            } else {
                nextX = lenth;
            }
        }
        // resolveSize yields 100 in the example under wrap_content, or the exact size when the
        // parent fixes it; with no visible children the wanted height is 0.
        setMeasuredDimension(mWidth, resolveSize(currentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int mWidth = r - l;
        int nextX = 0;
        int nextY = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            int rowHeight = childView.getMeasuredHeight() + marginTop + marginBottom;
            int lenth = nextX + marginLeft + childView.getMeasuredWidth() + marginRight;
            // Same wrap test as in onMeasure, with the row advancing by the height plus margins of
            // the child that opens it; in the example the third tag goes to left 15, top 60.
            if (lenth > mWidth && nextX > 0) {
                nextX = 0;
                nextY += rowHeight;
            }
            int left = nextX + marginLeft;
            int top = nextY + marginTop;
            childView.layout(left, top, left + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
            nextX += marginLeft + childView.getMeasuredWidth() + marginRight;
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin params, but placement uses only the fixed margin
        // fields.
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }
}
