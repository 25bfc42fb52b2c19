// Stand-in for GridPagerSnapHelper (com.hhl:gridpagersnaphelper), written from the project's calls.
package com.hhl.gridpagersnaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Pages a grid list a page at a time, a page being row x column items laid out column by column
 * (a horizontal grid with row spans) or row by row (a vertical one). A scroll settles on the page
 * whose start is nearest; a fling goes to the next or the previous page.
 */
public class GridPagerSnapHelper extends SnapHelper {

    private int mRow = 1;
    private int mColumn = 1;

    public GridPagerSnapHelper setRow(int row) {
        mRow = Math.max(1, row);
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        mColumn = Math.max(1, column);
        return this;
    }

    private int pageSize() {
        return mRow * mColumn;
    }

    /** How far the start of the page holding targetView is from the list's start, on each axis. */
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        int position = layoutManager.getPosition(targetView);
        int inPage = position % pageSize();
        if (layoutManager.canScrollHorizontally()) {
            int column = inPage / mRow;
            int width = layoutManager.getDecoratedMeasuredWidth(targetView);
            out[0] = layoutManager.getDecoratedLeft(targetView) - column * width - layoutManager.getPaddingLeft();
        }
        if (layoutManager.canScrollVertically()) {
            int row = inPage / mColumn;
            int height = layoutManager.getDecoratedMeasuredHeight(targetView);
            out[1] = layoutManager.getDecoratedTop(targetView) - row * height - layoutManager.getPaddingTop();
        }
        return out;
    }

    /** The shown item whose page starts nearest to the list's start. */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) continue;
            int[] distance = calculateDistance(layoutManager, child);
            int d = Math.abs(distance[0]) + Math.abs(distance[1]);
            if (d < bestDistance) {
                bestDistance = d;
                best = child;
            }
        }
        return best;
    }

    private int[] calculateDistance(RecyclerView.LayoutManager layoutManager, View child) {
        int position = layoutManager.getPosition(child);
        int inPage = position % pageSize();
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = layoutManager.getDecoratedLeft(child) - (inPage / mRow) * layoutManager.getDecoratedMeasuredWidth(child)
                    - layoutManager.getPaddingLeft();
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = layoutManager.getDecoratedTop(child) - (inPage / mColumn) * layoutManager.getDecoratedMeasuredHeight(child)
                    - layoutManager.getPaddingTop();
        }
        return out;
    }

    /** The first item of the next page (flung forwards) or of the page that the fling leaves (backwards). */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        View first = null;
        int firstDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) continue;
            int[] distance = calculateDistance(layoutManager, child);
            int d = layoutManager.canScrollHorizontally() ? distance[0] : distance[1];
            // The page shown at the start is the one whose start is at or before the list's start.
            if (d <= 0 && -d < firstDistance) {
                firstDistance = -d;
                first = child;
            }
        }
        if (first == null) {
            return RecyclerView.NO_POSITION;
        }
        int page = layoutManager.getPosition(first) / pageSize();
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int targetPage = velocity > 0 ? page + 1 : page;
        int lastPage = (itemCount - 1) / pageSize();
        targetPage = Math.max(0, Math.min(lastPage, targetPage));
        return targetPage * pageSize();
    }
}
