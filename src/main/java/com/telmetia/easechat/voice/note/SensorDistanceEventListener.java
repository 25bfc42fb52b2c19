/*
 * Works as a single proximity listener that moves voice playback between earpiece and speaker and
 * asks a callback to turn the screen off or on. A near reading switches to the receiver when the
 * stored chat-room setting is 1 and records that in a static flag; otherwise it restarts the
 * current audio. A far reading switches back to the speaker only if that flag is set, and always
 * asks for the screen to be on. Events are ignored while the callback reports that it is released.
 */
package com.telmetia.easechat.voice.note;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;

public class SensorDistanceEventListener implements SensorEventListener {
    private String TAG = SensorDistanceEventListener.class.getSimpleName();
    private static SensorDistanceEventListener listener;
    /**
     * Lazily creates one shared instance; all users share its callback, so a later setCallBack
     * replaces an earlier one.
     */
    public static SensorDistanceEventListener getInstance(){
        if (listener == null){
            listener = new SensorDistanceEventListener();
        }
        return listener;
    }

    public void setCallBack(OnSensorChangeListener tCallBack) {
        this.sensorChangeListener = tCallBack;
    }

    private  SensorDistanceEventListener.OnSensorChangeListener sensorChangeListener;

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d(TAG, "event.sensor.getType()= " + event.sensor.getType() + "   proximity= " + Sensor.TYPE_PROXIMITY);
        if(event.sensor.getType() == Sensor.TYPE_PROXIMITY){//传感器事件返回的是距离传感器信息
                Log.d(TAG, "swithcGnPSensorTag");
                swithcGnPSensorTag(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //传感器精度发生变化时调用该回调方法
        Log.d(TAG, "onAccuracyChanged accuracy= " + accuracy);
    }

    //根据距离传感器的值切换听筒/扬声器并控制屏幕亮灭
    private void swithcGnPSensorTag(SensorEvent event){
        Log.d(TAG, "event.values[0]= " + event.values[0]);
        // Once the callback reports that it is released, no routing or screen change is requested.
        if (sensorChangeListener != null && sensorChangeListener.isRelease()){
            return;
        }
        // Only an exact 0.0 counts as near; any other distance value goes to the far branch.
        if(event.values[0] == 0.0) {//0.0 表示距离传感器感应到物体靠近
            isResetSpecker = false;
            // 听筒播放
            if(PreferenceManager.getInstance().getChatRoomSpecker() == 1){
                isResetSpecker = true;
                if (sensorChangeListener != null){
                    sensorChangeListener.changeToReceiver(true);
                }
                AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToReceiver();
            } else {
                // With the setting not 1, a near reading does not change the route; the current
                // audio is restarted instead.
                AudioPlayHelper.getInstance(BooApplication.applicationContext).restartCurrentAudio();
            }
            if (sensorChangeListener != null){
                sensorChangeListener.settingScreenLight(false);
            }

        }
        else{
            Log.d(TAG, "isResetSpecker= " + isResetSpecker);
            // 扬声器模式
            if(isResetSpecker){
                if (sensorChangeListener != null){
                    sensorChangeListener.changeToReceiver(false);
                }
                AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();
            }
            if (sensorChangeListener != null){
                sensorChangeListener.settingScreenLight(true);
            }
        }
    }

    /**
     * Records whether the last near reading switched to the receiver, so the far branch restores
     * the speaker only in that case.
     */
    private static boolean isResetSpecker;
    public interface OnSensorChangeListener{
        void changeToReceiver(boolean isReceiver);
        void settingScreenLight(boolean setOpen);
        boolean isRelease();
    }
}
