/*
 * Callback that NatMic uses for its initialize, sample-buffer and finalize events.
 */
package com.pelmeria.natmic;

public interface NatMicDelegate {
    void onSampleBuffer (int type, AudioFrame audioFrame, int sampleRate, int channelCount);
}
