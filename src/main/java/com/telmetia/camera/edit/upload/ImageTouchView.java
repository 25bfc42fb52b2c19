/*
 * Shows an image through an image matrix that first fits it to the view and then lets the user
 * pinch-zoom it, snapping to a fixed minimum or maximum zoom when the fingers lift. setScreeenSize
 * supplies the image size and builds the fitted matrix; for images at least as wide as tall it
 * also plays a short zoom-in and zoom-out guide animation. The touch listener feeds a
 * ScaleGestureDetector that multiplies saveScale and the shared matrix, then on release
 * startProgressAnim animates to maxScale or minScale depending on the pinch direction and a
 * threshold. Horizontal dragging is allowed only after a snap to the maximum, clamped by the pan
 * extent in right. One ValueAnimator field serves both the guide and the snap animations, and
 * touches are ignored while it runs.
 */
package com.telmetia.camera.edit.upload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ImageTouchView extends ImageView {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * MODE_DRAG and MODE_ZOOM share the values of DRAG and ZOOM, so mode == ZOOM also holds after
     * ACTION_POINTER_DOWN sets MODE_ZOOM.
     */
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private PointF startPoint = new PointF();
    private Matrix matrix = new Matrix();
    private Matrix currentMatrix = new Matrix();
    private int imageWidth=0;
    private int imageHeight=0;
    /**
     * Divisor in the snap thresholds of startProgressAnim; a larger value makes a smaller pinch
     * enough to snap in either direction.
     */
    private float maxmove=2;
    private float minmove=2;
    private Context mContext;

    private ScaleGestureDetector mScaleDetector;
    private float minScale = 1.0f;
    private float maxScale = 5.0f;
    private float[] matrixValues;
    /**
     * Zoom on top of the fitted scale, kept within minScale and maxScale by onScale; 1 means the
     * fitted image.
     */
    private float saveScale = 1f;
    /**
     * saveScale when the current pinch began; onScaleEnd compares against it to tell the pinch
     * direction.
     */
    private float preScale = 1f;
    private int mode = NONE;
    float initScale;
    /**
     * Direction of the last finished pinch: 0 none, 1 zoomed in, 2 zoomed out; read by
     * startProgressAnim and reset to 0 when a snap ends.
     */
    private int isscale=0;
    float mScaleFactor;
    private float startDis;
    private PointF midPoint;
    private PointF last = new PointF();
    private PointF start = new PointF();
    /**
     * Largest leftward translation allowed while dragging: the view width times saveScale minus
     * the view width.
     */
    private float right;
    private float bottom;
    /**
     * True when the current or last snap targets maxScale; only then does ACTION_MOVE pan the
     * image.
     */
    private boolean ismax =false;



    private ValueAnimator mProgressAnim;

    public ImageTouchView(Context context) {
        super(context);
        mContext = context;
        setOnTouchListener(new ZoomOnTouchListeners());
    }

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOnTouchListener(new ZoomOnTouchListeners());
    }

    /**
     * Stores the image size in whole pixels and picks the snap divisor: the ratio uses integer
     * division, so 3000 by 500 gives 6 and selects the wide-image values, while 2900 by 500 gives
     * 5 and keeps 2.
     */
    public void setScreeenSize(float width,float height){
        imageWidth = (int) width;
        imageHeight = (int) height;
        if((imageWidth/imageHeight)>5){
            maxmove = 8;
            minmove = 1.3f;
        }else{
            maxmove = 2;
            minmove = 2;

        }
        updateTextureViewSize();
    }


    /**
     * Reads getWidth() and getHeight(), so its results rely on the view already being laid out.
     * For wide images scale fits the width and maxScale is the extra zoom that fills the height: a
     * 1000x800 view and a 4000x1000 image give scale 0.25 and maxScale 800/250 = 3.2, with
     * minScale left at 1. For tall images the height is fitted and minScale and maxScale both
     * become that fit.
     */
    private void updateTextureViewSize() {
        float scale;
        if(imageWidth>=imageHeight){
            scale = (float) getWidth() / (float) imageWidth;
            maxScale = (float) getHeight()/(imageHeight*scale);


        }else{
            scale = (float) getHeight() / (float) imageHeight;
            maxScale = scale;
            minScale = scale;

        }
        initScale = Math.max(scale,scale);
        matrix.preTranslate((getWidth() - imageWidth) / 2,(getHeight() - imageHeight) / 2);
        matrix.postScale(initScale, initScale, getWidth() / 2, getHeight() / 2);
        setImageMatrix(matrix);
        // Only wide images get the guide animation, matching onTouch, which ignores touches when
        // the image is taller than wide.
        if(imageWidth>=imageHeight){
           guideAnim();
        }
    }


    /**
     * Does nothing unless mode is ZOOM. After a pinch in (isscale 1) it snaps to maxScale once
     * saveScale passes (max-min)/maxmove+1; after a pinch out (isscale 2) it snaps to minScale
     * below (max-min)-(max-min)/maxmove+1. With min 1, max 3.2 and maxmove 2 both thresholds are
     * 2.1; with maxmove 8 they become 1.275 and 2.925. If isscale is 0 no animator is made.
     */
    private void startProgressAnim() {
        if(mode==ZOOM) {
            // Drops any earlier animator and its listeners so only this snap drives the matrix.
            if (mProgressAnim != null) {
                mProgressAnim.cancel();
                mProgressAnim.removeAllUpdateListeners();
                mProgressAnim = null;
            }
            if (this.isscale==1){
                if (this.saveScale > ((maxScale-minScale)/maxmove+1)) {
                    mProgressAnim = ValueAnimator.ofFloat(saveScale, maxScale);
                    ismax=true;
                } else {
                    mProgressAnim = ValueAnimator.ofFloat(saveScale, minScale);
                    ismax=false;
                }
            }else if(isscale==2){
                if (this.saveScale <(maxScale-minScale-((maxScale-minScale)/maxmove)+1)) {
                    mProgressAnim = ValueAnimator.ofFloat(saveScale, minScale);
                    ismax=false;
                } else {
                    mProgressAnim = ValueAnimator.ofFloat(saveScale, maxScale);
                    ismax=true;
                }
            }
            if (mProgressAnim != null) {
                mProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float moveh = (float) valueAnimator.getAnimatedValue();
                        // Rebuilds the matrix from the fitted layout on each frame, so any drag
                        // offset is reset and the zoom stays centred on the view.
                        matrix  = new Matrix();
                        matrix.preTranslate((getWidth() - imageWidth) / 2,(getHeight() - imageHeight) / 2);
                        matrix.postScale(initScale, initScale, getWidth() / 2, getHeight() / 2);
                        matrix.postScale(moveh, moveh, getWidth() / 2, getHeight() / 2);
                        setImageMatrix(matrix);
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
                        // saveScale takes the target only when the animation ends; right is
                        // recomputed for maxScale so dragging uses the new pan extent.
                        if(ismax){
                            saveScale = maxScale;
                            right = getWidth() * saveScale - getWidth();
                        }else{
                            saveScale = minScale;
                        }
                        // Clearing the direction keeps a later release with no new pinch from
                        // snapping again.
                        isscale=0;
                    }

                });
                mProgressAnim.setInterpolator(new LinearInterpolator());
                mProgressAnim.setDuration(150);
                mProgressAnim.start();
            }
        }
    }

    /**
     * Euclidean distance between the first two pointers; the event must hold at least two
     * pointers.
     */
    private static float distance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static PointF mid(MotionEvent event) {
        float x = event.getX(1) + event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return new PointF(x / 2, y / 2);
    }

    private void center(){
    }

    /**
     * Reports whether the last snap chose maxScale, the state in which horizontal dragging is
     * enabled.
     */
    public boolean getmax(){
        return ismax;
    }

    private class ZoomOnTouchListeners implements OnTouchListener {
        /**
         * The view constructors create this listener, so matrixValues and the scale detector exist
         * before any touch arrives.
         */
        public ZoomOnTouchListeners() {
            matrixValues = new float[9];
            mScaleDetector = new ScaleGestureDetector(mContext, new ScaleListener());
        }
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Returning false lets the event pass on while an animation runs, while
            // UtilUploadClass.isClick is set, or for tall images, so no gesture is tracked then.
            if((mProgressAnim!=null && mProgressAnim.isRunning())|| UtilUploadClass.isClick || imageWidth<imageHeight){
                return false;
            }
            // The detector runs before the switch so onScaleBegin can set mode to ZOOM before
            // ACTION_UP checks it.
            mScaleDetector.onTouchEvent(motionEvent);
            matrix.getValues(matrixValues);
            float x = matrixValues[Matrix.MTRANS_X];
            float y = matrixValues[Matrix.MTRANS_Y];
            PointF curr = new PointF(motionEvent.getX(), motionEvent.getY());

            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last.set(motionEvent.getX(), motionEvent.getY());
                    start.set(last);
                    mode = MODE_DRAG;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    last.set(motionEvent.getX(), motionEvent.getY());
                    start.set(last);
                    mode = MODE_ZOOM;
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Panning needs a single-finger gesture, zoom above minScale and a snap to the
                    // maximum.
                    if (mode == MODE_DRAG&& (saveScale > minScale) && !UtilUploadClass.isClick&&(ismax)) {
                        float deltaX = curr.x - last.x;
                        float deltaY = curr.y - last.y;
                        // Keeps the horizontal translation between -right and 0: with right 2200
                        // and x -2100, a move of -200 would reach -2300, so deltaX becomes -100
                        // and the image stops at -2200. Only horizontal movement is applied.
                        if (x + deltaX > 0)
                            deltaX = -x;
                        else if (x + deltaX < -right)
                            deltaX = -(right + x);
                        matrix.postTranslate(deltaX, 0);
                        last.set(curr.x, curr.y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // startProgressAnim runs before mode is cleared, because it checks mode for
                    // ZOOM.
                    if(!UtilUploadClass.isClick){
                        startProgressAnim();
                    }
                    mode = NONE;
                    break;

            }
            setImageMatrix(matrix);
            invalidate();
            return true;
        }

        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mode = ZOOM;
                preScale = saveScale;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScaleFactor = detector.getScaleFactor();
                float origScale = saveScale;

                // When the product leaves the range, the factor applied to the matrix is cut so
                // matrix and saveScale stay in step: saveScale 3, maxScale 3.2 and factor 1.2
                // clamp to 3.2 with factor 3.2/3, about 1.067.
                saveScale *= mScaleFactor;
                if (saveScale > maxScale) {
                    saveScale = maxScale;
                    mScaleFactor = maxScale / origScale;
                } else if (saveScale < minScale) {
                    saveScale = minScale;
                    mScaleFactor = minScale / origScale;
                }
                // Pan extents for the new zoom, measured as how far the scaled view size exceeds
                // the view.
                right = getWidth() * saveScale - getWidth();
                bottom = getHeight() * saveScale - getHeight();
                if (getWidth() < 0 && getHeight() < 0) {
                    matrix.postScale(mScaleFactor, mScaleFactor, getWidth() / 2, getHeight() / 2);
                } else
                    matrix.postScale(mScaleFactor, mScaleFactor, getWidth() / 2, getHeight() / 2);
                return true;
            }
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                // Equal scales count as zooming out.
                if(saveScale>preScale) {
                    isscale = 1;
                }else{
                    isscale = 2;
                }

            }
        }
    }

    /**
     * Guide animation for wide images: zooms the fitted image from 1x to 2x over 500 ms, then
     * backguideAnim returns it to 1x. saveScale is not changed, so the zoom state stays at 1
     * afterwards.
     */
    private void guideAnim() {
        if (mProgressAnim != null && mProgressAnim.isRunning()) {
            mProgressAnim.cancel();
            mProgressAnim.removeAllUpdateListeners();
            mProgressAnim = null;
        }
        mProgressAnim = ValueAnimator.ofFloat(1, 2);

        mProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float moveh = (float) valueAnimator.getAnimatedValue();
                matrix  = new Matrix();
                matrix.preTranslate((getWidth() - imageWidth) / 2,(getHeight() - imageHeight) / 2);
                matrix.postScale(initScale, initScale, getWidth() / 2, getHeight() / 2);
                matrix.postScale(moveh, moveh, getWidth() / 2, getHeight() / 2);
                setImageMatrix(matrix);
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
                // Chaining on end makes the zoom-out start only after the zoom-in completes.
                backguideAnim();
            }

        });
        mProgressAnim.setInterpolator(new LinearInterpolator());
        mProgressAnim.setDuration(500);
        mProgressAnim.start();

    }

    /**
     * Reverse half of the guide: goes from 2x back to the fitted 1x over 500 ms, rebuilding the
     * matrix each frame as guideAnim does.
     */
    private void backguideAnim() {

        if (mProgressAnim != null && mProgressAnim.isRunning()) {
            mProgressAnim.cancel();
            mProgressAnim.removeAllUpdateListeners();
            mProgressAnim = null;
        }
        mProgressAnim = ValueAnimator.ofFloat(2, 1);

        mProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float moveh = (float) valueAnimator.getAnimatedValue();
                matrix  = new Matrix();
                matrix.preTranslate((getWidth() - imageWidth) / 2,(getHeight() - imageHeight) / 2);
                matrix.postScale(initScale, initScale, getWidth() / 2, getHeight() / 2);
                matrix.postScale(moveh, moveh, getWidth() / 2, getHeight() / 2);
                setImageMatrix(matrix);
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

            }

        });
        mProgressAnim.setInterpolator(new LinearInterpolator());
        mProgressAnim.setDuration(500);
        mProgressAnim.start();
    }
}
