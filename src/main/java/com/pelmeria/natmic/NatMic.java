/*
 * Captures mono 16-bit PCM from the microphone on its own thread and hands each chunk, converted
 * to floats, to a NatMicDelegate. startRecording stores the sample rate and starts a thread that
 * runs run(), and stopRecording interrupts that thread. run tries the voice-communication source
 * first and falls back to the plain microphone source if that does not initialize. It then sends
 * one initialize callback, one sample-buffer callback per non-empty read, and a finalize callback
 * after the loop ends.
 */
package com.pelmeria.natmic;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Record audio with echo cancellation
 */
public class NatMic implements Runnable {
    /**
     * Sample buffer callback types
     */
    private static final int ON_INITIALIZE = 1, ON_SAMPLE_BUFFER = 2, ON_FINALIZE = 3;
    /**
     * Empty frame value
     */
    private static final AudioFrame EMPTY_FRAME = new AudioFrame(null, 0L);

    private final NatMicDelegate delegate;
    private Thread recorderThread;
    private int sampleRate;

    public NatMic (NatMicDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isRecording () {
        // Returns false once stopRecording has cleared the field, even before the worker thread
        // has actually finished.
        return recorderThread != null && !recorderThread.isInterrupted();
    }

    public void startRecording (int sampleRate) {
        // The rate has to be stored before the thread starts, because run reads it on the new
        // thread.
        this.sampleRate = sampleRate;
        recorderThread = new Thread(this, "NatMic Microphone Thread");
        recorderThread.start();
    }

    public void stopRecording () {
        // Requires an earlier startRecording call, since recorderThread is used here without a
        // null check.
        recorderThread.interrupt();
        recorderThread = null;
    }

    @Override
    public void run () {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // The result is a size in bytes, and it is used both for the recorder's internal buffer
        // and as the length of the short array below.
        int BUFFER_SIZE = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.d("Unity", "NatMic Warning: NatMic is unable to perform echo cancellation");
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        }
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            short[] sampleBuffer = new short[BUFFER_SIZE];
            audioRecord.startRecording();
            Log.d("Unity", "NatMic: Microphone started recording with format: " + audioRecord.getChannelCount() + "@" + audioRecord.getSampleRate() + "Hz");
            delegate.onSampleBuffer(ON_INITIALIZE, EMPTY_FRAME, audioRecord.getSampleRate(), audioRecord.getChannelCount());
            // Thread.interrupted clears the flag as it reads it, so the interrupt from
            // stopRecording ends the loop exactly once.
            while (!Thread.interrupted()) {
                // With a short array the count is in samples; a negative value is an error code
                // that ends recording, and zero just reads again.
                int readBytes = audioRecord.read(sampleBuffer, 0, sampleBuffer.length);
                if (readBytes < 0)
                    break;
                if (readBytes == 0)
                    continue;
                long timestamp = System.nanoTime();
                float[] clientBuffer = new float[readBytes];
                for (int i = 0; i < readBytes; i++)
                    clientBuffer[i] = sampleBuffer[i] / 32767.0f;
                AudioFrame frame = new AudioFrame(clientBuffer, timestamp);
                delegate.onSampleBuffer(ON_SAMPLE_BUFFER, frame, audioRecord.getSampleRate(), audioRecord.getChannelCount());
            }
            audioRecord.stop();
            audioRecord.release();
            Log.d("Unity", "NatMic: Microphone stopped recording");
            // The finalize event carries the empty frame and zero for both the rate and the
            // channel count.
            delegate.onSampleBuffer(ON_FINALIZE, EMPTY_FRAME, 0, 0);
        } else Log.e("Unity","NatMic Error: Failed to acquire microphone connection: " + audioRecord.getState());
    }
}
