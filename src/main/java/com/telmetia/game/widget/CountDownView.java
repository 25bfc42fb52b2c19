/*
 * A text view driven by an Android CountDownTimer that ticks every second over seconds * 1000 ms.
 * startCountdown cancels any running timer first, so repeated calls restart the count rather than
 * run two timers. The timer callbacks come on the thread that started it, which setText needs to
 * be the main thread.
 */
package com.telmetia.game.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text that counts down whole seconds (from 5 by default) once startCountdown is called; the
 * listener hears start, and finish when 0 is reached. Detaching the view stops the count without
 * finish.
 */
public class CountDownView extends AppCompatTextView {

    public static final int DEFAULT_SECONDS = 5;

    /**
     * Always DEFAULT_SECONDS; no setter or attribute changes it.
     */
    private final int seconds = DEFAULT_SECONDS;
    private CountDownTimer timer;
    private OnCountDownListener onCountDownListener;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    public void startCountdown() {
        stopCountdown();
        setText(String.valueOf(seconds));
        if (onCountDownListener != null) {
            onCountDownListener.start();
        }
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the text shows whole seconds left; for example, 4,200 ms left gives
                // (4200 + 999) / 1000 = 5.
                setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared before finish, so a listener that calls startCountdown from finish finds
                // no timer to cancel.
                timer = null;
                setText("0");
                if (onCountDownListener != null) {
                    onCountDownListener.finish();
                }
            }
        }.start();
    }

    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            // A cancelled CountDownTimer calls neither onTick nor onFinish, which is why stopping
            // never reaches finish.
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountdown();
        super.onDetachedFromWindow();
    }

    public interface OnCountDownListener {
        void start();

        void finish();
    }
}
