/*
 * Page-dot view: the dot count and radius set the measured size, onSizeChanged and
 * notifyDataSetChanged compute the centre of each dot into mCirclePoints, and onDraw paints one
 * circle per stored point, choosing the colour by comparing the index with mCurrentIndex. The
 * IPagerNavigator callbacks from the host move the selection with onPageSelected and rebuild the
 * row with notifyDataSetChanged after the count changes. The scroll-state and attach/detach
 * callbacks do nothing here.
 */
package com.telmetia.camera.sticker.widget.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of page dots under a paged sticker grid: one dot per page in the circle colour, the current
 * page's dot in the indicator colour. RecyclerViewPagerIndicator hosts it and forwards the page
 * changes.
 */
public class CircleNavigator extends View implements IPagerNavigator {

    private int mRadius;
    private int mCircleColor;
    private int mIndicatorColor;
    private int mCircleSpacing;
    private int mCircleCount;
    private int mCurrentIndex;
    private boolean mFollowTouch = true;

    private final List<PointF> mCirclePoints = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 3 dp and gap 8 dp are converted to pixels; adding 0.5 before the int cast rounds
        // to nearest, so at density 2.75 the radius is 8 px (8.25 + 0.5, cut to 8) and the spacing
        // is 22 px.
        mRadius = (int) (3 * density + 0.5f);
        mCircleSpacing = (int) (8 * density + 0.5f);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Dots plus the gaps between them plus padding: 4 dots of radius 6 with spacing 16 give 48
        // + 48 = 96 px plus padding. max keeps the gap count from going negative, so zero dots
        // want only the padding.
        int wanted = mCircleCount * mRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing
                + getPaddingLeft() + getPaddingRight();
        if (mode == MeasureSpec.EXACTLY) {
            return width;
        }
        // EXACTLY takes the parent's size, AT_MOST caps the wanted size, and UNSPECIFIED takes the
        // wanted size as is.
        return mode == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // One dot high plus the vertical padding.
        int wanted = mRadius * 2 + getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            return height;
        }
        return mode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dot positions depend on the view size, so they are recomputed whenever the size changes.
        prepareCirclePoints();
    }

    /**
     * Centres the row of dots in the view.
     */
    private void prepareCirclePoints() {
        mCirclePoints.clear();
        if (mCircleCount <= 0) {
            return;
        }
        // The row is centred on the full view width, padding included.
        int rowWidth = mCircleCount * mRadius * 2 + (mCircleCount - 1) * mCircleSpacing;
        float startX = (getWidth() - rowWidth) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            // Centres are 2 * radius + spacing apart; a 200 px wide view with 3 dots of radius 6
            // and spacing 16 gives rowWidth 68, startX 72 and centres at 72, 100 and 128.
            mCirclePoints.add(new PointF(startX + i * (mRadius * 2 + mCircleSpacing), y));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCirclePoints.size(); i++) {
            PointF point = mCirclePoints.get(i);
            // Only the dot whose index equals mCurrentIndex gets the indicator colour; while no
            // points have been built, nothing is drawn.
            mPaint.setColor(i == mCurrentIndex ? mIndicatorColor : mCircleColor);
            canvas.drawCircle(point.x, point.y, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Positions past the last dot select the last one.
     */
    @Override
    public void onPageSelected(int position) {
        // With no dots there is nothing to select, so the index resets to 0.
        if (mCircleCount <= 0) {
            mCurrentIndex = 0;
        } else {
            mCurrentIndex = Math.max(0, Math.min(position, mCircleCount - 1));
        }
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // Keeps the selection inside the new count after the data shrinks: if the count drops from
        // 5 to 3 while index 4 is selected, dot 2 becomes selected; a count of 0 gives index 0.
        if (mCurrentIndex >= mCircleCount) {
            mCurrentIndex = Math.max(0, mCircleCount - 1);
        }
        prepareCirclePoints();
        // The count changes the wanted width, so a new measure is requested.
        requestLayout();
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public void setCircleCount(int circleCount) {
        // Negative counts become 0. This only stores the count; notifyDataSetChanged then rebuilds
        // the points and the layout.
        mCircleCount = Math.max(0, circleCount);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        // Centres depend on the radius, so the row is rebuilt at once.
        prepareCirclePoints();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Whether the selected dot follows the finger while the grid is dragged, or jumps once the
     * page has settled; the host only reports settled pages, so both draw the same.
     */
    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

}
