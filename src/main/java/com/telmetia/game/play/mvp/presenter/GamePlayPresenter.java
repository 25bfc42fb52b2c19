/*
 * Runs matchmaking, rematch, result upload and skin purchase requests for a two-player game
 * screen, delivering each outcome to the View on the Android main thread. Match responses from
 * startMatch, checkMatch and acceptOnceMore pass through rebuildRoomModel, which puts the local
 * user's player in the EE slot; a failed check produces a robot room built locally instead. The
 * static isMatchWaiting flag is shared by every instance: the count-down timers and match requests
 * set it, resolved matches clear it, and checkMatch and stopMatch return at once while it is
 * false. Request subscriptions sit in one CompositeDisposable and the timers in two handles, all
 * released by onDestroy, which also undoes the EventBus registration made in the constructor.
 */
package com.telmetia.game.play.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.util.LogUtil;
import com.telmetia.common.ForeBackEvent;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.model.BaseModel;
import com.telmetia.game.model.BattleGameModel;
import com.telmetia.game.model.ErrorModel;
import com.telmetia.game.model.PlayerModel;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.model.RoomModel;
import com.telmetia.game.play.GameIMDelegate;
import com.telmetia.game.play.mvp.Contract.GamePlayContract;
import com.telmetia.game.service.GameService;
import com.telmetia.game.service.OnError;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.utils.RobotHelper;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * No public method returns a value; every result reaches the view only through mView callbacks,
 * which run on the main thread because each chain ends with observeOn(mainThread) or, for
 * EventBus, ThreadMode.MAIN.
 */
public class GamePlayPresenter implements GamePlayContract.Presenter {

    private final static String TAG = "GamePlayPresenter";

    private GamePlayContract.View mView;

    private GameService mGameService;

    private IMGenericFramework mGameIM;

    /**
     * Holds the request subscriptions so onDestroy can cancel them together; onDestroy sets it to
     * null, after which the methods that check it for null start no new request.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * matchDisposeable is shared by matchCountDown and matcheCountDown, so starting either one
     * disposes whichever match countdown is running; matchedDisposeable belongs to
     * matchedCountDown alone.
     */
    private Disposable matchDisposeable, matchedDisposeable;
    /**
     * Local profile, read once in the constructor; booId identifies the local player in
     * rebuildRoomModel, and all four fill the EE player of rooms built locally.
     */
    private String booId, avatarUrl, nickName, gender;
    /**
     * Read once at construction and copied onto every room model as its standTimestamp, except
     * robot rooms, which get 0.
     */
    private long differenceTime;
    private long gameSendTimeMe,
            gameSendTimeOther;
    private long onceMoreSendTime;

    /**
     * 刚开始不在匹配中
     */
    public static boolean isMatchWaiting = false;

    public GamePlayPresenter(GamePlayContract.View view) {
        mView = view;
        // The difference is captured here only, so a value stored in GamePreferenceManager later
        // is not seen by this instance.
        differenceTime = GamePreferenceManager.getInstance().getPubnubTimeDifference();
        mGameService = new GameService();
        booId = PreferenceManager.getInstance().getRegisterBooId();
        avatarUrl = PreferenceManager.getInstance().getRegisterIconAvater();
        nickName = PreferenceManager.getInstance().getRegisterNickname();
        // When no nickname is stored, the username is shown instead.
        if (TextUtils.isEmpty(nickName)) nickName = PreferenceManager.getInstance().getRegisterUsername();
        gender = PreferenceManager.getInstance().getRegisterSEX();
        mCompositeDisposable = new CompositeDisposable();
        // Registering here lets enterForeOrBack receive events for the presenter's whole life;
        // onDestroy unregisters it.
        registerEventBus();
    }


    @Override
    public void startMatch(final String gameId) {
        // Set before the request, so a countdown or a stopMatch issued while the request is in
        // flight already treats the user as waiting.
        isMatchWaiting = true;
        if (null != mCompositeDisposable && null != mGameService) {
            mCompositeDisposable.add
                    (mGameService.startMatch(gameId)
                            .map(new Function<RoomModel, RoomModel>() {
                                @Override
                                public RoomModel apply(RoomModel roomModel) throws Exception {
                                    LogUtil.e("liuqiang-->startMatch");
                                    // Runs on the io thread, before observeOn, so the swap in
                                    // rebuildRoomModel happens off the main thread.
                                    return rebuildRoomModel(roomModel);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<RoomModel>() {
                                @Override
                                public void accept(RoomModel model) throws Exception {
                                    // A matched room ends waiting, which makes a later checkMatch
                                    // or stopMatch return without doing anything.
                                    isMatchWaiting = false;
                                    LogUtil.json(TAG, model.toString());
                                    mView.matchSuccess(model);
                                }
                            }, new OnError() {
                                @Override
                                protected void error(ErrorModel model) {
                                    // Only the server's waiting answer reaches the view; any other
                                    // error is dropped, and the flag keeps the true value set at
                                    // the start.
                                    if (model.isMatchWaiting()) {
                                        LogUtil.e("liuqiang-->startMatch-->OnError");
                                        isMatchWaiting = true;
                                        mView.matchWaiting();
                                    }
                                }
                            }));
        }

    }

    public void checkMatch(final String gameId) {
        if (!isMatchWaiting) {//已经结束匹配的，判断为匹配中有效，直接终止程序
            return;
        }
        if (null != mCompositeDisposable && null != mGameService) {
            mCompositeDisposable.add
                    (mGameService.checkMatch()
                            .map(new Function<RoomModel, RoomModel>() {
                                @Override
                                public RoomModel apply(RoomModel model) throws Exception {
                                    LogUtil.e("liuqiang-->checkMatch");
                                    return rebuildRoomModel(model);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<RoomModel>() {
                                @Override
                                public void accept(RoomModel model) throws Exception {
                                    // The view gets the room before the flag clears; both happen
                                    // on the main thread, so no timer tick runs in between.
                                    mView.checkMatchSucces(model);
                                    isMatchWaiting = false;
                                }
                            }, new OnError() {
                                @Override
                                protected void error(ErrorModel model) {
                                    LogUtil.e("liuqiang-->checkMatch-->error");
                                    // Any error here, network failure included, ends the search
                                    // with a robot opponent rather than an error on screen.
                                    mView.matchTimeOut(buildRoomModelWithRobot(gameId));
                                    isMatchWaiting = false;
                                }
                            }));
        }
    }

    @Override
    public void acceptOnceMore(final String roomId, String gameId, String playeeBooId, String playerBooId) {
        mCompositeDisposable.add
                (mGameService.acceptMatch(gameId, playeeBooId, playerBooId)
                        .map(new Function<RoomModel, RoomModel>() {//修正roomModel中EE和ER的位置
                            @Override
                            public RoomModel apply(RoomModel roomModel) throws Exception {
                                return rebuildRoomModel(roomModel);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RoomModel>() {//切换gameIM的房间号
                            @Override
                            public void accept(final RoomModel model) throws Exception {
                                isMatchWaiting = false;
                                //切换PN的房间信息，这个很重要
                                GameIMDelegate.instance().switchConnectIM(roomId, model.getRoomId());
                                mView.acceptSuccess(model);
                            }
                        }, new OnError() {
                            @Override
                            protected void error(ErrorModel model) {
                                if (model.isMatchWaiting()) {
                                    isMatchWaiting = true;
                                    mView.matchWaiting();
                                }

                            }
                        }));
    }


    /**
     * 取消匹配
     * 只有匹配中才能取消
     */
    @Override
    public void stopMatch(String gameId) {
        if (!isMatchWaiting) {//已经结束匹配的，判断为匹配中有效，直接终止程序
            return;
        }
        if (null != mCompositeDisposable && null != mGameService) {
            // The response and any error are ignored; the call only asks the server to drop this
            // user from the queue.
            mGameService.stopMatch(gameId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject jsonObject) throws Exception {
                        }
                    }, new OnError() {
                        @Override
                        protected void error(ErrorModel model) {
                        }
                    });
        }
    }

    @Override
    public void storeGame(String roomId, String winner) {
        if (null != mCompositeDisposable && null != mGameService) {
            mCompositeDisposable.add
                    (mGameService.storeGame(roomId, winner)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseModel>() {
                                @Override
                                public void accept(BaseModel jsonObject) throws Exception {
                                    // The view hears onGameStore on success and on failure, so its
                                    // flow goes on whether or not the result was saved.
                                    mView.onGameStore();
                                }
                            }, new OnError() {
                                @Override
                                protected void error(ErrorModel model) {
                                    mView.onGameStore();
                                }
                            }));
        }
    }

    @Override
    public void matchCountDown(final String gameId) {
        isMatchWaiting = true;
        if (EmptyUtil.isNotEmpty(matchDisposeable) && !matchDisposeable.isDisposed()) {
            matchDisposeable.dispose();
        }

        // interval emits 0 to 29, one per second, and take(30) ends it after the thirtieth tick,
        // about 30 s after start.
        matchDisposeable = Observable.interval(1, TimeUnit.SECONDS)
                .take(30) //倒计时30秒
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns elapsed ticks into seconds left: tick 0 becomes 29 and tick 29
                        // becomes 0, so the view counts 29 down to 0.
                        return 29 - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Mapped value 25 comes from raw tick 4, which arrives about 5 s after
                        // start; checkMatch then runs once, and returns at once if a match already
                        // cleared the flag.
                        if (aLong == 29 - 4) {//第5s的时候，检查一次匹配结果
                            checkMatch(gameId);
                        }
                        mView.countDown(aLong);
                    }
                });
    }

    @Override
    public void matchedCountDown() {
        if (EmptyUtil.isNotEmpty(matchedDisposeable) && !matchedDisposeable.isDisposed()) {
            matchedDisposeable.dispose();
        }

        // Emits ticks 0 to 29, one per second; the filter lets through only 0, 5, 10, 15, 20 and
        // 25, so the view's network check runs six times, about 1, 6, 11, 16, 21 and 26 s after
        // start.
        matchedDisposeable = Observable.interval(1, TimeUnit.SECONDS)
                .take(30) //倒计时30秒
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return (aLong % 5 == 0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    // Runs once after the thirtieth tick, about 30 s in; the time-over prompt
                    // appears only if no match is in progress then.
                    @Override
                    public void run() throws Exception {
                        //不在匹配中的时候 进行提示
                        if (!isMatchWaiting) {
                            mView.matchedTimeOver();
                        }
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.judgeNetWorkError();
                    }
                });
    }

    @Override
    public void matcheCountDown(final int timeOut, final String gameId) {
        isMatchWaiting = true;
        if (EmptyUtil.isNotEmpty(matchDisposeable) && !matchDisposeable.isDisposed()) {
            matchDisposeable.dispose();
        }

        // With timeOut 10, ticks 0 to 9 map to 10 down to 1, so the view shows 10..1 and
        // checkMatch runs on the last tick, about 10 s after start. A timeOut of 0 or less emits
        // nothing, so checkMatch never runs from here and isMatchWaiting stays true.
        matchDisposeable = Observable.interval(1, TimeUnit.SECONDS)
                .take(timeOut) //倒计时timeOut秒
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return timeOut - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Fires on the final tick only, leaving checkMatch to end the wait with a
                        // real room or a robot room.
                        if (aLong == 1) {
                            checkMatch(gameId);
                        }
                        mView.countDown(aLong);
                    }
                });
    }


    /**
     * 加密并上传每局的对战情况
     */
    @Override
    public void upLoadBattleScore(final BattleGameModel battleGameModel) {
        final RequestData requestData = new RequestData();
        // The whole model is serialized to JSON with fastjson and encrypted with KeyAes; the
        // request carries only that ciphertext as its data field.
        String aseJson = KeyAes.encode("AES_KEY_PLACEHOLDER", JSON.toJSONString(battleGameModel));
        requestData.setData(aseJson);

        if (null != mCompositeDisposable && null != mGameService) {
            mCompositeDisposable.add
                    (mGameService.upLoadBattleScore(requestData)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResultModel>() {
                                @Override
                                public void accept(ResultModel resultModel) throws Exception {
                                    mView.getResultInfo(resultModel);
                                }
                            }, new BooException() {
                                @Override
                                public void handleException(Throwable e) {
                                    // HTTP errors are separated so status 401 can be left out;
                                    // every other status, and any error that is not an HTTP error,
                                    // hands the unsent model back to the view through
                                    // getResultError.
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());

                                        if (httpException.code() != 401) {
                                            mView.getResultError(battleGameModel);
                                        }

                                    } else {
                                        mView.getResultError(battleGameModel);
                                    }
                                }
                            }));
        }
    }

    @Override
    public void bySkin(final int coins) {
        mCompositeDisposable.add(mGameService.bySkin(coins)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void accept(com.alibaba.fastjson.JSONObject jsonObject) throws Exception {
                        // The code is read as a string and compared with "200"; a missing code
                        // gives null, which fails the equals check and takes the error path.
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            // The statistics event is logged before the view is told, and only on
                            // a 200 code, with the coin count as text.
                            GameStatisticsHelper.eventBuyGameSkin("" + coins);
                            mView.buySkinSuccess(coins);
                        } else {
                            mView.buySkinError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.buySkinError();
                    }
                }));
    }

    @Override
    public void registerEventBus() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // makes repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(GamePlayPresenter.this)) {
            EventBus.getDefault().register(GamePlayPresenter.this);
        }
    }

    @Override
    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(GamePlayPresenter.this)) {
            EventBus.getDefault().unregister(GamePlayPresenter.this);
        }
    }

    @Override
    public void onDestroy() {
        // clear() cancels the pending requests; the null that follows is what the null checks in
        // startMatch, checkMatch, stopMatch, storeGame and upLoadBattleScore see afterwards.
        if (EmptyUtil.isNotEmpty(mCompositeDisposable) && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        if (EmptyUtil.isNotEmpty(matchDisposeable) && !matchDisposeable.isDisposed()) {
            matchDisposeable.dispose();
            matchDisposeable = null;
        }

        if (EmptyUtil.isNotEmpty(matchedDisposeable) && !matchedDisposeable.isDisposed()) {
            matchedDisposeable.dispose();
            matchedDisposeable = null;
        }

        unRegisterEventBus();
    }

    /**
     * 通过EventBus获取广播，当APP进入后台和前台切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enterForeOrBack(ForeBackEvent event) {
        // Only forwards the state to the view; no timer or request is paused or cancelled here.
        if (event.isFore()) {
            mView.onEnterForeground();
        } else {
            mView.onEnterBackground();
        }
    }

    /**
     * 根据收到的消息创建一个完整的RoomModel对象
     */
    private RoomModel buildRoomModel(BooMessage msg) {
        // The message's recipient becomes EE with the local profile and isMe "1"; the sender
        // becomes ER with isMe "0", filled from the sender fields the message carries.
        PlayerModel playerEE = PlayerModel.create(msg.getBoo_message_to_id(), gender, nickName, avatarUrl, String.valueOf(1));
        PlayerModel playerER = PlayerModel.create(msg.getBoo_message_from_id(), msg.getBoo_from_user_gender(),
                msg.getBoo_from_user_nickname(), msg.getBoo_from_user_avatar(), String.valueOf(0));
        // Only the opponent gets a username; the local EE player is built without one.
        playerER.setUserName(msg.getBoo_from_user_username());
        RoomModel model = new RoomModel();
        model.setRoomId(msg.getRoomId());
        model.setGameId(msg.getGaid());
        // Rooms built from messages carry the same time difference as rooms returned by the
        // server.
        model.setStandTimestamp(differenceTime);
        model.setPlayerEE(playerEE);
        model.setPlayerER(playerER);
        LogUtil.d(TAG, "buildRoomModel, player ee" + model.getPlayerEE().toString());
        LogUtil.d(TAG, "buildRoomModel, player er" + model.getPlayerER().toString());
        return model;
    }

    /**
     * Same layout as the message version, but EE uses the stored booId and the opponent's details
     * come in as arguments.
     */
    private RoomModel buildRoomModel(String roomId, String gameId, String playerBooId, String playerGender, String playerNickName, String playerAvatarUrl) {
        PlayerModel playerEE = PlayerModel.create(booId, gender, nickName, avatarUrl, String.valueOf(1));
        PlayerModel playerER = PlayerModel.create(playerBooId, playerGender, playerNickName, playerAvatarUrl, String.valueOf(0));
        RoomModel model = new RoomModel();
        model.setRoomId(roomId);
        model.setGameId(gameId);
        model.setStandTimestamp(differenceTime);
        model.setPlayerEE(playerEE);
        model.setPlayerER(playerER);
        LogUtil.d(TAG, "buildRoomModel, player ee" + model.getPlayerEE().toString());
        LogUtil.d(TAG, "buildRoomModel, player er" + model.getPlayerER().toString());
        return model;
    }

    /**
     * 1
     * <p>
     * if ee is me , ee isMe -> 1, er isMe -> 0
     * else , swap er and ee (and their levels), so that ee is me;
     * <p>
     * 2
     * update current difference time
     */
    private RoomModel rebuildRoomModel(RoomModel roomModel) {
        // Example: the server returns EE=B and ER=A with A equal to booId. The else branch takes
        // A, moves B into ER with isMe "0", swaps the two level strings and puts A into EE with
        // isMe "1", so A is EE and marked as the local user.
        if (roomModel.getPlayerEE().getBooId().equals(booId)) {
            roomModel.getPlayerEE().setIsMe("1");
            roomModel.getPlayerER().setIsMe("0");
        } else {
            PlayerModel player = roomModel.getPlayerER();

            PlayerModel oldPlayerEE = roomModel.getPlayerEE();
            oldPlayerEE.setIsMe("0");
            roomModel.setPlayerER(oldPlayerEE);

            // The levels belong to the slots, not the player objects, so they are swapped as well
            // or each player would show the other's level.
            String old_er_level = roomModel.getPlayers_er_level();
            roomModel.setPlayers_er_level(roomModel.getPlayers_ee_level());
            roomModel.setPlayers_ee_level(old_er_level);

            // The former ER player is marked isMe "1" without its booId being compared to booId.
            player.setIsMe("1");
            roomModel.setPlayerEE(player);
        }

        // Stamped after the swap on both branches, overwriting any timestamp the server sent.
        roomModel.setStandTimestamp(differenceTime);

        LogUtil.d(TAG, "rebuildRoomModel, player ee" + roomModel.getPlayerEE().toString());
        LogUtil.d(TAG, "rebuildRoomModel, player er" + roomModel.getPlayerER().toString());
        return roomModel;
    }

    private RoomModel buildRoomModelWithRobot(String gameId) {
        PlayerModel playerEE = PlayerModel.create(booId, gender, nickName, avatarUrl, String.valueOf(1));
        // The robot's gender is then rewritten from text to code so it matches the coded gender
        // used for real players.
        PlayerModel playerER = RobotHelper.getRobotModel();//set gender


        // "male" becomes "1", "female" becomes "2", and anything else, including null, becomes
        // "0".
        if ("male".equals(playerER.getGender()))
            playerER.setGender("1");
        else if ("female".equals(playerER.getGender()))
            playerER.setGender("2");
        else
            playerER.setGender("0");


        RoomModel model = new RoomModel();
        // The local player's stored grade fills the EE level; the robot's level is a uniform
        // random number from 0 to 31, drawn fresh on each call.
        model.setPlayers_ee_level(GamePreferenceManager.getInstance().getMyGrade());
        model.setPlayers_er_level(String.valueOf(new Random().nextInt(32)));
        model.setRoomId("Z2fUuan");//匹配不到对手的时候，给它一个固定的房间号
        model.setGameId(gameId);
        // Robot rooms get 0 rather than differenceTime as their stand timestamp.
        model.setStandTimestamp(0);
        model.setPlayerEE(playerEE);
        model.setPlayerER(playerER);
        LogUtil.d(TAG, "buildRoomModel, player ee" + model.getPlayerEE().toString());
        LogUtil.d(TAG, "buildRoomModel, player er" + model.getPlayerER().toString());
        return model;
    }
}
