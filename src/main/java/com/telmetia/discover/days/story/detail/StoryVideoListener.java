/*
 * One subclass instance can be registered as both the player's event listener and its video
 * listener. Every body is empty, so any callback the subclass does not override is dropped without
 * effect, and a subclass only has to declare the callbacks it cares about.
 */
package com.telmetia.discover.days.story.detail;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * Player and video listener for a story page that does nothing by default, so the page overrides
 * only the events it needs (first frame, state changes, errors) and ignores the rest.
 */
public class StoryVideoListener implements Player.EventListener, VideoListener {

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * playbackState is one of Player's STATE_ constants, and playWhenReady tells whether playback
     * goes on once the player is ready; override this to react to buffering or to the end of a
     * video.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    /**
     * Playback errors are swallowed unless overridden, so a page that must react to a broken video
     * has to override this method.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }

    /**
     * Width and height are in pixels, and pixelWidthHeightRatio gives the shape of a single pixel.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /**
     * Fires when the first video frame has been drawn, which is the point where something is
     * actually visible on the page.
     */
    @Override
    public void onRenderedFirstFrame() {
    }
}
