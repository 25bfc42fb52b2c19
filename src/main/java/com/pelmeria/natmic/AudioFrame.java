package com.pelmeria.natmic;

/**
 * Represents an audio frame emitted by the microphone.
 * This can also signal to the client that recording is being initialized,
 * as well as finalized/stopped.
 */
public class AudioFrame {

    /**
     * Audio buffer containing interleaved float samples ranging between -1. and 1.
     * This is `null` if the audio frame is signalling the client.
     */
    public final float[] sampleBuffer;

    /**
     * Timestamp of frame in nanoseconds.
     */
    public final long timestamp;

    /**
     * Keeps the array reference as given. NatMic passes a new array per data frame, and null with
     * timestamp 0 for signal frames.
     */
    public AudioFrame(float[] sampleBuffer, long timestamp) {
        this.sampleBuffer = sampleBuffer;
        this.timestamp = timestamp;
    }
}
