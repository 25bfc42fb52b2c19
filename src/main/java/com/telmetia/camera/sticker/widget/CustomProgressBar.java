/*
 * Draws a horizontal progress bar inside the view's padding: a full-width rounded track, then a
 * bar of the same height whose right edge sits at the progress fraction of that width. setProgress
 * clamps the value and invalidates, so onDraw always reads a value in 0..100. The three public
 * constructors chain down to the protected one with the default grey track and green bar colours,
 * and subclasses pass their own colours through it.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flat rounded progress bar of the sticker download view: a grey track with a green bar filled to
 * the progress, 0 to 100.
 */
public class CustomProgressBar extends View {

    /**
     * Full scale; the progress is divided by this to get the filled fraction.
     */
    private static final float MAX = 100f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw allocates nothing; it is first set to the track, then
     * shortened for the bar.
     */
    private final RectF mRect = new RectF();
    private float mProgress;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, Color.parseColor("#1A262626"), Color.parseColor("#29CE85"));
    }

    /**
     * A bar in other colours, for the bars that stand on this one.
     */
    protected CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int trackColor,
                                int progressColor) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(trackColor);
        mProgressPaint.setColor(progressColor);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(MAX, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height makes both ends full semicircles.
        float radius = height / 2f;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // Only the right edge changes: at progress 25 and a 200 px content width the bar ends 50
        // px right of the left padding; at 0 the rect has no width.
        mRect.right = getPaddingLeft() + width * mProgress / MAX;
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
