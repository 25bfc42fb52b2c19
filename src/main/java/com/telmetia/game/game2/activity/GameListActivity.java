/*
 * Builds a tabbed pager. The first page is a GameAllGamePager, followed by one GamePager for each
 * section of the saved home JSON whose is_all flag is 1. Each pager's rootView becomes one page of
 * a PagerAdapter, and a tab TextView is inflated for each pager in the same order, so tab index
 * and page index always match. Tab clicks move the pager, page changes recolour the tabs, and
 * leaving by the back icon or the back key sets RESULT_OK for the caller.
 */
package com.telmetia.game.game2.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.game.db.GameDao;
import com.telmetia.game.game2.pager.BasePager;
import com.telmetia.game.game2.pager.GameAllGamePager;
import com.telmetia.game.game2.pager.GamePager;
import com.telmetia.game.model.GameDatailModel;
import com.telmetia.game.utils.GamePreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * "See all" games: the first page lists every game, then one page for each home section with a
 * "see all" link, in their order on the home page. The "index" extra (1-based place of the section
 * among those sections, 0 for all games) picks the page shown first.
 */
public class GameListActivity extends BaseActivity {

    /**
     * Index i in pagers, in tabs and in the ViewPager all refers to the same page; both lists are
     * filled only in initPagers.
     */
    private final List<BasePager> pagers = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout llTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before closing so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                closeActivity();
            }
        });
        initPagers();
        // Clamped into the page range: with all games plus two sections (three pages), index 5
        // shows page 2 and -1 shows page 0.
        int index = getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(Math.max(0, Math.min(index, pagers.size() - 1)), false);
        // Called directly because staying on page 0 reports no page change, and the first tab
        // would otherwise stay unselected.
        selectTab(viewPager.getCurrentItem());
    }

    private void initPagers() {
        // The flag passed to GameAllGamePager is true when queryAll returns no rows; its effect is
        // decided inside that pager.
        boolean isFull = GameDao.getInstance().queryAll().isEmpty();
        pagers.add(new GameAllGamePager(this, getString(R.string.s_all_games), isFull));
        String home = GamePreferenceManager.getInstance().getGameHomeData();
        // With no saved home data, only the all-games page is built.
        if (!"".equals(home)) {
            GameDatailModel model = new Gson().fromJson(home, GameDatailModel.class);
            if (model != null && model.getData() != null) {
                for (GameDatailModel.DataBean section : model.getData()) {
                    // Skipping sections without the flag keeps page numbers matching the caller's
                    // 1-based place among flagged sections, with page 0 for all games.
                    if (section.getIs_all() != 1) {
                        continue;
                    }
                    // Type 1 sections keep their games inside banners, so the games of every
                    // banner are joined, in banner order, into one list.
                    if (section.getType() == 1) {
                        List<com.telmetia.game.model.MiniSiteModel> games = new ArrayList<>();
                        for (GameDatailModel.DataBean.BannerInfoBean banner : section.getBanner_info()) {
                            games.addAll(banner.getGames());
                        }
                        pagers.add(new GamePager(this, games, section.getName()));
                    } else {
                        pagers.add(new GamePager(this, section.getGames(), section.getName()));
                    }
                }
            }
        }
        for (int i = 0; i < pagers.size(); i++) {
            // initData runs for every pager here, before the adapter shows any page.
            pagers.get(i).initData();
            TextView tab = (TextView) View.inflate(this, R.layout.game_list_tab_item, null);
            tab.setText(pagers.get(i).getTitle());
            // A final copy of i is needed for use inside the anonymous listener.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.add(tab);
            llTabs.addView(tab);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pagers.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each pager keeps one view that is reused on every instantiation; it is first
                // detached from any old parent, since adding a view that already has a parent
                // throws IllegalStateException.
                View view = pagers.get(position).rootView;
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; the pager keeps it for the next instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pagers.get(position).getTitle();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
            // The selected tab gets both the selected state and the green colour; every other tab
            // turns gray.
            tabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.game_score_green : R.color.game_gray));
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so it reaches the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
