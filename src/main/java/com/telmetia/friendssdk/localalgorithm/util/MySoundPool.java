/*
 * Plays the system notification sound and app sound effects. The overload without a resource id
 * only rings the default notification tone. The other one builds a single SoundPool on first use,
 * loads each raw resource once and caches its sample id in loaded. The pool and the cache live for
 * the whole process and are touched only inside the synchronized method.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.util.SparseIntArray;

/**
 * Short sounds of the chat: the message tone and the app's own sound effects.
 */
public class MySoundPool {

    private static SoundPool soundPool;
    /** Sound ids by raw resource id, so each sound is loaded once. */
    private static final SparseIntArray loaded = new SparseIntArray();

    private MySoundPool() {
    }

    /**
     * Plays the device's notification sound, the tone of a new message.
     */
    public static void playTone(Context context) {
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The application context is used so the ringtone keeps no activity alive. A missing
            // default sound gives a null uri, and then nothing plays.
            Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(context.getApplicationContext(), uri);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable ringtone, is only logged.
            LOGUtils.LOGE("MySoundPool playTone failed: " + e.getMessage());
        }
    }

    /**
     * Plays a sound of the app's raw resources; the first call of a sound loads it and plays it
     * when loading ends.
     */
    public static synchronized void playTone(Context context, final int rawResId) {
        if (soundPool == null) {
            // Built once on first use; at most 3 sounds play at the same time.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(3)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
            // Plays every sample whose load succeeds (status 0). This is how the first request for
            // a sound gets heard once its asynchronous load ends.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    if (status == 0) {
                        pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                    }
                }
            });
        }
        // 0 is the default for a missing key and marks a sound that has not been loaded yet.
        int soundId = loaded.get(rawResId, 0);
        if (soundId == 0) {
            soundId = soundPool.load(context.getApplicationContext(), rawResId, 1);
            // Later calls for the same resource skip load and take the else branch, playing the
            // cached id directly.
            loaded.put(rawResId, soundId);
        } else {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
