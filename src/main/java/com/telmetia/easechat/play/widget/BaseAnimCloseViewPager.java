/*
 * Adds drag-to-close and tap handling on top of the scaling pager. Each event first feeds a
 * GestureDetector for taps and long presses. onInterceptTouchEvent measures the gesture from its
 * down point and takes the gesture over once a move is mostly downward. After that, onTouchEvent
 * moves the page with moveView and, on release, either hands it to IAnimClose or springs it back
 * with resetView. No drag starts and no tap is reported until setCurrentShowView has given a page.
 */
package com.telmetia.easechat.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The preview pager of chat photos and videos: a tap on the shown page, a long press, and
 * dragging the page down to close the preview (released far enough it closes, else it springs
 * back) are reported to IAnimClose. Pages still swipe sideways as usual.
 */
public class BaseAnimCloseViewPager extends ScaleViewPager {
    private View currentShowView;
    private int mimeType;
    private IAnimClose iAnimClose;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean isDragging = false;
    /**
     * Stays true after a long press, so no further onLongClick fires until resetLongPress.
     */
    private boolean longPressed = false;

    public BaseAnimCloseViewPager(Context context) {
        this(context, null);
    }

    public BaseAnimCloseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires once the detector has ruled out a double tap; taps during a drag are
                // dropped.
                if (iAnimClose != null && currentShowView != null && !isDragging) {
                    iAnimClose.onPictureClick(currentShowView, mimeType);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (iAnimClose != null && !isDragging && !longPressed) {
                    longPressed = true;
                    iAnimClose.onLongClick();
                }
            }
        });
    }

    public void setiAnimClose(IAnimClose iAnimClose) {
        this.iAnimClose = iAnimClose;
    }

    /**
     * The page shown now (the one a drag moves) and its ChatMsgMimeType value.
     */
    public void setCurrentShowView(View currentShowView, int mimeType) {
        this.currentShowView = currentShowView;
        this.mimeType = mimeType;
    }

    public View getCurrentShowView() {
        return currentShowView;
    }

    /**
     * Lets the next long press through again (after its menu closed).
     */
    public void resetLongPress() {
        longPressed = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees events here before a child can consume them, so taps on a page's
        // content still count.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                // Past the slop, 30 px down with 10 px across starts a drag, while 30 down with 20
                // across does not, since 30 is not more than twice 20; upward moves never do.
                float dy = ev.getRawY() - downY;
                // A mainly downward move starts the drag-to-close, if the page allows it.
                if (!isDragging && dy > touchSlop && Math.abs(dy) > Math.abs(dx) * 2
                        && iAnimClose != null && iAnimClose.canDrag() && currentShowView != null) {
                    isDragging = true;
                    currentStatus = STATUS_MOVING;
                    iAnimClose.onPictureDrag();
                    // Returning true takes the rest of the gesture from the page, so later events
                    // arrive at onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return !isDragging && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        if (!isDragging) {
            return super.onTouchEvent(ev);
        }
        // Offsets are measured from the gesture's down point, so the page tracks the finger from
        // where it was pressed.
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveView(currentShowView, dx, dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // E.g. on a 1200 px tall pager, a release more than 200 px below the down point
                // closes; 200 px or less springs back. A cancel is judged like a lift.
                isDragging = false;
                // Pulled down more than a sixth of the height closes the preview.
                if (dy > getHeight() / 6f && iAnimClose != null) {
                    // No reset animation runs on this path, so the status is set back to normal
                    // here.
                    currentStatus = STATUS_NORMAL;
                    iAnimClose.onPictureRelease(currentShowView);
                } else {
                    resetView(currentShowView);
                    if (iAnimClose != null) {
                        iAnimClose.onPictureRebackMove();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Callbacks to the screen hosting the pager, all made from touch handling on the UI thread.
     */
    public interface IAnimClose {
        /**
         * Whether the shown page may be dragged to close now.
         */
        boolean canDrag();

        void onPictureClick(View view, int mime_type);

        /**
         * The page was dragged far enough: close the preview from where it is.
         */
        void onPictureRelease(View view);

        /**
         * Called once when a drag starts, before the page first moves.
         */
        void onPictureDrag();

        /**
         * The page springs back.
         */
        void onPictureRebackMove();

        void onLongClick();
    }
}
