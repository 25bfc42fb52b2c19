/*
 * All the work happens in dispatchTouchEvent, which runs before the parent's own dispatch decides
 * anything further for this view. On down it forbids the parent to intercept; on each move it
 * checks the direction and the scroll edge again, releasing the parent when either calls for it;
 * on up or cancel it always releases. The down position is the only state kept between events, and
 * every distance is measured from it rather than from the previous move.
 */
package com.telmetia.discover.days.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Horizontal RecyclerView placed inside a vertical list. It keeps horizontal drags for itself, and
 * hands the gesture back to the parent once the drag is mainly vertical, or once it cannot scroll
 * any further in the dragged direction.
 */
public class HorizontalRecyclerView extends RecyclerView {

    private float mDownX;
    private float mDownY;
    /**
     * System touch slop in pixels for this screen; any movement within it counts as neither
     * vertical nor an edge drag.
     */
    private final int mTouchSlop;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Until the direction is known the parent may not take the gesture.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A drag is vertical only past the slop and when it is steeper than the diagonal:
                // with slop 8, dx 5 and dy 20 count as vertical, while dx 25 and dy 20 do not.
                boolean vertical = Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx);
                // dx > 0 drags towards the start, which needs scrolling to the left (-1).
                boolean atEdge = Math.abs(dx) > mTouchSlop && !canScrollHorizontally(dx > 0 ? -1 : 1);
                // With slop 8, a drag of dx 30 on the first item finds canScrollHorizontally(-1)
                // false and hands the gesture over. Once released, the parent stays free for the
                // rest of the gesture, because only a new down blocks it again.
                if (parent != null && (vertical || atEdge)) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    // Releasing here frees the parent for the next gesture even when no move ever
                    // passed the slop.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Every event is always passed on, so the list scrolls as usual; this method changes only
        // what the parent is allowed to do.
        return super.dispatchTouchEvent(ev);
    }
}
