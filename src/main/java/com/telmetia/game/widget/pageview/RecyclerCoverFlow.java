/*
 * Installs its own CoverFlowLayoutManger and a LinearSnapHelper in the constructor. The alpha
 * setting, the selection listener and the selected position pass straight through to that manager.
 * A custom drawing order draws the child nearest the middle last.
 */
package com.telmetia.game.widget.pageview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView showing its items as a cover flow (CoverFlowLayoutManger): a fling or drag stops
 * with an item in the middle, which becomes the selected one.
 */
public class RecyclerCoverFlow extends RecyclerView {

    private CoverFlowLayoutManger layoutManger;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManger = new CoverFlowLayoutManger(context);
        setLayoutManager(layoutManger);
        // Without this flag the framework never calls getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
        // The snap helper settles each fling or drag with the nearest item's center on the list's
        // center, so the item that comes to rest is the one the layout manager marks as selected.
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    /**
     * Whether items away from the middle are drawn fainter.
     */
    public void setAlphaItem(boolean alphaItem) {
        layoutManger.setAlphaItem(alphaItem);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected onSelected) {
        layoutManger.setOnSelectedListener(onSelected);
    }

    /**
     * Adapter position of the item in the middle.
     */
    public int getSelectedPos() {
        return layoutManger.getSelectedPos();
    }

    /**
     * The middle item is drawn last, so it lies over its neighbours.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Finds the index of the child whose center is nearest the middle. The center comes from
        // the child's laid-out left and right, so scaling does not affect it.
        int centerChild = 0;
        int center = getWidth() / 2;
        int best = Integer.MAX_VALUE;
        for (int c = 0; c < childCount; c++) {
            int childCenter = (getChildAt(c).getLeft() + getChildAt(c).getRight()) / 2;
            int distance = Math.abs(childCenter - center);
            if (distance < best) {
                best = distance;
                centerChild = c;
            }
        }
        // With 5 children and the center child at index 2, drawing steps 0 to 4 map to children 0,
        // 1, 3, 4, 2. Steps at or after the center shift up by one, and the last step draws the
        // center child.
        if (i == childCount - 1) {
            return centerChild;
        }
        return i >= centerChild ? i + 1 : i;
    }
}
