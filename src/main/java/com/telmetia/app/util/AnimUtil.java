/*
 * Builds and starts scale animations on a view, driving X and Y with the same values so the view
 * keeps its proportions.
 */
package com.telmetia.app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations used by the camera buttons.
 */
public class AnimUtil {

    private AnimUtil() {
    }

    /**
     * Scales the view through the given factors (for example 1, 1.3, 1: a short pulse) on both
     * axes over durationMs; listener, when given, hears the end of the animation.
     */
    public static AnimatorSet scaleAnim(View view, long durationMs, Animator.AnimatorListener listener, float... scales) {
        // With no scales there is a single value of 1, which animates the view to its normal size.
        float[] values = (scales == null || scales.length == 0) ? new float[]{1f} : scales;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, values);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, values);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(durationMs);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
        // The set has already started; returning it lets the caller cancel it or add more
        // listeners.
        return set;
    }
}
