/*
 * Shows two season leaderboard pages in a ViewPager, GameRankingLastSeasonFragment then
 * GameRankingAllSeasonFragment, with a header of two text tabs and their underlines. Tab taps move
 * the pager and swipes recolour the tabs, and both go through setSelcetColor. That method takes
 * the view id of the tab to highlight, not a page index. The help icon opens GameRulesActivity
 * with rank_type 1, and the back icon closes the screen.
 */
package com.telmetia.game.game2.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.game.fragment.GameRankingAllSeasonFragment;
import com.telmetia.game.fragment.GameRankingLastSeasonFragment;

import java.util.ArrayList;
import java.util.List;

public class GameRankingSeasonActivity extends BaseActivity {
    /**
     * Page order matters: index 0 is last season and index 1 is all seasons, matching the
     * tv_contact and tv_schoolmate tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private GameRankingLastSeasonFragment gameLastSeasonFragment;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_contact_line)
    TextView tvContactLine;
    @BindView(R.id.tv_schoolmate)
    TextView tvSchoolmate;
    @BindView(R.id.tv_schoolmate_line)
    TextView tvSchoolmateLine;
    @BindView(R.id.container_layout)
    ViewPager viewPager;
    @BindView(R.id.iv_answer)
    ImageView ivAnswer;
    @BindView(R.id.tv_gloal)
    TextView tvGloal;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    private GameRankingAllSeasonFragment gameAllSeasonFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_season);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        gameLastSeasonFragment = new GameRankingLastSeasonFragment();
        fragments.add(gameLastSeasonFragment);
        gameAllSeasonFragment = new GameRankingAllSeasonFragment();
        fragments.add(gameAllSeasonFragment);
        // Highlights the first tab by hand, because the pager opens on page 0 without calling
        // onPageSelected.
        setSelcetColor(R.id.tv_contact);
        // With only two pages, a limit of 2 keeps both alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 maps to the second tab, which holds as long as there
                // are exactly two pages.
                if (position == 0) setSelcetColor(R.id.tv_contact);
                else setSelcetColor(R.id.tv_schoolmate);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_contact, R.id.tv_schoolmate, R.id.iv_back, R.id.iv_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.iv_answer:
                Intent intent = new Intent(this, GameRulesActivity.class);
                // Tells GameRulesActivity which rules to show. The value 1 is what this screen
                // sends.
                intent.putExtra("rank_type", 1);
                intentTo(intent);
                break;
            case R.id.tv_contact:
                // Called directly because tapping the tab already showing does not fire
                // onPageSelected.
                setSelcetColor(R.id.tv_contact);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_schoolmate:
                setSelcetColor(R.id.tv_schoolmate);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Resets both tabs to grey with hidden underlines, then highlights the tab whose view id is
     * given. Any other id leaves both grey. Only the underline's visibility changes, not its
     * colour.
     */
    private void setSelcetColor(int id) {
        tvContact.setTextColor(getResources().getColor(R.color.game_gray));
        tvSchoolmate.setTextColor(getResources().getColor(R.color.game_gray));
        tvContactLine.setVisibility(View.INVISIBLE);
        tvSchoolmateLine.setVisibility(View.INVISIBLE);
        switch (id) {
            case R.id.tv_contact:
                tvContact.setTextColor(getResources().getColor(R.color.game_score_green));
                tvContactLine.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_schoolmate:
                tvSchoolmate.setTextColor(getResources().getColor(R.color.game_score_green));
                tvSchoolmateLine.setVisibility(View.VISIBLE);
                break;
        }
    }
}
