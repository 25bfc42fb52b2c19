// Stand-in for SpringAnimation of the Android support library's dynamic-animation (android.support.animation), not served; written from the project's calls.
package android.support.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Moves one property of a view from its current value to the spring's final position along the
 * damped spring's path, frame by frame on a ValueAnimator.
 */
public final class SpringAnimation {

    /**
     * A view property the animation can drive.
     */
    public abstract static class ViewProperty {
        abstract float get(View view);

        abstract void set(View view, float value);
    }

    public static final ViewProperty TRANSLATION_X = new ViewProperty() {
        float get(View v) { return v.getTranslationX(); }
        void set(View v, float value) { v.setTranslationX(value); }
    };
    public static final ViewProperty SCALE_X = new ViewProperty() {
        float get(View v) { return v.getScaleX(); }
        void set(View v, float value) { v.setScaleX(value); }
    };
    public static final ViewProperty SCALE_Y = new ViewProperty() {
        float get(View v) { return v.getScaleY(); }
        void set(View v, float value) { v.setScaleY(value); }
    };

    private final View view;
    private final ViewProperty property;
    private SpringForce spring;
    private ValueAnimator animator;

    public SpringAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    public SpringAnimation setSpring(SpringForce force) {
        this.spring = force;
        return this;
    }

    public void start() {
        // Unlike the library, which ignores start() while already running and steps the spring
        // each frame until value and velocity settle, this restarts from the current value and
        // plays a fixed-length ValueAnimator that ends exactly on the final position.
        if (spring == null) throw new UnsupportedOperationException("Incomplete SpringAnimation: a spring force needs to be set.");
        cancel();
        final float start = property.get(view);
        final double duration = spring.settleTime();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration((long) (duration * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                property.set(view, f >= 1f ? spring.getFinalPosition() : spring.positionAt(start, f * duration));
            }
        });
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
