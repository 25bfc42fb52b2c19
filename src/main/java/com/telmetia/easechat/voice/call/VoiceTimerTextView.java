/*
 * Shows how long the current Sinch call has lasted, refreshing the text once a second through an
 * RxJava interval delivered on the main thread. On each tick it recomputes the elapsed time from
 * the call's established time, stores it in PreferenceManager, and colours the background from the
 * signal value given by the callback. It also hangs up once the time reaches
 * SinchHelp.MAX_CONNECT_CALL, and stops itself when the call is no longer established. setListener
 * must be called before start because setTime uses the callback without a null check.
 */
package com.telmetia.easechat.voice.call;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.telmetia.app.sinch.CallInfo;
import com.telmetia.app.sinch.SinchHelp;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.room.util.DateUtils;
import com.orhanobut.logger.Logger;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VoiceTimerTextView extends AppCompatTextView{

    private DisposableObserver disposableObserver;
    private VoiceTimeCallBack callBack;
    public interface VoiceTimeCallBack{
        int getVoiceTimeRssi();
    }
    private String TAG = VoiceTimerTextView.class.getSimpleName();
    //标记计时器是否开启
    private boolean isVoiceShow = false;
    public VoiceTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    /**
     * Draws the text once immediately, because the interval's first tick comes only after one
     * second.
     */
    public void start(final int gsmSignalStrength) {
        isVoiceShow = true;
        setVisibility(VISIBLE);
        setTime(gsmSignalStrength);
        //表示启动计时器
        disposableObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                setTime(gsmSignalStrength);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // The subscription is kept in disposableObserver so that stop can dispose it. Delivery on
        // the main thread lets setText and setBackgroundResource run safely inside onNext.
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(disposableObserver);
    }


    private void setTime(int gsmSignalStrength){
        Call call = SinchHelp.getInstance().callingInfo();
        if (call == null) {
            return;
        }
        long startTime = call.getDetails().getEstablishedTime();
        Logger.d(TAG+"startTime= "+startTime+" current_time= "+ System.currentTimeMillis());
        int time = 0;
        // A 10-digit established time is treated as seconds, and anything else as milliseconds,
        // which are divided by 1000 first. For example, a startTime of 1000000000 with the current
        // time at 1000000090 seconds gives 90.
        if(String.valueOf(startTime).length() == 10){
            time =  Math.round((System.currentTimeMillis()/1000)-startTime);
        }else{
            time =  Math.round((System.currentTimeMillis()/1000)-(startTime/1000));
        }


        // After stop, isVoiceShow is false, so a late tick cannot trigger a hang-up.
        if(time >= SinchHelp.MAX_CONNECT_CALL && isVoiceShow){
            SinchHelp.getInstance().hangupCall(PreferenceManager.getInstance().getSinchCallid(),true);
        }
        PreferenceManager.getInstance().setCallTime(time);
        String text = DateUtils.getVoiceTime(time);
        setText(text);


        int rssi = callBack.getVoiceTimeRssi();
        // Ranges are open at both ends: (-50,0) is green, (-70,-50) and (-80,-70) are yellow, and
        // (-100,-80) is red; for example, -60 shows yellow. Exactly -50, -70 or -80, and values at
        // or above 0 or at or below -100, leave the background unchanged.
        if(rssi > -50 && rssi < 0){
            setBackgroundResource(R.drawable.radiu_rssi_green);
        }else if(rssi > -70 && rssi < -50){
            setBackgroundResource(R.drawable.radiu_rssi_yellow);
        }else if(rssi > -80 && rssi < -70){
            setBackgroundResource(R.drawable.radiu_rssi_yellow);
        }else if(rssi > -100 && rssi < -80){
            setBackgroundResource(R.drawable.radiu_rssi_red);
        }




        if (call != null) {
            CallState callState = call.getState();
            CallInfo callInfo = SinchHelp.getInstance().getCallHeader();
            // Stops the timer only when call header info exists and the call has left the
            // ESTABLISHED state.
            if (callInfo != null && callState.ordinal() != CallState.ESTABLISHED.ordinal()) {
                stop();
            }
        }
    }


    /**
     * Disposes the interval and hides the view. The callback stays set, so start can be called
     * again without calling setListener.
     */
    public void stop(){
        isVoiceShow = false;

        if(disposableObserver != null){
            disposableObserver.dispose();
        }
        setVisibility(GONE);
    }


    public void setListener(VoiceTimeCallBack callBack){
        this.callBack = callBack;
    }

}
