/*
 * Press-and-hold control that drives voice recording through an OnTouchListener and shows an
 * animation for each phase. A single-finger press away from the edges schedules the recording
 * start 200 ms later; releasing before then cancels it, so a short tap never starts a recording.
 * While recording, sliding into the cancel region or back out toggles between the OUT_PRESS and
 * IN_PRESS animations and notifies touchOut or touchIn. Lifting the finger ends the session as a
 * cancel or a stop depending on the current animation phase. init() must run after the child views
 * exist, and setListener() before any touch, because both are used without null checks.
 */
package com.telmetia.easechat.voice.note;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.easechat.util.LogUtil;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;

import java.io.InputStream;

/**
 * 按住录音控件
 */

public class AudioRecordView extends RelativeLayout {

    /**
     * downTime is 0 until the delayed start runs and goes back to 0 in touchEnd, so a non-zero
     * value means a recording is in progress.
     */
    private String TAG = AudioRecordView.class.getSimpleName();
    RelativeLayout record_view, start_record_view;
    AnimationImageView animationImageView;
    TextView audioRecordTv;
    private OnTouchListener listener;
    private Handler handler;
    private AudioRecordView.HandlerThread handlerThread;
    private long downTime = 0L;
    private boolean isMultiPointTouch = false;
    private AnimationSequenceDrawable drawable;
    private VoiceAnimType voiceAnimType;

    public AudioRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Created on the constructing thread, normally the UI thread, so the delayed start runs
        // there.
        handler = new Handler();

    }

    /**
     * Looks up the child views and installs the touch handler; any earlier touch state is dropped.
     */
    public void init() {
        isMultiPointTouch = false;
        voiceAnimType = VoiceAnimType.NONE;
        audioRecordTv = findViewById(R.id.audioRecordTv);
        record_view = findViewById(R.id.record_view);
        animationImageView = findViewById(R.id.record_av);
        start_record_view = findViewById(R.id.start_record_view);

        audioRecordTv.setText(getContext().getString(R.string.s_common_hold_to_talk));
        record_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.d(TAG, " ACTION_DOWN isMultiPointTouch = " + isMultiPointTouch + " isOutDown= " + isOutDown(event.getX(), event.getY()));
                        // A press is ignored while a second finger is down, so a stray extra touch
                        // cannot start a recording.
                        if (!isMultiPointTouch) {
                            // 按下位置在边缘区域时不处理此次触摸
                            if (isOutDown(event.getX(), event.getY())) {
                                return false;
                            }
                            if (handler != null && handlerThread != null) {
                                handler.removeCallbacks(handlerThread);
                            }
                            // The runnable is kept in handlerThread so that UP, touchEnd and
                            // resetRecordStatus can remove it before the 200 ms have passed.
                            handler.postDelayed(handlerThread = new HandlerThread() {
                                @Override
                                public void run() {
                                    LogUtil.d(TAG, " ACTION_DOWN");
                                    downTime = System.currentTimeMillis();
                                    start_record_view.setVisibility(INVISIBLE);
                                    animationImageView.setVisibility(VISIBLE);
                                    loadAnim(VoiceAnimType.START_PRESS);
                                    listener.startRecord();
                                }
                            }, 200);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.d(TAG, " ACTION_UP");
                        if (handler != null && handlerThread != null) {
                            handler.removeCallbacks(handlerThread);
                        }
                        // downTime is still 0 if the finger lifted within 200 ms; the pending
                        // start was removed above and nothing else happens.
                        if (downTime > 0) {
                            touchEnd();
                        } else {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtil.d(TAG, " ACTION_CANCEL");
                        // Unlike UP, this ends the session even if the recording never started, so
                        // the listener gets stopRecord() in that case too.
                        touchEnd();
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        LogUtil.d(TAG, " ACTION_OUTSIDE");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int pointerIndex = MotionEventCompat.getActionIndex(event);
                        if (downTime > 0 && !isMultiPointTouch) {
                            float x = MotionEventCompat.getX(event, pointerIndex);
                            float y = MotionEventCompat.getY(event, pointerIndex);
                            LogUtil.d(TAG, " ACTION_MOVE getX()= " + x + " getY= " + y + " getWidth= " + getWidth());
                            // The checks against voiceAnimType make each crossing fire one
                            // callback rather than one for every move event.
                            if (isCancle(x, y) && voiceAnimType != VoiceAnimType.OUT_PRESS) {
                                //滑动到取消区域
                                loadAnim(VoiceAnimType.OUT_PRESS);
                                listener.touchOut();
                            } else if (!isCancle(x, y) && voiceAnimType == VoiceAnimType.OUT_PRESS) {
                                loadAnim(VoiceAnimType.IN_PRESS);
                                listener.touchIn();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        LogUtil.d(TAG, " ACTION_POINTER_DOWN");
                        isMultiPointTouch = true;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        LogUtil.d(TAG, " ACTION_POINTER_UP");
                        isMultiPointTouch = false;
                        break;
                }
                return true;
            }
        });
    }


    /**
     * Ends the session: OUT_PRESS means the finger finished in the cancel region and calls
     * canceRecord(); any other phase calls stopRecord(). Afterwards downTime and voiceAnimType are
     * reset for the next press.
     */
    private void touchEnd() {
        isMultiPointTouch = false;
        if (handler != null && handlerThread != null) {
            handler.removeCallbacks(handlerThread);
        }
        if (animationImageView != null) {
            animationImageView.stopAnimation();
        }
        animationImageView.setVisibility(INVISIBLE);
        start_record_view.setVisibility(VISIBLE);
        if (voiceAnimType == VoiceAnimType.OUT_PRESS) {
            listener.canceRecord();
        } else {
            listener.stopRecord();
        }
        audioRecordTv.setTextColor(getResources().getColor(R.color.m929292));
        audioRecordTv.setText(getContext().getString(R.string.s_common_hold_to_talk));
        downTime = 0;
        voiceAnimType = VoiceAnimType.NONE;
    }

    public void setListener(OnTouchListener onTouchListener) {
        listener = onTouchListener;
    }

    public interface OnTouchListener {
        void startRecord();

        void stopRecord();

        void canceRecord();

        void touchOut();

        void touchIn();
    }

    /**
     * Cancel region is anything outside x in [0, 201 * scaledDensity] or y in [-50, 201 *
     * scaledDensity]; with scaledDensity 3 that is x outside 0..603 or y outside -50..603.
     */
    private boolean isCancle(float x, float y) {
        if (x < 0 || x > 201 * getResources().getDisplayMetrics().scaledDensity
                || y < -50 || y > 201 * getResources().getDisplayMetrics().scaledDensity) {
            return true;
        }
        return false;
    }

    /**
     * Edge zone for the first press: 40 is taken as a raw value on the low side, while the high
     * side subtracts 40 from 201 * scaledDensity; with scaledDensity 3 a press inside needs both x
     * and y within 40..563.
     */
    private boolean isOutDown(float x, float y) {
        boolean isOut = false;
        LogUtil.d(TAG, " X= " + x + " Y= " + y + " left= " + (40 * getResources().getDisplayMetrics().scaledDensity)
                + " right= " + (122 * getResources().getDisplayMetrics().scaledDensity));
        if (x < 40 || x > 201 * getResources().getDisplayMetrics().scaledDensity - 40) {
            isOut = true;
        } else if (y < 40 || y > 201 * getResources().getDisplayMetrics().scaledDensity - 40) {
            isOut = true;
        }
        return isOut;
    }


    //倒计时显示文案
    public void setTimeLeftText(int time) {
        // While the finger is in the cancel region the countdown text is not applied, so the
        // delete prompt set by loadAnim stays.
        if (voiceAnimType == VoiceAnimType.OUT_PRESS) {
            //取消发送
        } else {
            audioRecordTv.setTextColor(getResources().getColor(R.color.mFE5A5A));
            audioRecordTv.setText(String.format(getResources().getString(R.string.s_var_last_seconds), String.valueOf(time)));
        }
    }

    /**
     * Unlike touchEnd, this calls no listener method and leaves downTime and isMultiPointTouch
     * unchanged, so a later UP with downTime still set goes on to touchEnd.
     */
    public void resetRecordStatus() {
        voiceAnimType = VoiceAnimType.NONE;
        if (handler != null && handlerThread != null) {
            handler.removeCallbacks(handlerThread);
        }
        if (animationImageView != null) {
            animationImageView.stopAnimation();
        }
        animationImageView.setVisibility(INVISIBLE);
        start_record_view.setVisibility(VISIBLE);
        audioRecordTv.setTextColor(getResources().getColor(R.color.m929292));
        audioRecordTv.setText(getContext().getString(R.string.s_common_hold_to_talk));
    }

    /**
     * START_PRESS plays voice_start once, and its finish listener switches to the IN_PRESS loop;
     * IN_PRESS and OUT_PRESS use loop behaviour 2.
     */
    private void loadAnim(VoiceAnimType voiceAnimType) {
        audioRecordTv.setTextColor(getResources().getColor(R.color.m929292));
        if (animationImageView != null) {
            animationImageView.stopAnimation();
        }
        this.voiceAnimType = voiceAnimType;
        int raw = 0;
        int loopBehavior = 1;
        if (voiceAnimType == VoiceAnimType.START_PRESS) {
            raw = R.raw.voice_start;
            loopBehavior = 1;
            audioRecordTv.setText(getContext().getString(R.string.s_common_rls_sld));
        } else if (voiceAnimType == VoiceAnimType.IN_PRESS) {
            raw = R.raw.voice_g;
            loopBehavior = 2;
            audioRecordTv.setText(getContext().getString(R.string.s_common_rls_sld));
        } else if (voiceAnimType == VoiceAnimType.OUT_PRESS) {
            raw = R.raw.voice_r;
            loopBehavior = 2;
            audioRecordTv.setText(getContext().getString(R.string.s_common_rls_del));
        }
        InputStream in = getResources().openRawResource(raw);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(factory.createSequence(in));
        if (voiceAnimType == VoiceAnimType.START_PRESS) {
            animationImageView.setLoopCount(1);
        }
        drawable.setLoopBehavior(loopBehavior);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                // The check stops the intro's finish from replacing OUT_PRESS if the finger slid
                // into the cancel region before the intro ended.
                if (AudioRecordView.this.voiceAnimType == VoiceAnimType.START_PRESS) {
                    loadAnim(VoiceAnimType.IN_PRESS);
                }
            }
        });
        animationImageView.setImageDrawable(drawable);
    }

    enum VoiceAnimType {
        NONE,
        START_PRESS,
        IN_PRESS,
        OUT_PRESS
    }


    /**
     * Named Runnable type for the delayed recording start, stored in handlerThread so it can be
     * removed by reference.
     */
    public interface HandlerThread extends Runnable {
    }
}
