/*
 * Shows the season badges from the serialized GameSeasonLevelModel in a three-column grid, with a
 * singular or plural count in the title. When there is no model or no badges, it shows an empty
 * message instead. That message is worded for the logged-in user or for someone else, chosen by
 * comparing the "booid" extra with the register boo id.
 */
package com.telmetia.game.game2.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.game.game2.adapter.GameMyBadgesAdapter;
import com.telmetia.game.model.GameSeasonLevelModel;

/**
 * The season badges of a user ("model": their GameSeasonLevelModel, "booid": whose), three to a
 * row, with their count in the title.
 */
public class GameMyBadgesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_my_badges);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        GameSeasonLevelModel model = (GameSeasonLevelModel) getIntent().getSerializableExtra("model");
        String booId = getIntent().getStringExtra("booid");
        // A missing model counts as zero badges, which sends control to the empty message below
        // without touching model again.
        int count = model == null ? 0 : model.getData().size();
        TextView title = (TextView) findViewById(R.id.tv_tritle);
        // Exactly one badge uses the singular string, while zero or two and more use the plural.
        // The count is passed into the format as text.
        title.setText(String.format(getString(count > 1 ? R.string.s_var_badges : R.string.s_var_badge), count + ""));
        TextView noData = (TextView) findViewById(R.id.no_data_message);
        EasyRecyclerView recyclerView = (EasyRecyclerView) findViewById(R.id.easyrecyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        GameMyBadgesAdapter adapter = new GameMyBadgesAdapter(this);
        recyclerView.setAdapter(adapter);
        if (count == 0) {
            noData.setVisibility(View.VISIBLE);
            // The self wording applies only when the viewed booid equals the logged-in user's
            // register boo id.
            noData.setText(getString(PreferenceManager.getInstance().getRegisterBooId().equals(booId)
                    ? R.string.s_no_games_self : R.string.s_no_games_others));
        } else {
            noData.setVisibility(View.GONE);
            // The adapter is filled only in the non-empty branch, so the grid stays empty behind
            // the message otherwise.
            adapter.addAll(model.getData());
        }
    }
}
