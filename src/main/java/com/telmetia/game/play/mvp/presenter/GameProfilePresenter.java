/*
 * Loads game profile data with RxJava and hands each result to the contract view on the main
 * thread. getGameProfileInfo fetches a profile and passes it on to getGameDetail. getGameDetail,
 * on an io thread, fills each favourite with a game record from GameDao, or else from a blocking
 * server fetch that it then stores, and sends the filled profile to startGameProfile. allTask
 * forwards the task list as it comes. fetchFriendInfo turns one user's profile into a saved
 * stranger contact for refreshUI. All subscriptions share one CompositeDisposable, and every
 * failure is logged and ends in gameProfileInfoError.
 */
package com.telmetia.game.play.mvp.presenter;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.db.GameDao;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.play.mvp.Contract.GameProfileContract;
import com.telmetia.game.service.GameNewService;
import com.telmetia.game.service.GameService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * Presenter for the game profile pages: the user's game profile (level, coins, favourite games),
 * the task list, and the profile of a user missing from the local contacts.
 */
public class GameProfilePresenter implements GameProfileContract.Presenter {

    private static final String TAG = "GameProfilePresenter";

    private GameProfileContract.View mView;
    private GameService mGameService;
    private FriendService friendService;
    /**
     * Holds every request this presenter starts, so onDestroy can cancel them together.
     */
    private CompositeDisposable mCompositeDisposable;

    public GameProfilePresenter(GameProfileContract.View view) {
        mView = view;
        mGameService = new GameService();
        friendService = new FriendService();
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Loads the game profile of bobId, then attaches the games of its favourites
     * (getGameDetail).
     */
    @Override
    public void getGameProfileInfo(String bobId) {
        // Only the network call runs on io here; getGameDetail moves its own lookups back to io
        // before the view is touched.
        mCompositeDisposable.add(mGameService.getUserProfile(bobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameProfileModel>() {
                    @Override
                    public void accept(GameProfileModel gameProfileModel) throws Exception {
                        // The profile is not shown yet; startGameProfile is only called once
                        // getGameDetail has processed the favourites.
                        getGameDetail(gameProfileModel);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LOGUtils.LOGE(TAG + " profile: " + e.getMessage());
                        // Profile, detail, task and friend failures all end in this same view
                        // callback, so the view cannot tell which request failed.
                        mView.gameProfileInfoError();
                    }
                }));
    }

    /**
     * Gives each favourite its game record: the locally stored one, or else the game server's
     * (which is then stored). Favourites whose game cannot be found keep an empty record. The
     * profile then goes to startGameProfile.
     */
    @Override
    public void getGameDetail(final GameProfileModel mGameProfileInfo) {
        // Wrapping the already loaded model in just() lets the database queries and blocking
        // server calls below run on io instead of the main thread.
        mCompositeDisposable.add(io.reactivex.Observable.just(mGameProfileInfo)
                .subscribeOn(Schedulers.io())
                .map(new Function<GameProfileModel, GameProfileModel>() {
                    @Override
                    public GameProfileModel apply(GameProfileModel model) throws Exception {
                        // Without data or a favourites list, the model passes through unchanged
                        // and is still shown.
                        if (model.getData() == null || model.getData().getFavorites() == null) {
                            return model;
                        }
                        // Lookups run one after another: with three favourites missing locally,
                        // three blocking server calls finish in turn before the view hears
                        // anything.
                        for (GameProfileModel.DataBean.FavoritesBean favorite : model.getData().getFavorites()) {
                            MiniSiteModel game = GameDao.getInstance().query(favorite.getGame_id());
                            if (game == null) {
                                game = fetchGame(favorite.getGame_id());
                            }
                            // When fetchGame returns null, the favourite's MiniSiteModel is left
                            // untouched.
                            if (game != null) {
                                favorite.setMiniSiteModel(game);
                            }
                        }
                        // The same instance that was passed in is changed and returned, so the
                        // caller's object also carries the records.
                        return model;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameProfileModel>() {
                    @Override
                    public void accept(GameProfileModel model) throws Exception {
                        mView.startGameProfile(model);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LOGUtils.LOGE(TAG + " games: " + e.getMessage());
                        mView.gameProfileInfoError();
                    }
                }));
    }

    /**
     * Blocks the calling io thread until the detail request's first emission. An error becomes an
     * empty list, and a stream that completes without emitting also yields the empty default, so
     * both end as null. Only the first game in the reply is used and stored.
     */
    private static MiniSiteModel fetchGame(String gameId) {
        try {
            List<MiniSiteModel> games = new GameNewService().getGameDetialToBooid(gameId)
                    .onErrorReturnItem(Collections.<MiniSiteModel>emptyList())
                    .blockingFirst(Collections.<MiniSiteModel>emptyList());
            if (games.isEmpty()) {
                return null;
            }
            MiniSiteModel game = games.get(0);
            try {
                GameDao.getInstance().insert(game);
            } catch (Exception e) {
                // a record with missing text fields is not stored, it is still shown
            }
            return game;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void allTask() {
        mCompositeDisposable.add(mGameService.getAllTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameTaskModel>() {
                    @Override
                    public void accept(GameTaskModel gameTaskModel) throws Exception {
                        mView.onAllTask(gameTaskModel);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LOGUtils.LOGE(TAG + " tasks: " + e.getMessage());
                        mView.gameProfileInfoError();
                    }
                }));
    }

    /**
     * Fetches the profile of a user who is not in the local contacts, stores it as a non-friend
     * contact and hands it to refreshUI.
     */
    @Override
    public void fetchFriendInfo(final String booid) {
        // Asks for exactly one boo id, using the same request body that the season presenter
        // builds for its profile requests.
        mCompositeDisposable.add(friendService.getFriendApi()
                .getUserProfile(GameSeasonPresenter.booIdMap(Collections.singletonList(booid)))
                .subscribeOn(Schedulers.io())
                .map(new Function<GameRankModel, EaseUser>() {
                    @Override
                    public EaseUser apply(GameRankModel model) throws Exception {
                        // A reply with null data throws here and fails the stream, which ends in
                        // gameProfileInfoError.
                        for (GameRankModel.DataBeanX.DataBean bean : model.getData().getData()) {
                            if (booid.equals(bean.getBoo_id())) {
                                // saveUser runs inside map on io, so its database writes stay off
                                // the main thread.
                                return saveUser(bean);
                            }
                        }
                        // A reply without the asked id is treated as an error, so refreshUI only
                        // ever receives a user whose boo id matches.
                        throw new IllegalStateException("no profile for " + booid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EaseUser>() {
                    @Override
                    public void accept(EaseUser easeUser) throws Exception {
                        mView.refreshUI(easeUser);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LOGUtils.LOGE(TAG + " friend: " + e.getMessage());
                        mView.gameProfileInfoError();
                    }
                }));
    }

    /**
     * Stores the profile as a stranger contact (user type 5), as the rank lists do, and returns the
     * stored user.
     */
    private static EaseUser saveUser(GameRankModel.DataBeanX.DataBean bean) {
        String nickname = bean.getNick_name();
        String username = bean.getUser_name();
        // The display name prefers the nickname and falls back to the user name when the nickname
        // is null or empty; if both are missing it is null.
        String booname = (nickname != null && !nickname.equals("")) ? nickname : username;
        EaseUser user = new EaseUser(username);
        user.setNickname(nickname);
        user.setBooid(bean.getBoo_id());
        user.setAvatar(bean.getAvatar());
        user.setLocalavatar("");
        // Falls back to # when there is no display name.
        String initial = "#";
        if (booname != null && !booname.equals("")) {
            // Takes the first character of the upper-cased name, so "bob" gives "B". When
            // StringUtils.check does not accept it, a Chinese character becomes the upper-cased
            // first pinyin head letter and anything else becomes #.
            initial = "" + booname.toUpperCase().charAt(0);
            if (!StringUtils.check(initial)) {
                initial = StringUtils.isChineseChar(initial)
                        ? StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0) + "" : "#";
            }
        }
        user.setInitialLetter(initial);
        user.setUsername(username);
        user.setBooname(booname);
        user.setIs_new_friend(0);
        user.setHaveMsg(0);
        user.setIsShowGroup(0);
        user.setIsFriend(0);
        user.setReMsgNumber(0);
        // Current epoch milliseconds stored as a string.
        user.setLast_msg_time(System.currentTimeMillis() + "");
        user.setInMyContacts(false);
        user.setBeInContacts(false);
        user.setUserType(5);
        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(user);
        // Reads the user back by boo id after saving, so the caller gets the database's row; if
        // nothing is found, the object built here is returned.
        EaseUser stored = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(bean.getBoo_id());
        return stored != null ? stored : user;
    }

    /** Drops the requests still in flight, so no reply reaches the closed screen. */
    @Override
    public void onDestroy() {
        // clear, unlike dispose, leaves the container usable, so requests started later are still
        // tracked.
        mCompositeDisposable.clear();
    }
}
