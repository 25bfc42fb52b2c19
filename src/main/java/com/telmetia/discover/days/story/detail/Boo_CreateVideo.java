/*
 * Burns a bitmap watermark into a copy of a video through the shared MediaTranscoder.
 * CreateVideoWaterMark first turns the watermark to match the source video's rotation metadata. It
 * then records on the CloseAudio singleton whether the source has audio tracks, and starts an
 * asynchronous 720p transcode from srcpath to files. Any failure before the transcode starts is
 * printed and swallowed, so the caller gets no error from this class.
 */
package com.telmetia.discover.days.story.detail;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import com.telmetia.camera.edit.upload.VideoClip;
import com.norsavik.customfilter.appcs;
import com.other.AppcationClass;

import createvideo1.com.boo.engine.CloseAudio;
import createvideo1.com.boo.format.MediaFormatStrategyPresets;
import createvideo1.com.boo.videoedit.MediaTranscoder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Future;

public class Boo_CreateVideo {

    /**
     * Holds the Future returned by the most recent transcodeVideo call; each call to
     * CreateVideoWaterMark replaces it.
     */
    private Future<Void> mFuture;

    public void CreateVideoWaterMark(Bitmap bit, String srcpath, String
            files, MediaTranscoder.Listener mMediaTranscoderListener) {
        // A null watermark is replaced by a blank ARGB_4444 bitmap the size of the screen
        // dimensions in appcs, cast to int, so the rest of the pipeline always gets a bitmap.
        if (bit == null) {
            bit = Bitmap.createBitmap((int) appcs.screenWdith, (int) appcs
                    .screenHeight, Bitmap.Config.ARGB_4444);
        }
        try {
            // Rotation is read from srcpath's metadata here, so a missing or non-numeric rotation
            // value throws and lands in the catch below before any transcoder state is touched.
            bit = getVideoOriation(bit, srcpath);
            // The watermark and the audio flag are stored on singletons before the transcode
            // starts, and they stay set for later users of those instances.
            MediaTranscoder.getInstance().setWaterMark(bit);
            CloseAudio.getInstance().setIshaveMusic(isaudio(srcpath));

            mFuture = MediaTranscoder.getInstance().transcodeVideo(srcpath, files,
                    MediaFormatStrategyPresets.createAndroid720pStrategy(
                            AppcationClass.getRecordWidth(), AppcationClass
                                    .getRecordheight()),
                    mMediaTranscoderListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns true when the file has no audio track.
    private boolean isaudio(String srcpath) {
        VideoClip.instance().extractor = new MediaExtractor();
        try {
            VideoClip.instance().extractor.setDataSource(srcpath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The extractor and muxer are stored on the shared VideoClip instance, not in locals. If
        // setDataSource failed above, the exception is only printed and the code carries on with
        // the same extractor.
        int trackCount = VideoClip.instance().extractor.getTrackCount();
        File muxerFile = null;
        try {
            muxerFile = File.createTempFile("clip", ".mp4");
            VideoClip.instance().muxer = new MediaMuxer(muxerFile.getPath(), MediaMuxer.OutputFormat
                    .MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }

        HashMap<String, Integer> indexMap = new HashMap<String, Integer>(trackCount);
        // Starts true and is set to false by the first track whose MIME type begins with "audio/",
        // so a video-only file returns true and any file with one or more audio tracks returns
        // false.
        boolean ishaveaudio = true;
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = VideoClip.instance().extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
                ishaveaudio = false;
            }
        }
        // releaseVideoClip is called before the temporary clip file is deleted, and the file is
        // deleted only if createTempFile succeeded.
        VideoClip.instance().releaseVideoClip();
        if (muxerFile != null) {
            muxerFile.delete();
        }
        return ishaveaudio;
    }

    private Bitmap getVideoOriation(Bitmap bit, String srcpath) throws Exception {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(srcpath);
        String oriation = retr.extractMetadata(MediaMetadataRetriever
                .METADATA_KEY_VIDEO_ROTATION);
        int videooriation = Integer.valueOf(oriation).intValue();

        Matrix matrix = new Matrix();
        // Each non-zero rotation turns the watermark the opposite way, and 0 or any other value
        // leaves it unchanged. For example, with rotation 90 a 1080x1920 bitmap is turned by -90
        // degrees and becomes 1920x1080.
        if (videooriation == 270) {
            matrix.postRotate(90.0f);
            bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, false);
        } else if (videooriation == 90) {
            matrix.postRotate(-90.0f);
            bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, false);
        } else if (videooriation == 180) {
            matrix.postRotate(180.0f);
            bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, false);
        }
        return bit;
    }


}
