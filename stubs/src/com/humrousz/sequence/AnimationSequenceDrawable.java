// Stand-in for the animation-sequence library's AnimationSequenceDrawable (com.humrousz.sequence), written from the project's calls.
package com.humrousz.sequence;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Plays an animation sequence frame by frame on the view that shows it. Loop behaviour 1 plays
 * the number of loops set with setLoopCount, 2 loops for ever, and the default (3) plays as often
 * as the image asks. When the last loop ends the last frame stays and the finished listener is
 * called. Like a frame-sequence drawable it starts when it becomes visible.
 */
public class AnimationSequenceDrawable extends Drawable implements Animatable, Runnable {

    public interface OnFinishedListener {
        void onFinished(AnimationSequenceDrawable drawable);
    }

    private static final int LOOP_FINITE = 1;
    private static final int LOOP_INF = 2;
    private static final int LOOP_DEFAULT = 3;
    private static final long MIN_DELAY_MS = 20;

    private final BaseAnimationSequence mSequence;
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrcRect;
    private int mLoopBehavior = LOOP_DEFAULT;
    private int mLoopCount = 1;
    private int mCurrentLoop;
    private int mCurrentFrame = -1;
    private long mCurrentDelay;
    private boolean mRunning;
    private OnFinishedListener mOnFinishedListener;

    public AnimationSequenceDrawable(BaseAnimationSequence sequence) {
        if (sequence == null) throw new IllegalArgumentException("sequence is null");
        mSequence = sequence;
        int width = Math.max(1, sequence.getWidth());
        int height = Math.max(1, sequence.getHeight());
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mSrcRect = new Rect(0, 0, width, height);
        showFrame(0);
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        mOnFinishedListener = onFinishedListener;
    }

    public void setLoopBehavior(int loopBehavior) {
        mLoopBehavior = loopBehavior;
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    private void showFrame(int frame) {
        long delay = mSequence.getFrame(frame, mBitmap, mCurrentFrame);
        mCurrentFrame = frame;
        mCurrentDelay = Math.max(MIN_DELAY_MS, delay);
    }

    private boolean lastLoopDone() {
        switch (mLoopBehavior) {
            case LOOP_FINITE:
                return mCurrentLoop >= mLoopCount;
            case LOOP_INF:
                return false;
            default:
                int count = mSequence.getDefaultLoopCount();
                return count > 0 && mCurrentLoop >= count;
        }
    }

    /** Plays from the first frame. */
    @Override
    public void start() {
        if (mRunning) return;
        mRunning = true;
        mCurrentLoop = 0;
        if (mCurrentFrame != 0) {
            showFrame(0);
            invalidateSelf();
        }
        scheduleSelf(this, SystemClock.uptimeMillis() + mCurrentDelay);
    }

    /** Stops on the frame shown now. */
    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    /** Shows the next frame, ends a loop after the last frame, and finishes after the last loop. */
    @Override
    public void run() {
        if (!mRunning) return;
        int next = mCurrentFrame + 1;
        if (next >= mSequence.getFrameCount()) {
            mCurrentLoop++;
            if (lastLoopDone()) {
                mRunning = false;
                if (mOnFinishedListener != null) {
                    mOnFinishedListener.onFinished(this);
                }
                return;
            }
            next = 0;
        }
        // This stub draws each frame on the thread that runs this Runnable, normally the UI
        // thread. The library's drawable, like FrameSequenceDrawable, decodes the next frame on a
        // background thread into a second bitmap and then swaps the two.
        showFrame(next);
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + mCurrentDelay);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            stop();
        } else if (restart || changed) {
            stop();
            start();
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mSrcRect, getBounds(), mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSequence.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mSequence.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // This stub always reports translucent. The library's drawable reports opaque when its
        // sequence is opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
