/*
 * Lets a RecyclerView take a touch gesture from its children only when the finger has moved past
 * the touch slop along an axis the layout manager can scroll, and that axis dominates the
 * movement. Down and pointer-down events record the tracked pointer and its starting point. Each
 * move before dragging compares the displacement with mTouchSlop, which setScrollingTouchSlop
 * keeps in step with the parent's slop. Once dragging has begun, and for any other action,
 * RecyclerView's own interception decides.
 */
package com.telmetia.discover.days.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalRecyclerView extends RecyclerView {
    private static final int INVALID_POINTER = -1;

    /**
     * Id of the pointer whose movement is measured; each down or pointer-down resets it.
     */
    private int mScrollPointerId = INVALID_POINTER;
    private int mInitialTouchY;
    private int mInitialTouchX;
    private int mTouchSlop;

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Starts at the platform default slop, matching RecyclerView's default until
        // setScrollingTouchSlop changes it.
        mTouchSlop = vc.getScaledTouchSlop();
    }
    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Unrecognised constants leave mTouchSlop unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean handled = false;
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel,
                // so 12.6 becomes 13.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                handled = super.onInterceptTouchEvent(e);
                break;

            case MotionEventCompat.ACTION_POINTER_DOWN:
                // The newest finger becomes the tracked one, and its position becomes the origin
                // for later slop checks.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                handled = super.onInterceptTouchEvent(e);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                // The tracked pointer is absent from this event, so the move is left to the
                // children.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    // Expects a layout manager to be set. With only vertical scrolling and a slop
                    // of 8, dx 20 and dy 5 fail both checks, so the horizontal swipe stays with
                    // the child; dy 20 and dx 5 would be intercepted.
                    if (getLayoutManager().canScrollHorizontally()){
                        if (Math.abs(dx) > mTouchSlop) {
                            // When both axes scroll, passing the slop on either one is enough;
                            // dominance only matters for a single-axis layout manager.
                            if (Math.abs(dx) >= Math.abs(dy) || getLayoutManager().canScrollVertically()){
                                startScroll = true;
                            }
                        }
                    }
                    if (getLayoutManager().canScrollVertically()){
                        if (Math.abs(dy) > mTouchSlop){
                            if (Math.abs(dy) >= Math.abs(dx) || getLayoutManager().canScrollHorizontally()){
                                startScroll = true;
                            }
                        }
                    }
                    // Because of the short circuit, RecyclerView sees this move only after the
                    // slop test passes, so its own drag detection starts from that event.
                    handled = startScroll && super.onInterceptTouchEvent(e);
                } else {
                    handled = super.onInterceptTouchEvent(e);
                }
                break;
            }

            default:
                handled = super.onInterceptTouchEvent(e);
        }
        return handled;
    }
}
