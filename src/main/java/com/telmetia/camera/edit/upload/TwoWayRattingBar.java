/*
 * Custom two-handle trim bar. onDraw maps both progress values to x positions on the track between
 * the handle margins and shades what lies outside them. onTouchEvent picks the handle nearest the
 * finger on down, moves it on each move within its limits and reports every change, then on up
 * reports which side moved last. setMaxProcess resets both handles to the full selectable window.
 */
package com.telmetia.camera.edit.upload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Trim bar over the thumbnail strip: a left and a right handle choose the window of the video to
 * keep. The bar's width stands for maxProcess seconds; the right handle starts at, and never goes
 * past, the selectable duration. Progress values are in seconds from the bar's left edge.
 */
public class TwoWayRattingBar extends View {

    public interface OnProgressChangeListener {
        void onLeftProgressChange(float progress);

        void onRightProgressChange(float progress);

        /**
         * The finger left the bar; isleft tells which handle was moved last.
         */
        void up(boolean isleft);

        void down();
    }

    /**
     * Which handle the current gesture drags; set on ACTION_DOWN and cleared on up or cancel.
     */
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * The defaults describe a 15-second bar with the whole width selectable, until setMaxProcess
     * is called.
     */
    private float mMaxProcess = 15f;
    private float mMaxSelect = 15f;
    private float mLeftProgress = 0f;
    private float mRightProgress = 15f;
    /**
     * 12 dp in pixels. The handles sit outside the progress range, one handle width on each side
     * of the track.
     */
    private float mHandleWidth;
    private int mTouching = NONE;
    /**
     * Sent with up(); it stays true until the right handle is dragged.
     */
    private boolean mLastLeft = true;
    private OnProgressChangeListener mListener;

    public TwoWayRattingBar(Context context) {
        this(context, null);
    }

    public TwoWayRattingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWayRattingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mHandleWidth = 12 * density;
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3 * density);
        mHandlePaint.setColor(Color.WHITE);
        mHandlePaint.setStyle(Paint.Style.FILL);
        mShadePaint.setColor(Color.parseColor("#99000000"));
        mShadePaint.setStyle(Paint.Style.FILL);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    /**
     * maxProcess: seconds the full width stands for; selectable: seconds the window may reach,
     * where the right handle is put.
     */
    public void setMaxProcess(float maxProcess, float selectable) {
        // A non-positive maxProcess becomes 1 so progressToX never divides by zero, and selectable
        // is clamped to 0..maxProcess; for example, (10, 15) gives mMaxSelect 10.
        mMaxProcess = maxProcess > 0 ? maxProcess : 1f;
        mMaxSelect = Math.max(0f, Math.min(selectable, mMaxProcess));
        mLeftProgress = 0f;
        mRightProgress = mMaxSelect;
        invalidate();
    }

    private float trackWidth() {
        // The width left for progress after the two handle widths. It is at least 1, so a view not
        // yet laid out (width 0) never divides by zero.
        return Math.max(1f, getWidth() - 2 * mHandleWidth);
    }

    private float progressToX(float progress) {
        // Worked example: width 300 px and handle 36 px (density 3) give a track of 228, so with
        // maxProcess 15, progress 5 maps to 36 + 5/15*228 = 112.
        return mHandleWidth + progress / mMaxProcess * trackWidth();
    }

    private float xToProgress(float x) {
        // Inverse of progressToX, clamped to 0..mMaxProcess so a finger past either end pins the
        // handle at that edge.
        float progress = (x - mHandleWidth) / trackWidth() * mMaxProcess;
        return Math.max(0f, Math.min(mMaxProcess, progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = progressToX(mLeftProgress);
        float right = progressToX(mRightProgress);
        float height = getHeight();
        // The left handle is drawn to the left of its x and the right handle to the right of its
        // x, so at equal progress they sit side by side; the shading starts at their outer edges.
        canvas.drawRect(0, 0, left - mHandleWidth, height, mShadePaint);
        canvas.drawRect(right + mHandleWidth, 0, getWidth(), height, mShadePaint);
        mRect.set(left, 0, right, height);
        canvas.drawRect(mRect, mFramePaint);
        canvas.drawRect(left - mHandleWidth, 0, left, height, mHandlePaint);
        canvas.drawRect(right, 0, right + mHandleWidth, height, mHandlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The hit points are the handle centres. A touch within two handle widths of
                // either counts, and the left handle wins when it is at least as close.
                float left = progressToX(mLeftProgress) - mHandleWidth / 2;
                float right = progressToX(mRightProgress) + mHandleWidth / 2;
                float slop = mHandleWidth * 2;
                if (Math.abs(x - left) <= slop && Math.abs(x - left) <= Math.abs(x - right)) {
                    mTouching = LEFT;
                } else if (Math.abs(x - right) <= slop) {
                    mTouching = RIGHT;
                } else {
                    mTouching = NONE;
                    // Returning false on a miss leaves the gesture to the parent, and the rest of
                    // that gesture's events do not reach this view.
                    return false;
                }
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.down();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mTouching == LEFT) {
                    // The left handle can meet the right one but never pass it.
                    mLeftProgress = Math.min(xToProgress(x), mRightProgress);
                    mLastLeft = true;
                    if (mListener != null) {
                        mListener.onLeftProgressChange(mLeftProgress);
                    }
                    invalidate();
                } else if (mTouching == RIGHT) {
                    // The right handle stays between the left handle and mMaxSelect; for example,
                    // with mMaxSelect 10 a drag to 14 stops at 10.
                    mRightProgress = Math.max(mLeftProgress, Math.min(xToProgress(x), mMaxSelect));
                    mLastLeft = false;
                    if (mListener != null) {
                        mListener.onRightProgressChange(mRightProgress);
                    }
                    invalidate();
                }
                return mTouching != NONE;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // up() is reported only when a handle was being dragged, and a cancel is reported
                // the same way as a release.
                boolean handled = mTouching != NONE;
                mTouching = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (handled && mListener != null) {
                    mListener.up(mLastLeft);
                }
                return handled;
            }
        }
        return super.onTouchEvent(event);
    }
}
