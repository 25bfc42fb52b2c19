/*
 * Translates touches on a camera preview into CameraGestureListener calls for tap focus,
 * double-tap face toggling, pinch zoom, two-finger scaling and single-finger press and drag.
 * onTouchEvent first updates its own state (pointer positions in movepoint, the down point, the
 * pointer count) and then feeds the same event to a GestureDetector and a ScaleGestureDetector,
 * whose listeners read that state. The isScale and islong flags are set from outside through
 * setScalepress and setLongpress and choose which callbacks fire: with isScale true, pinches go to
 * onScale instead of onZoom, and release and move reports are held back. Every callback is skipped
 * while no listener is set.
 */
package com.telmetia.camera.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.telmetia.camera.UtilCameraClass;
import com.telmetia.common.util.EmptyUtil;

public class GestureView extends View {

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private CameraGestureListener mCameraGestureListener;
    private boolean isTouchable = true;
    private boolean isScale = false;
    private boolean islong = false;
    private float scale = 1.0f;
    private boolean isscaleBegin = false;
    /**
     * Coordinates relative to this view: indices 0 and 1 hold the first pointer's x and y, and
     * indices 2 and 3 hold the second pointer's.
     */
    private float[] movepoint = new float[4];
    /**
     * Raw screen position of the last ACTION_DOWN, the origin for the drag threshold.
     */
    private float movex = 0.0f;
    private float movey = 0.0f;


    private int pointcount = 0;
    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (EmptyUtil.isNotEmpty(mCameraGestureListener)) {
                mCameraGestureListener.onTapFocus(e.getRawX(), e.getRawY());
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (EmptyUtil.isNotEmpty(mCameraGestureListener)) {
                mCameraGestureListener.onToggleFace();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    };

    private ScaleGestureDetector.OnScaleGestureListener mOnScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            if (EmptyUtil.isNotEmpty(mCameraGestureListener)) {

                if (!isScale) {
                    mCameraGestureListener.onZoom(scaleGestureDetector.getScaleFactor(), false);
                } else {
                    // Accumulates the per-event factors, so factors of 1.1 then 1.2 report 1.32;
                    // onZoom instead gets each raw factor.
                    scale *= scaleGestureDetector.getScaleFactor();
                    mCameraGestureListener.onScale(movepoint[0], movepoint[1], movepoint[2], movepoint[3],
                            scale);
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            isscaleBegin = true;
            if (EmptyUtil.isNotEmpty(mCameraGestureListener)) {
                mCameraGestureListener.onZoom(scaleGestureDetector.getScaleFactor(), true);
                Log.e("onScaleBegin", "onScaleBegin:" + movepoint[0]);
                mCameraGestureListener.onStartScale(movepoint[0], movepoint[1], movepoint[2], movepoint[3],
                        scaleGestureDetector.getScaleFactor());
            }
            // Clearing islong stops single-pointer move reports once a pinch has started, until
            // setLongpress sets it again.
            islong = false;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            if (EmptyUtil.isNotEmpty(mCameraGestureListener)) {
                mCameraGestureListener.onZoomend();
            }
        }
    };


    public GestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTouchable(boolean istouchable) {
        isTouchable = istouchable;
    }

    public boolean getTouchable() {
        return isTouchable;
    }

    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, mSimpleOnGestureListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, mOnScaleGestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isTouchable) {
            // When disabled, the detectors never see the event and the plain View handling decides
            // whether it is consumed.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointcount++;
                // Each new gesture starts in zoom mode with no long press, so earlier calls to
                // setScalepress or setLongpress last only until the next finger goes down.
                isScale  = false;
                islong = false;
                movex = event.getRawX();
                movey = event.getRawY();
                // The press start is reported only when UtilCameraClass.isslam is set, using raw
                // screen coordinates.
                if (UtilCameraClass.isslam && !isScale) {
                    if (EmptyUtil.isNotEmpty(mCameraGestureListener))
                        mCameraGestureListener.onLongStartPress(event.getRawX(), event.getRawY());
                }
                movepoint[0] = event.getX(0);
                movepoint[1] = event.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointcount++;
                movepoint[2] = event.getX(1);
                movepoint[3] = event.getY(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointcount--;
                if (!isScale) {
                    if (EmptyUtil.isNotEmpty(mCameraGestureListener))
                        mCameraGestureListener.onLongPress(event.getRawX(), event.getRawY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointcount--;
                // falls through: the remaining pointers are handled like a move
            case MotionEvent.ACTION_MOVE:
                // With exactly two pointers both positions are refreshed for the scale callbacks;
                // otherwise, in isslam mode, a move is reported only after it strays more than 30
                // raw pixels from the down point on either axis, for example from (100,100) to
                // (100,131), and only while islong is set and isScale is not.
                if (event.getPointerCount() == 2) {
                    movepoint[0] = event.getX(0);
                    movepoint[1] = event.getY(0);
                    movepoint[2] = event.getX(1);
                    movepoint[3] = event.getY(1);
                } else {
                    Log.e("getPointerCount","getPointerCount:"+event.getPointerCount());
                    if (UtilCameraClass.isslam) {
                        if (Math.abs(event.getRawX() - movex) > 30
                                || Math.abs(event.getRawY() - movey) > 30) {
                            if (!isScale && islong) {
                                if (mCameraGestureListener != null)
                                    mCameraGestureListener.onmove(event.getRawX(), event.getRawY());
                            }
                        }
                    }
                }
                break;
        }
        // Feeding the detectors after the switch lets onScaleBegin and onScale read pointer
        // positions already updated from this same event.
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        // Consuming every event, ACTION_DOWN included, keeps the whole gesture flowing to this
        // view and its detectors.
        return true;
    }

    public void setLongpress(boolean lg){
        islong = lg;
    }

    /**
     * Entering or leaving scale mode always drops the long-press state.
     */
    public void setScalepress(boolean scale){
        isScale = scale;
        islong = false;
    }

    public void setCameraGestureListener(CameraGestureListener cameraGestureListener) {
        this.mCameraGestureListener = cameraGestureListener;
    }

    public interface CameraGestureListener {

        void onTapFocus(float x, float y);

        void onToggleFace();

        void onZoom(float zoomFactor, boolean isFirst);

        void onZoomend();

        void onScale(float x1, float y1, float x2, float y2, float scale);

        void onStartScale(float x1, float y1, float x2, float y2, float scale);

        void onLongStartPress(float x, float y);

        void onLongPress(float x, float y);

        void onup();

        void onmove(float x, float y);
    }

}
