/*
 * Sizes and places children in rows: onMeasure measures every child at the full width and sums row
 * heights, and onLayout splits the same children into rows against the real width and then places
 * them. The rows and rowHeights lists are rebuilt on each layout. When alignment is on, onLayout
 * measures the children of each full row again at a wider exact width before placing them, so this
 * measuring happens after the parent's measure pass.
 */
package com.fenrevex.boom.wopview.controller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit,
 * keeping each child's margins. After relayoutToAlign, every row except the last is stretched to
 * the full width: the space left in a row is shared out among its children.
 */
public class FlowLayout extends ViewGroup {

    private boolean alignRows = false;
    /**
     * Parallel lists: rowHeights.get(r) is the tallest child with margins in rows.get(r).
     */
    private final List<List<View>> rows = new ArrayList<List<View>>();
    private final List<Integer> rowHeights = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rows fill the width from now on.
     */
    public void relayoutToAlign() {
        alignRows = true;
        requestLayout();
        invalidate();
    }

    /**
     * Rows keep their natural width again.
     */
    public void relayoutToCompress() {
        alignRows = false;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        // With an unspecified width nothing wraps and every child goes on one row.
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full width spec with nothing counted as used, so
            // a child may be as wide as the layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Requiring lineWidth > 0 keeps a child wider than the space from leaving an empty row
            // before it; with 300 px, widths 120, 120 and 100 give rows of 240 and 100.
            if (bounded && lineWidth > 0 && lineWidth + childWidth > available) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;

        // An exact spec is taken as given; otherwise the widest row plus padding, capped by the
        // spec size when there is one.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(bounded ? widthSize : Integer.MAX_VALUE, maxWidth + getPaddingLeft() + getPaddingRight());
        // The height is the sum of the row heights plus padding, resolved against the height spec.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        // The real width is used here, so rows may break differently from the measure pass if the
        // parent gave another width.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();

        List<View> row = new ArrayList<View>();
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure: a row is closed only when it already holds a child.
            if (!row.isEmpty() && lineWidth + childWidth > available) {
                rows.add(row);
                rowHeights.add(lineHeight);
                row = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            row.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        if (!row.isEmpty()) {
            rows.add(row);
            rowHeights.add(lineHeight);
        }

        int top = getPaddingTop();
        for (int r1 = 0; r1 < rows.size(); r1++) {
            List<View> line = rows.get(r1);
            int used = 0;
            for (View child : line) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                used += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The last row, a row already full, and any row while alignment is off keep their
            // measured widths.
            boolean stretch = alignRows && r1 < rows.size() - 1 && used < available;
            // Example: 300 px available, 240 used by 3 children gives 20 px more each; 70 px over
            // 3 gives 23 each and leaves 1 px empty.
            int extra = stretch ? (available - used) / line.size() : 0;
            int left = getPaddingLeft();
            for (View child : line) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int width = child.getMeasuredWidth() + extra;
                int height = child.getMeasuredHeight();
                if (extra > 0) {
                    // Measured again at the wider exact size so the child lays out its content to
                    // the width it is given; its height is unchanged.
                    child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + width, ct + height);
                // The next child starts after this one's width and both margins.
                left += width + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by their tallest child, margins included, so shorter children sit at the
            // top of their row.
            top += rowHeights.get(r1);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every child gets MarginLayoutParams, so the casts in onMeasure and onLayout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other params fail this check, and ViewGroup then converts them through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
