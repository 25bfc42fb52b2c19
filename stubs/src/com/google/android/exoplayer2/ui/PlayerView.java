// Stand-in for ExoPlayer 2's PlayerView: a FrameLayout holding a SurfaceView that the attached SimpleExoPlayer (stand-in) renders into; it has no playback controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private Player player;
    private boolean useController = true;
    private boolean controllerAutoShow = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        // The surface fills the whole view with no aspect-ratio frame, so video is stretched to
        // the view's shape, whereas ExoPlayer's PlayerView keeps the video's aspect ratio by
        // default.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player instanceof SimpleExoPlayer) ((SimpleExoPlayer) player).setVideoSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player instanceof SimpleExoPlayer) ((SimpleExoPlayer) player).setVideoSurface(null);
            }
        });
    }

    /** Attaches the player that draws into this view; null detaches the current one. */
    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player instanceof SimpleExoPlayer) ((SimpleExoPlayer) this.player).setVideoSurface(null);
        this.player = player;
        SurfaceHolder holder = surfaceView.getHolder();
        if (player instanceof SimpleExoPlayer && holder.getSurface() != null && holder.getSurface().isValid()) {
            ((SimpleExoPlayer) player).setVideoSurface(holder.getSurface());
        }
    }

    /**
     * Only stored: no controller is ever shown, whatever this or controllerAutoShow is set to,
     * while ExoPlayer's PlayerView shows or hides its control view.
     */
    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }
}
