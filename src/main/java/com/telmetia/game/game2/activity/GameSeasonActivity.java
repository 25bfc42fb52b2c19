/*
 * Shows two fragments for one game in a ViewPager and keeps two tab labels in step with the
 * visible page. The "gameid" extra is given to both fragments when they are created. A tap on a
 * tab only moves the pager; the pager's page-change callback restyles the tabs, so swiping and
 * tapping take the same path. The back and question-mark icons share the same onClick, and the
 * question mark opens GameRulesActivity with rank_type 1.
 */
package com.telmetia.game.game2.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.game.fragment.GameAllSeasonFragment;
import com.telmetia.game.fragment.GameLastSeasonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The past seasons of one game (the "gameid" extra): the last season's ranking and the champions
 * of all seasons, as two tabs. The question mark opens the season rules.
 */
public class GameSeasonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page order is fixed by insertion: index 0 is the last-season fragment and index 1 the
     * all-seasons one. selectTab and onClick both rely on these indexes.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private TextView tvContact;
    private TextView tvSchoolmate;
    private View tvContactLine;
    private View tvSchoolmateLine;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_season);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvSchoolmate = (TextView) findViewById(R.id.tv_schoolmate);
        tvContactLine = findViewById(R.id.tv_contact_line);
        tvSchoolmateLine = findViewById(R.id.tv_schoolmate_line);
        viewPager = (ViewPager) findViewById(R.id.container_layout);
        tvContact.setOnClickListener(this);
        tvSchoolmate.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_answer).setOnClickListener(this);

        String gameId = getIntent().getStringExtra("gameid");
        fragments.add(GameLastSeasonFragment.newInstance(gameId));
        fragments.add(GameAllSeasonFragment.newInstance(gameId));
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // recreates either.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built in onCreate. FragmentPagerAdapter calls getItem only
                // when it does not already hold a fragment for that position.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the initial page, so page 0 is styled here by hand.
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.iv_answer:
                Intent intent = new Intent(this, GameRulesActivity.class);
                // 1 makes GameRulesActivity.rulesUrl pick the season rules page.
                intent.putExtra("rank_type", 1);
                intentTo(intent);
                break;
            case R.id.tv_contact:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_schoolmate:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void selectTab(int position) {
        // The selected tab's text turns green and the other's gray. Its underline is shown and the
        // other's set to INVISIBLE, which keeps its space so the labels do not shift. For example,
        // position 1 turns tvSchoolmate green and shows only tvSchoolmateLine.
        tvContact.setTextColor(getResources().getColor(position == 0 ? R.color.game_score_green : R.color.game_gray));
        tvSchoolmate.setTextColor(getResources().getColor(position == 1 ? R.color.game_score_green : R.color.game_gray));
        tvContactLine.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        tvSchoolmateLine.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
