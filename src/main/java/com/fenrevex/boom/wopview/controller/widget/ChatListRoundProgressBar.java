/*
 * Draws two strokes each frame: the full ring in roundColor, then, when progress is above 0, an
 * arc in roundProgressColor from the top, clockwise, sweeping progress/max of the circle. Both sit
 * on one radius inset by half the stroke width so the stroke stays inside the view. Colour, width
 * and progress setters call postInvalidate, so they may be called off the UI thread.
 */
package com.fenrevex.boom.wopview.controller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around a chat list avatar: a full circle in the ring colour (setCricleColor), with an arc
 * over it in the progress colour for progress out of max.
 */
public class ChatListRoundProgressBar extends View {

    /**
     * One Paint is shared by the ring and the arc; each draw sets its colour and style again
     * before use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int roundColor = Color.parseColor("#F9E103");
    private int roundProgressColor = Color.WHITE;
    private float roundWidth;
    private int max = 100;
    private int progress = 0;

    public ChatListRoundProgressBar(Context context) {
        this(context, null);
    }

    public ChatListRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatListRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default stroke is 2 dp: on a density of 3 it is 6 pixels.
        roundWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 100 x 80 view with a 6 px stroke gives centre 40 and radius 37, so the stroke
        // reaches exactly 3 px in from the short side.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        float radius = centre - roundWidth / 2;
        // A view smaller than the stroke width draws nothing.
        if (radius <= 0) {
            return;
        }
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);

        // A max of 0 would divide by zero in the sweep, so the arc is then skipped.
        if (progress > 0 && max > 0) {
            paint.setColor(roundProgressColor);
            oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
            // -90 degrees is 12 o'clock; progress 25 of max 100 sweeps 360 * 25 / 100 = 90
            // degrees.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }

    public int getCricleColor() {
        return roundColor;
    }

    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
        postInvalidate();
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
        postInvalidate();
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Kept between 0 and max.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // A progress above max is stored as max, so the arc never goes past a full circle.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }
}
