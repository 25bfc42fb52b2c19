/*
 * Lists the causes for which a voice call can end. Each constant maps to a fixed int code from 0
 * to 7, and VoiceCallManager matches these codes against the status stored on a call record.
 */
package com.telmetia.easechat.voice.call;

public enum  VoiceCallStatus {
    SINCallEndCauseNone,
    SINCallEndCauseTimeout,
    SINCallEndCauseDenied,
    SINCallEndCauseNoAnswer,
    SINCallEndCauseError,
    SINCallEndCauseHungUp,
    SINCallEndCauseCanceled,
    SINCallEndCauseOtherDeviceAnswered;

    /**
     * Every constant has an explicit case, so the switch never leaves the initial 0 for a later
     * constant. Because the codes are spelled out, reordering the constants would not change them.
     */
    public int getValue(){
        int n = 0;
        switch (VoiceCallStatus.this){
            case SINCallEndCauseNone:
                n = 0;
                break;
            case SINCallEndCauseTimeout:
                n = 1;
                break;
            case SINCallEndCauseDenied:
                n = 2;
                break;
            case SINCallEndCauseNoAnswer:
                n = 3;
                break;
            case SINCallEndCauseError:
                n = 4;
                break;
            case SINCallEndCauseHungUp:
                n = 5;
                break;
            case SINCallEndCauseCanceled:
                n = 6;
                break;
            case SINCallEndCauseOtherDeviceAnswered:
                n = 7;
                break;
        }
        return n;
    }


}
