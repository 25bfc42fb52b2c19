/*
 * A ViewPager whose scrolling and touch routing depend on static flags in WopConstant that it
 * shares with other code. scrollTo moves the pager only while WopConstant.chatlistismove is true.
 * Reaching x 0 clears that flag and WopConstant.mview and calls the registered listener's back(),
 * while reaching appcs.screenWdith keeps the flag set. While the flag is false, dispatchTouchEvent
 * stops parent views from intercepting and copies each event to WopConstant.mview before the pager
 * handles it as usual.
 */
package com.fenrevex.boom.wopview.controller.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.telmetia.common.WopConstant;
import com.norsavik.customfilter.appcs;

public class BooChatViewPage extends ViewPager {
    public BooChatViewPage(Context context) {
        super(context);
    }
    public BooChatViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int abc = 1;

    private boolean flag = false;


    private float firstDownX;
    private float firstDownY;
    private float mLastMotionX;
    public  ViewPager mPager;

    /**
     * Writes the shared static WopConstant.isup, not a field of this pager.
     */
    public void ismove(boolean isup){
        WopConstant.isup = isup;
    }

    private View mview = null;
    /**
     * Stores the view in the static WopConstant.mview, which dispatchTouchEvent forwards touches
     * to. The instance field mview is left as it was.
     */
    public void setview(View mview){
        WopConstant.mview = mview;
    }

    public interface IBooChatViewPageChangedListener {
        void back();
    }

    private IBooChatViewPageChangedListener mIBooChatViewPageChangedListener = null;

    @Override
    public void scrollTo(int x, int y) {
        // When the flag is false the whole call is dropped, so the pager stays where it is.
        if(WopConstant.chatlistismove) {
            super.scrollTo(x, y);
            if (x == 0) {
                WopConstant.mview = null;
                WopConstant.chatlistismove = false;
                // addChangeListener must have been called before this point, since the listener is
                // used here without a null check.
                mIBooChatViewPageChangedListener.back();
            } else if (x == appcs.screenWdith) {
                WopConstant.mview = null;
                WopConstant.chatlistismove = true;
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e("dispatchTouchEvent","dispatchTouchEvent");

        if(!WopConstant.chatlistismove){
            // Called for every event while the flag is false, so parent views cannot take over the
            // gesture.
            requestDisallowInterceptTouchEvent(true);
            if(WopConstant.mview != null) {
                WopConstant.mview.dispatchTouchEvent(ev);
            }
        }else {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.e("onTouchEvent","====onTouchEvent====事件响应");

        return super.onTouchEvent(event);
    }

    public void addChangeListener (IBooChatViewPageChangedListener mListener) {
        mIBooChatViewPageChangedListener = mListener;
    }

}
