/*
 * Drives the experience ranking screens. Every request runs its network call on an io thread,
 * hands the result or error back on the Android main thread, and reports it to one view callback
 * per ranking. challengesContactRankList only signals that init succeeded. The three list methods
 * instead pass their rank answer through withProfiles, which asks GameSeasonPresenter.mergeExp to
 * attach profiles before delivery. All subscriptions go into one CompositeDisposable, and any
 * error other than an HTTP 401 goes to that ranking's own error callback.
 */
package com.telmetia.game.play.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.game.model.GameAllSeasonModel;
import com.telmetia.game.model.GameSeasonExpModel;
import com.telmetia.game.play.mvp.Contract.GameRankingContract;
import com.telmetia.game.service.SingleGameService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * Presenter for the experience rankings (contacts, school, global) of GameRankingConactFragment:
 * the rank server gives boo ids and exp with the user's own entry last, the profiles are merged in
 * (GameSeasonPresenter.mergeExp) and the list goes to the view's callback of that ranking.
 */
public class GameRankingPresenter implements GameRankingContract.Presenter {

    private static final String TAG = "GameRankingPresenter";

    private GameRankingContract.View mView;
    private SingleGameService mGameService;
    private FriendService friendService;
    /**
     * Collects every subscription started by this presenter, so they share one place to be
     * disposed.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Each presenter builds its own services and disposable container; the view is kept for the
     * presenter's lifetime and is called from every callback.
     */
    public GameRankingPresenter(GameRankingContract.View view) {
        mView = view;
        mGameService = new SingleGameService();
        friendService = new FriendService();
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Opens the user's entry on the rank server (init); the view is told when it is ready, and a
     * failure is a network error.
     */
    @Override
    public void challengesContactRankList() {
        // The JSON answer of init is never read: success alone triggers getChallengeGameRankList,
        // on the main thread because of observeOn.
        mCompositeDisposable.add(mGameService.init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        mView.getChallengeGameRankList();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // Any failure other than an HTTP 401 becomes netWorkError, including
                        // timeouts and unreadable answers.
                        if (!isUnauthorized(e)) {
                            mView.netWorkError();
                        }
                    }
                }));
    }

    @Override
    public void GameGlobalRankList() {
        // Threading is set inside withProfiles, so this consumer runs on the main thread. An empty
        // ranking still reaches getGlobalRankList, as a freshly built GameSeasonExpModel from
        // mergeExp.
        mCompositeDisposable.add(withProfiles(mGameService.getGlobalExp())
                .subscribe(new Consumer<GameSeasonExpModel>() {
                    @Override
                    public void accept(GameSeasonExpModel model) throws Exception {
                        mView.getGlobalRankList(model);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // The message is logged even for a 401, before the check that decides
                        // whether the view hears of it.
                        LOGUtils.LOGE(TAG + " global: " + e.getMessage());
                        if (!isUnauthorized(e)) {
                            mView.GlobalRankLisError();
                        }
                    }
                }));
    }

    @Override
    public void GameContactRankList() {
        // Same path as the global list, with the friends endpoint and its own success and error
        // callbacks.
        mCompositeDisposable.add(withProfiles(mGameService.getFriendExp())
                .subscribe(new Consumer<GameSeasonExpModel>() {
                    @Override
                    public void accept(GameSeasonExpModel model) throws Exception {
                        mView.getGameContactRankList(model);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LOGUtils.LOGE(TAG + " contacts: " + e.getMessage());
                        if (!isUnauthorized(e)) {
                            mView.GameContactRankListError();
                        }
                    }
                }));
    }

    /**
     * The school ranking of the school saved in the preferences, read at call time.
     */
    @Override
    public void GameSchoolRankList() {
        // The school id is read from PreferenceManager when this is called, so a school changed
        // afterwards needs a new call.
        mCompositeDisposable.add(withProfiles(mGameService.getSchoolExp(PreferenceManager.getInstance().getNewSchoolID()))
                .subscribe(new Consumer<GameSeasonExpModel>() {
                    @Override
                    public void accept(GameSeasonExpModel model) throws Exception {
                        mView.getGameSchoolRankList(model);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LOGUtils.LOGE(TAG + " school: " + e.getMessage());
                        if (!isUnauthorized(e)) {
                            mView.GameSchoolRankListError();
                        }
                    }
                }));
    }

    /**
     * Shared chain for the three exp rankings. subscribeOn puts the rank request on an io thread,
     * flatMap swaps each ranking for the merged profile list from mergeExp, and observeOn moves
     * only the final delivery to the main thread. Because flatMap comes before observeOn, the
     * profile request starts from the thread that delivered the ranking, not from the main thread.
     */
    private Observable<GameSeasonExpModel> withProfiles(Observable<GameAllSeasonModel> ranking) {
        return ranking
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<GameAllSeasonModel, ObservableSource<GameSeasonExpModel>>() {
                    @Override
                    public ObservableSource<GameSeasonExpModel> apply(GameAllSeasonModel model) throws Exception {
                        // A failed profile request travels down the same chain, so it reaches the
                        // caller's error handler just as a failed ranking does.
                        return GameSeasonPresenter.mergeExp(friendService, model);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A 401 is handled by the sign-in refresh of BooException, so the view is not told.
     */
    private static boolean isUnauthorized(Throwable e) {
        // Example: an HttpException with code 500 gives false and the error callback runs; any
        // throwable that is not an HttpException also gives false.
        return e instanceof HttpException && ((HttpException) e).code() == 401;
    }
}
