/*
 * Plays an intro video and then opens GameSameScreenEnterActivity, passing the "model" extra
 * through unchanged. Completion, a playback error and a tap on skip all call openGames. openGames
 * records the video as seen in GamePreferenceManager and finishes this activity, and the opened
 * flag makes sure only the first of these triggers acts.
 */
package com.telmetia.game.game2.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.game.enter.GameSameScreenEnterActivity;
import com.telmetia.game.utils.GamePreferenceManager;


/**
 * Shown once before the first same-screen game: plays the intro video of the game site; when it
 * ends, fails, or the user skips it, the intro is marked as seen and the same-screen games
 * ("model", their list) open.
 */
public class GameSameScreenPlayVideoActivity extends BaseActivity {

    public static final String INTRO_VIDEO_URL = "https://gamesite.messenger.example/video/same_screen.mp4";

    /**
     * Guards openGames; without it, a tap on skip followed by completion could start the games
     * screen twice.
     */
    private boolean opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_same_screen_video);
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGames();
            }
        });
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                openGames();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                openGames();
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor goes on to call the completion listener.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(INTRO_VIDEO_URL));
        videoView.start();
    }

    private void openGames() {
        if (opened) {
            return;
        }
        opened = true;
        GamePreferenceManager.getInstance().setGameVideoState(true);
        Intent intent = new Intent(this, GameSameScreenEnterActivity.class);
        // The "model" value is forwarded as whatever Serializable arrived, or null if there was
        // none.
        intent.putExtra("model", getIntent().getSerializableExtra("model"));
        startActivity(intent);
        finish();
    }
}
