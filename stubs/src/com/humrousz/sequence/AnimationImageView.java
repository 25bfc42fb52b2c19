// Stand-in for the animation-sequence library's AnimationImageView (com.humrousz.sequence), written from the project's calls.
package com.humrousz.sequence;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for animation-sequence drawables. A loop count (or endless looping) set on the
 * view is given to each such drawable it shows.
 */
public class AnimationImageView extends ImageView {

    private static final int LOOP_UNSET = 0;
    private static final int LOOP_FINITE = 1;
    private static final int LOOP_INF = 2;

    private int mLoopBehavior = LOOP_UNSET;
    private int mLoopCount;

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Drawables shown here play loopCount loops. */
    public void setLoopCount(int loopCount) {
        mLoopBehavior = LOOP_FINITE;
        mLoopCount = loopCount;
        applyLoopCount(getDrawable());
    }

    /** Drawables shown here loop until stopped. */
    public void setLoopInf() {
        mLoopBehavior = LOOP_INF;
        applyLoopCount(getDrawable());
    }

    private void applyLoopCount(Drawable drawable) {
        if (mLoopBehavior != LOOP_UNSET && drawable instanceof AnimationSequenceDrawable) {
            AnimationSequenceDrawable sequence = (AnimationSequenceDrawable) drawable;
            sequence.setLoopBehavior(mLoopBehavior);
            if (mLoopBehavior == LOOP_FINITE) {
                sequence.setLoopCount(mLoopCount);
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        applyLoopCount(drawable);
        super.setImageDrawable(drawable);
    }

    /** Stops the animation of the drawable shown, on the frame it is at. */
    public void stopAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }
}
