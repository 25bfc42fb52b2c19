/*
 * A process-wide singleton that holds the current voice call's room id, boo id and a flag for
 * whether the room has been entered; callers set these values and read them back. It also turns a
 * stored call record into its display text. It does this by matching the record's status code
 * against VoiceCallStatus values and, for some causes, the message direction.
 */
package com.telmetia.easechat.voice.call;

import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.room.util.DateUtils;

public class VoiceCallManager {

    private String TAG = VoiceCallManager.class.getSimpleName();
    /**
     * Starts as an empty string, while booId stays null until setBooId is called.
     */
    private String roomId = "";
    private String booId;
    /**
     * 是否已经进入房间了
     */
    private boolean isIntoRoom;
    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object.
     */
    private static final VoiceCallManager instance = new VoiceCallManager();

    private VoiceCallManager() {
    }

    public static VoiceCallManager getInstance() {
        return instance;
    }


    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public String getBooId() {
        return booId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setIntoRoom(boolean intoRoom) {
        isIntoRoom = intoRoom;
    }

    public boolean isIntoRoom() {
        return isIntoRoom;
    }

    /**
     * Compares the stored int with each VoiceCallStatus.getValue code. A code with no match
     * returns an empty string. Direction matters only for Denied and Canceled: the sending side
     * sees the call_declined or cancelled text, and the receiving side sees declined or missed.
     */
    public String getCallStatusText(ChatVoiceCall chatVoiceCall, int direct) {

        int voiceCallStatus = chatVoiceCall.getCallStatus();
        Log.d(TAG, "voiceCallStatus= " + voiceCallStatus);
        String showTip = "";
        if (voiceCallStatus == VoiceCallStatus.SINCallEndCauseNone.getValue()) {
            showTip = BooApplication.applicationContext.getResources().getString(R.string.s_common_cancelled);
        } else if (voiceCallStatus == VoiceCallStatus.SINCallEndCauseTimeout.getValue()) {
            showTip = BooApplication.applicationContext.getResources().getString(R.string.s_call_not_answered);
        } else if (voiceCallStatus == VoiceCallStatus.SINCallEndCauseDenied.getValue()) {
            if (direct == ChatMsgDirectType.SEND.getValue()) {
                showTip = BooApplication.applicationContext.getResources().getString(R.string.s_call_declined);
            } else {
                showTip = BooApplication.applicationContext.getResources().getString(R.string.s_declined);
            }

        } else if (voiceCallStatus == VoiceCallStatus.SINCallEndCauseNoAnswer.getValue()) {
            // Timeout, NoAnswer and Error all share the s_call_not_answered text.
            showTip = BooApplication.applicationContext.getResources().getString(R.string.s_call_not_answered);
        } else if (voiceCallStatus == VoiceCallStatus.SINCallEndCauseError.getValue()) {
            showTip = BooApplication.applicationContext.getResources().getString(R.string.s_call_not_answered);
        } else if (voiceCallStatus == VoiceCallStatus.SINCallEndCauseHungUp.getValue()) {
            // Only HungUp includes a duration, formatted from the record's voice_time by
            // DateUtils.getVoiceTime.
            showTip = String.format(BooApplication.applicationContext.getResources().getString(R.string.s_var_ended), DateUtils.getVoiceTime(chatVoiceCall.getVoice_time()));
        } else if (voiceCallStatus == VoiceCallStatus.SINCallEndCauseCanceled.getValue()) {
            if (direct == ChatMsgDirectType.SEND.getValue()) {
                showTip = BooApplication.applicationContext.getResources().getString(R.string.s_common_cancelled);
            } else {
                showTip = BooApplication.applicationContext.getResources().getString(R.string.s_missed);
            }
        } else if (voiceCallStatus == VoiceCallStatus.SINCallEndCauseOtherDeviceAnswered.getValue()) {

            showTip = BooApplication.applicationContext.getResources().getString(R.string.s_user_busy);
        }
        return showTip;
    }
}
