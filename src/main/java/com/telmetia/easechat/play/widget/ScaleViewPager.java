/*
 * ViewPager with helpers that move, shrink and restore its current page, plus a drag status.
 * Subclasses call moveView on each drag step and resetView to undo it. currentStatus is static, so
 * every instance reads and writes one value.
 */
package com.telmetia.easechat.play.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager of the photo and video preview whose current page can be dragged and shrunk with the
 * finger. currentStatus is shared with the pages: while it is STATUS_MOVING a video page starts no
 * player for a new surface.
 */
public class ScaleViewPager extends ViewPager {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_MOVING = 1;
    public static final int STATUS_RESETTING = 2;

    /**
     * The drag state of the pager that shows now.
     */
    public static int currentStatus = STATUS_NORMAL;

    /**
     * Smallest scale a dragged page shrinks to.
     */
    protected static final float MIN_SCALE = 0.5f;

    public ScaleViewPager(Context context) {
        super(context);
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the view by (dx, dy) and shrinks it the further it is pulled down, e.g. half the
     * height down gives MIN_SCALE.
     */
    protected void moveView(View view, float dx, float dy) {
        if (view == null) {
            return;
        }
        float scale = 1f;
        if (dy > 0 && getHeight() > 0) {
            // The page shrinks in proportion to the downward pull, floored at MIN_SCALE: on an 800
            // px pager, 200 px down gives 0.75 and anything from 400 px down gives 0.5; upward
            // moves keep full size.
            scale = Math.max(MIN_SCALE, 1f - dy / getHeight());
        }
        view.setTranslationX(dx);
        view.setTranslationY(dy);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Animates the view back to its place and size.
     */
    protected void resetView(View view) {
        if (view == null) {
            // With no view there is nothing to animate, so the status goes straight back to
            // normal.
            currentStatus = STATUS_NORMAL;
            return;
        }
        currentStatus = STATUS_RESETTING;
        view.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The status returns to normal only when the 200 ms animation ends, so it
                        // reads resetting in the meantime.
                        currentStatus = STATUS_NORMAL;
                    }
                }).start();
    }
}
