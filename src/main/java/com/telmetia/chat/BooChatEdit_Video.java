/*
 * A FrameLayout that inflates its layout, finds a TextureView in it, and plays the file from
 * CameraHelper.getOutputVideoFile() in a loop on that view's surface. Control starts when the
 * texture's surface becomes available: the surface is stored and StartPlay builds, configures and
 * synchronously prepares a MediaPlayer, then onPrepared starts playback. setplay and
 * setsetVolumestate only take effect if called before the prepared callback runs. A global layout
 * listener copies the parent's size and, when AppcationClass.isdefultCamera is set, resizes the
 * TextureView to a fixed aspect ratio. Destroying the surface stops and releases the player and
 * marks the view destroyed.
 */
package com.telmetia.chat;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telmetia.camera.CameraHelper;
import com.telmetia.common.util.ArithUtil;
import com.norsavik.customfilter.appcs;
import com.other.AppcationClass;

import java.io.File;

public class BooChatEdit_Video extends FrameLayout implements TextureView.SurfaceTextureListener {


    private static final String TAG = "BooChatEdit_Video";

    MediaPlayer player;

    private int mearsureWidth;
    private int measureHeight;
    /**
     * When false, onPrepared schedules a stop 500 ms after playback starts.
     */
    private boolean isplaystate = true;
    /**
     * Width-to-height ratio used by resizeSurfaceView; finalWidth is parent height times this
     * value.
     */
    public static final float DEFAULT_ASPECT_RADIO = ArithUtil.div(9, 16);

    private TextureView videoView = null;
    private SurfaceTexture msurface = null;
    /**
     * When true, onPrepared mutes the player by setting both channel volumes to 0.
     */
    private boolean isVolume = false;

    public BooChatEdit_Video(@NonNull Context context) {
        this(context, null);
    }

    public BooChatEdit_Video(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BooChatEdit_Video(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public void setplay(boolean isplay)
    {
        isplaystate = isplay;
    }

    public void setsetVolumestate(boolean volume){
        isVolume = volume;
    }


    private void init(Context context) {
        inflate(context, R.layout.boochat_edit, this);
        isplaystate = true;
        videoView = (TextureView) findViewById(R.id.boochat_editplayer);
        videoView.setSurfaceTextureListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (BooChatEdit_Video.this != null && BooChatEdit_Video.this.getParent() != null) {
                    // A resize runs only when the parent's height differs from the last seen
                    // height, so a change in width alone does not trigger one.
                    if (measureHeight != ((View)(BooChatEdit_Video.this.getParent())).getHeight()) {
                        mearsureWidth = ((View)(BooChatEdit_Video.this.getParent())).getWidth();
                        measureHeight = ((View)(BooChatEdit_Video.this.getParent())).getHeight();
                        resizeSurfaceView();
                    }
                }
            }
        });
    }
    public void setSeure() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void resizeSurfaceView() {
        videoView.setLeft(0);
        if (AppcationClass.isdefultCamera) {
            int screenWidth =  mearsureWidth;
            int screenHeight =  measureHeight;
            // Example: if the ratio is 0.5625 and the parent is 1000 by 1920, finalWidth is 1080
            // and leftMargin below is -(80)/2 = -40.
            int finalWidth = (int)(screenHeight * DEFAULT_ASPECT_RADIO);
            LinearLayout.LayoutParams  liace = new LinearLayout.LayoutParams(finalWidth, screenHeight);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(finalWidth, screenHeight);
            // center the wider/narrower view horizontally inside the parent
            lp.leftMargin = - (Math.abs(finalWidth - screenWidth))/2;
            videoView.setLayoutParams(lp);
        }

    }


    /**
     * Clears isplay first so a later StartPlay can build a new player; stop is called only while
     * playing, then the player is released and the field nulled. Calling it with no player just
     * resets the flag.
     */
    public void StopPlay()
    {
        isplay = false;

        if(player != null)
        {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }
    /**
     * Applies the same level to left and right; a no-op when no player exists.
     */
    public void setVolume(float volume)
    {

        if(player != null)
        {
            player.setVolume(volume, volume);
        }

    }
    private boolean isplay = false;
    /**
     * Bound to the main looper, so message 0 runs StopPlay on the UI thread even when it was sent
     * from the player's callback.
     */
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StopPlay();
                    break;
            }
        }
    };
    public void StartPlay()
    {

        // Requires a surface and no running player; isplay stays true until StopPlay, so repeated
        // calls do not create a second MediaPlayer.
        if(!isplay && msurface != null)
        {
            isplay = true;
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(true);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                   player.start();
                   if(isVolume)
                   {
                       player.setVolume(0, 0);
                   }
                   if (!isplaystate) {
                       loveMessageHandler.sendEmptyMessageDelayed(0, 500);
                   }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener, which is
                    // empty here.
                    player.reset();
                    return false;
                }
            });
            try {
                File videoFile = CameraHelper.getOutputVideoFile();
                // When the file is absent no data source is set, so prepare fails, the catch below
                // absorbs it, and videosc keeps its previous value.
                if (videoFile != null && videoFile.exists()) {
                    Surface s = new Surface(msurface);
                    player.setDataSource(videoFile.getAbsolutePath());
                    player.setSurface(s);
                } else {
                    Log.e(TAG, "video path is null");
                }
                player.prepare();
                // duration in seconds, clamped to 1..15
                videosc = player.getDuration() / 1000;
                if(videosc < 1)
                {
                    videosc = 1;
                }
                else if(videosc > 15)
                {
                    videosc = 15;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private boolean iscreate = false;
    private int videosc = 0;
    /**
     * Returns the clamped duration in whole seconds, 0 until a prepare has succeeded.
     */
    public int getsc()
    {
        return videosc;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Mirrors the picture: scaling x by -1 flips it around the left edge, and translating by
        // the view width moves it back into the view's bounds.
        if (AppcationClass.isdefultCamera && appcs.flipHorizontal) {
            Matrix matrix = new Matrix();
            matrix.setScale(-1, 1);
            matrix.postTranslate(videoView.getWidth(), 0);
            videoView.setTransform(matrix);
        }

        iscreate = true;
        msurface = surface;
        StartPlay();
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Only the stored reference is updated; the player keeps its Surface and is not resized.
        msurface = surface;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        StopPlay();
        videoView.destroyDrawingCache();
        isDestroyed = true;
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void closeAudio(){
    }

    private boolean isDestroyed = false;

    /**
     * True once the surface has been destroyed; nothing in this class sets it back to false.
     */
    public boolean isDestroyed(){
        return isDestroyed;
    }
}
