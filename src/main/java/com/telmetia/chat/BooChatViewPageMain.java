/*
 * A ViewPager whose scrolling is gated by the shared static flag WopConstant.ismove. When the flag
 * is false, scrollTo calls are dropped and ancestors are asked not to intercept touches; when
 * true, each applied offset is forwarded to the registered listener, with moveEND reported at
 * offset 0 or one screen width. Touch dispatch and interception swallow IllegalArgumentException
 * and ArrayIndexOutOfBoundsException from ViewPager and return false. With ismove true, scrollTo
 * calls the listener without a null check, so addChangeListener must be called before scrolling is
 * allowed.
 */
package com.telmetia.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.telmetia.common.WopConstant;
import com.norsavik.customfilter.appcs;

public class BooChatViewPageMain extends ViewPager {



    public BooChatViewPageMain(Context context) {
        super(context);

    }

    public BooChatViewPageMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private int abc = 1;
    private float firstDownX, firstDownY;
    public ViewPager mPager;
    private boolean flag = false;

    /**
     * Writes a static flag, so it affects every instance and any other code that reads
     * WopConstant.ismove.
     */
    public void ismove(boolean ismove)
    {
        WopConstant.ismove = ismove;
    }

    public boolean isback = false;
    public void setback(boolean isback)
    {
        this.isback = isback;
    }
    /**
     * Message 0 clears isup.
     */
    private Handler longPressHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    isup = false;
                    break;
            }
        }
    };
    @Override
    public void scrollTo(int x, int y)
    {
        Log.e("movepage","movepage:" + WopConstant.ismove + "movex:" + x);
        // The requested offset is discarded, so the pager stays where it is even while ViewPager
        // itself asks to scroll.
        if (!WopConstant.ismove) {
            Log.e("movepage","movepage:" + WopConstant.ismove);
            return;
        }
        else
        {
            super.scrollTo(x,y);
            mIBooChatViewPageMainChangedListener.scrollTo(x,y);

            // Example: with screenWdith 1080, scrollTo(1080, 0) lands on the next page and reports
            // moveEND(1080); intermediate offsets only reach the listener's scrollTo.
            if(x == 0)
            {
                mIBooChatViewPageMainChangedListener.moveEND(x);
            }
            else if(Math.abs(x) == appcs.screenWdith)
            {

                mIBooChatViewPageMainChangedListener.moveEND(x);
            }
        }


    }
    boolean isup  =false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean b =false;
        if(!WopConstant.ismove) {
            Log.e("movepage","movepage:" + "33333333");
            requestDisallowInterceptTouchEvent(true);
        }
        else
        {
            requestDisallowInterceptTouchEvent(false);
        }
        // Exceptions from ViewPager's touch handling are logged and the event is reported as not
        // consumed.
        try {
            b = super.dispatchTouchEvent(ev);
        }catch (IllegalArgumentException e)

            {
                Log.e("error","error:0");
            }

            catch (ArrayIndexOutOfBoundsException e1)

            {
                Log.e("error","error:1");
            }



        return b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean b = false;
        try {
            float x = motionEvent.getX(0);
            float y = motionEvent.getY(0);
            b = super.onInterceptTouchEvent(motionEvent);
        }catch (IllegalArgumentException e)
        {
            Log.e("error","error:2");
        }
        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
return super.onTouchEvent(ev);
    }

    private IBooChatViewPageMainChangedListener mIBooChatViewPageMainChangedListener = null;

    public void addChangeListener(IBooChatViewPageMainChangedListener inIBooChatViewPageMainChangedListener) {
        mIBooChatViewPageMainChangedListener = inIBooChatViewPageMainChangedListener;
    }

    /**
     * scrollTo receives every offset the pager actually applies; moveEND receives offsets that
     * land on 0 or exactly one screen width.
     */
    public interface IBooChatViewPageMainChangedListener {

        void scrollTo(int x, int y);
        void moveEND(int x);
    }
}
