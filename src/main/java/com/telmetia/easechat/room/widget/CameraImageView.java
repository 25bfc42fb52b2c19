/*
 * Handles touches on a camera button image. While the view's flag is on and the touch stays inside
 * its bounds, a press records where it began and starts a 200 ms RxJava timer. Moving more than 40
 * dp, cancelling or a second finger disposes that timer. Lifting the finger calls the listener's
 * onClick unless isLongPress is set. Every branch except the second-finger press sets the image
 * back to the same drawable, and nothing happens until setClickListener or setEnabled(true) turns
 * the flag on.
 */
package com.telmetia.easechat.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telmetia.chat.R;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CameraImageView extends ImageView {
    private CameraImageViewListener listener;
    private int startX;
    private int startY;
    private String TAG = getClass().getSimpleName();
    /**
     * Starts false as a field default, so onTouchEvent ignores touches until setClickListener or
     * setEnabled(true) sets it.
     */
    boolean isEnabled;
    private boolean isLongPress;
    /**
     * Created fresh on each ACTION_DOWN; the other branches dispose it, so a pending timer stops
     * when the gesture ends or strays.
     */
    private DisposableObserver disposableObserver;


    public CameraImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Also clears the long-press flag and turns touch handling on, so attaching a listener
     * re-enables the button.
     */
    public void setClickListener(CameraImageViewListener clickListener) {
        listener = clickListener;
        isLongPress = false;
        isEnabled = true;
    }

    /**
     * Converts density-independent pixels with the screen density; for example, 40 dp at density
     * 2.75 gives round(110.0) = 110 px.
     */
    int dpToPx(int dps) {
        return Math.round(dps * getResources().getDisplayMetrics().density);
    }

    /**
     * Only stores the flag that onTouchEvent reads; the superclass method is not called.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Coordinates are view-local, and the right and bottom edges count as outside: on a 100 px
     * wide view, x = 100 fails.
     */
    protected boolean innerImageView(float x, float y) {
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events while disabled or outside the bounds skip the switch and still reach the final
        // return true, so they are consumed.
        if (isEnabled && innerImageView(event.getX(), event.getY())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger.d(TAG + "= ACTION_DOWN");
                    isLongPress = false;
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    // The callbacks are empty; the observer only gives the timer subscription a
                    // handle that can be disposed.
                    disposableObserver = new DisposableObserver<Long>() {

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    };
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    setImageResource(R.drawable.chatroom_icon_cam);
                    return true;
                case MotionEvent.ACTION_UP:
                    Logger.d(TAG + "= ACTION_UP");
                    setImageResource(R.drawable.chatroom_icon_cam);
                    // The observer exists only if an ACTION_DOWN ran first to create it.
                    if (disposableObserver != null) disposableObserver.dispose();
                    // A listener click fires only if no long press was flagged; isLongPress is
                    // reset on ACTION_DOWN and ACTION_POINTER_DOWN.
                    if (listener != null && !isLongPress) listener.onClick();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    Logger.d(TAG + "= ACTION_MOVE");
                    int moveX = (int) event.getX();
                    int moveY = (int) event.getY();
                    Logger.d(TAG + "= ACTION_MOVE X= " + (Math.abs(moveX - startX) - dpToPx(40)));
                    Logger.d(TAG + "= ACTION_MOVE Y= " + (Math.abs(moveY - startY) - dpToPx(40)));
                    // The 40 dp limit applies to each axis separately: at density 2, a horizontal
                    // move of 81 px passes the 80 px limit and stops the timer, and a later
                    // ACTION_UP inside the bounds still calls onClick.
                    if (Math.abs(moveX - startX) > dpToPx(40) || Math.abs(moveY - startY) > dpToPx(40)) {
                        setImageResource(R.drawable.chatroom_icon_cam);
                        if (disposableObserver != null) disposableObserver.dispose();
                    }
                    return true;
                // ACTION_CANCEL falls through to the pointer-up logging and then on to the shared
                // cleanup below.
                case MotionEvent.ACTION_CANCEL:
                // The pointer-up case falls through into the outside case, so it logs both lines
                // and then restores the icon and disposes the timer.
                case MotionEvent.ACTION_POINTER_UP:
                    Logger.d(TAG + "= ACTION_CANCEL");
                case MotionEvent.ACTION_OUTSIDE:
                    Logger.d(TAG + "= ACTION_OUTSIDE");
                    setImageResource(R.drawable.chatroom_icon_cam);
                    if (disposableObserver != null) disposableObserver.dispose();
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    Logger.d(TAG + " ACTION_POINTER_DOWN");
                    isLongPress = false;
                    if (disposableObserver != null) disposableObserver.dispose();
                    // Returning false here turns down the second-finger press, unlike every other
                    // branch.
                    return false;
            }
        }
        // Also covers actions that the switch does not list.
        return true;
    }

    public interface CameraImageViewListener {
        void onLongClick();

        void onClick();
    }
}
