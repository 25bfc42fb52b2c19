/*
 * Recomputes every attached child's scale and alpha after each layout pass, after each horizontal
 * scroll step and when scrolling comes to rest. In the same pass it finds the child whose center
 * is nearest the list's middle. That child's adapter position becomes the selected position, and
 * the listener is called only when it changes. Changing the alpha setting applies the transform at
 * once.
 */
package com.telmetia.game.widget.pageview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal layout of a cover flow: the item nearest the middle is drawn full size, the others
 * smaller (and, with alpha items, fainter) the farther they are from it. The middle item is the
 * selected one; its change is reported to OnSelected.
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.4f;

    private boolean alphaItem;
    /**
     * Starts as NO_POSITION, so the first pass that finds any child always reports a selection.
     */
    private int selectedPos = RecyclerView.NO_POSITION;
    private OnSelected onSelected;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setAlphaItem(boolean alphaItem) {
        this.alphaItem = alphaItem;
        transformChildren();
    }

    public void setOnSelectedListener(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The transform runs after super has moved the children, so the scales follow their new
        // offsets.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            transformChildren();
        }
    }

    /**
     * Scales (and fades) each child by its distance from the middle and updates the selected
     * position.
     */
    void transformChildren() {
        int center = getWidth() / 2;
        // A width below 2 gives a center of 0, and the fraction below divides by it, so nothing
        // changes until the list has a width.
        if (center == 0) {
            return;
        }
        int nearest = RecyclerView.NO_POSITION;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            int distance = Math.abs(childCenter - center);
            // With a width of 1000 the center is 500, so a child centered at 750 is 250 away. That
            // gives a fraction of 0.5, a scale of 1 - 0.3 × 0.5 = 0.85 and, with alpha items, an
            // alpha of 0.7. From 500 away or more, scale and alpha stay at 0.7 and 0.4.
            float fraction = Math.min(1f, distance / (float) center);
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(alphaItem ? 1f - (1f - MIN_ALPHA) * fraction : 1f);
            // The strict comparison keeps the first of two equally distant children in child
            // order.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = getPosition(child);
            }
        }
        if (nearest != RecyclerView.NO_POSITION && nearest != selectedPos) {
            selectedPos = nearest;
            if (onSelected != null) {
                onSelected.onItemSelected(nearest);
            }
        }
    }

    /**
     * Told the adapter position of the item that came to the middle.
     */
    public interface OnSelected {
        void onItemSelected(int position);
    }
}
