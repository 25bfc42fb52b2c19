/*
 * Frames the video picture by setting a transform matrix on the texture, so the user can choose
 * which part to keep. setScreeenSize stores the displayed size, and once the view is laid out the
 * fit scales and the full zoom are computed. Every change then goes through applyMatrix, which
 * clamps the pan and rebuilds the matrix. Touches drive a pinch detector and a one-finger drag. A
 * finished pinch is animated to one of two zoom levels, which sets the ismax flag that getismax
 * and getMoviemove report.
 */
package com.telmetia.camera.edit.upload;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.animation.LinearInterpolator;

/**
 * TextureView of the album video editor. setScreeenSize gives the video's displayed size; a wide
 * video is shown fitted to the width, and a pinch snaps it to either that fit or the zoom that
 * fills the height, where it can be dragged sideways to choose the part to keep. Taller videos
 * are shown filling the height and neither zoom nor count as zoomed. getismax and getMoviemove tell the encoder which
 * framing the user chose.
 */
public class ZoomableTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;
    private float fitScaleY = 1f;
    private float fitScaleX = 1f;
    private float maxScale = 1f;
    private float saveScale = 1f;
    private float translateX = 0f;
    private boolean ismax = false;
    private boolean zoomed = false;
    private float lastX;

    private final ScaleGestureDetector mScaleDetector;
    private ValueAnimator mAnimator;

    public ZoomableTextureView(Context context) {
        this(context, null);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // saveScale stays between 1 (the fit) and maxScale. zoomed records that a pinch
                // happened during this gesture, so the release snaps.
                saveScale = Math.max(1f, Math.min(maxScale, saveScale * detector.getScaleFactor()));
                zoomed = true;
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Size of the video as displayed (width and height already swapped for rotated videos).
     */
    public void setScreeenSize(float width, float height) {
        videoWidth = (int) width;
        videoHeight = (int) height;
        // Posted so the computation runs after layout; before then getWidth and getHeight can be
        // 0, and updateTextureViewSize would return without doing anything.
        post(new Runnable() {
            @Override
            public void run() {
                updateTextureViewSize();
            }
        });
    }

    private void updateTextureViewSize() {
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (videoWidth >= videoHeight) {
            // Fitted to the width: the picture is as tall as the width allows.
            fitScaleX = 1f;
            // Example: a 1920x1080 video in a 1080x1920 view is 1080*1080/1920 = 607.5 tall, so
            // fitScaleY = 607.5/1920 ≈ 0.316 and maxScale ≈ 3.16, the zoom at which the picture is
            // exactly as tall as the view.
            fitScaleY = (viewWidth * videoHeight / videoWidth) / viewHeight;
            maxScale = 1f / fitScaleY;
        } else {
            // Fills the height; the sides beyond the width are cut.
            fitScaleY = 1f;
            // Example: a 1080x1350 video in a 1080x1920 view is 1920*1080/1350 = 1536 wide, so
            // fitScaleX ≈ 1.42 and about 228 px are cut on each side.
            fitScaleX = (viewHeight * videoWidth / videoHeight) / viewWidth;
            maxScale = 1f;
        }
        // Every size change resets to the fit, centred and not at full zoom.
        saveScale = 1f;
        translateX = 0f;
        ismax = false;
        applyMatrix();
    }

    private float maxTranslate() {
        // Half of how much wider than the view the scaled picture is, which is the farthest the
        // picture may move either way before an edge shows. At scale 3.16 with fitScaleX 1 in a
        // 1080-wide view: (3413 - 1080) / 2 ≈ 1167.
        return (getWidth() * saveScale * fitScaleX - getWidth()) / 2f;
    }

    private void applyMatrix() {
        // A picture no wider than the view gives a negative difference, which is clamped to 0 and
        // keeps the picture centred.
        float limit = Math.max(0f, maxTranslate());
        translateX = Math.max(-limit, Math.min(limit, translateX));
        Matrix matrix = new Matrix();
        // Scaling about the view centre keeps the picture centred before the pan is added.
        matrix.setScale(fitScaleX * saveScale, fitScaleY * saveScale, getWidth() / 2f, getHeight() / 2f);
        matrix.postTranslate(translateX, 0);
        setTransform(matrix);
        invalidate();
    }

    public boolean getismax() {
        return ismax;
    }

    /**
     * Sideways pan at full zoom, from -1 (showing the left edge) to 1 (showing the right edge);
     * 0 when centred or not zoomed.
     */
    public float getMoviemove() {
        float limit = maxTranslate();
        if (!ismax || limit <= 0) {
            return 0f;
        }
        // The sign is flipped because a positive translateX moves the picture right. At the clamp
        // limit the result is exactly -1 or 1.
        return -translateX / limit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored while the package-wide isClick flag is set, for tall videos, and
        // while the snap animation runs. Returning false on the down event also means the rest of
        // that gesture is not delivered here.
        if (UtilUploadClass.isClick || videoWidth < videoHeight || (mAnimator != null && mAnimator.isRunning())) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Reset on each new touch, so a plain drag does not snap on release.
                zoomed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A single finger pans only when zoomed in past the fit, and never while a pinch
                // is in progress.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && saveScale > 1f) {
                    translateX += event.getX() - lastX;
                    applyMatrix();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the other finger's x becomes the reference, so
                // the next move does not jump by the distance between the fingers.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zoomed) {
                    snap();
                }
                break;
        }
        return true;
    }

    /**
     * After a pinch the zoom settles on the nearer of the fit and the full zoom.
     */
    private void snap() {
        // Midpoint rule: with maxScale 3.16 the threshold is 2.08, so a pinch released at 2.5 goes
        // to 3.16 and one released at 1.8 goes back to 1.
        final float target = saveScale > (1f + maxScale) / 2f ? maxScale : 1f;
        ismax = target == maxScale;
        // Back at the fit the picture is centred. At full zoom the pan is kept and clamped again
        // by applyMatrix on every animation frame.
        if (!ismax) {
            translateX = 0f;
        }
        // Kept in a field so onTouchEvent can reject touches while it runs.
        mAnimator = ValueAnimator.ofFloat(saveScale, target);
        mAnimator.setDuration(150);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                saveScale = (float) animation.getAnimatedValue();
                applyMatrix();
            }
        });
        mAnimator.start();
    }
}
