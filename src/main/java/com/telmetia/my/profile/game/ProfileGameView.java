/*
 * Profile section showing the games a user played last. init binds views, creates the horizontal
 * list once, shows a spinner and calls fetchGames. fetchGames queries GameService on the io
 * scheduler and hands the result to refreshUI on the main thread. refreshUI picks one of three
 * states: retry for null, the list plus level for a non-empty list, and a no-games panel for an
 * empty one. Taps on the section or on a row call jumpGame, which opens the game profile screen
 * with a display name taken from preferences for oneself or from the local database for others.
 */
package com.telmetia.my.profile.game;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.service.GameService;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProfileGameView extends RelativeLayout {

    private String TAG = ProfileGameView.class.getSimpleName();

    @BindView(R.id.no_games_icon)
    ImageView noGamesIcon;
    @BindView(R.id.no_games_tv)
    TextView noGamesTv;
    @BindView(R.id.no_games_view)
    RelativeLayout noGamesView;
    @BindView(R.id.games_last_recyclerview)
    EasyRecyclerView recyclerView;
    @BindView(R.id.games_retry_icon)
    ImageView gamesRetryIcon;
    @BindView(R.id.games_retry_text)
    AppCompatTextView gamesRetryText;
    @BindView(R.id.games_retry_view)
    RelativeLayout gamesRetryView;
    @BindView(R.id.games_loading)
    ProgressBar gamesLoading;
    private ProfileGameAdapter adapter;
    @BindView(R.id.games_view)
    RelativeLayout gamesView;
    @BindView(R.id.games_arrow)
    ImageView gamesArrow;

    @BindView(R.id.games_level)
    TextView games_level;
    @BindView(R.id.games_icon)
    ImageView gamesIcon;
    private LinearLayoutManager layoutManager;
    /**
     * Compared with the registered id in init and jumpGame to choose between self and another
     * user; it must be non-null, since equals is called on it.
     */
    private String booid;
    /**
     * Written by fetchGames before refreshUI reads it, and set to 0 on error.
     */
    private int level;

    /**
     * Profile saved to the database by jumpGame when this user has no stored row; set it through
     * setEaseUserProfile before a tap.
     */
    private EaseUser easeUserProfile = null;


    public ProfileGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binding runs on every call. The adapter and layout manager are created only the first time,
     * so a repeated init reuses them but fetches again.
     */
    public void init(String booid) {
        ButterKnife.bind(this);
        this.booid = booid;
        if (adapter == null) {
            adapter = new ProfileGameAdapter(getContext());
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        gamesLoading.setVisibility(View.VISIBLE);
        fetchGames();
        if (booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            noGamesTv.setText(getContext().getString(R.string.s_no_games_self));
        } else {
            noGamesTv.setText(getContext().getString(R.string.s_no_games_others));
        }
    }


    public void setEaseUserProfile(EaseUser easeUserProfile) {

        this.easeUserProfile = easeUserProfile;

    }

    public void refreshUI(List<GameInfoResponse.DataBean.ListBean> listBeans) {
        gamesLoading.setVisibility(View.GONE);
        gamesArrow.setVisibility(View.GONE);
        // null arrives from the error path, or from a successful response whose data.list is null.
        if (listBeans == null) {
            gamesRetryView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(GONE);
            noGamesView.setVisibility(GONE);
            games_level.setVisibility(GONE);
            // throttleFirst lets through one tap per second. A tap hides the retry panel, shows
            // the spinner and fetches again.
            RxView.clicks(gamesRetryText)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            gamesRetryView.setVisibility(View.GONE);
                            gamesLoading.setVisibility(View.VISIBLE);
                            fetchGames();
                        }
                    });
        } else if (listBeans.size() > 0) {
            // clear followed by addAll replaces the rows and lets the adapter refresh the list
            // itself.
            adapter.clear();
            adapter.addAll(listBeans);
            recyclerView.setVisibility(View.VISIBLE);
            gamesArrow.setVisibility(View.VISIBLE);
            noGamesView.setVisibility(GONE);
            gamesRetryView.setVisibility(View.GONE);
            games_level.setVisibility(View.VISIBLE);
            // Shows the s_level string, a space and the level from the latest response, for
            // example level 3 gives that word followed by " 3".
            games_level.setText(getContext().getString(R.string.s_level) + " " + String.valueOf(level));

            RxView.clicks(gamesView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            jumpGame();
                        }
                    });

            // A row tap does the same as tapping the whole section; the position is not used.
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    jumpGame();
                }
            });
        } else {
            // An empty list hides the list, level and retry views and shows the no-games panel.
            gamesRetryView.setVisibility(View.GONE);
            recyclerView.setVisibility(GONE);
            games_level.setVisibility(GONE);
            noGamesView.setVisibility(View.VISIBLE);
            //no data
        }
    }


    public void jumpGame() {

        // With no rows loaded, a tap does nothing.
        if (adapter.getAllData() != null && adapter.getAllData().size() > 0) {

            if (booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {// my games

                String name;
                // Uses the registered nickname, or the registered username when the nickname is
                // empty.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname())) {
                    name = PreferenceManager.getInstance().getRegisterNickname();
                } else {
                    name = PreferenceManager.getInstance().getRegisterUsername();
                }
                PageJumpUtil.jumpGameProfileActivity(getContext(), booid, name, PreferenceManager.getInstance().getRegisterIconAvater());
            } else {// friends games
                // A user missing from the database is saved from easeUserProfile with user type 5
                // first, so the second lookup below can find the row.
                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                if (easeUser == null && easeUserProfile != null) {
                    easeUserProfile.setUserType(5);
                    BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(easeUserProfile);
                }
                EaseUser easeUser1 = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                if (easeUser1 != null) {
                    String remarkname = easeUser1.getRemarkName();
                    String nickname = easeUser1.getNickname();
                    String username = easeUser1.getUsername();
                    String avatar = easeUser1.getAvatar();
                    String name = "";
                    // Uses the remark name, then the nickname, else the username, which may itself
                    // be empty.
                    if (remarkname != null && !remarkname.equals("")) {
                        name = remarkname;
                    } else if (nickname != null && !nickname.equals("")) {
                        name = nickname;
                    } else {
                        name = username;
                    }
                    PageJumpUtil.jumpGameProfileActivity(getContext(), booid, name, avatar);
                }

                Log.d(TAG, " ease user = null ");
            }
        }

    }


    public void fetchGames() {
        GameService gameService = new GameService();
        // Subscribing on io and observing on the main thread lets refreshUI touch views safely
        // from the callback.
        Observable<GameInfoResponse> responseObservable = gameService.getLastGames(booid);
        responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<GameInfoResponse>() {
                    @Override
                    public void accept(GameInfoResponse gameInfoResponse) throws Exception {
                        // A response with null data leaves the spinner visible and the section
                        // unchanged.
                        if (gameInfoResponse.data != null) {
                            level = gameInfoResponse.data.level;
                            List<GameInfoResponse.DataBean.ListBean> listBeans = gameInfoResponse.data.list;
                            //此处不用判断，统一交给 refreshUI 处理
                            refreshUI(listBeans);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, level is reset, refreshUI shows the retry panel, and a network
                        // toast is shown.
                        level = 0;
                        refreshUI(null);
                        ToastUtil.showNoNetworkToast(getContext(), getResources().getString(R.string.s_net_error_again));
                    }
                });
    }

}
