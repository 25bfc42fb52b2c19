/*
 * Fetches previous-season rankings and joins them with user profiles before handing them to the
 * view. The four public requests each choose a service call and pass it to requestGameSeason for
 * score rankings or requestExpSeason for experience rankings. Both collect the ranked boo ids and
 * ask for all their profiles in one request whose body comes from booIdMap. They then build a new
 * model with one row per ranked entry, in the rank server's order. Profiles are matched by boo id
 * through a HashMap, so their order in the reply does not matter. Failures are logged and reported
 * as onError("network").
 */
package com.telmetia.game.play.mvp.presenter;

import android.support.v4.util.ArrayMap;

import com.telmetia.app.exception.BooException;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.game.model.GameAllSeasonModel;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.model.GameSeasonExpModel;
import com.telmetia.game.model.GameSeasonModel;
import com.telmetia.game.play.mvp.Contract.GameSeasonContract;
import com.telmetia.game.service.SingleGameService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the previous-season pages. The rank server answers with boo ids and scores (or
 * experience); the users' profiles are then fetched in one request and merged in by boo id, so
 * the view gets names and avatars in rank order.
 */
public class GameSeasonPresenter implements GameSeasonContract.Presenter {

    private static final String TAG = "GameSeasonPresenter";

    private GameSeasonContract.View mView;
    private SingleGameService mGameService;
    private FriendService friendService;
    private CompositeDisposable mCompositeDisposable;

    public GameSeasonPresenter(GameSeasonContract.View view) {
        mView = view;
        mGameService = new SingleGameService();
        friendService = new FriendService();
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Last season of one game: the best score of the user goes to getLastBaseScore, the ranked
     * players to getLastSeason.
     */
    @Override
    public void requestLastSeason(String gameType) {
        requestGameSeason(mGameService.getLastSeason(gameType));
    }

    /**
     * The champions of every season of one game, shown through getLastSeason as well.
     */
    @Override
    public void requestAllLastSeason(String gameType) {
        // Uses the same pipeline as requestLastSeason, so getLastBaseScore is called here too,
        // with an empty string when the reply has no base score.
        requestGameSeason(mGameService.getLastAllSeason(gameType));
    }

    /**
     * Experience ranking of the last season over all games.
     */
    @Override
    public void requestLastSeason() {
        // Experience rankings skip the base-score callback and end in getAllLastSeason instead of
        // getLastSeason.
        requestExpSeason(mGameService.getLastSeason());
    }

    /**
     * Experience ranking over all seasons.
     */
    @Override
    public void requestLastAllSeason() {
        requestExpSeason(mGameService.getLastAllSeason());
    }

    private void requestGameSeason(Observable<GameSeasonModel> season) {
        mCompositeDisposable.add(season
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GameSeasonModel>() {
                    @Override
                    public void accept(GameSeasonModel model) throws Exception {
                        mView.getLastBaseScore(model.getBase_score() == null ? "" : model.getBase_score());
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<GameSeasonModel, ObservableSource<GameRankModel>>() {
                    @Override
                    public ObservableSource<GameRankModel> apply(final GameSeasonModel model) throws Exception {
                        // An empty or missing ranking skips the profile request and emits a new
                        // GameRankModel, so the view still gets a getLastSeason call.
                        if (model.getData() == null || model.getData().isEmpty()) {
                            return Observable.just(new GameRankModel());
                        }
                        // Ids are collected in rank order; a repeated id is sent repeatedly.
                        final List<String> booIds = new ArrayList<>();
                        for (GameSeasonModel.DataBean bean : model.getData()) {
                            booIds.add(bean.getBoo_id());
                        }
                        return friendService.getFriendApi().getUserProfile(booIdMap(booIds))
                                .map(new Function<GameRankModel, GameRankModel>() {
                                    @Override
                                    public GameRankModel apply(GameRankModel profiles) throws Exception {
                                        // model is the final parameter captured from the enclosing
                                        // flatMap, so the merge uses the ranking that triggered
                                        // this very request.
                                        return mergeScores(model, profiles);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameRankModel>() {
                    @Override
                    public void accept(GameRankModel rankModel) throws Exception {
                        mView.getLastSeason(rankModel);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LOGUtils.LOGE(TAG + " season: " + e.getMessage());
                        // Any failure, including one thrown while merging, is reported as the same
                        // network error.
                        mView.onError("network");
                    }
                }));
    }

    /**
     * Unlike requestGameSeason, nothing reaches the view before the merge; only the final merged
     * model moves to the main thread.
     */
    private void requestExpSeason(Observable<GameAllSeasonModel> season) {
        mCompositeDisposable.add(season
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<GameAllSeasonModel, ObservableSource<GameSeasonExpModel>>() {
                    @Override
                    public ObservableSource<GameSeasonExpModel> apply(GameAllSeasonModel model) throws Exception {
                        // Shared with other presenters, so any change to the join here changes
                        // their experience lists too.
                        return mergeExp(friendService, model);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameSeasonExpModel>() {
                    @Override
                    public void accept(GameSeasonExpModel expModel) throws Exception {
                        mView.getAllLastSeason(expModel);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LOGUtils.LOGE(TAG + " exp season: " + e.getMessage());
                        mView.onError("network");
                    }
                }));
    }

    /**
     * Body of the profile requests: {"boo_id_list":[ids...]}.
     */
    static Map<String, String[]> booIdMap(List<String> booIds) {
        // Ids are copied into an array in the order given: [a, b] becomes {"boo_id_list": ["a",
        // "b"]}, and an empty list gives an empty array.
        Map<String, String[]> map = new ArrayMap<>();
        map.put("boo_id_list", booIds.toArray(new String[booIds.size()]));
        return map;
    }

    /**
     * One row per ranked player in rank order, the profile found by boo id (a player without a
     * profile keeps only id and score).
     */
    private static GameRankModel mergeScores(GameSeasonModel season, GameRankModel profiles) {
        // Profiles are keyed by boo id; if the reply repeats an id, the later profile wins.
        Map<String, GameRankModel.DataBeanX.DataBean> byId = new HashMap<>();
        // A null reply or missing lists leave the map empty, so every row keeps only id and score
        // instead of failing.
        if (profiles != null && profiles.getData() != null && profiles.getData().getData() != null) {
            for (GameRankModel.DataBeanX.DataBean profile : profiles.getData().getData()) {
                byId.put(profile.getBoo_id(), profile);
            }
        }
        GameRankModel result = new GameRankModel();
        // Iterates the ranking rather than the profiles, so row count and order follow the
        // ranking. With ranking [x, y, z] and profiles only for z and x, the rows are x in full, y
        // with id and score only, and z in full.
        for (GameSeasonModel.DataBean bean : season.getData()) {
            GameRankModel.DataBeanX.DataBean profile = byId.get(bean.getBoo_id());
            // A new row is built instead of reusing the profile object, so a player who appears
            // twice in the ranking gets two independent rows.
            GameRankModel.DataBeanX.DataBean row = new GameRankModel.DataBeanX.DataBean();
            if (profile != null) {
                row.setUser_name(profile.getUser_name());
                row.setNick_name(profile.getNick_name());
                row.setRemark_name(profile.getRemark_name());
                row.setAvatar(profile.getAvatar());
                row.setSex(profile.getSex());
                row.setGrade(profile.getGrade());
                row.setNew_grade(profile.getNew_grade());
            }
            row.setBoo_id(bean.getBoo_id());
            row.setScore(bean.getScore());
            // Relies on a new GameRankModel exposing a non-null inner list to add to; otherwise
            // the merge throws and ends in onError.
            result.getData().getData().add(row);
        }
        return result;
    }

    /**
     * Fetches the profiles of an experience ranking and copies each player's exp in, keeping the
     * rank order (the asking user's own entry stays last). Shared with GameRankingPresenter.
     */
    static Observable<GameSeasonExpModel> mergeExp(FriendService friendService, final GameAllSeasonModel model) {
        // An empty or missing ranking returns a new model at once, without a profile request.
        if (model.getData() == null || model.getData().isEmpty()) {
            return Observable.just(new GameSeasonExpModel());
        }
        List<String> booIds = new ArrayList<>();
        for (GameAllSeasonModel.DataBean bean : model.getData()) {
            booIds.add(bean.getBoo_id());
        }
        // The experience profiles come from getSeasonInfor, with the ids in rank order.
        return friendService.getFriendApi().getSeasonInfor(booIdMap(booIds))
                .map(new Function<GameSeasonExpModel, GameSeasonExpModel>() {
                    @Override
                    public GameSeasonExpModel apply(GameSeasonExpModel profiles) throws Exception {
                        // Same keying as mergeScores: a null reply or missing lists leave the map
                        // empty, and a repeated id keeps the later profile.
                        Map<String, GameSeasonExpModel.DataBeanX.DataBean> byId = new HashMap<>();
                        if (profiles != null && profiles.getData() != null && profiles.getData().getData() != null) {
                            for (GameSeasonExpModel.DataBeanX.DataBean profile : profiles.getData().getData()) {
                                byId.put(profile.getBoo_id(), profile);
                            }
                        }
                        GameSeasonExpModel result = new GameSeasonExpModel();
                        // Rows follow the order of the captured ranking and carry exp instead of
                        // score. Ranking [a, b] with a profile only for b gives a row for a with
                        // just id and exp.
                        for (GameAllSeasonModel.DataBean bean : model.getData()) {
                            GameSeasonExpModel.DataBeanX.DataBean profile = byId.get(bean.getBoo_id());
                            GameSeasonExpModel.DataBeanX.DataBean row = new GameSeasonExpModel.DataBeanX.DataBean();
                            if (profile != null) {
                                row.setUser_name(profile.getUser_name());
                                row.setNick_name(profile.getNick_name());
                                row.setRemark_name(profile.getRemark_name());
                                row.setAvatar(profile.getAvatar());
                                row.setSex(profile.getSex());
                                row.setGrade(profile.getGrade());
                                row.setNew_grade(profile.getNew_grade());
                            }
                            row.setBoo_id(bean.getBoo_id());
                            row.setExp(bean.getExp());
                            // Like mergeScores, this relies on a new GameSeasonExpModel holding a
                            // non-null inner list.
                            result.getData().getData().add(row);
                        }
                        return result;
                    }
                });
    }
}
