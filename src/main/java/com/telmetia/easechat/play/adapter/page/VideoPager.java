/*
 * Plays one chat video inside a paging viewer. It shows a thumbnail, starts a download when there
 * is no local copy, and plays the local file through a MediaPlayer that draws onto the
 * TextureView's surface. Playback can begin only once the surface texture exists: playVideo waits
 * until then, and onSurfaceTextureAvailable autoplays the current item once, guarded by the static
 * ChatPlayFragment.isOneVideo flag that a destroyed surface sets again. getCurrentTime holds the
 * paused position and decides whether a tap resumes or starts over, while a main-thread handler
 * drives the seek bar and hides the thumbnail after playback begins. When a video has no remote
 * thumbnail, one is made on a background thread and its path and size, bounded to 180, are written
 * to the chat database.
 */
package com.telmetia.easechat.play.adapter.page;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.play.ChatPlayFragment;
import com.telmetia.easechat.play.ChatPlayViewModel;
import com.telmetia.easechat.play.widget.ScaleViewPager;
import com.telmetia.easechat.util.FileDownLoadUtils;
import com.telmetia.easechat.util.LogUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.orhanobut.logger.Logger;
import com.melvirix.BooFileMagager;

import java.io.File;
import java.io.IOException;

public class VideoPager extends BasePager implements TextureView.SurfaceTextureListener {

    private String TAG = VideoPager.class.getSimpleName();
    /**
     * Message being shown; an empty localUr means the video is not on disk yet, which sends
     * startPlayVideo and onSurfaceTextureAvailable into the download path instead of playback.
     */
    private ChatPlayViewModel playVideoOrPicModel;

    private Context mcontext;
    /**
     * Null until playVideo runs on an available surface, and set back to null by stopPlay and by
     * the error listener; a null player is also what stops the progress ticker.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; created in onSurfaceTextureAvailable and handed to
     * the player in playVideo.
     */
    private Surface surface = null;
    boolean isOneVideo = true;
    /**
     * Playback position in milliseconds saved by pausedPlay; non-zero makes a tap resume the
     * existing player, zero makes it rebuild and start from the beginning.
     */
    private int getCurrentTime = 0;
    /**
     * Cleared while a download started here is pending, so fileIsExists reports false; dissDialog
     * sets it back to true.
     */
    private boolean isStartAnim = true;
    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; playVideo builds a
     * player only while it is set.
     */
    private boolean isdExistSurface = false;
    /**
     * Runs on the main looper so the seek bar and image view are only touched from the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Progress ticker: each tick re-posts itself 30 ms later and shows the position
                // plus 150 ms, so 2000 ms reads as 2150. It keeps running after pause or
                // completion and ends only when mMediaPlayer becomes null.
                case 0:
                    if (mMediaPlayer == null) {
                        handler.removeMessages(0);
                        return;
                    }
                    handler.sendEmptyMessageDelayed(0,30);
                    boochatPlayseekBar.setProgress(mMediaPlayer.getCurrentPosition() + 150);
                    break;
                // Posted 300 ms after the player is prepared, so the thumbnail keeps covering the
                // surface until the first frames are drawn.
                case 1:
                    booChatImageView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public VideoPager(Context context, ChatPlayViewModel playVideoOrPicModel) {
        super(context,playVideoOrPicModel);
        this.mcontext = context;
        this.playVideoOrPicModel = playVideoOrPicModel;
    }

    @Override
    public void initData() {
        super.initData();
        // view_w and view_h come from the base pager and are truncated to ints. The surface and
        // the thumbnail get the same centred box so the thumbnail sits exactly over the video.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)view_w, (int)view_h);
        LogUtil.e("initData","initData view_w:"+view_w+" view_h:"+view_h);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        boochatSurface.setLayoutParams(layoutParams);
        booChatImageView.setLayoutParams(layoutParams);
        booChatImageView.setVisibility(View.VISIBLE);

        boochat_hide_iv.setVisibility(View.GONE);

        // Registered here so the first available texture can trigger autoplay in
        // onSurfaceTextureAvailable.
        boochatSurface.setSurfaceTextureListener(this);
        LOGUtils.LOGE("init video play  1");
        if (!TextUtils.isEmpty(playVideoOrPicModel.thumb_local_url)) {//本地
            Logger.d(TAG + " thumb_url= " + playVideoOrPicModel.thumb_local_url);
            Uri imageurl = Uri.parse(playVideoOrPicModel.thumb_local_url);
            booChatImageView.setImageURI(Uri.parse("file://" + imageurl));
        }else if (!TextUtils.isEmpty(playVideoOrPicModel.thumbUr)) {//网络
            Logger.d(TAG + " thumb_url= " + playVideoOrPicModel.thumbUr);
            booChatImageView.setImageURI(Uri.parse(playVideoOrPicModel.thumbUr));
        } else {
            booChatImageView.setBackgroundResource(R.drawable.bacground_gary_noredius);
        }
        LOGUtils.LOGE("init video play  2");
    }


    @Override
    public void clickVideoView() {
        // A tap pauses a playing video. Otherwise it starts fresh when no position is saved, or
        // resumes from the saved position, for example 4200 ms after a pause.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            pausedPlay();
        } else if (getCurrentTime == 0) {
            startPlayVideo();
        } else {
            reStartPLay();
        }
    }

    @Override
    public boolean isPlay() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void startPlayVideo() {
        // No local file: report a download to the callback, swap the play button for the loading
        // spinner, and start the download.
        if (TextUtils.isEmpty(playVideoOrPicModel.localUr)) {
            if (back != null) {
                back.downLoad();
            }
            video_play_iv.setVisibility(View.GONE);
            video_dialog_iv.setVisibility(View.VISIBLE);
            showLoading(video_dialog_iv);
            isStartAnim = false;
            FileDownLoadUtils.getInstance(mcontext).downloadFile(playVideoOrPicModel);
        } else {
            // A local video without a remote thumbnail gets one generated off the main thread.
            if(TextUtils.isEmpty(playVideoOrPicModel.thumbUr)
                    && !TextUtils.isEmpty(playVideoOrPicModel.localUr)){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BooFileMagager.getDBInstence().addChangeListener(new BooFileMagager.IthumbListener() {
                            @Override
                            public void Success(int width, int height, String thumbnailpath, String sourcepath, boolean isphto) {
                                float thumb_w = 0;
                                float thumb_h = 0;
                                // Fits the thumbnail so its longer side is 180: for 360x640 the
                                // width is 360*180/640 = 101.25, stored as 101 with height 180. A
                                // square 500x500 goes to the else branch and gets 180x180.
                                if (width * 180.0F < height * 180.0F) {
                                    thumb_w = width * 180.0F / height;
                                    thumb_h = 180.0F;
                                } else {
                                    if (width * 180.0F >= height * 180.0F) {
                                        thumb_h = height * 180.0F / width;
                                        thumb_w = 180.0F;
                                    }
                                }
                                ContentValues cv = new ContentValues();
                                cv.put("thumb_local_url", thumbnailpath);
                                cv.put("thumb_height", (int) thumb_h);
                                cv.put("thumb_width", (int) thumb_w);
                                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(playVideoOrPicModel.msgId,cv);
                            }
                            @Override
                            public void fail(String error) {

                            }
                        });
                        // The listener is added before thumbnail creation starts, so the Success
                        // callback is in place to write the database row for msgId.
                        BooFileMagager.getDBInstence().createVideoThumbnail(playVideoOrPicModel.localUr);
                    }
                }).start();
            }

            video_play_iv.setVisibility(View.GONE);
            // A saved position resumes the existing player. If that player was dropped, the
            // position is discarded and the video is rebuilt from the start.
            if (getCurrentTime != 0) {
                booChatImageView.setVisibility(View.GONE);
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                } else {
                    getCurrentTime = 0;
                    playVideo();
                }
            } else {
                playVideo();
            }
        }
    }



    private void playVideo() {
        // Without a surface, playback is deferred: re-registering the listener lets
        // onSurfaceTextureAvailable call playVideo once the texture exists.
        if (!isdExistSurface) {
            boochatSurface.setSurfaceTextureListener(this);
        } else {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            // A player that is still playing is released and replaced instead of being reused.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mMediaPlayer = new MediaPlayer();
            }
            // reset returns the player to the idle state, where setDataSource is allowed,
            // including after pausedStopPlay has only stopped it.
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setSurface(surface);
            try {
                File file = new File(playVideoOrPicModel.localUr);
                // A missing file returns here, before any listener is attached or the callback is
                // told that playback started.
                if(!file.exists()){
                    return;
                }
                mMediaPlayer.setDataSource(playVideoOrPicModel.localUr);
                // prepare is synchronous. The seek bar maximum is set to the duration in ms so the
                // ticker's positions use the same scale.
                mMediaPlayer.prepare();
                boochatPlayseekBar.setMax(mMediaPlayer.getDuration());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // On error the player is released and the play button is shown again, so playback
            // only restarts when the user asks for it.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("VideoPager_liu", "setOnErrorListener");
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    getCurrentTime = 0;
                    video_play_iv.setVisibility(View.VISIBLE);
                    // Returning false means the error is not treated as handled, so MediaPlayer
                    // also invokes the completion listener.
                    return false;
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts the progress ticker and schedules hiding the thumbnail before
                    // playback begins.
                    handler.sendEmptyMessage(0);
                    handler.sendEmptyMessageDelayed(1,300);
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion leaves getCurrentTime as it was; after reStartPLay it is zero, so
                    // the next tap restarts from the beginning.
                    video_play_iv.setVisibility(View.VISIBLE);
                    if (back != null) {
                        back.completePlay();
                    }
                }
            });
            if (back != null) {
                back.startPlay();
            }
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // While ScaleViewPager.currentStatus is 1 the new texture is ignored, so isdExistSurface
        // stays false and playVideo keeps waiting.
        if(ScaleViewPager.currentStatus == 1){
            return;
        }
        this.surface = new Surface(surface);
        isdExistSurface = true;
        // Autoplay happens only while the shared flag is set and only for the item that
        // ChatPlayFragment reports as current.
        if (ChatPlayFragment.isOneVideo) {
            if (ChatPlayFragment.isCurrentVideo(playVideoOrPicModel)) {

                if (TextUtils.isEmpty(playVideoOrPicModel.localUr)) {
                    video_play_iv.setVisibility(View.GONE);
                    video_dialog_iv.setVisibility(View.VISIBLE);
                    back.downLoad();
                    showLoading(video_dialog_iv);
                    isStartAnim = false;
                    // Cleared before the download starts so no other pager's surface autoplays as
                    // well.
                    ChatPlayFragment.isOneVideo = false;
                    FileDownLoadUtils.getInstance(mcontext).downloadFile(playVideoOrPicModel);
                } else {
                    if(TextUtils.isEmpty(playVideoOrPicModel.thumbUr) && !TextUtils.isEmpty(playVideoOrPicModel.localUr)){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BooFileMagager.getDBInstence().addChangeListener(new BooFileMagager.IthumbListener() {
                                    @Override
                                    public void Success(int width, int height, String thumbnailpath, String sourcepath, boolean isphto) {
                                        float thumb_w = 0;
                                        float thumb_h = 0;
                                        if (width * 180.0F < height * 180.0F) {
                                            thumb_w = width * 180.0F / height;
                                            thumb_h = 180.0F;
                                        } else {
                                            if (width * 180.0F >= height * 180.0F) {
                                                thumb_h = height * 180.0F / width;
                                                thumb_w = 180.0F;
                                            }
                                        }
                                        ContentValues cv = new ContentValues();
                                        cv.put("thumb_local_url", thumbnailpath);
                                        cv.put("thumb_height", (int) thumb_h);
                                        cv.put("thumb_width", (int) thumb_w);
                                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(playVideoOrPicModel.msgId,cv);
                                    }

                                    @Override
                                    public void fail(String error) {

                                    }
                                });
                                // Thumbnails are made only when the integer file size in thousands
                                // of bytes is over 50: 50999 bytes gives 50 and is skipped, 51000
                                // gives 51 and is processed.
                                File file = new File(playVideoOrPicModel.localUr);
                                if(file.exists()) {
                                    long filelens = file.length();
                                    Log.e("file","filelensdsfsdfsd:"+filelens);
                                    if(file.length()/1000 > 50) {
                                        BooFileMagager.getDBInstence().createVideoThumbnail(playVideoOrPicModel.localUr);
                                    }
                                }
                            }
                        }).start();
                    }
                    Log.e("VideoPager_liu", "onSurfaceTextureAvailable");
                    playVideo();
                    video_play_iv.setVisibility(View.GONE);
                    // Cleared after playback starts; onSurfaceTextureDestroyed sets it again,
                    // which allows the next surface to autoplay.
                    ChatPlayFragment.isOneVideo = false;
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e("VideoPager_liu", "onSurfaceTextureDestroyed");
        // Shows the thumbnail again to cover the lost surface and marks the surface as gone, so
        // later playVideo calls wait for a new texture.
        booChatImageView.setVisibility(View.VISIBLE);
        isdExistSurface = false;
        ChatPlayFragment.isOneVideo = true;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void stopPlay() {
        // Does nothing without a player. Otherwise it ends the ticker, clears the saved position,
        // releases the player, and restores the idle look.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            handler.removeMessages(0);
            getCurrentTime = 0;
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            video_play_iv.setVisibility(View.VISIBLE);
            // MATCH_PARENT replaces the centred view_w by view_h box from initData, and the
            // thumbnail is reloaded from the remote URL.
            booChatImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            booChatImageView.setImageURI(Uri.parse(playVideoOrPicModel.thumbUr));
            boochatPlayseekBar.setProgress(0);
            if (back != null) {
                back.stopPlay();
            }
        }
    }

    @Override
    public void pausedPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            // The saved position routes the next tap to reStartPLay; a pause at exactly 0 ms is
            // treated as no saved position.
            getCurrentTime = mMediaPlayer.getCurrentPosition();
            video_play_iv.setVisibility(View.VISIBLE);
            if (back != null) {
                back.pausePlay();
            }
        }
    }

    /**
     * Stops without releasing and clears the position, so the next tap goes through playVideo,
     * which resets and prepares this same player again.
     */
    public void pausedStopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            getCurrentTime = 0;
            video_play_iv.setVisibility(View.VISIBLE);
            if (back != null) {
                back.pausePlay();
            }
        }
    }


    @Override
    public void firstPlayVideo() {

    }

    @Override
    public void controlPlayVideo() {
        // Starts playback from scratch through playVideo. Unlike startPlayVideo it skips the
        // local-file check and the download path.
        if (video_play_iv != null) {
            video_play_iv.setVisibility(View.GONE);
            playVideo();
        }
    }



    @Override
    public boolean fileIsExists() {
        // True only when a local path is known and no download started here is still pending.
        return !TextUtils.isEmpty(playVideoOrPicModel.localUr) && isStartAnim;
    }

    @Override
    public void dissDialog(boolean isOnBackPressed) {
        // Ends the loading state only when all three views exist. On back press the thumbnail is
        // not reloaded from the remote URL.
        if (boochat_hide_iv != null && video_play_iv != null && video_dialog_iv != null) {
            isStartAnim = true;
            video_play_iv.setVisibility(View.VISIBLE);
            video_dialog_iv.setVisibility(View.GONE);
            if (!isOnBackPressed) {
                booChatImageView.setImageURI(Uri.parse(playVideoOrPicModel.thumbUr));
            }
        }
    }


    @Override
    public void reStartPLay() {
        // Resumes only when a position is saved and the player still exists; a missing player
        // leaves the play button and playback untouched.
        if (getCurrentTime != 0) {
            booChatImageView.setVisibility(View.GONE);
            if (mMediaPlayer != null) {
                video_play_iv.setVisibility(View.GONE);
                mMediaPlayer.start();
                if (back != null) {
                    back.startPlay();
                }

            }
        }
        // Always cleared, so a later tap after completion starts over instead of resuming.
        getCurrentTime = 0;
    }
}
