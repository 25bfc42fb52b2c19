/*
 * Callback that Download calls after each chunk is written, and once more with done set to true
 * after the rename.
 */
package com.telmetia.camera.download;

/**
 * Told of the bytes written so far while a Download runs; contentLength is -1 when the server
 * sends no length. Called on the download thread.
 */
public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
