// Stand-in for Sinch's AudioController: mute and speaker switches of a call, the speaker one applied to the AudioManager.
package com.sinch.android.rtc;

import android.content.Context;
import android.media.AudioManager;

public final class AudioController {
    private final Context context;
    private boolean muted;
    private boolean speakerOn;

    AudioController(Context context) {
        this.context = context;
    }

    /**
     * Only sets a flag; Sinch's mute silences the microphone.
     */
    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }

    public void enableSpeaker() {
        setSpeaker(true);
    }

    public void disableSpeaker() {
        setSpeaker(false);
    }

    private void setSpeaker(boolean on) {
        speakerOn = on;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) audioManager.setSpeakerphoneOn(on);
    }
}
