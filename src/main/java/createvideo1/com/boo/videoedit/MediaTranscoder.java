/*
 * Keeps a single instance whose one-thread executor runs transcodes in the order they are
 * submitted. Edit setters write through to the shared edit singletons or to the sticker fields
 * held here. currentSettings freezes all of them, with copies of the sticker frames, into a
 * VideoEditSettings that travels with the job. transcode opens the input on the caller's thread,
 * runs MediaTranscoderEngine on the worker, and posts progress and at most one outcome call
 * through a main-looper Handler.
 */
package createvideo1.com.boo.videoedit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import createvideo1.com.boo.engine.CloseAudio;
import createvideo1.com.boo.engine.Edit_CropVideo;
import createvideo1.com.boo.engine.Edit_WaterMark;
import createvideo1.com.boo.engine.MediaTranscoderEngine;
import createvideo1.com.boo.engine.VideoEditSettings;
import createvideo1.com.boo.format.MediaFormatStrategy;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Transcodes videos for the editors, one at a time on a background thread, with the edits set
 * here: crop and placement, rotation, watermark, sticker frames and dropping the sound (the
 * placement setters keep their values in Edit_CropVideo, the watermark in Edit_WaterMark, the
 * sound in CloseAudio). Each transcode takes the edits as they are when it starts. The listener
 * hears progress and the outcome on the main thread; cancelling the returned Future stops the
 * transcode.
 */
public class MediaTranscoder {

    /**
     * One worker thread, so queued transcodes never run at the same time.
     */
    private static final int MAXIMUM_THREAD = 1;
    /**
     * volatile so that the double-checked lock in getInstance never hands out a partly built
     * object.
     */
    private static volatile MediaTranscoder sMediaTranscoder;

    private final ThreadPoolExecutor mExecutor;

    /**
     * The sticker settings live here rather than in the edit singletons, and currentSettings
     * copies them into each VideoEditSettings.
     */
    private boolean mStickState = false;
    private int mStickStart = 0;
    private int mStickEnd = 0;
    private Bitmap mStickNullBit = null;

    private MediaTranscoder() {
        // Core size 0 with a 60 second keep-alive lets the worker thread end when idle; the
        // unbounded queue holds each later transcode until the running one returns.
        mExecutor = new ThreadPoolExecutor(0, MAXIMUM_THREAD, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // Names the worker so it can be told apart in thread dumps.
                        return new Thread(r, "MediaTranscoder-Worker");
                    }
                });
    }

    public static MediaTranscoder getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // keeps two threads from each building one.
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
     * Bitmap laid over every frame (scaled to the frame); null removes the watermark.
     */
    public void setWaterMark(Bitmap bit) {
        // Stored in the Edit_WaterMark singleton, so it applies to every later transcode until it
        // is set again.
        Edit_WaterMark.getInstance().setWaterMark(bit);
    }

    /**
     * true drops the sound from the output.
     */
    public void setCloseAudio(boolean close) {
        CloseAudio.getInstance().setCloseAudio(close);
    }

    public void setcrop(boolean crop) {
        Edit_CropVideo.getInstance().setcrop(crop);
    }

    public void seteditcrop(boolean crop) {
        Edit_CropVideo.getInstance().seteditcrop(crop);
    }

    public void setfullstate(boolean full) {
        Edit_CropVideo.getInstance().setfullstate(full);
    }

    /**
     * Vertical move of the cropped picture (see VideoEditSettings).
     */
    public void setMove(float move) {
        Edit_CropVideo.getInstance().setmovey(move);
    }

    public void setMovex(float move) {
        Edit_CropVideo.getInstance().setmovex(move);
    }

    public void setMovey(float move) {
        Edit_CropVideo.getInstance().setmovey(move);
    }

    /**
     * Turn of the picture in degrees (360 = none).
     */
    public void setrotate(float rotate) {
        Edit_CropVideo.getInstance().setrotate(rotate);
    }

    /**
     * Scale of the cropped picture across the frame (1 = the frame's width).
     */
    public void setsceenscale1(float scale) {
        Edit_CropVideo.getInstance().setsceenscale1(scale);
    }

    /**
     * Scale of the cropped picture down the frame (1 = the frame's height).
     */
    public void setsceenscale2(float scale) {
        Edit_CropVideo.getInstance().setsceenscale2(scale);
    }

    public void setdefaultcamera(boolean isdefault) {
        Edit_CropVideo.getInstance().setdefaultCamera(isdefault);
    }

    /**
     * Whether the frames of StickBitCache are laid over the video.
     */
    public void setStickState(boolean state) {
        mStickState = state;
    }

    /**
     * First video frame that shows the sticker.
     */
    public void setStickStart(int start) {
        mStickStart = start;
    }

    /**
     * Last video frame that shows the sticker.
     */
    public void setStickEnd(int end) {
        mStickEnd = end;
    }

    /**
     * Picture shown in the sticker range while StickBitCache is empty.
     */
    public void setStickNullBit(Bitmap bit) {
        mStickNullBit = bit;
    }

    /**
     * The edits the next transcode applies.
     */
    public VideoEditSettings currentSettings() {
        // The rest of the settings come from fromEditState; only the sticker fields are added
        // here.
        VideoEditSettings settings = VideoEditSettings.fromEditState();
        settings.stickState = mStickState;
        settings.stickStart = mStickStart;
        settings.stickEnd = mStickEnd;
        settings.stickNullBit = mStickNullBit;
        // Copies rather than references, so clearing StickBitCache, which recycles its bitmaps,
        // while this transcode runs does not touch the frames it draws.
        settings.stickFrames = StickBitCache.getInstance().snapshot();
        return settings;
    }

    /**
     * Starts transcoding inPath into outPath in the format of outFormatStrategy with the current
     * edits. Throws IOException when the input cannot be opened.
     */
    public Future<Void> transcodeVideo(final String inPath, final String outPath, final MediaFormatStrategy outFormatStrategy, final Listener listener) throws IOException {
        return transcode(inPath, outPath, outFormatStrategy, currentSettings(), listener);
    }

    /**
     * Transcodes with the given edits; the shared edit state is not read.
     */
    public Future<Void> transcode(final String inPath, final String outPath, final MediaFormatStrategy outFormatStrategy,
                                  final VideoEditSettings settings, final Listener listener) throws IOException {
        // Opened on the caller's thread so a missing or unreadable file throws before anything is
        // queued; the worker closes it when done.
        final FileInputStream fileInputStream = new FileInputStream(inPath);
        // Every listener call is posted to the main thread, whatever thread calls transcode.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Lets the worker's outcome callback find its own Future, which exists only after submit
        // returns.
        final AtomicReference<Future<Void>> futureReference = new AtomicReference<Future<Void>>();
        final Future<Void> createdFuture = mExecutor.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Holds the first failure; a close error is kept only if the transcode itself
                // succeeded.
                Exception caughtException = null;
                try {
                    MediaTranscoderEngine engine = new MediaTranscoderEngine();
                    engine.setProgressCallback(new MediaTranscoderEngine.ProgressCallback() {
                        @Override
                        public void onProgress(final double progress) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onTranscodeProgress(progress);
                                    }
                                }
                            });
                        }
                    });
                    // The engine reads through the file descriptor of the stream opened above,
                    // which stays open until the finally block.
                    engine.setDataSource(fileInputStream.getFD());
                    engine.transcodeVideo(outPath, outFormatStrategy, settings);
                } catch (IOException e) {
                    caughtException = e;
                } catch (InterruptedException e) {
                    caughtException = e;
                } catch (RuntimeException e) {
                    // These errors are caught rather than left to escape, so the listener is told
                    // the outcome before the Future completes.
                    caughtException = e;
                } finally {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        if (caughtException == null) {
                            caughtException = e;
                        }
                    }
                }

                final Exception exception = caughtException;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (exception == null) {
                            listener.onTranscodeCompleted();
                        } else {
                            // Any failure while the Future is cancelled, such as the interruption
                            // from cancel(true), is reported as onTranscodeCanceled rather than
                            // onTranscodeFailed.
                            Future<Void> future = futureReference.get();
                            if (future != null && future.isCancelled()) {
                                listener.onTranscodeCanceled();
                            } else {
                                listener.onTranscodeFailed(exception);
                            }
                        }
                    }
                });

                // Rethrown so that Future.get ends in an ExecutionException carrying it; the
                // listener call has already been posted.
                if (exception != null) {
                    throw exception;
                }
                return null;
            }
        });
        // Set after submit; the posted outcome runnable reads it later on the main thread.
        futureReference.set(createdFuture);
        return createdFuture;
    }

    /**
     * All four methods are called on the main thread, and each transcode ends with at most one of
     * the last three.
     */
    public interface Listener {
        /**
         * progress from 0 to 1, or negative while it cannot be told.
         */
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }
}
