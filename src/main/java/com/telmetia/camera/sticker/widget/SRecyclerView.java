/*
 * Adds a press-hold-and-drag gesture to a RecyclerView. A touch held for 400 ms without moving
 * past a squared slop marks a long press; the view then claims the touch stream and reports which
 * child is under the finger. onInterceptTouchEvent runs the timer and the slop check, and
 * onTouchEvent tracks the child and calls the listener. The two share the isLongPress and
 * mInterceptTouchEvent flags. Listener calls come as Begin, then any number of Change calls, then
 * End.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telmetia.app.util.LogUtil;

public class SRecyclerView extends RecyclerView {

    private static final String TAG = "SRecyclerView";
    /**
     * Kept squared so the move check can compare squared distances without a square root.
     */
    private int mTouchSlopSquare;

    private float mDownFocusX;
    private float mDownFocusY;
    private float mLastFocusX;
    private float mLastFocusY;

    private boolean isLongPress = false;
    private boolean mInterceptTouchEvent;

    /**
     * Posted with postDelayed, so it runs on the UI thread; it only sets the flag, and later touch
     * events act on it.
     */
    private Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            isLongPress = true;
        }
    };


    public SRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public SRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlopSquare = (int) Math.pow(ViewConfiguration.get(context).getScaledEdgeSlop(), 2);
    }

    private View mCurrentChildView;
    private int mCurrentPosition = -1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isLongPress = false;
                mDownFocusX = e.getX();
                mDownFocusY = e.getY();
                // If UP, CANCEL or a long enough MOVE comes first, the callback is removed and no
                // long press happens.
                postDelayed(mLongPress, 400);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPress);
                isLongPress = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Squared distance from the down point. For example, a move from (100,100) to
                // (103,104) gives 9 + 16 = 25, which cancels only if the squared slop is below 25.
                int distance = (int) (Math.pow(mDownFocusX - e.getX(), 2) + Math.pow(mDownFocusY - e.getY(), 2));
                if (!isLongPress && distance > mTouchSlopSquare) {
                    removeCallbacks(mLongPress);
                    isLongPress = false;
                }
                break;
        }

        // Stored because onTouchEvent needs to know whether RecyclerView itself took the gesture,
        // for example to scroll.
        mInterceptTouchEvent = super.onInterceptTouchEvent(e);
        LogUtil.d("SonInterceptTouchEvent", "isLongPress: " + isLongPress + ", mInterceptTouchEvent: " + mInterceptTouchEvent + ", action: " + e.getAction());
        // Returning true once the long press has fired sends the rest of the gesture to
        // onTouchEvent, even when RecyclerView would not intercept.
        result = isLongPress || mInterceptTouchEvent;
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = false;
        LogUtil.d("SonTouchEvent", "ACTION_MOVE, isLongPress: " + isLongPress + ", mInterceptTouchEvent: " + mInterceptTouchEvent + ", action: " + e.getAction());
        // The pending long press is dropped while RecyclerView owns the gesture, or if the timer
        // has not fired yet, so a scroll cannot turn into a long press.
        if (mInterceptTouchEvent) {
            removeCallbacks(mLongPress);
            isLongPress = false;
        } else {
            if (!isLongPress) {
                removeCallbacks(mLongPress);
                isLongPress = false;
            }
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mLastFocusX = e.getX();
                mLastFocusY = e.getY();
                if (isLongPress) {
                    View view = findChildViewUnder(mLastFocusX, mLastFocusY);
                    if (view != null) {
                        int position = getChildLayoutPosition(view);
                        // The listener is called only when the finger crosses onto a different
                        // child. -1 means no child has been reported yet, so the first child gets
                        // Begin and later ones get Change.
                        if (mCurrentPosition != position) {
                            if (mOnItemLongTouchListener != null) {
                                if (-1 == mCurrentPosition) {
                                    mOnItemLongTouchListener.OnItemLongTouchBegin(view, position);
                                } else {
                                    mOnItemLongTouchListener.OnItemLongTouchChange(view, position);
                                }
                            }
                            mCurrentPosition = position;
                            mCurrentChildView = view;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPress);
                if (mOnItemLongTouchListener != null && -1 != mCurrentPosition) {
                    mOnItemLongTouchListener.OnItemLongTouchEnd(mCurrentChildView, mCurrentPosition);
                }
                // Reset to -1 so the next gesture starts with Begin again.
                mCurrentPosition = -1;
                mCurrentChildView = null;
                break;
        }

        // The || short-circuits, so during a long press super.onTouchEvent is skipped and the list
        // does not scroll under the finger.
        result = isLongPress || super.onTouchEvent(e);
        return result;
    }

    private OnItemLongTouchListener mOnItemLongTouchListener;

    public void setOnItemLongTouchListener(OnItemLongTouchListener listener) {
        mOnItemLongTouchListener = listener;
    }

    public interface OnItemLongTouchListener {
        void OnItemLongTouchBegin(View view, int position);

        void OnItemLongTouchChange(View view, int position);

        void OnItemLongTouchEnd(View view, int position);
    }

}
