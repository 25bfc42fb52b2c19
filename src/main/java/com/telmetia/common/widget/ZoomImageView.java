/*
 * Runs its own small touch state machine instead of the stock press handling. A down shrinks the
 * view and marks the press as inside. Leaving the bounds clears that mark and restores the size.
 * An up inside fires the listener and then performClick. pressedInside is the only state carried
 * between events, and every path back to rest clears it. Each size change restarts the scale
 * animation, so a new change cuts the running one short.
 */
package com.telmetia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image button that shrinks a little while it is pressed and springs back on release; a release
 * inside the view counts as a click and goes to the ClickListener. While disabled it ignores
 * touches.
 */
public class ZoomImageView extends ImageView {

    /** Scale of the pressed view. */
    private static final float PRESSED_SCALE = 0.85f;
    /**
     * Milliseconds for each shrink or restore animation.
     */
    private static final long ANIM_DURATION = 100;

    private ClickListener clickListener;
    /**
     * True from a down until the finger leaves the bounds, lifts, or the gesture is cancelled.
     */
    private boolean pressedInside;

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets a disabled view's parent take the touch, and no later events of
            // that gesture come here.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedInside = true;
                zoom(PRESSED_SCALE);
                // Returning true on down is what makes the view receive the move and up events of
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once outside, the press is lost for good. Moving back in neither shrinks the
                // view again nor restores the click.
                if (pressedInside && !inside(event)) {
                    pressedInside = false;
                    zoom(1f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The size is restored on every up, whether or not the up counts as a click.
                zoom(1f);
                if (pressedInside && inside(event)) {
                    pressedInside = false;
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                    // performClick also runs any OnClickListener set on the view, so a tap reaches
                    // both kinds of listener.
                    performClick();
                }
                pressedInside = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedInside = false;
                zoom(1f);
                return true;
            default:
                // Other actions, such as a second pointer going down, are consumed with no effect.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean inside(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Bounds are in the view's own coordinates, with (0,0) at its top-left corner, so an x
        // equal to getWidth() is already outside.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight();
    }

    private void zoom(float scale) {
        // Cancelling drops any animation still in flight, so the new one starts from the current
        // scale.
        animate().cancel();
        animate().scaleX(scale).scaleY(scale).setDuration(ANIM_DURATION).start();
    }

    /**
     * Called when the view is tapped: pressed and released inside it.
     */
    public interface ClickListener {
        void onClick();
    }
}
