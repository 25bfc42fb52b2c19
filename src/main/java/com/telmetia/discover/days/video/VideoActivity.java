/*
 * Full-screen player for one post's video. On create it checks write-storage permission, then asks
 * VideoPresenter to find a local file for the post. The presenter's callback, showDownloadVideo,
 * builds an ExoPlayer over that file and sets the single-segment StoryView to the video's
 * duration. Player callbacks, StoryView completion and lifecycle methods share the flags
 * mIsVideoFinished, isNeedRedownload and isLoadStopped, which decide whether to show the thumbnail
 * or replay button, resume playback or start the load again. A long downward fling closes the
 * screen, and call broadcasts mute and then restore the player volume.
 */
package com.telmetia.discover.days.video;

import com.telmetia.common.WopConstant;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.PermissionEvent;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.app.util.UIUtils;
import com.telmetia.app.zxing.utils.ScreenUtils;
import com.telmetia.chat.R;
import com.telmetia.discover.days.DaysStatisticsHelper;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.widget.StoryView;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends BaseActivity implements VideoContract.View, Player.EventListener,
        VideoListener, StoryView.StoriesListener {

    /**
     * Intent extra key whose value is a Post serialized as JSON; initData parses it again each
     * time a load starts.
     */
    public static final String POST_DATA = "com.telmetia.discover.days.detail.POST_DATA";

    @BindView(R.id.story_view)
    StoryView storyView;
    @BindView(R.id.video_view)
    PlayerView playerView;
    @BindView(R.id.detail_close)
    AppCompatImageView closeImageView;
    @BindView(R.id.replay_view)
    AppCompatImageView replayImageView;
    @BindView(R.id.video_loading)
    ProgressBar progressBar;
    @BindView(R.id.photo_view)
    SimpleDraweeView photoView;

    private Post post;

    private VideoPresenter videoPresenter;
    private SimpleExoPlayer player;
    /**
     * Set by StoryView's onComplete and cleared by replay; onResume reads it to show the finished
     * state instead of restarting playback.
     */
    private boolean mIsVideoFinished = false;
    /**
     * Allows one automatic reload when the presenter reports a zero duration; nothing resets it,
     * so a later zero only hides the spinner.
     */
    private boolean isNeedRedownload = false;
    /**
     * True when onStop cancelled a load that still had the spinner showing; onResume clears it and
     * calls initData.
     */
    private boolean isLoadStopped = false;

    /**
     * Screen height in pixels, read once in initView; the fling threshold is a quarter of it.
     */
    private int mHeight;
    private GestureDetector gestureDetector;
    private CallReceiver mCallReceiver;
    /**
     * Volume saved when a call starts and restored when it ends; it is 0 until a call-start
     * broadcast arrives while a player exists.
     */
    private float mVloume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideStatusBarfullscreen();
        UIUtils.convertActivityToTranslucent(VideoActivity.this);
        setContentView(R.layout.activity_days_video);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();

        // Loading waits for write-storage permission; when it is missing, the outcome arrives
        // later as a PermissionEvent in setPermissionEvent, which then calls initData.
        if (!PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionBaseUtil.getInstance().getPermission(VideoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            initData();
        }
        mCallReceiver = new CallReceiver();
        IntentFilter callActionFilter = new IntentFilter();
        callActionFilter.addAction("action_sinch_call");
        callActionFilter.addAction("action_sinch_call_end");
        // Registered on every onCreate path and unregistered in onDestroy; the permission argument
        // limits which senders can deliver these two actions.
        registerReceiver(mCallReceiver, callActionFilter,
                WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
    }

    /**
     * Sets up the presenter, click handling, gestures, EventBus and a one-segment StoryView; the
     * player itself is built later, in initExoPlayer.
     */
    private void initView() {
        mHeight = ScreenUtils.getScreenHeight();

        videoPresenter = new VideoPresenter(this);

        setOnClickViews(closeImageView, replayImageView);

        initGestureDetector();

        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // One segment, because the screen plays a single video; initExoPlayer sets its duration.
        storyView.setStoriesCount(1);
        storyView.setStoriesListener(this);
        playerView.setLongClickable(true);
        // Every touch on the player goes to the gesture detector; its onDown returns true, so the
        // detector keeps getting the events it needs to see a fling.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Builds a new SimpleExoPlayer for a local file path and starts it as soon as it is ready;
     * time is the duration in milliseconds, used as the StoryView segment length. Each call
     * creates a new player, so the replay path releases the old one before loading again.
     */
    private void initExoPlayer(String path, long time) {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        // Playing as soon as the player is prepared lets onPlayerStateChanged see playWhenReady
        // with STATE_READY, which starts the StoryView progress.
        player.setPlayWhenReady(true);
        playerView.setControllerAutoShow(false);
        // The built-in controller is disabled, so the StoryView is the only progress display.
        playerView.setUseController(false);
        player.addListener(this);
        player.addVideoListener(this);

        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "Multimedia"));
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(path));

        player.prepare(videoSource);
        // Segment 0, the only one, gets the whole duration.
        storyView.setStoryDuration(0, time);
    }

    @Override
    protected void onViewClick(View view) {
        // Closing also records a statistics call with argument 1, the same call onDestroy makes.
        if (view == closeImageView) {
            closeActivity();
            DaysStatisticsHelper.playPostFromDetail(1);
        }

        // Replay releases the current player and runs the whole load again, so the presenter
        // checks the file once more and showDownloadVideo builds a new player.
        if (view == replayImageView) {
            mIsVideoFinished = false;
            playerView.setVisibility(View.VISIBLE);
            replayImageView.setVisibility(View.GONE);
            playerView.setPlayer(null);
            player.release();
            initData();
        }
    }

    /**
     * Parses the intent's post again on every call (first load, permission grant, reload, replay
     * or resume) and shows the spinner until a presenter callback hides it.
     */
    private void initData() {
        post = JSON.parseObject(getIntent().getStringExtra(POST_DATA), Post.class);

        progressBar.setVisibility(View.VISIBLE);

        videoPresenter.loadVideo(post.getId());
    }

    /**
     * Handles the result of the write-storage request made in onCreate. After a return from
     * settings it loads only if the permission is now held, and otherwise does nothing. A direct
     * grant loads, and a refusal closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPermissionEvent(PermissionEvent permissionEvent) {
        if (permissionEvent.isSetting()) {
            LOGUtils.LOGE("PermissionBaseUtil.......onSetting");
            if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                initData();
            }
        } else {
            if (permissionEvent.isGranted()) {
                LOGUtils.LOGE("PermissionBaseUtil.......onSuccess");
                initData();
            } else {
                LOGUtils.LOGE("PermissionBaseUtil.......onNoGranted");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the permission helper.
        PermissionBaseUtil.getInstance().onActivityResult(VideoActivity.this, requestCode, resultCode, data);
    }

    /**
     * Unregisters the call receiver, releases the player and StoryView only if a player was ever
     * built, cancels presenter work and leaves EventBus, all before the base teardown.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mCallReceiver);
        DaysStatisticsHelper.playPostFromDetail(1);
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            storyView.destroy();
        }
        videoPresenter.stop();
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses playback without releasing the player, and pauses the StoryView progress with it
        // so the two stay in step.
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        storyView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // Stopping cancels a pending load; onResume starts it again.
        if (post != null && progressBar.getVisibility() == View.VISIBLE) {
            isLoadStopped = true;
        }
        videoPresenter.stop();
    }

    /**
     * First restarts a load that onStop cancelled, then restores the view. The finished state
     * shows the thumbnail, player and replay button; otherwise an existing player resumes together
     * with the StoryView. While no player exists yet, only the reload step applies.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isLoadStopped) {
            isLoadStopped = false;
            initData();
        }
        if (mIsVideoFinished) {
            photoView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            replayImageView.setVisibility(View.VISIBLE);
        } else {
            if (player != null) {
                Logger.d("==days== currentPosition=" + player.getCurrentPosition() + " ,duration=" + player.getDuration());
                photoView.setVisibility(View.GONE);
                replayImageView.setVisibility(View.GONE);
                player.setPlayWhenReady(true);
                storyView.resume();
            }
        }
    }

    /**
     * Presenter callback with the local file path and the duration in milliseconds. A zero
     * duration means no duration could be read from the file: the first time the whole load is
     * retried, and after that the spinner is just hidden. A positive duration resets the
     * StoryView, shows the local thumbnail and builds the player if read-storage is granted;
     * otherwise it only asks for read and write storage with request code 1.
     */
    @Override
    public void showDownloadVideo(String path, long time) {
        if (time == 0) {
            if (!isNeedRedownload) {
                isNeedRedownload = true;
                initData();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            storyView.setCurrentProgress(0);
            // The thumbnail stays in view until onRenderedFirstFrame or STATE_READY hides it.
            photoView.setImageURI(Uri.parse("file://" + post.getLocalThumbnialUrl()));
            progressBar.setVisibility(View.GONE);
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED) {
                initExoPlayer(path, time);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }
    }

    @Override
    public void showDownloadVideoError() {
        replayImageView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showContentDeleted() {
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_content_del));
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady && playbackState == Player.STATE_READY) {
            storyView.playStory(0);
            photoView.setVisibility(View.GONE);
            replayImageView.setVisibility(View.GONE);
        }
        if (playWhenReady && playbackState == Player.STATE_ENDED) {
            photoView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        replayImageView.setVisibility(View.GONE);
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
     * Only onFling does anything; the other callbacks just log, and onDown returns true so the
     * detector follows the whole gesture.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                Logger.d("==days== initGestureDetector onDown");
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Logger.d("==days== initGestureDetector onDown");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Logger.d("==days== initGestureDetector onDown");
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Logger.d("==days== initGestureDetector onDown");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Logger.d("==days== initGestureDetector onDown");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean mTuneFlag = true;
                if (e1 != null && e2 != null) {
                    // Compares downward travel in raw screen pixels with a quarter of the screen
                    // height. On a 1920 px tall screen the finger must move more than 480 px down
                    // to close with the zoom animation; upward or shorter flings return false. If
                    // either event is null, the fling is reported as consumed.
                    if (e2.getRawY() - e1.getRawY() > mHeight / 4) {
                        mTuneFlag = true;
                        finish();
                        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                    } else {
                        mTuneFlag = false;
                    }
                }
                return mTuneFlag;
            }
        });
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public void onRenderedFirstFrame() {
        photoView.setVisibility(View.GONE);
    }

    @Override
    public void onNext() {

    }

    @Override
    public void onComplete() {
        mIsVideoFinished = true;
        replayImageView.setVisibility(View.VISIBLE);
    }

    /**
     * sinch call receiver
     */
    private class CallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("action_sinch_call")) {
                if (null != player) {
                    mVloume = player.getVolume();
                    player.setVolume(0);
                }
            }

            if (intent.getAction().equalsIgnoreCase("action_sinch_call_end")) {
                if (null != player) {
                    player.setVolume(mVloume);
                }
            }
        }
    }

}
