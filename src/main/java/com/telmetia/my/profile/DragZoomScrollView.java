/*
 * Extends ScrollView so that pulling down at the top enlarges the zoom view instead of scrolling.
 * onTouchEvent checks for a downward pull from the top and scales zoomView up around its top edge.
 * Those moves are consumed so the ScrollView does not act on them. On release, springBack animates
 * the scale back to 1. startY, zooming and currentScale carry the gesture across events. With no
 * zoomView, or before it has been laid out, the view behaves as a plain ScrollView.
 */
package com.telmetia.my.profile;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView for the profile screen: pulling down while it is at the top stretches the header
 * view (set with setZoomView) instead of scrolling, and letting go springs it back.
 */
public class DragZoomScrollView extends ScrollView {

    /**
     * How much of the finger's travel becomes header growth.
     */
    private static final float DRAG_RATIO = 0.4f;
    /**
     * Upper bound on the header scale however far the finger travels.
     */
    private static final float MAX_SCALE = 1.6f;

    private View zoomView;
    /**
     * Y the pull is measured from; -1 means the gesture has no anchor yet because it did not start
     * at the top.
     */
    private float startY = -1;
    private boolean zooming = false;
    /**
     * Last scale applied, and the starting value of the spring-back.
     */
    private float currentScale = 1f;

    public DragZoomScrollView(Context context) {
        super(context);
    }

    public DragZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public View getZoomView() {
        return zoomView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The zero-height check also keeps the scale calculation below from dividing by zero.
        if (zoomView == null || zoomView.getHeight() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts as a possible pull only when the view is already at the top.
                startY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE: {
                // A gesture that began scrolled and reached the top mid-move is anchored at that
                // point.
                if (startY < 0 && getScrollY() == 0) {
                    startY = ev.getY();
                }
                float distance = startY < 0 ? 0 : ev.getY() - startY;
                if (getScrollY() == 0 && distance > 0) {
                    zooming = true;
                    // For a 300 px header, 150 px of travel gives 1 + 150 * 0.4 / 300 = 1.2, and
                    // 450 px gives 1.6, the cap.
                    float scale = 1f + distance * DRAG_RATIO / zoomView.getHeight();
                    applyScale(Math.min(scale, MAX_SCALE));
                    // Returning without calling super stops the ScrollView from acting on this
                    // move.
                    return true;
                }
                // Once the finger returns above the anchor, the scale snaps back to 1 and normal
                // scrolling resumes.
                if (zooming && distance <= 0) {
                    zooming = false;
                    applyScale(1f);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the anchor for the next gesture; a release that ended a zoom is consumed
                // here and animates back.
                startY = -1;
                if (zooming) {
                    zooming = false;
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void applyScale(float scale) {
        currentScale = scale;
        // Grows from the top edge, so the header's top stays in place.
        zoomView.setPivotY(0);
        // A centred X pivot makes the header widen equally on both sides.
        zoomView.setPivotX(zoomView.getWidth() / 2f);
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
    }

    private void springBack() {
        // Each frame goes through applyScale, which also keeps currentScale current.
        ValueAnimator animator = ValueAnimator.ofFloat(currentScale, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyScale((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
