/*
 * Draws a rounded track the size of the view and, over it, a fill whose width is mProgress /
 * mMaxProgress of the view's width, capped at full. Both public animations cancel the running
 * ValueAnimator first. They drive mProgress through update callbacks that call invalidate, so
 * onDraw alone turns the value into pixels. setProgressToBeforeExpe chains steps: each animate
 * call's end Runnable starts the next step. A cancelled step never runs its Runnable, so a cancel
 * stops the rest of the chain and its listener calls.
 */
package com.telmetia.game.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.telmetia.chat.R;

/**
 * Experience bar of the game level: a gray pill track with a yellow fill for current against max
 * experience. setCurProgress animates the fill up to a value; setProgressToBeforeExpe animates
 * from the experience before a game to the one after it, filling the bar up and starting over when
 * the game raised the level, and tells the listener along the way.
 */
public class CustomProgressBar extends View {

    /**
     * Length of each setProgressToBeforeExpe step in ms; a level up takes two steps, 1,600 ms in
     * all.
     */
    private static final long STEP_DURATION = 800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * 100 until setMaxProgress or setProgressToBeforeExpe changes it; a value of 0 or less hides
     * the fill.
     */
    private long mMaxProgress = 100;
    private float mProgress;
    /**
     * The animator now running, kept so the next animation or a detach can cancel it.
     */
    private ValueAnimator mAnimator;
    private OnAnimationEndListener mListener;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMaxProgress(long maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mListener = listener;
    }

    /**
     * Animates the fill from empty to progress over duration milliseconds; grade is the level the
     * bar belongs to and is passed to upGrade when the bar fills up.
     */
    public void setCurProgress(long progress, long duration, final String grade) {
        cancelAnimation();
        mProgress = 0;
        // Capped so that progress beyond max stops at full: max 100 and progress 130 give 100,
        // which then counts as full below.
        final long target = Math.min(progress, mMaxProgress);
        mAnimator = ValueAnimator.ofFloat(0, target);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this flag
            // keeps a cancelled run from snapping to target and calling the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                mProgress = target;
                invalidate();
                if (mListener != null) {
                    // Full only when target reaches max; with max 0 nothing counts as full.
                    if (mMaxProgress > 0 && target >= mMaxProgress) {
                        mListener.onProgressFull();
                        mListener.upGrade(grade);
                    }
                    mListener.onAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Shows beforeExpe of beforeNextExpe, then moves to currentExpe of nextExpe. When the needed
     * experience changed (a level up), the bar first fills to the end (onProgressFull,
     * upGrade(level)), then starts over from empty against nextExpe. hideScore comes when the
     * gain has been shown and onAnimationEnd at the end.
     */
    public void setProgressToBeforeExpe(final long beforeExpe, long beforeNextExpe, final long currentExpe,
                                        final long nextExpe, final String level) {
        cancelAnimation();
        // The old state shows at once, for example 30 of 100, before any animation starts.
        mMaxProgress = beforeNextExpe;
        mProgress = beforeExpe;
        invalidate();
        // A different needed experience is read as a level up. For example, before 80/100 and
        // after 20/150 give a fill from 80 to 100, then upGrade(level), then 0 to 20 against 150.
        // Equal values animate straight from beforeExpe to currentExpe.
        if (beforeNextExpe != nextExpe) {
            animate(beforeExpe, beforeNextExpe, new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onProgressFull();
                        mListener.upGrade(level);
                    }
                    // Max switches to the new level's need only after the full bar was shown, so
                    // the second step is drawn against nextExpe.
                    mMaxProgress = nextExpe;
                    mProgress = 0;
                    animate(0, currentExpe, new Runnable() {
                        @Override
                        public void run() {
                            finishAnimation();
                        }
                    });
                }
            });
        } else {
            animate(beforeExpe, currentExpe, new Runnable() {
                @Override
                public void run() {
                    finishAnimation();
                }
            });
        }
    }

    private void finishAnimation() {
        if (mListener != null) {
            mListener.hideScore();
            mListener.onAnimationEnd();
        }
    }

    /**
     * Each step gets a new animator stored in mAnimator, so cancelAnimation always reaches the
     * step that is running.
     */
    private void animate(float from, float to, final Runnable end) {
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(STEP_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancel also triggers onAnimationEnd; without this flag a cancelled step would
            // still start the next one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any running animation, so no listener calls arrive for a view that is no longer
        // attached.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius makes both ends fully round.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(getResources().getColor(R.color.game_lignt_gray));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mMaxProgress > 0 && mProgress > 0) {
            // Example: 75 of max 150 fills half the width; a value above max is capped at the full
            // width.
            float fraction = Math.min(1f, mProgress / mMaxProgress);
            mRect.set(0, 0, getWidth() * fraction, getHeight());
            mPaint.setColor(getResources().getColor(R.color.game_progress_yellow_color));
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }

    public interface OnAnimationEndListener {
        /**
         * The bar has reached its final value.
         */
        void onAnimationEnd();

        /**
         * The bar is full: the level went up.
         */
        void onProgressFull();

        /**
         * The experience gain has been shown and can be hidden.
         */
        void hideScore();

        /**
         * The level reached, when the bar filled up.
         */
        void upGrade(String level);
    }
}
