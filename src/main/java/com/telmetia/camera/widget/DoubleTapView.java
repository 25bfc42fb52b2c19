/*
 * Turns raw touches into separate single-tap and double-tap callbacks. The view consumes every
 * touch and forwards it to a framework GestureDetector, whose listener calls whichever of the two
 * client listeners has been set; a listener that is null is skipped.
 */
package com.telmetia.camera.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.telmetia.app.util.LogUtil;

public class DoubleTapView extends View {

    private final String TAG = "DoubleTapView";
    /**
     * Created in init by every constructor, so it is never null by the time touches arrive.
     */
    private GestureDetector mGestureDetector;
    private OnSingleTapListener mOnSingleTapListener;
    private OnDoubleTapListener mOnDoubleTapListener;

    public DoubleTapView(Context context) {
        super(context);
        init(context);
    }

    public DoubleTapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoubleTapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mGestureDetector = new GestureDetector(context, new GestureDetectorListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning true even for ACTION_DOWN keeps each gesture's later events coming here, which
        // the detector needs in order to see both taps of a double tap.
        return true;
    }

    class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.d(TAG, "ACTION_DOWN doubletap");
            if (mOnDoubleTapListener!=null){
                mOnDoubleTapListener.onTap(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mOnSingleTapListener!=null){
                mOnSingleTapListener.onTap(e);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener){
        this.mOnSingleTapListener = onSingleTapListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener){
        this.mOnDoubleTapListener = onDoubleTapListener;
    }

    public interface OnDoubleTapListener{
        void onTap(MotionEvent event);
    }

    public interface OnSingleTapListener{
        void onTap(MotionEvent event);
    }
}
