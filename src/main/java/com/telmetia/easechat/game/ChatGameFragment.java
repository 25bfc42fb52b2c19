/*
 * Shows the chat games screen, where a two-tab switcher chooses between battle and challenge
 * games, each hosted as a child fragment in one container. fetchGames puts the screen into a
 * loading state, removes both children and asks ChatGamePresenter for games. refreshUI then shows
 * either the empty view or the tabs and calls selectTab. selectTab creates the chosen child on
 * first use and afterwards hides the other child and shows the chosen one. The presenter is
 * started in onStart and stopped in onStop, and the booid argument is passed to both children.
 */
package com.telmetia.easechat.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.chat.R;
import com.telmetia.easechat.game.battle.ChatGameBattleFragment;
import com.telmetia.easechat.game.challenge.ChatGameChallengeFragment;
import com.telmetia.easechat.sticker.widget.ChatStickerTab;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ChatGameFragment extends BaseFragmentV4 implements ChatGameContract.View {

    private String TAG = ChatGameFragment.class.getSimpleName();

    @BindView(R.id.container)
    FrameLayout fragmentContainer = null;
    @BindView(R.id.no_data_view)
    LinearLayout no_data_view = null;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar = null;
    @BindView(R.id.tab_view)
    ChatStickerTab tab_view = null;
    @BindView(R.id.line_01)
    View line_01 = null;

    private String booid;
    /**
     * 0 selects the battle tab and 1 the challenge tab; any other value shows neither child.
     */
    private int select_index = 0;
    private ChatGamePresenter presenter;
    /**
     * Holds the most recent instance, overwritten on each newInstance call.
     */
    private static ChatGameFragment fragment;

    private ChatGameBattleFragment battleFragment;
    private ChatGameChallengeFragment challengeFragment;

    /**
     * The friend user id is stored as the booid argument that onViewCreated reads; a fragment
     * created without this method has null arguments there.
     */
    public static ChatGameFragment newInstance(String fUserId) {

        fragment = new ChatGameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("booid", fUserId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_game, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter may already exist if fetchGames ran first, so it is built only once.
        if (presenter == null) {
            presenter = new ChatGamePresenter(this);
        }

        booid = getArguments().getString("booid");

        select_index = 0;
        // Tab clicks only change select_index and rerun selectTab; nothing is fetched again.
        tab_view.init(new ChatStickerTab.StickerTabListener() {
            @Override
            public void onClickLeft() {
                select_index = 0;
                selectTab();
            }

            @Override
            public void onClickRight() {
                select_index = 1;
                selectTab();
            }
        }, new String[]{getContext().getString(R.string.s_battle_games), getContext().getString(R.string.s_challenge_games)}, select_index);
    }

    /**
     * Loading does not start in onViewCreated, so a caller must invoke init or fetchGames before
     * any content appears.
     */
    public void init() {
        fetchGames();
    }

    private void addFragment(int containerId, Fragment fragment) {
        // An already attached child is skipped. Otherwise the other tab's child is hidden first,
        // so only one child is visible in the shared container.
        if (!fragment.isAdded()) {

            if (fragment instanceof ChatGameBattleFragment) {

                if (challengeFragment != null && challengeFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().hide(challengeFragment).commitAllowingStateLoss();
                }

            } else {
                if (battleFragment != null && battleFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().hide(battleFragment).commitAllowingStateLoss();
                }

            }

            getChildFragmentManager().beginTransaction().add(containerId, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * Used for a child that is already added: the other child is hidden and this one shown, each
     * in its own transaction.
     */
    private void showFragment(Fragment fragment) {
        if (fragment instanceof ChatGameBattleFragment) {

            if (challengeFragment != null && challengeFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().hide(challengeFragment).commitAllowingStateLoss();
            }

        } else {
            if (battleFragment != null && battleFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().hide(battleFragment).commitAllowingStateLoss();
            }
        }

        getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }


    @Override
    public void refreshUI(List<ChatGameViewModel> chatGames) {

        // Results may arrive after the host activity is gone; the update is then only logged.
        if (getActivity() != null && !getActivity().isDestroyed()) {

            // An empty list shows no_data_view and hides the tabs; with at least one game, the tab
            // chosen by select_index is shown.
            if (chatGames.size() > 0) {
                if (progress_bar != null) {
                    progress_bar.setVisibility(View.GONE);
                }
                if (no_data_view != null) {
                    no_data_view.setVisibility(View.GONE);
                }
                if (fragmentContainer != null) {
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                if (tab_view != null) {
                    tab_view.setVisibility(View.VISIBLE);
                }
                if (line_01 != null) {
                    line_01.setVisibility(View.VISIBLE);
                }

                selectTab();

            } else {
                if (progress_bar != null) {
                    progress_bar.setVisibility(View.GONE);
                }
                if (no_data_view != null) {
                    no_data_view.setVisibility(View.VISIBLE);
                }
                if (fragmentContainer != null) {
                    fragmentContainer.setVisibility(View.GONE);
                }
                if (tab_view != null) {
                    tab_view.setVisibility(View.GONE);
                }
                if (line_01 != null) {
                    line_01.setVisibility(View.GONE);
                }
            }
        } else {
            Logger.d(TAG + " refreshUI getActivity() == null OR isDestroyed() ");
        }
    }

    public void fetchGames() {
        Logger.d(TAG + " fetchGames");

        // Resetting the index makes the battle tab appear after every refresh.
        select_index = 0;
        if (presenter == null) {
            presenter = new ChatGamePresenter(this);
        }

        if (progress_bar != null) {
            progress_bar.setVisibility(View.VISIBLE);
        }
        if (no_data_view != null) {
            no_data_view.setVisibility(View.GONE);
        }
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.GONE);
        }
        if (tab_view != null) {
            tab_view.setVisibility(View.GONE);
        }
        if (line_01 != null) {
            line_01.setVisibility(View.GONE);
        }
        // Both children are removed and their fields nulled, so the next selectTab builds fresh
        // instances instead of reusing old ones.
        if (battleFragment != null && battleFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().addToBackStack(null);
            getChildFragmentManager().beginTransaction().remove(battleFragment).commitAllowingStateLoss();
        }

        if (challengeFragment != null && challengeFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().addToBackStack(null);
            getChildFragmentManager().beginTransaction().remove(challengeFragment).commitAllowingStateLoss();
        }
        battleFragment = null;
        challengeFragment = null;
        presenter.fetchGames();
    }

    private void selectTab() {

        if (progress_bar != null) {
            progress_bar.setVisibility(View.GONE);
        }
        if (no_data_view != null) {
            no_data_view.setVisibility(View.GONE);
        }

        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.VISIBLE);
        }
        if (tab_view != null) {
            tab_view.setVisibility(View.VISIBLE);
        }
        if (line_01 != null) {
            line_01.setVisibility(View.VISIBLE);
        }

        if (tab_view != null) {
            tab_view.switchTab(select_index);
        }

        // A child is created on its first selection only; later selections reuse it and call its
        // onResume directly.
        if (select_index == 0) {

            if (battleFragment == null) {

                battleFragment = ChatGameBattleFragment.newInstance(booid);
                addFragment(R.id.container, battleFragment);

            } else {

                showFragment(battleFragment);
                battleFragment.onResume();

            }

        } else {
            if (select_index == 1) {

                if (challengeFragment == null) {

                    challengeFragment = ChatGameChallengeFragment.newInstance(booid);
                    addFragment(R.id.container, challengeFragment);

                } else {

                    showFragment(challengeFragment);
                    challengeFragment.onResume();

                }
            }
        }
    }

    @Override
    public void onStart() {
        // presenter.start runs before the superclass onStart, and presenter.stop runs before the
        // superclass onStop.
        if (presenter != null) {
            presenter.start();
        }
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        if (presenter != null) {
            presenter.stop();
        }
        super.onStop();
    }
}
