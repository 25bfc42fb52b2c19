/*
 * Puts the game center's home fragment into fl_game_container, looking it up by tag before
 * creating one. It also times each visit: onResume stamps the shared static
 * GameConstants.enterTime and logs an entry, and onPause logs the whole seconds since that stamp.
 * A result for request 200 makes the fragment rebuild its adapter.
 */
package com.telmetia.game.game2.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.game.GameConstants;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.fragment.GameLeftFragment;

/**
 * The game center: hosts GameLeftFragment (the home sections, banners, the user's level and coins),
 * which opens the other game screens through this activity. Coming back from a "see all" list
 * (request 200) refreshes the rows.
 */
public class GameListAllActivity extends BaseActivity {

    /**
     * The fragment is added and later found under this tag, so a recreated activity reuses the
     * fragment the FragmentManager restored instead of adding a second one.
     */
    private static final String FRAGMENT_TAG = "game_left";

    private GameLeftFragment gameLeftFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list_all);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        gameLeftFragment = (GameLeftFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (gameLeftFragment == null) {
            gameLeftFragment = new GameLeftFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            FrameLayout container = (FrameLayout) findViewById(R.id.fl_game_container);
            transaction.add(container.getId(), gameLeftFragment, FRAGMENT_TAG);
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stamp sits in a static field, and onPause reads it back to compute the length of the
        // stay.
        GameConstants.enterTime = System.currentTimeMillis();
        GameStatisticsHelper.eventIntoGamePlatform();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Integer division truncates, so a stay of 2,999 ms is reported as 2 seconds.
        GameStatisticsHelper.eventIntoGamePlatformOut((System.currentTimeMillis() - GameConstants.enterTime) / 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs only while the fragment is attached. resultCode and data are not
        // checked, so a cancelled return refreshes as well.
        if (requestCode == 200 && gameLeftFragment != null && gameLeftFragment.isAdded()) {
            gameLeftFragment.setAdapter();
        }
    }
}
