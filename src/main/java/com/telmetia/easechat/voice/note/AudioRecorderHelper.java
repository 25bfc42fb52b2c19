/*
 * Wraps one MediaRecorder at a time. startRecord checks the microphone permission, opens an AMR-NB
 * file named by the current time, and starts a 100 ms loop on the main thread that reads the peak
 * amplitude for the listener. stopRecord and cancelRecord end that loop through releaseRecorder,
 * then either report the file or delete it. A non-null mediaRecorder means a recording is running,
 * and every method checks it first, so repeated stops or cancels do nothing.
 */
package com.telmetia.easechat.voice.note;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;

/**
 * Records one voice note as AMR into a folder. While recording, the listener gets the loudness
 * (in dB) and the elapsed time every 100 ms; stopping hands over the file, cancelling deletes it.
 * The helper made last is kept, so others (an incoming call) can cancel the recording in
 * progress through getInstance().
 */
public class AudioRecorderHelper {

    private static final String TAG = AudioRecorderHelper.class.getSimpleName();

    /**
     * How often the loudness is read, in milliseconds.
     */
    private static final int SPACE = 100;

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   loudness of the last interval, 0 for silence
         * @param time milliseconds since the recording started
         */
        void onUpdate(double db, long time);

        /**
         * @param time     length of the recording in milliseconds
         * @param filePath the recorded file
         */
        void onStop(long time, String filePath);

        void onError();
    }

    private static AudioRecorderHelper instance;

    private final String folderPath;
    private String filePath;
    private MediaRecorder mediaRecorder;
    private long startTime;
    private OnAudioStatusUpdateListener listener;
    /**
     * Bound to the main looper, so status updates reach the listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable updateMicStatus = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    private AudioRecorderHelper(String folderPath) {
        // A trailing separator is added when missing, so file names can be appended directly:
        // "/a/b" becomes "/a/b/".
        this.folderPath = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        File folder = new File(this.folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public static AudioRecorderHelper newInstance(String folderPath) {
        // A recording left running by an earlier helper is dropped.
        if (instance != null && instance.mediaRecorder != null) {
            instance.cancelRecord();
        }
        instance = new AudioRecorderHelper(folderPath);
        return instance;
    }

    /**
     * The helper made last, or null before any.
     */
    public static AudioRecorderHelper getInstance() {
        return instance;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Starts recording; without the microphone permission it is asked for and onError is called.
     */
    public void startRecord(FragmentActivity activity) {
        // A null activity skips the permission check and recording is tried anyway. When the
        // permission is missing, the request is sent and onError is reported at once; the user
        // must start again after granting it.
        if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // A second start while recording is ignored, and the first file is kept.
        if (mediaRecorder != null) {
            return;
        }
        filePath = folderPath + "audio_" + System.currentTimeMillis() + ".amr";
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            // Caps the recording at 1000 * 60 * 10 = 600000 ms, ten minutes; nothing here listens
            // for the cap, so mediaRecorder stays set until a stop or cancel.
            mediaRecorder.setMaxDuration(1000 * 60 * 10);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            // The first update runs at once, giving the listener a reading at about 0 ms before
            // the 100 ms loop takes over.
            updateMicStatus();
        } catch (Exception e) {
            Log.e(TAG, "startRecord failed " + e);
            releaseRecorder();
            // Any failure releases the half-built recorder and removes the partial file before
            // reporting.
            new File(filePath).delete();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * Stops recording and reports the file; returns the length in milliseconds (0 when nothing
     * was recording).
     */
    public long stopRecord() {
        if (mediaRecorder == null) {
            return 0L;
        }
        // The length comes from wall-clock time taken before stopping: started at 5000 and stopped
        // at 8200, it is 3200 ms.
        long time = System.currentTimeMillis() - startTime;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when it comes right after start(); the file holds no sound then.
            Log.e(TAG, "stopRecord " + e);
            releaseRecorder();
            new File(filePath).delete();
            if (listener != null) {
                listener.onError();
            }
            return 0L;
        }
        // Released before onStop, so the listener may start a new recording from within the
        // callback.
        releaseRecorder();
        if (listener != null) {
            listener.onStop(time, filePath);
        }
        return time;
    }

    /**
     * Stops recording and deletes the file; the listener hears nothing.
     */
    public void cancelRecord() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "cancelRecord " + e);
        }
        releaseRecorder();
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        filePath = "";
    }

    private void releaseRecorder() {
        // Removing the pending update first ends the loop, so no update reaches the listener after
        // release.
        handler.removeCallbacks(updateMicStatus);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
                mediaRecorder.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "release " + e);
            }
            mediaRecorder = null;
        }
    }

    private void updateMicStatus() {
        if (mediaRecorder == null) {
            return;
        }
        // getMaxAmplitude gives the peak since its last call, so each reading covers one interval.
        // Amplitudes of 0 or 1 give 0 dB, and an amplitude of 1000 gives 20 * log10(1000) = 60 dB.
        double ratio = (double) mediaRecorder.getMaxAmplitude();
        double db = 0;
        if (ratio > 1) {
            db = 20 * Math.log10(ratio);
        }
        if (listener != null) {
            listener.onUpdate(db, System.currentTimeMillis() - startTime);
        }
        // The listener may have stopped the recording from onUpdate.
        if (mediaRecorder != null) {
            handler.postDelayed(updateMicStatus, SPACE);
        }
    }
}
