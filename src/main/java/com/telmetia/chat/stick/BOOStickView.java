/*
 * Plays a video file from external storage in a loop onto a SurfaceView that sits inside an
 * inflated layout. The surface lifecycle drives playback. When the surface is created, play()
 * builds a MoviePlayer paced by a SpeedControlCallback and starts a PlayTask. When the surface is
 * destroyed, that task is asked to stop. mPlayTask is the state these two callbacks share.
 */
package com.telmetia.chat.stick;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telmetia.chat.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Future;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class BOOStickView extends FrameLayout implements SurfaceHolder.Callback, MoviePlayer.PlayerFeedback{
    private static String TAG = "BOOStickView";

    private Context mContext = null;

    private Button mbutton = null;

    private SurfaceView mSurfaceView;
    private int startFrame = 0;
    private int endFrame = 0 ;
    private int currentFrame = 0 ;
    private MoviePlayer.PlayTask mPlayTask;
    private Future<Void> mFuture;
    private SimpleDraweeViewGroup mSimpleDraweeViewGroup = null;
    private View mManView = null;

    public BOOStickView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        mManView = View.inflate(mContext, R.layout.boochat_stickmain, null);
        addView(mManView);

        mSurfaceView = (SurfaceView) findViewById(R.id.boochat_stickmain_surface);
        mbutton = (Button) findViewById(R.id.buttontrue);
        String strpath = Environment.getExternalStorageDirectory()+"/test/a_a_a1.webp";
        mSimpleDraweeViewGroup = (SimpleDraweeViewGroup) findViewById(R.id.stick_SimpleDraweeViewGroups);
        mSurfaceView.getHolder().addCallback(this);
        // Marks the surface content as secure, so it is left out of screenshots and non-secure
        // displays.
        mSurfaceView.setSecure(true);
    }
    /**
     * On IOException this logs, releases the surface and returns before any task is created, so
     * mPlayTask keeps its earlier value, which is null on the first attempt.
     */
    private void play() {
        SpeedControlCallback isp = new SpeedControlCallback();
        SurfaceHolder sh = mSurfaceView.getHolder();;
        Surface surface = sh.getSurface();;
        MoviePlayer player = null;
        try {
            player = new MoviePlayer(
                    new File(Environment.getExternalStorageDirectory()+"/test/VID.mp4"), surface, isp);
            player.addChangeListener(new MoviePlayer.IMoviePlayChangedListener() {
                @Override
                public void getVideoCount(int count) {
                }
                @Override
                public void currentIndex(int index) {
                }
            });

        } catch (IOException ioe) {
            Log.e(TAG, "Unable to play movie", ioe);
            surface.release();
            return;
        }
        // Loop mode is set before the task starts, so the video restarts at its end until
        // requestStop is called.
        player.setLoopMode(true);
        // This view is passed as the PlayerFeedback, whose playbackStopped callback does nothing
        // here.
        mPlayTask = new MoviePlayer.PlayTask(player, this);
        mPlayTask.execute();
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      // Playback starts here because the surface is only usable between surfaceCreated and
      // surfaceDestroyed.
      play();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The task is null when play() failed or never ran.
        if (mPlayTask != null) {
            mPlayTask.requestStop();
        }
    }

    @Override
    public void playbackStopped() {

    }
}
