/*
 * Holds at most one ringtone MediaPlayer at a time in mRingtonePlayer. playRingtone stops any
 * previous one before starting, and stopRingtone and hangup release it. Tones use a fresh
 * ToneGenerator each time, released on the main looper shortly after the tone ends. Game sounds
 * use a fresh MediaPlayer that releases itself on completion, so neither needs a stop call. Errors
 * are logged, never thrown.
 */
package com.telmetia.app.sinch;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RawRes;
import android.util.Log;

/**
 * Sounds around calls and games: the looping ringtone of an incoming call (the device's default
 * ringtone, only when the ringer is in normal mode), short tones when a call connects or hangs
 * up, and one-shot game sounds from raw resources.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    private static final int TONE_DURATION_MS = 200;

    private final Context mContext;
    private MediaPlayer mRingtonePlayer;

    public AudioPlayer(Context context) {
        // The application context is preferred, so holding this object does not keep an activity
        // alive.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void playRingtone() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Only normal ringer mode rings. This check runs before stopRingtone.
        if (audioManager == null || audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        stopRingtone();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            // From Lollipop on, audio attributes replace stream types. Both branches route the
            // sound as a ringtone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
            } else {
                player.setAudioStreamType(AudioManager.STREAM_RING);
            }
            player.setDataSource(mContext, uri);
            // Loops until stopRingtone or hangup.
            player.setLooping(true);
            // prepare() blocks until ready. A failure in any step lands in the catch, which
            // releases the unfinished player.
            player.prepare();
            player.start();
            // Stored only after start succeeds, so the field never holds a failed player.
            mRingtonePlayer = player;
        } catch (Exception e) {
            Log.e(TAG, "could not play ringtone", e);
            player.release();
        }
    }

    public void stopRingtone() {
        // The field is cleared before stopping, so a repeated call finds null and does nothing.
        MediaPlayer player = mRingtonePlayer;
        mRingtonePlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet; releasing is enough.
            }
            player.release();
        }
    }

    /**
     * The short acknowledgement tone played when the other side picks up.
     */
    public void playConnectTone() {
        playTone(ToneGenerator.TONE_PROP_ACK);
    }

    /**
     * Stops any ringing and plays the call-ended tone.
     */
    public void hangup() {
        stopRingtone();
        playTone(ToneGenerator.TONE_PROP_PROMPT);
    }

    /**
     * Plays a raw sound once; the player releases itself when done.
     */
    public void gameSound(@RawRes int resId) {
        // MediaPlayer.create returns an already prepared player, or null when the resource cannot
        // be loaded.
        MediaPlayer player = MediaPlayer.create(mContext, resId);
        if (player == null) {
            Log.e(TAG, "could not load sound " + resId);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    private void playTone(int tone) {
        try {
            // Plays at half volume on the voice-call stream. The constructor can throw a
            // RuntimeException when no tone generator is available, which the catch logs.
            final ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2);
            generator.startTone(tone, TONE_DURATION_MS);
            // The generator is released 50 ms after the 200 ms tone, at 250 ms, so the tone
            // finishes first. Posting to the main looper works from any calling thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    generator.release();
                }
            }, TONE_DURATION_MS + 50);
        } catch (RuntimeException e) {
            Log.e(TAG, "could not play tone " + tone, e);
        }
    }
}
