/*
 * Draws a circular progress ring. A full track circle in the game_progress color is drawn first,
 * with an arc in the styled color on top of it. Both start at the top of the view. Styled
 * attributes set the arc color and stroke width, onMeasure squares the view to the smaller offered
 * side, and setPregress turns a progress count into a sweep angle and asks for a redraw.
 * setMaxProgress has to be called before setPregress, because the angle is only worked out when
 * progress is set.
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
import com.telmetia.common.util.ArithUtil;
import com.telmetia.common.util.DisplayUtil;

public class CircleProgressView extends View {

    // 默认圆弧宽度
    private static final float DEFAULT_PROGRESS_WIDTH = DisplayUtil.dpToPx(50);
    // 默认最大进度
    private static final int DEFAULT_MAX_PROGRESS = 100;

    // 最大进度
    private int mMaxProgress = DEFAULT_MAX_PROGRESS;
    // 半径
    private int mRadius;
    // 圆弧颜色
    private int mProgressColor;
    // 圆弧宽度
    private int mProgressWidth;

    private Paint mPaint;

    /**
     * Current arc length in degrees. setPregress writes it and onDraw reads it; changing the
     * maximum does not recompute it.
     */
    private float mSweepAngle;

    /**
     * The one- and two-argument constructors both chain here, so init runs once per instance.
     */
    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        // Indices 0 and 1 read the first two entries of the CircleProgressView styleable. Without
        // attributes, the arc is black and uses the 50 dp default width.
        mProgressColor = ta.getColor(0, Color.BLACK);
        mProgressWidth = (int) ta.getDimension(1, DEFAULT_PROGRESS_WIDTH);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setColor(mProgressColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Both specs keep their own modes but get the smaller of the two sizes. For example, a 300 by
     * 200 offer becomes 200 by 200, which keeps the ring round.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //只取最小的作为控件的宽和高
        int likeLyMode = MeasureSpec.getMode(widthMeasureSpec);
        int likeLySize = MeasureSpec.getSize(widthMeasureSpec);
        int hight1Mode = MeasureSpec.getMode(heightMeasureSpec);
        int hight1Size = MeasureSpec.getSize(heightMeasureSpec);
        likeLySize = Math.min(likeLySize, hight1Size);
        hight1Size = Math.min(likeLySize, hight1Size);
        super.onMeasure(MeasureSpec.makeMeasureSpec(likeLySize, likeLyMode), MeasureSpec.makeMeasureSpec(hight1Size, hight1Mode));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mRadius = getMeasuredWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The oval is inset by the whole stroke width on every side. A stroke is centered on its
        // path, so this leaves half a stroke of margin outside the ring's outer edge.
        RectF rectF = new RectF(mProgressWidth, mProgressWidth, getWidth() - mProgressWidth, getHeight() - mProgressWidth);
        mPaint.setColor(getResources().getColor(R.color.game_progress));
        // Angle 270 is the top of the oval, since Canvas measures degrees clockwise from three
        // o'clock. This pass draws the full 360-degree track before the paint is switched back to
        // the progress color.
        canvas.drawArc(rectF, 270, 360, false, mPaint);

        mPaint.setColor(mProgressColor);
        canvas.drawArc(rectF, 270, mSweepAngle, false, mPaint);
    }

    /**
     * The sweep is ArithUtil.div(360, mMaxProgress) times progress. If the quotient for a maximum
     * of 100 is 3.6, then progress 25 gives 90 degrees, a quarter ring. postInvalidate lets this
     * be called off the UI thread.
     */
    public void setPregress(int progress) {
        mSweepAngle = ArithUtil.div(360, mMaxProgress) * progress;
        postInvalidate();
    }

    /**
     * Only stores the new maximum. The angle already shown keeps its old scale until setPregress
     * is called again.
     */
    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }
}
