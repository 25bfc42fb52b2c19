/*
 * Draws a circular record button and times a recording with it. start() runs a 15-second linear
 * animator from 0 to 360 degrees, each update storing the angle in mDegress and redrawing a
 * clockwise arc from the top; when the animator ends, the listener gets onTakePicture if at most
 * 24 degrees were reached and onStopRecorder otherwise. The state field gates drawing and
 * starting: onDraw paints only in the prepare and recording states, start() does nothing after
 * cancel() until prepare() resets the state, and stop() ends a run early. Sizes and colours come
 * from XML attributes with dp-based defaults.
 */
package com.telmetia.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telmetia.app.util.LogUtil;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;

/**
 * 自定义录像按钮
 */

public class RecorderButton extends View {

    private static final String TAG = "RecorderButton";
    private static final float DEGRESS_FINAL_VALUE = 360;
    /**
     * 起始点位于正上方
     */
    private static final float START_DEGRESS = 270;
    /**
     * 前24度为小进度条
     */
    private static final float FIRST_PROGRESS_DEGRESS = 24;
    /**
     * 294 degrees, the angle at which drawRecording switches to the second arc colour.
     */
    private static final float PROGRESS_DEGRESS_SEPARATOR = START_DEGRESS + FIRST_PROGRESS_DEGRESS;
    private static final int DEFAULT_PROGRESS_WIDTH = 10;
    /**
     * 以dp为单位
     */
    private static final int DEFAULT_RADIUS = 200;
    private static final int DEFAULT_CENTER_CIRCLE_RADIUS = 120;
    /**
     * 预备录制
     */
    private static final int STATE_PRE = 0;
    /**
     * 录制中
     */
    private static final int STATE_REDORDING = 1;
    /**
     * 录制结束
     */
    private static final int STATE_END = 2;
    private static final int STATE_CANCEL = 3;
    /**
     * 当前录制状态
     */
    private int state = STATE_PRE;

    /**
     * Current sweep of the progress arc in degrees, 0 to 360 while animating; 24 degrees is
     * reached after the first second of the 15-second run.
     */
    private float mDegress = 0.0F;
    private Paint mBackgroundCirclePaint, mCenterCirclePaint, mProgressCirclePaint, mFirstProgressCirclePaint;
    private int mBackgroundColor;
    private int mCenterCircleColor;
    private int mProgressColor;
    private int mFirstProgressColor;
    private int mProgressWidth;
    private int mRadius;
    private int mCenterCircleRadius;
    /**
     * 进度条颜色与前24度颜色相同时全部用mProgressCirclePaint画，反之前24度使用mFirstProgressCirclePaint，之后用mProgressCirclePaint
     */
    private boolean isProgressOnlyOneColor;
    private OnRecorderListener mOnRecorderListener;

    private ValueAnimator mAnim;

    public RecorderButton(Context context) {
        this(context, null);
    }

    public RecorderButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index 0 to 6, so the declared attribute order for RecorderButton
        // must match the order read below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecorderButton);
        // 灰色
        mBackgroundColor = ta.getColor(0, 0xff888888);
        // Defaults go through dpToPx, so at a density of 2.0 the 200 dp default radius becomes 400
        // px.
        mRadius = (int) ta.getDimension(1, dpToPx(DEFAULT_RADIUS));
        // 白色
        mCenterCircleColor = ta.getColor(2, 0xffffffff);
        mCenterCircleRadius = (int) ta.getDimension(3, dpToPx(DEFAULT_CENTER_CIRCLE_RADIUS));
        // 黑色
        mProgressColor = ta.getColor(4, 0xff000000);
        // 红色
        mFirstProgressColor = ta.getColor(5, 0xffFF0000);
        mProgressWidth = (int) ta.getDimension(6, dpToPx(DEFAULT_PROGRESS_WIDTH));
        ta.recycle();

        initPaint();
        // Computed once from the initial colours; drawRecording uses it to choose between a
        // one-colour and a two-colour arc.
        isProgressOnlyOneColor = (mProgressColor == mFirstProgressColor);

    }

    private void initPaint() {
        mBackgroundCirclePaint = new Paint();
        mBackgroundCirclePaint.setColor(mBackgroundColor);
        mBackgroundCirclePaint.setAntiAlias(true);
        mBackgroundCirclePaint.setStyle(Paint.Style.FILL);

        mCenterCirclePaint = new Paint();
        mCenterCirclePaint.setColor(mCenterCircleColor);
        mCenterCirclePaint.setAntiAlias(true);
        mCenterCirclePaint.setStyle(Paint.Style.FILL);

        mProgressCirclePaint = new Paint();
        mProgressCirclePaint.setColor(mProgressColor);
        mProgressCirclePaint.setAntiAlias(true);
        mProgressCirclePaint.setStrokeWidth(mProgressWidth);
        mProgressCirclePaint.setStyle(Paint.Style.STROKE);

        mFirstProgressCirclePaint = new Paint();
        mFirstProgressCirclePaint.setColor(mFirstProgressColor);
        mFirstProgressCirclePaint.setAntiAlias(true);
        mFirstProgressCirclePaint.setStrokeWidth(mProgressWidth);
        mFirstProgressCirclePaint.setStyle(Paint.Style.STROKE);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.e(TAG,"StopRecord:onDraw");
        super.onDraw(canvas);
        // STATE_END and STATE_CANCEL match neither branch, so after stop() or cancel() the view
        // draws nothing until prepare(), setProgress() or start() changes the state.
        if (state == STATE_PRE) {
            drawPre(canvas);
        } else if (STATE_REDORDING == state) {
            drawRecording(canvas);
        }
    }

    /**
     * 绘制预准备
     *
     * @param canvas 画板
     */
    private void drawPre(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius, mBackgroundCirclePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCenterCircleRadius, mCenterCirclePaint);
    }

    /**
     * 绘制录制时的进度条
     *
     * @param canvas 画板
     */
    private void drawRecording(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius, mBackgroundCirclePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCenterCircleRadius, mCenterCirclePaint);
        // 确定绘制弧度的外切矩形区域
        RectF rectF = new RectF(
                (getWidth()+ mProgressWidth) / 2 - mRadius
                , (getHeight() + mProgressWidth) / 2 - mRadius
                , (getWidth() - mProgressWidth) / 2 + mRadius
                , (getHeight() - mProgressWidth) / 2 + mRadius
        );

        // Canvas angles run clockwise from 3 o'clock, so START_DEGRESS 270 begins the arc at 12
        // o'clock.
        if (isProgressOnlyOneColor) {
            canvas.drawArc(rectF, START_DEGRESS, mDegress, false, mProgressCirclePaint);
        } else {
            // Up to 24 degrees the whole sweep uses the first colour; beyond it, at 90 degrees
            // say, 24 degrees are drawn in the first colour from 270 and the other 66 in the
            // progress colour from 294.
            if (FIRST_PROGRESS_DEGRESS >= mDegress) {
                canvas.drawArc(rectF, START_DEGRESS, mDegress, false, mFirstProgressCirclePaint);
            } else {
                /** 绘制进度的前24度 */
                canvas.drawArc(rectF, START_DEGRESS, FIRST_PROGRESS_DEGRESS, false, mFirstProgressCirclePaint);
                /** 绘制剩余进度 */
                canvas.drawArc(rectF, START_DEGRESS + FIRST_PROGRESS_DEGRESS, mDegress - FIRST_PROGRESS_DEGRESS, false, mProgressCirclePaint);
            }
        }
    }


    public void start() {
        LogUtil.d(TAG, "state: " + state + ", degress: " + mDegress);
        // A cancelled button ignores start() until prepare() moves it back to STATE_PRE.
        if (STATE_CANCEL != state) {
            LogUtil.d(TAG, "recorder button start method");
            if (mDegress > 0) {
                mDegress = 0;
            }

            LogUtil.d(TAG, "start(), recorder button is visible: " + (getVisibility() == View.VISIBLE));
            // A new animator is built on each call and kept in mAnim, which stop() and cancel()
            // use to end it.
            mAnim = ValueAnimator.ofFloat(0, DEGRESS_FINAL_VALUE);
            mAnim.setInterpolator(new LinearInterpolator());
            mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mDegress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });

            mAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (EmptyUtil.isNotEmpty(mOnRecorderListener)) {
                        // Runs on a natural end, where mDegress is 360 and onStopRecorder fires,
                        // and also when stop() cancels the animator, since a cancelled
                        // ValueAnimator still reports its end; stopping within the first second
                        // (24 of 360 degrees over 15 s) gives onTakePicture.
                        if (mDegress <= FIRST_PROGRESS_DEGRESS) {
                            LogUtil.e("takepicboo", "takepic start11");
                            mOnRecorderListener.onTakePicture();
                        } else {
                            mOnRecorderListener.onStopRecorder();
                        }
                    }
                    // Reset only after the listener has seen the final angle; the state is not
                    // touched, so after a natural end it stays STATE_REDORDING with an empty arc.
                    mDegress = 0;
                    LogUtil.e(TAG, "onAnimationEnd, mDegress: " + mDegress);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (mOnRecorderListener != null) {
                        mOnRecorderListener.onStartRecorder();
                    }
                    LogUtil.e(TAG, "onAnimationStart");
                }
            });

            showView();
            // Set before the animator starts so the first update already draws in recording mode.
            state = STATE_REDORDING;

            // 15000 ms for 360 degrees is 24 degrees per second.
            mAnim.setDuration(15 * 1000).start();
        }
    }


    public void stop() {
        LogUtil.d(TAG, "recorder button stop method");
        LogUtil.e("takepicboo", "takepic start12");
        if (mAnim != null) {
            LogUtil.d(TAG, "recorder button anim cancel");
            LogUtil.e("takepicboo", "takepic start13");
            mAnim.cancel();
            mAnim = null;
        }

        // Set after cancelling, so the end callback has already run while the state was still
        // recording.
        state = STATE_END;
    }

    public void prepare() {
        LogUtil.d(TAG, "prepare");
        state = STATE_PRE;
        mDegress = 0;
    }

    /**
     * The listener is notified before the state changes; a running animator is stopped without
     * reporting an end.
     */
    public void cancel() {
        if (EmptyUtil.isNotEmpty(mOnRecorderListener)) {
            mOnRecorderListener.onCancel();
        }
        if (mAnim != null) {
            mAnim.removeAllListeners();
            mAnim.removeAllUpdateListeners();
            mAnim.cancel();
            mAnim = null;
        }
        LogUtil.d(TAG, "cancel");
        state = STATE_CANCEL;
        mDegress = 0;
    }

    public boolean isStatePre(){
        return state == STATE_PRE;
    }

    public boolean isStateRecording(){
        return STATE_REDORDING == state;
    }

    public boolean isStateEnd(){
        return STATE_END == state;
    }

    public boolean isStateCancel(){
        return STATE_CANCEL == state;
    }

    /**
     * 设置进度条前24度的颜色
     */
    public void setFirstProgressColor(int color) {
        mFirstProgressColor = color;
        // The new colour shows on the next redraw; isProgressOnlyOneColor keeps its value from
        // init, so the one-colour or two-colour choice still follows the initial colours.
        mFirstProgressCirclePaint.setColor(mFirstProgressColor);
    }

    public void setProgress(float progress) {
        // Lets a caller drive the arc without the animator; the value is a sweep in degrees, and
        // the forced STATE_REDORDING makes onDraw show it.
        mDegress = progress;
        state = STATE_REDORDING;
        invalidate();
    }

    public boolean isVisibility() {
        return getVisibility() == View.VISIBLE;
    }

    public void showView() {
        setVisibility(View.VISIBLE);
        invalidate();
    }

    public void hideView() {
        setVisibility(View.INVISIBLE);
    }

    public int getRadius() {
        return mRadius;
    }

    public float getProgress() {
        return mDegress;
    }

    public boolean isProgressTakePicture() {
        // Same 24-degree test as the animator's end callback.
        return mDegress <= FIRST_PROGRESS_DEGRESS;
    }

    public void setOnRecorderListener(OnRecorderListener listener) {
        this.mOnRecorderListener = listener;
    }

    /**
     * @param dps 指定的dp值
     * @return 转化之后的px值
     */
    int dpToPx(int dps) {
        // Rounds to the nearest pixel: density 2.75 times 10 dp is 27.5, giving 28 px.
        return Math.round(getResources().getDisplayMetrics().density * dps);
    }

    /**
     * onStartRecorder fires when the animator starts, onTakePicture or onStopRecorder when it
     * ends, and onCancel from cancel() before the animator is torn down.
     */
    public interface OnRecorderListener {
        void onStartRecorder();

        void onStopRecorder();

        void onTakePicture();

        void onCancel();
    }

}
