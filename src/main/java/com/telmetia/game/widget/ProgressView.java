/*
 * Draws a horizontal progress bar: a light gray rounded track across the whole view and a yellow
 * rounded fill from the left edge. The fill width is the view width times currentProgress divided
 * by mMaxProgress. setPregress sets it, and onLayout sets it again once the width is known.
 */
package com.telmetia.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.telmetia.chat.R;

public class ProgressView extends View {

    private int mProgressColor;

    private int mProgressWidth;

    private static final float DEFAULT_PROGRESS_WIDTH = 0;

    private static final int DEFAULT_MAX_PROGRESS = 100;

    private long mMaxProgress = DEFAULT_MAX_PROGRESS;

    private Paint mPaint;

    private int mRadius;

    /**
     * Pixel width of the yellow fill, which equals the view width when progress equals
     * mMaxProgress.
     */
    private float mSweepAngle;

    private long currentProgress = 0;

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Reads the color at index 0 (default black) and the width at index 1 (default 0) from the
        // CircleProgressView attributes, then recycles the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        mProgressColor = a.getColor(0, Color.BLACK);

        mProgressWidth =
                (int) a.getDimension(1, DEFAULT_PROGRESS_WIDTH);

        a.recycle();

        mPaint = new Paint();
        mPaint.setColor(mProgressColor);
        mPaint.setAntiAlias(true);
        setBackgroundColor(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Holds the view's full width in pixels. Until layout has run it is 0, so the fill width
        // is recomputed here for the current progress.
        mRadius = getMeasuredWidth();
        // When the maximum is 0 the previous fill width is kept.
        if (mMaxProgress != 0) {
            mSweepAngle = mRadius * currentProgress / mMaxProgress;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF(0,0,getWidth(),getHeight());

        mPaint.setColor(getResources().getColor(R.color.game_lignt_gray));

        // Corner radii of half the height give fully rounded ends.
        canvas.drawRoundRect(rectF , getMeasuredHeight()/2 , getMeasuredHeight()/2 , mPaint);


        // Both colors come from resources on each draw, overriding the color set in init.
        mPaint.setColor(getResources().getColor(R.color.game_progress_yellow_color));
        mPaint.setStyle(Paint.Style.FILL);

        RectF progressRect = new RectF(0,0,mSweepAngle,getHeight());

        canvas.drawRoundRect(progressRect , getMeasuredHeight()/2 , getMeasuredHeight()/2 , mPaint);
    }

    public void setPregress(long progress){
        // Multiplies before dividing in long arithmetic: width 300, progress 25, max 100 gives
        // 300*25/100 = 75 px. Before layout mRadius is 0, so the fill stays 0 until onLayout;
        // postInvalidate allows calls from other threads.
        mSweepAngle = mRadius * progress / mMaxProgress;
        currentProgress = progress;
        postInvalidate();
    }

    public long getCurrentPregress(){
        return currentProgress;
    }

    public void setMaxProgress(long maxProgress){
        // Does not recompute the fill; the new maximum applies on the next setPregress or layout.
        this.mMaxProgress = maxProgress;
    }
}
