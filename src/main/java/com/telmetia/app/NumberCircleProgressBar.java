/*
 * Draws a ring-shaped percentage indicator. setProgress and setCircleRadius store clamped values
 * and invalidate, and onDraw recomputes all geometry from the current size and padding on every
 * pass. Progress only ever lies in 0..100, and setting an unchanged value skips the redraw. The
 * stroke width and starting text size are converted from dp and sp at construction, so they scale
 * with the display.
 */
package com.telmetia.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Circular download progress: a faint full ring, an arc for the done part starting at twelve
 * o'clock, and the percentage in the middle. Progress is clamped to 0..100.
 */
public class NumberCircleProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    private int mProgress = 0;
    /** Radius of the ring in px; 0 means half of the smaller side. */
    private int mCircleRadius = 0;
    private float mStrokeWidth;

    public NumberCircleProgressBar(Context context) {
        this(context, null);
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This 3dp stroke is shared by the ring and the arc. onDraw also subtracts half of it from
        // the radius so the stroke stays inside the view.
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        // The ring uses the same white at low alpha, so the track shows faintly behind the solid
        // arc.
        mRingPaint.setColor(Color.argb(90, 255, 255, 255));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0. A value equal to the current one does not
        // call invalidate.
        int clamped = Math.max(0, Math.min(MAX, progress));
        if (clamped != mProgress) {
            mProgress = clamped;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setCircleRadius(int radius) {
        // Negative radii count as 0, which means the ring fills the smaller padded side.
        mCircleRadius = Math.max(0, radius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float maxRadius = Math.min(w, h) / 2f;
        // A set radius can shrink the ring but never enlarge it past the padded area. For example,
        // w=200 and h=120 give a maxRadius of 60, so a radius of 80 draws at 60.
        float radius = mCircleRadius > 0 ? Math.min(mCircleRadius, maxRadius) : maxRadius;
        // Pulls the path in by half the stroke so the stroke's outer edge touches the bounds. With
        // 60 and a 6px stroke, the arc runs at 57.
        radius -= mStrokeWidth / 2f;
        if (radius <= 0) {
            return;
        }
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mArcRect, mRingPaint);
        // Starts at -90 degrees, which is twelve o'clock, and sweeps clockwise. For example, 25%
        // sweeps 90 degrees.
        canvas.drawArc(mArcRect, -90f, 360f * mProgress / MAX, false, mProgressPaint);
        // The text size only ever shrinks. It is capped at 60% of the radius, and since the
        // current size is the starting point, a later larger radius does not grow it back.
        mTextPaint.setTextSize(Math.min(mTextPaint.getTextSize(), radius * 0.6f));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text vertically. Ascent is negative, so subtracting the mean of ascent and
        // descent moves the baseline down by half the glyph height.
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mProgress + "%", cx, baseline, mTextPaint);
    }
}
