/*
 * Reports whether a finger is on a RecyclerView to one registered listener. Each touch event
 * passing through dispatchTouchEvent is reported as down (false) or released (true) before normal
 * dispatch continues.
 */
package com.telmetia.camera.bottomsheet.lens;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context) {
        super(context);
    }
    /**
     * isUp is true when the gesture ends by release or cancel, and false while the finger is down
     * or moving.
     */
    public interface IMyRecyclerViewListener {
        void ontouch(boolean isUp);
    }
    /**
     * Only one listener is held: addBackChangeListener replaces it, and null stops reporting.
     */
    private IMyRecyclerViewListener mIMyRecyclerViewListener=null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // getAction() keeps the pointer-index bits, so secondary-pointer down and up events match
        // no case and are not reported.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下
                if(mIMyRecyclerViewListener!=null) {
                    mIMyRecyclerViewListener.ontouch(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //移动
                if(mIMyRecyclerViewListener!=null) {
                    mIMyRecyclerViewListener.ontouch(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //取消
                if(mIMyRecyclerViewListener!=null) {
                    mIMyRecyclerViewListener.ontouch(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                //松开
                if(mIMyRecyclerViewListener!=null) {
                    mIMyRecyclerViewListener.ontouch(true);
                }
                break;
        }
        // The listener is told first, then the event takes the normal RecyclerView path, so it
        // hears about touches even when a child consumes them.
        return super.dispatchTouchEvent(e);
    }

    public void addBackChangeListener(IMyRecyclerViewListener lis){
        mIMyRecyclerViewListener=lis;
    }
}
