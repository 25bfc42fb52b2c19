/*
 * Image button that dims its drawable while pressed and reports a quick double tap to a registered
 * listener. onTouchEvent does both only for a non-stateful drawable. It counts ACTION_DOWN events
 * from a first tap and fires the listener when the second arrives within 600 ms. The event always
 * goes on to the superclass, so normal click handling still runs.
 */
package com.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ImageButtonDefind extends AppCompatImageButton {
    /**
     * Read once at construction; when true, the drawable shows its own pressed state and all
     * dimming and tap counting are skipped.
     */
    private boolean mStateful;
    private static final int PRESSED_ALPHA = 127;
    private long firstClick = 0;
    private int count = 0;
    private long lastClick = 0;

    public ImageButtonDefind(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Drawable drawable = getDrawable();
        mStateful = (drawable != null) ? drawable.isStateful() : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mStateful) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getDrawable() != null)
                        getDrawable().setAlpha(PRESSED_ALPHA);
                    // Counting restarts only after 1000 ms from the first tap: taps at 0, 400 and
                    // 700 ms give counts 1, 2 (callback, since 400 < 600) and 3, which does
                    // nothing.
                    if (firstClick != 0
                            && System.currentTimeMillis() - firstClick > 1000) {
                        count = 0;
                    }
                    count++;
                    if (count == 1) {
                        firstClick = System.currentTimeMillis();
                    } else if (count == 2) {
                        lastClick = System.currentTimeMillis();
                        if (lastClick - firstClick < 600) {
                            Log.e("ImageButtonDefind", "ImageButtonDefind double");
                            if (mIButtonDoubleChangedListener != null)
                                mIButtonDoubleChangedListener.doubleback();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (getDrawable() != null)
                        getDrawable().setAlpha(255);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface IButtonDoubleChangedListener {
        void doubleback();
    }

    public void addChangeListener(IButtonDoubleChangedListener l) {
        mIButtonDoubleChangedListener = l;
    }

    private IButtonDoubleChangedListener mIButtonDoubleChangedListener = null;


}
