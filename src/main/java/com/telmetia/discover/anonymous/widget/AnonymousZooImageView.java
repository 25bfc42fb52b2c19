package com.telmetia.discover.anonymous.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Image button that shrinks while pressed and springs back on release; a release inside the view
 * counts as a click and goes to the ClickListener set with setClickListener.
 */
public class AnonymousZooImageView extends AppCompatImageView {

    private static final float PRESSED_SCALE = 0.85f;
    private static final long ANIM_DURATION = 100;

    public interface ClickListener {
        void onClick();
    }

    private ClickListener mClickListener;

    public AnonymousZooImageView(Context context) {
        super(context);
        setClickable(true);
    }

    public AnonymousZooImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public AnonymousZooImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(ANIM_DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
                animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).start();
                if (event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight()) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).start();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A click, from touch or from code, reaches both an OnClickListener set on the view and the
     * ClickListener.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mClickListener != null) {
            mClickListener.onClick();
            return true;
        }
        return handled;
    }
}
