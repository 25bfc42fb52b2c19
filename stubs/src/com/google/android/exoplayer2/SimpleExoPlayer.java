// Stand-in for ExoPlayer 2's SimpleExoPlayer: plays the prepared source's URI through android.media.MediaPlayer onto the surface it is given, and reports states, loops, seeks, errors and video events to its listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    /** What getDuration returns while the duration is not known, as ExoPlayer's C.TIME_UNSET. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoRendererEventListener> videoDebugListeners = new CopyOnWriteArraySet<>();

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean released;
    private Surface surface;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private long pendingSeekMs;
    private int passesLeft;
    private DecoderCounters decoderCounters;

    SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void addVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListeners.add(listener);
    }

    /** Opens the source: a LoopingMediaSource plays its child source that many times. */
    public void prepare(MediaSource mediaSource) {
        if (released) return;
        Uri uri;
        int passes = 1;
        if (mediaSource instanceof LoopingMediaSource) {
            LoopingMediaSource looping = (LoopingMediaSource) mediaSource;
            passes = Math.max(1, looping.getLoopCount());
            mediaSource = looping.getChildSource();
        }
        // Any source other than an ExtractorMediaSource, or a LoopingMediaSource wrapping one,
        // throws ClassCastException here, whereas ExoPlayer's prepare accepts every MediaSource.
        uri = ((ExtractorMediaSource) mediaSource).getUri();
        releaseMediaPlayer();
        passesLeft = passes;
        prepared = false;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> onPrepared(mp));
        player.setOnCompletionListener(mp -> onCompletion(mp));
        player.setOnSeekCompleteListener(mp -> {
            for (EventListener l : listeners) l.onSeekProcessed();
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            // Rotation is always 0 and the pixel ratio always 1, because MediaPlayer gives only
            // width and height; ExoPlayer passes the stream's own values.
            for (VideoListener l : videoListeners) l.onVideoSizeChanged(width, height, 0, 1f);
            for (VideoRendererEventListener l : videoDebugListeners) l.onVideoSizeChanged(width, height, 0, 1f);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (VideoListener l : videoListeners) l.onRenderedFirstFrame();
                for (VideoRendererEventListener l : videoDebugListeners) l.onRenderedFirstFrame(surface);
            }
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new IOException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        // These counters are never updated, and onVideoDecoderInitialized and onDroppedFrames are
        // never called, unlike ExoPlayer, which counts decoded and dropped frames.
        decoderCounters = new DecoderCounters();
        for (VideoRendererEventListener l : videoDebugListeners) l.onVideoEnabled(decoderCounters);
        // Unlike ExoPlayer, prepare never calls onTimelineChanged or onTracksChanged, so listeners
        // that wait for those events hear nothing.
        setState(STATE_BUFFERING);
        for (EventListener l : listeners) l.onLoadingChanged(true);
        try {
            player.setDataSource(context, uri);
            if (surface != null) player.setSurface(surface);
            player.setVolume(volume, volume);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            final IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
            handler.post(() -> fail(error));
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) return;
        prepared = true;
        for (EventListener l : listeners) l.onLoadingChanged(false);
        if (pendingSeekMs > 0) mp.seekTo((int) pendingSeekMs);
        pendingSeekMs = 0;
        reportInputFormat(mp);
        setState(STATE_READY);
        if (playWhenReady) mp.start();
    }

    /** At the end of a pass the next pass starts from 0 while passes or the repeat mode allow it. */
    private void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) return;
        if (passesLeft > 1 || repeatMode != REPEAT_MODE_OFF) {
            if (passesLeft > 1) passesLeft--;
            mp.seekTo(0);
            if (playWhenReady) mp.start();
            for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            reportInputFormat(mp);
        } else {
            setState(STATE_ENDED);
        }
    }

    private void reportInputFormat(MediaPlayer mp) {
        Format format = new Format(mp.getVideoWidth(), mp.getVideoHeight());
        for (VideoRendererEventListener l : videoDebugListeners) l.onVideoInputFormatChanged(format);
    }

    private void fail(IOException cause) {
        if (released) return;
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        for (EventListener l : listeners) l.onPlayerError(error);
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (released) return;
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState == STATE_READY) {
            if (playWhenReady && !mediaPlayer.isPlaying()) mediaPlayer.start();
            if (!playWhenReady && mediaPlayer.isPlaying()) mediaPlayer.pause();
        }
        if (changed) {
            for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        for (EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    /** A seek after the end plays again from the new position. Calls after release are ignored, as in ExoPlayer. */
    public void seekTo(long positionMs) {
        if (released) return;
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                setState(STATE_READY);
                if (playWhenReady) mediaPlayer.start();
            }
        } else {
            pendingSeekMs = positionMs;
        }
        for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingSeekMs;
    }

    public long getDuration() {
        if (!prepared) return TIME_UNSET;
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? TIME_UNSET : duration;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    public float getVolume() {
        return volume;
    }

    /** The surface that video frames are drawn into; null detaches it. */
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    public void stop() {
        if (released) return;
        releaseMediaPlayer();
        if (playbackState != STATE_IDLE) setState(STATE_IDLE);
    }

    public void release() {
        if (released) return;
        releaseMediaPlayer();
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
        videoListeners.clear();
        videoDebugListeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer == null) return;
        MediaPlayer old = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        old.release();
        for (VideoRendererEventListener l : videoDebugListeners) l.onVideoDisabled(decoderCounters);
    }
}
