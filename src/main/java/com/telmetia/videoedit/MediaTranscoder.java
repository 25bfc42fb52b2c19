package com.telmetia.videoedit;

import createvideo1.com.boo.engine.VideoEditSettings;
import createvideo1.com.boo.format.MediaFormatStrategy;

import java.io.IOException;
import java.util.concurrent.Future;

/**
 * Plain transcoding (no edits: the picture as it is, the sound kept) for compressing picked
 * videos; it runs on the editors' transcoder (createvideo1.com.boo.videoedit.MediaTranscoder),
 * one transcode at a time, without reading or changing the editors' settings.
 */
public class MediaTranscoder {

    private static volatile MediaTranscoder sMediaTranscoder;

    private MediaTranscoder() {
    }

    public static MediaTranscoder getInstance() {
        if (sMediaTranscoder == null) {
            synchronized (MediaTranscoder.class) {
                if (sMediaTranscoder == null) {
                    sMediaTranscoder = new MediaTranscoder();
                }
            }
        }
        return sMediaTranscoder;
    }

    /**
     * Starts transcoding inPath into outPath in the strategy's format; the listener hears the
     * outcome on the main thread. Throws IOException when the input cannot be opened.
     */
    public Future<Void> transcodeVideo(String inPath, String outPath, MediaFormatStrategy outFormatStrategy, Listener listener) throws IOException {
        return createvideo1.com.boo.videoedit.MediaTranscoder.getInstance()
                .transcode(inPath, outPath, outFormatStrategy, VideoEditSettings.plain(), listener);
    }

    /**
     * Same callbacks as the editors' transcoder.
     */
    public interface Listener extends createvideo1.com.boo.videoedit.MediaTranscoder.Listener {
    }
}
