/*
 * Draws a round capture button as a filled outer circle, a filled inner circle and, while
 * recording, a progress arc around its edge. A touch released before the 400 ms long-press delay
 * counts as a tap and reports onTakePicture. Holding past the delay sets mInLongPress and animates
 * the inner radius to 0.6 and the outer radius to 1.5 of their sizes, then reports
 * onStartRecording. startCapture, called while the hold lasts, runs a 15-second arc; releasing
 * reports onStopRecording or onVideoTooShort, and an upward drag during the hold reports its
 * offset. Touches are ignored until setTouchable(true) or reset() enables them.
 */
package com.telmetia.camera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;

import it.sephiroth.android.library.util.MathUtils;

public class CaptureView extends View {
    private static final String TAG = "CaptureView";

    private static final int LONG_PRESS_TIME = 400;
    /**
     * Upper bound, in pixels, for the reported upward drag offset; it is also passed to the
     * listener as the maximum.
     */
    private static final float MAX_OFFSET_Y = DisplayUtil.dpToPx(240f);

    /**
     * 内圆默认属性
     */
    private static final int DEFAULT_INNER_CIRCLE_COLOR = AppUtil.getColor(R.color.camera_capture_inner_circle);
    private static final float DEFAULT_INNER_CIRCLE_RADIUS = DisplayUtil.dpToPx(36f);

    /**
     * 外圆默认属性
     */
    private static final int DEFAULT_OUTER_CIRCLE_COLOR = AppUtil.getColor(R.color.camera_capture_outer_circle);
    private static final float DEFAULT_OUTER_CIRCLE_RADIUS = DisplayUtil.dpToPx(48f);

    /**
     * 进度条默认属性
     */
    private static final int DEFAULT_PROGRESS_COLOR = AppUtil.getColor(R.color.camera_capture_progress);
    private static final float DEFAULT_PROGRESS_WIDTH = DisplayUtil.dpToPx(2f);


    private int mInnerCircleColor;
    private float mInnerCircleRadius;

    private int mOuterCircleColor;
    private float mOuterCircleRadius;

    private int mProgressColor;
    private float mProgressWidth;

    private Paint mPaintInner, mPaintOuter, mPaintProgress;

    private RectF mRectF;

    /**
     * Only STATE_RECORDERING draws the arc. It is entered in startCapture and left when the
     * progress animation stops or ends, or on reset.
     */
    private int STATE_IDLE = 101;
    private int STATE_RECORDERING = 102;
    private int state = STATE_IDLE;

    private Runnable mLongPressRunnable;
    /**
     * True from the moment the long-press runnable fires until the touch ends or reset runs; it
     * gates recording, drag reporting and startCapture.
     */
    private boolean mInLongPress;

    private float mActionDownX, mActionDownY;
    /**
     * Drag offsets from the down point: Y is positive upward and clamped to 0..MAX_OFFSET_Y, X is
     * positive rightward. mLastOffsetY is the last Y value sent to the listener.
     */
    private float mOffsetY, mOffsetX, mLastOffsetY;
    private float mTouchSlop;

    private ValueAnimator mProgressAnim;
    /**
     * Sweep of the progress arc in degrees, from 0 to 360.
     */
    private float mDegress = 0f;

    /**
     * Posted 200 ms after each move event to report the vertical offset, but only while a long
     * press is active.
     */
    public Runnable mTouchOffsetY = new Runnable() {
        @Override
        public void run() {
            if (mInLongPress) {

                // A zero offset, meaning the finger is back at or below its starting point,
                // passes. Otherwise the offset must exceed the touch slop and the drag must be
                // more vertical than horizontal.
                if (0 == mOffsetY || (mOffsetY > mTouchSlop &&
                        Math.abs(mOffsetY) > Math.abs(mOffsetX))){//只有上下的滑动 并且要大于这个touchSlop

                    // Skips values already reported; mLastOffsetY only moves forward when a
                    // listener is set.
                    if (mLastOffsetY != mOffsetY){
                        if (EmptyUtil.isNotEmpty(mEventListner)) {
                            mLastOffsetY = mOffsetY;
                            mEventListner.onMoveOffsetY(mOffsetY, MAX_OFFSET_Y);
                        }
                    }

                }

            }
        }
    };

    private EventListner mEventListner;

    public CaptureView(Context context) {
        this(context, null);
    }

    public CaptureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // Each attribute falls back to its matching default when the XML does not set it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CaptureView);
        mInnerCircleColor = ta.getColor(R.styleable.CaptureView_inner_circle_color, DEFAULT_INNER_CIRCLE_COLOR);
        mInnerCircleRadius = ta.getDimension(R.styleable.CaptureView_inner_circle_radius, DEFAULT_INNER_CIRCLE_RADIUS);
        mOuterCircleColor = ta.getColor(R.styleable.CaptureView_outer_circle_color, DEFAULT_OUTER_CIRCLE_COLOR);
        mOuterCircleRadius = ta.getDimension(R.styleable.CaptureView_outer_circle_radius, DEFAULT_OUTER_CIRCLE_RADIUS);
        mProgressColor = ta.getColor(R.styleable.CaptureView_progress_color, DEFAULT_PROGRESS_COLOR);
        mProgressWidth = ta.getDimension(R.styleable.CaptureView_progress_width, DEFAULT_PROGRESS_WIDTH);
        ta.recycle();
        mRectF = new RectF(0, 0, mOuterCircleRadius, mOuterCircleRadius);

        // The system's edge slop is used as the minimum upward drag that gets reported.
        mTouchSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }


    private float startInnerRadius;
    private float startOuterRadius;
    private float endInnerRadius;
    private float endOuterRadius;

    private void init(Context context, AttributeSet attrs) {
        initAttr(context, attrs);
        startInnerRadius = mInnerCircleRadius;
        startOuterRadius = mOuterCircleRadius;
        // Long-press target radii: with the defaults, the 36 dp inner circle shrinks to 21.6 dp
        // and the 48 dp outer circle grows to 72 dp.
        endInnerRadius = (float) (mInnerCircleRadius * 0.6);
        endOuterRadius = (float) (mOuterCircleRadius * 1.5);
        // Fires 400 ms after ACTION_DOWN unless the touch ends first, and starts the growth
        // animation that comes before recording.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                mInLongPress = true;
                beforeRecordingAnim(startInnerRadius, endInnerRadius, startOuterRadius, endOuterRadius);
            }
        };

        mPaintInner = new Paint();
        mPaintInner.setColor(mInnerCircleColor);
        mPaintInner.setAntiAlias(true);
        mPaintInner.setStyle(Paint.Style.FILL);

        mPaintOuter = new Paint();
        mPaintOuter.setColor(mOuterCircleColor);
        mPaintOuter.setAntiAlias(true);

        mPaintOuter.setStyle(Paint.Style.FILL);

        mPaintProgress = new Paint();
        mPaintProgress.setColor(mProgressColor);
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStrokeWidth(mProgressWidth);
        mPaintProgress.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        LogUtil.d("mDegress", "draw01, mDegress: " + mDegress + "state: " +state);
        // The outer circle is drawn first so the inner one covers its centre; both are centred in
        // the view.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mOuterCircleRadius, mPaintOuter);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mInnerCircleRadius, mPaintInner);
        if (state == STATE_RECORDERING) {
            LogUtil.d("mDegress", "draw02, mDegress: " + mDegress + "state: " +state);
            // The arc's bounds are the outer circle's bounds inset by half the stroke width, so
            // the outer edge of the stroke meets the circle's edge. The arc starts at 270 degrees,
            // the top, and sweeps clockwise by mDegress.
            RectF arcRectF = new RectF((getWidth() + mProgressWidth) / 2 - mOuterCircleRadius,
                    (getHeight() + mProgressWidth) / 2 - mOuterCircleRadius,
                    (getWidth() - mProgressWidth) / 2 + mOuterCircleRadius,
                    (getHeight() - mProgressWidth) / 2 + mOuterCircleRadius);
            canvas.drawArc(arcRectF, 270, mDegress, false, mPaintProgress);
        }
    }

    /**
     * State is set to idle before the progress animation is cancelled, so that animation's end
     * callback does not report a stop. Touch is also re-enabled here.
     */
    public void reset() {
        if (null != animatorSet) {
            animatorSet.cancel();
            animatorSet = null;
        }
        mInnerCircleRadius = startInnerRadius;
        mOuterCircleRadius = startOuterRadius;
        mDegress = 0f;
        state = STATE_IDLE;
        if (null != mProgressAnim) {
            mProgressAnim.cancel();
            mProgressAnim = null;
        }
        LogUtil.d("mDegress", "reset, state = STATE_IDLE");

        isTouchable = true;
        mInLongPress = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is ignored while disabled, with more than one pointer, or while
        // UtilCameraClass.isLoadLens is set; the event then goes to the default View handling.
        if (!isTouchable || event.getPointerCount() != 1 || UtilCameraClass.isLoadLens){
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mActionDownX = event.getX();
                mActionDownY = event.getY();
                mInLongPress = false;
                // Matches LONG_PRESS_TIME; a release before this fires counts as a tap.
                postDelayed(mLongPressRunnable, 400);
                LogUtil.d(TAG, "ACTION_DOWN, x: " + event.getX() + ", y: " + event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mOffsetX = event.getX() - mActionDownX;
                // Down Y minus current Y, so an upward drag is positive and a downward drag clamps
                // to 0. Example: moving up 50 px gives 50, while moving down gives 0.
                mOffsetY = mActionDownY - event.getY();
                mOffsetY = MathUtils.constrain(mOffsetY, 0f, MAX_OFFSET_Y);
                LogUtil.d(TAG, "ACTION_MOVE, mOffsetY: " + mOffsetY);
                // Each move posts another report, and the runnable reads the latest offsets when
                // it runs.
                postDelayed(mTouchOffsetY,200);
                break;
            // A cancel is handled exactly like a release, so a cancelled short touch also reports
            // onTakePicture.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                LogUtil.d(TAG, "ACTION_UP, x: " + event.getX() + ", y: " + event.getY());
                // Removing the pending runnable stops a short touch from turning into a long press
                // after release.
                removeCallbacks(mLongPressRunnable);
                if (mInLongPress) {
                    mInLongPress = false;
                    LogUtil.d(TAG, "长按结束");
                    stopProgressAnim();
                } else {
                    // Tap path: the long press never fired.
                    state = STATE_IDLE;
                    LogUtil.d(TAG, "点击结束");
                    if (EmptyUtil.isNotEmpty(mEventListner)) {
                        Log.e("onTakePicture", " onTakePicture1 ");
                        mEventListner.onTakePicture();
                    }
                    LogUtil.d("mDegress", "onTouchEvent, state = STATE_IDLE");
                }
                break;
        }
        // Every event is consumed, so this view keeps receiving the move and up events of its
        // gesture.
        return true;
    }

    /**
     * Does nothing unless a long press is active; otherwise enters recording state and starts the
     * 15-second arc.
     */
    public void startCapture() {
        if (mInLongPress) {
            state = STATE_RECORDERING;
            startProgressAnim();
            LogUtil.d("mDegress", "startCapture, state = STATE_RECORDERING");
        }
    }

    /**
     * Defaults to false, so the view reacts to no touch until setTouchable(true) or reset().
     */
    private boolean isTouchable;

    public void setTouchable(boolean touchable) {
        isTouchable = touchable;
    }

    private void beforeRecordingAnim(float startInnerRadius,
                                     float endInnerRadius,
                                     float startOuterRadius,
                                     float endOuterRadius) {
        ValueAnimator animInner = ValueAnimator.ofFloat(startInnerRadius, endInnerRadius);
        ValueAnimator animOuter = ValueAnimator.ofFloat(startOuterRadius, endOuterRadius);
        animInner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mInnerCircleRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animOuter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOuterCircleRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Kept in a field so reset can cancel it.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animInner, animOuter);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reports onStartRecording only if the finger is still down when the 150 ms growth
                // ends.
                if (mInLongPress) {
                    if (EmptyUtil.isNotEmpty(mEventListner)) {
                        mEventListner.onStartRecording();
                    }
                }

            }
        });
        animatorSet.setDuration(150);
        animatorSet.start();
    }

    AnimatorSet animatorSet;

    private void startProgressAnim() {
        // A linear sweep from 0 to 360 over 15000 ms is 24 degrees per second, so the arc fills in
        // 15 seconds.
        mProgressAnim = ValueAnimator.ofFloat(0, 360);
        mProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDegress = (float) animation.getAnimatedValue();
                LogUtil.d("mDegress", "mDegress: " + mDegress);
                invalidate();
            }
        });
        mProgressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // This callback also runs on cancel. stopProgressAnim and reset set the state to
                // idle first, so only a natural finish passes this check and reports
                // onStopRecording.
                if (state == STATE_RECORDERING) {
                    state = STATE_IDLE;
                    if (EmptyUtil.isNotEmpty(mEventListner)&&mDegress==360) {
                        mEventListner.onStopRecording();
                    }
                }
            }
        });
        mProgressAnim.setInterpolator(new LinearInterpolator());
        mProgressAnim.setDuration(15000);
        mProgressAnim.start();
    }

    /**
     * Runs when a long press ends.
     */
    private void stopProgressAnim() {
        if (mProgressAnim != null && state == STATE_RECORDERING) {
            state = STATE_IDLE;
            mProgressAnim.cancel();
            mProgressAnim = null;
            LogUtil.d("mDegress", "stopProgressAnim, state = STATE_IDLE");
            if (EmptyUtil.isNotEmpty(mEventListner)) {
                // 24 degrees is one second of the 15-second arc. Releasing after 0.5 s (12
                // degrees) reports onVideoTooShort, and after 3 s (72 degrees) it reports
                // onStopRecording.
                if (mDegress <= 24) {
                    Log.e("onTakePicture", " onTakePicture2 ");
                    mEventListner.onVideoTooShort();   // 录像时间太短
                } else {
                    mEventListner.onStopRecording();
                }
            }
        } else {
            // Reached when the hold ended before startCapture ran, or after the arc had already
            // finished and set the state to idle; both cases report onVideoTooShort.
            if (EmptyUtil.isNotEmpty(mEventListner)) {
                Log.e("onTakePicture", " onTakePicture3 ");
                mEventListner.onVideoTooShort();
            }
        }
    }

    /**
     * Plays the given radius changes over 150 ms like beforeRecordingAnim, but keeps no reference
     * to the set and notifies no listener.
     */
    private void afterRecordingAnim(float startInnerRadius,
                                    float endInnerRadius,
                                    float startOuterRadius,
                                    float endOuterRadius) {
        ValueAnimator animInner = ValueAnimator.ofFloat(startInnerRadius, endInnerRadius);
        ValueAnimator animOuter = ValueAnimator.ofFloat(startOuterRadius, endOuterRadius);
        animInner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mInnerCircleRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animOuter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOuterCircleRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animInner, animOuter);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        set.setDuration(150);
        set.start();

    }

    public void setEventListner(EventListner eventListner) {
        mEventListner = eventListner;
    }

    public interface EventListner {
        void onStartRecording();

        void onStopRecording();

        void onVideoTooShort();

        void onTakePicture();

        /**
         * Receives the clamped upward offset and MAX_OFFSET_Y, both in pixels.
         */
        void onMoveOffsetY(float offsetY, float maxOffset);
    }



}
