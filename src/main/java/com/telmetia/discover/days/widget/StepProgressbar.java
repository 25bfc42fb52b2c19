/*
 * Drives a horizontal progress bar from 0 to 100 over a set duration with a value animator, and
 * reports start and finish through a package-level callback. The bar is its own animator update
 * listener, so each frame sets the progress and, once it reaches 100, notifies the callback.
 * Pausing saves how many milliseconds have played and drops the animator. start and resume build a
 * new animator and seek it to that saved time, so playback carries on where it stopped. setMax and
 * setMin pause first, then move the saved time to the end or the start.
 */
package com.telmetia.discover.days.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;

public class StepProgressbar extends ProgressBar implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * Null whenever the bar is paused; each start creates it again.
     */
    private ValueAnimator valueAnimator;
    private volatile boolean isPause = false;
    private Callback callback;
    /**
     * Duration in milliseconds of a full 0 to 100 run; the default is three seconds.
     */
    private long mTime = 3 * 1000;
    /**
     * Milliseconds already played, used as the seek position on the next start; with a 3000 ms
     * duration, pausing at 1500 makes the next start resume at 50.
     */
    private long mPauseTime = 0;

    public StepProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StepProgressbar(Context context) {
        super(context);
    }

    public StepProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (int)animation.getAnimatedValue();
        Logger.d("==days== 当前进度为progress=" + progress);
        setProgress(((Integer) animation.getAnimatedValue()).intValue());
        // Fires on every frame that reports 100 while a callback is set.
        if (progress >= 100){
            if (callback != null)
                callback.onFinishProgress();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    interface Callback{

        void onStartProgress();

        void onFinishProgress();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTime(long time) {
        mTime = time;

    }

    public void start(){
        isPause = false;
        Logger.d("==days== StoryView kssssss mPauseTime=" + mPauseTime);
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
            valueAnimator = null;
        }
        // The saved time is absolute, so changing the duration between pause and start shifts the
        // resumed fraction: 1500 ms saved with a new 6000 ms duration resumes at 25.
        valueAnimator = ObjectAnimator.ofInt(0,100).setDuration(mTime);
        valueAnimator.addUpdateListener(this);
        valueAnimator.addListener(this);
        valueAnimator.setCurrentPlayTime(mPauseTime);
        valueAnimator.start();
        if (callback != null)
        callback.onStartProgress();

    }

    public void setMax(){
        pause();
        // Seeking to the full duration makes a later start begin at 100 rather than replay the
        // bar.
        mPauseTime = mTime;
        this.setProgress(100);
    }

    public void setMin(){
        pause();
        mPauseTime = 0;
        this.setProgress(0);
    }

    public void pause() {
        isPause = true;
        if (valueAnimator != null) {
            mPauseTime = valueAnimator.getCurrentPlayTime();
            Logger.d("==days== StoryView 暂停时间为 mPauseTime=" + mPauseTime);
            // Animator.pause exists only from API 19; older devices cancel instead, and in both
            // cases the saved play time is what later restores the position.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                valueAnimator.pause();
            } else {
                valueAnimator.cancel();
            }
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
    }

    public void resume() {
        isPause = false;
        start();
    }


}
