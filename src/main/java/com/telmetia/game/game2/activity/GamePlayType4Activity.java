/*
 * Runs a game-center game in a DSBridge web view and serves every call its page makes through
 * GameType4Api. onCreate reads the game model and invite extras, registers with the shared
 * GameIMDelegate and the store presenter, and exposes the api. prepareGame then loads the page
 * directly, from an unpacked copy, or after DownLoaderTask fetches and unpacks the zip. Bridge
 * calls arrive off the main thread. Quick ones answer through completeOnUi, while matching, props
 * and prop use park their CompletionHandler until an IM, matching or store callback completes and
 * clears it. close is the single exit path.
 */
package com.telmetia.game.game2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.model.ErrorModel;
import com.telmetia.game.model.GamePlayerInforModel;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameSeasonModel;
import com.telmetia.game.model.GameStoreModel;
import com.telmetia.game.model.GameType4Utils;
import com.telmetia.game.model.GameUserPlayInfoModel;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.model.PlayerModel;
import com.telmetia.game.model.RelationScoreModel;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.model.RoomModel;
import com.telmetia.game.play.Api.GameType4Api;
import com.telmetia.game.play.GameIMDelegate;
import com.telmetia.game.play.mvp.Contract.GameStoreContract;
import com.telmetia.game.play.mvp.presenter.GameStorePresenter;
import com.telmetia.game.service.GameService;
import com.telmetia.game.service.OnError;
import com.telmetia.game.service.SingleGameService;
import com.telmetia.game.utils.DownLoaderTask;
import com.telmetia.game.utils.FileUtil;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.utils.GameUtil;
import com.telmetia.game.utils.RobotHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * A game-center game ("model": its MiniSiteModel): the zip is downloaded and unpacked when needed,
 * then its page runs in a DSBridge web view with the GameType4Api calls, each answered with
 * {"rst": ...} or {"err": ...}: the user (login), matching (a chat invite's room, an accepted
 * invite, or a random match with a robot fallback), score reports and rankings, the store's props
 * and game coins, sharing, native pages and closing. Closing returns RESULT_OK with "msg_id".
 */
public class GamePlayType4Activity extends BaseActivity implements GameType4Api.SingleGamePlayCallBack,
        GameStoreContract.View, DownLoaderTask.OnDownloadCallBack, GameIMDelegate.EventListener {

    private static final String TAG = "GamePlayType4Activity";

    private DWebView wvGame;
    private RelativeLayout rlLoading;
    private SimpleDraweeView buttomDialogIv;

    private MiniSiteModel model;
    /**
     * Invite extras. Which of roomId, playerBooId and groupId are set decides the matching path in
     * gameCenterMatch, and msgId is returned when the screen closes.
     */
    private String gameId, msgId, groupId, random, roomId, playerBooId, playerGender, playerNickName, playerAvatar;
    /**
     * Entry source, 2 when the intent lacks it; it is sent to statistics and to the page.
     */
    private int from;
    private final GameService gameService = new GameService();
    private final SingleGameService singleGameService = new SingleGameService();
    private GameStorePresenter storePresenter;
    private GameIMDelegate imDelegate;
    /**
     * Handlers parked until a later callback answers them. Each is set to null after completing,
     * so a repeated callback cannot answer twice.
     */
    private CompletionHandler pendingMatch, pendingProps, pendingUseProps;
    /**
     * Set by matched. A room whose id equals RobotHelper.ROBOT_BOO_ID is a robot game, and such
     * rooms skip result storing and the IM disconnect.
     */
    private RoomModel roomModel;
    private DownLoaderTask downLoaderTask;
    /**
     * Stamped in onCreate; close reports the stay from it in whole seconds.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_game_play_type4);
        wvGame = (DWebView) findViewById(R.id.wv_game);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        buttomDialogIv = (SimpleDraweeView) findViewById(R.id.buttom_dialog_iv);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        Intent intent = getIntent();
        model = (MiniSiteModel) intent.getSerializableExtra("model");
        // A missing model is replaced by a new MiniSiteModel, so the reads below always have an
        // object to call.
        if (model == null) {
            model = new MiniSiteModel();
        }
        gameId = model.getGameid();
        from = intent.getIntExtra("from", 2);
        msgId = intent.getStringExtra("msg_id");
        groupId = intent.getStringExtra("groupId");
        random = intent.getStringExtra("random");
        roomId = intent.getStringExtra("room_id");
        playerBooId = intent.getStringExtra("player_boo_id");
        playerGender = intent.getStringExtra("player_gender");
        playerNickName = intent.getStringExtra("player_nick_name");
        playerAvatar = intent.getStringExtra("player_avatar_url");
        storePresenter = new GameStorePresenter(this);
        imDelegate = GameIMDelegate.instance();
        // The delegate is a shared instance. This screen registers for IM receipts and type events
        // and becomes its listener, and onDestroy hands it back with onDestroyGame.
        imDelegate.registerIMReceive();
        imDelegate.registerIMTypeReceive();
        imDelegate.setIMTypeListener(this);

        // The loading overlay stays until the page calls gameReady.
        showLoading(true);
        GameType4Api api = new GameType4Api();
        api.setBooShareCallBack(this);
        // The api is attached before any page is loaded, so it is in place when the page starts
        // calling.
        wvGame.addJavascriptObject(api, null);
        wvGame.getSettings().setAllowFileAccess(true);
        wvGame.getSettings().setDomStorageEnabled(true);
        wvGame.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wvGame.setWebViewClient(new WebViewClient());
        GameStatisticsHelper.eventIntoGame(gameId, model.getName(), String.valueOf(from));
        startTime = System.currentTimeMillis();
        // prepareGame runs last, once the bridge and the web settings are in place.
        prepareGame();
    }

    private String folder() {
        // The local unpack folder is derived from the game id and the source md5.
        return GameUtil.getGameDownLoadUrl(gameId, model.getSource_md5());
    }

    private void prepareGame() {
        // Without a zip, the game is an online page loaded straight from its source URL.
        if (TextUtils.isEmpty(model.getSource_zip())) {
            wvGame.loadUrl(model.getSource());
            return;
        }
        // When FileUtil reports the h5 directory under the folder as present, the unpacked copy is
        // loaded without a download.
        if (FileUtil.getFileAllName(new File(folder(), "h5"))) {
            wvGame.loadUrl("file://" + folder() + DownLoaderTask.H5_INDEX);
            return;
        }
        downLoaderTask = new DownLoaderTask(model.getSource_zip(), folder(), model.getSource_md5(), this);
        downLoaderTask.setOnDownloadCallBack(this);
        // Each download runs on its own single-thread executor, and its outcome comes back through
        // onSuccess or onFail.
        downLoaderTask.executeOnExecutor(Executors.newSingleThreadExecutor());
    }

    private void showLoading(boolean show) {
        rlLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            try {
                Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.raw.loading2);
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build())
                        .setAutoPlayAnimations(true)
                        .build();
                buttomDialogIv.setController(controller);
            } catch (Exception e) {
                LogUtil.e(TAG, "loading: " + e.getMessage());
            }
        }
    }

    // ---- download

    @Override
    public void onProgress(String sourceUrl, int pro) {
    }

    @Override
    public void onSuccess(String sourceUrl) {
        // After unpacking, the same index path as in the already-unpacked case is loaded.
        wvGame.loadUrl("file://" + folder() + DownLoaderTask.H5_INDEX);
    }

    @Override
    public void onFail(String sourceUrl) {
        // A failed download ends the game through close, which returns RESULT_OK like every other
        // exit.
        ToastUtil.showFailToast(this, "Request timed out,please try again.");
        close();
    }

    // ---- answers

    private static JSONObject rst(Object value) {
        // Success envelope: rst(5) gives {"rst":5}. org.json rejects only non-finite numbers here,
        // and the object then stays empty.
        JSONObject json = new JSONObject();
        try {
            json.put("rst", value);
        } catch (Exception ignored) {
        }
        return json;
    }

    private static JSONObject err(Object value) {
        // Error envelope of the same shape: err("network") gives {"err":"network"}.
        JSONObject json = new JSONObject();
        try {
            json.put("err", value);
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * Converts a model to org.json form with Gson so DSBridge sends structured data: text starting
     * with "[" becomes a JSONArray, anything else a JSONObject. Any failure returns null, and the
     * page then receives null.
     */
    private static Object gsonJson(Object value) {
        try {
            String text = new Gson().toJson(value);
            return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Completes the handler on the main thread; a null handler is ignored.
     */
    private void completeOnUi(final CompletionHandler handler, final Object value) {
        if (handler == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.complete(value);
            }
        });
    }

    /**
     * The logged-in user as the page sees it: openId is the boo id, the nickname falls back to the
     * username when empty, and avatar, gender and game grade follow. A failing put keeps only the
     * fields added before it.
     */
    private JSONObject me() {
        JSONObject info = new JSONObject();
        try {
            String nickname = PreferenceManager.getInstance().getRegisterNickname();
            info.put("openId", PreferenceManager.getInstance().getRegisterBooId());
            info.put("nickname", TextUtils.isEmpty(nickname) ? PreferenceManager.getInstance().getRegisterUsername() : nickname);
            info.put("avatar", PreferenceManager.getInstance().getRegisterIconAvater());
            info.put("gender", PreferenceManager.getInstance().getRegisterSEX());
            info.put("level", GamePreferenceManager.getInstance().getMyGrade());
        } catch (Exception ignored) {
        }
        return info;
    }

    // ---- GameType4Api.SingleGamePlayCallBack (bridge thread)

    @Override
    public void gamelogin(CompletionHandler handler, Object msg) {
        // Login answers {"rst": me()} with no server call.
        completeOnUi(handler, rst(me()));
    }

    @Override
    public void gameReady(CompletionHandler handler, Object msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page calling ready is what hides the loading overlay.
                showLoading(false);
            }
        });
        completeOnUi(handler, rst("ok"));
    }

    @Override
    public void gamestarted(CompletionHandler handler) {
        completeOnUi(handler, rst("ok"));
    }

    @Override
    public void gameUserInfos(final CompletionHandler handler, JSONObject msg) {
        final List<String> ids = new ArrayList<>();
        // Ids come from the openIds array; a missing msg or array gives an empty list.
        JSONArray openIds = msg == null ? null : msg.optJSONArray("openIds");
        for (int i = 0; openIds != null && i < openIds.length(); i++) {
            ids.add(openIds.optString(i));
        }
        if (ids.isEmpty()) {
            // With no ids, the answer is an empty rst array sent right away on the bridge thread,
            // and no request is made.
            handler.complete(rst(new JSONArray()));
            return;
        }
        // One request fetches season info for all the ids, and each result row keeps only the boo
        // id and new_grade as its level.
        compositeDisposable.add(new com.telmetia.friends.service.FriendService().getFriendApi()
                .getSeasonInfor(java.util.Collections.singletonMap("boo_id_list", ids.toArray(new String[ids.size()])))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.telmetia.game.model.GameSeasonExpModel>() {
                    @Override
                    public void accept(com.telmetia.game.model.GameSeasonExpModel profiles) throws Exception {
                        GameUserPlayInfoModel info = new GameUserPlayInfoModel();
                        for (com.telmetia.game.model.GameSeasonExpModel.DataBeanX.DataBean bean : profiles.getData().getData()) {
                            GameUserPlayInfoModel.RstBean row = new GameUserPlayInfoModel.RstBean();
                            row.setBooid(bean.getBoo_id());
                            row.setLevel(String.valueOf(bean.getNew_grade()));
                            info.getRst().add(row);
                        }
                        // The filled model is sent as gsonJson renders it, without an extra rst()
                        // wrapper.
                        handler.complete(gsonJson(info));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request failure answers err network.
                        handler.complete(err("network"));
                    }
                }));
    }

    /**
     * Finds the opponent; the answer is the room with both players (GamePlayerInforModel).
     */
    @Override
    public void gameCenterMatch(CompletionHandler handler, JSONObject msg) {
        // The handler is parked. matched completes it with the room, and otherGamePlaying answers
        // it with err playing.
        pendingMatch = handler;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String myId = PreferenceManager.getInstance().getRegisterBooId();
                // A room id means the invite already holds a room, which is entered directly. A
                // player boo id without a room means accepting that player's invite, as a group
                // invite when groupId is set. Neither means a random match.
                if (!TextUtils.isEmpty(roomId)) {
                    imDelegate.enterGame(roomId, gameId, playerBooId, playerGender, playerNickName, playerAvatar, msgId);
                } else if (!TextUtils.isEmpty(playerBooId)) {
                    if (!TextUtils.isEmpty(groupId)) {
                        // groupId fills both group parameters the delegate takes.
                        imDelegate.acceptGroupMatch(gameId, myId, playerBooId, msgId, random, groupId, groupId);
                    } else {
                        imDelegate.acceptMatch(gameId, myId, playerBooId, msgId);
                    }
                } else {
                    randomMatch();
                }
            }
        });
    }

    @Override
    public void gameCenterExactMatch(CompletionHandler handler, JSONObject msg) {
        // Exact matching takes the same paths as a plain match.
        gameCenterMatch(handler, msg);
    }

    private void randomMatch() {
        // startMatch is tried first. If it errors, checkMatch is subscribed five seconds later as
        // a second try, and if that fails too the game is played against a robot.
        compositeDisposable.add(gameService.startMatch(gameId)
                .onErrorResumeNext(gameService.checkMatch().delaySubscription(5, TimeUnit.SECONDS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RoomModel>() {
                    @Override
                    public void accept(RoomModel room) throws Exception {
                        // A real room is connected over IM under its room id before the page is
                        // answered.
                        imDelegate.connectIM(room.getRoomId());
                        matched(room);
                    }
                }, new OnError() {
                    @Override
                    protected void error(ErrorModel error) {
                        // Any matching failure still answers the page, with a robot room, so
                        // pendingMatch is not left waiting.
                        matched(robotRoom());
                    }
                }));
    }

    private RoomModel robotRoom() {
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        RoomModel room = new RoomModel();
        // The robot's boo id doubles as the room id, which is how close and gameOver1V1 recognise
        // robot games.
        room.setRoomId(RobotHelper.ROBOT_BOO_ID);
        room.setGameId(gameId);
        // The logged-in user becomes playerEE, with the same nickname fallback as me(), and the
        // robot model becomes playerER.
        room.setPlayerEE(PlayerModel.create(PreferenceManager.getInstance().getRegisterBooId(), PreferenceManager.getInstance().getRegisterSEX(),
                TextUtils.isEmpty(nickname) ? PreferenceManager.getInstance().getRegisterUsername() : nickname,
                PreferenceManager.getInstance().getRegisterIconAvater(), "1"));
        room.setPlayerER(RobotHelper.getRobotModel());
        // The user keeps their own grade as level.
        room.setPlayers_ee_level(GamePreferenceManager.getInstance().getMyGrade());
        // The robot's level is random, from 0 to 31.
        room.setPlayers_er_level(String.valueOf(new java.util.Random().nextInt(32)));
        return room;
    }

    private void matched(RoomModel room) {
        // Kept for result storing in gameOver1V1 and for the IM disconnect in close.
        roomModel = room;
        GamePlayerInforModel info = new GamePlayerInforModel();
        info.getRst().setBoo_room_id(room.getRoomId());
        // The page receives two players in this order, playerEE and then playerER, each with its
        // level; in a robot room that is the user first, then the robot.
        info.getRst().getBoo_user_list().add(player(room.getPlayerEE(), room.getPlayers_ee_level()));
        info.getRst().getBoo_user_list().add(player(room.getPlayerER(), room.getPlayers_er_level()));
        // A match that arrives with nothing pending, such as a later IM event, only updates
        // roomModel.
        if (pendingMatch != null) {
            pendingMatch.complete(gsonJson(info));
            pendingMatch = null;
        }
    }

    private static GamePlayerInforModel.RstBean.BooUserListBean player(PlayerModel player, String level) {
        GamePlayerInforModel.RstBean.BooUserListBean bean = new GamePlayerInforModel.RstBean.BooUserListBean();
        bean.setOpenId(player.getBooId());
        bean.setBoo_player_name(player.getNickName());
        bean.setBoo_player_avatar(player.getAvatarUrl());
        bean.setBoo_player_gender(player.getGender());
        bean.setIs_me(player.getIsMe());
        // A player counts as a robot by its own flag or by carrying the robot boo id, and the page
        // gets "1" or "0".
        bean.setIs_robot(player.isRobot() || RobotHelper.ROBOT_BOO_ID.equals(player.getBooId()) ? "1" : "0");
        bean.setRankLevel(level);
        return bean;
    }

    @Override
    public void gameCenterStopMatch(final CompletionHandler handler, JSONObject msg) {
        compositeDisposable.add(gameService.stopMatch(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        handler.complete(rst("ok"));
                    }
                }, new OnError() {
                    @Override
                    protected void error(ErrorModel error) {
                        // The error answer carries the server's error code.
                        handler.complete(err(error.getCode()));
                    }
                }));
    }

    /**
     * {"score": n}: the score goes to the rank server; the answer carries its result.
     */
    @Override
    public void gameCenterRankReport(final CompletionHandler handler, JSONObject msg) {
        // A missing msg or score reports 0. optInt truncates a fractional score, so 12.7 is sent
        // as 12.
        String score = msg == null ? "0" : String.valueOf(msg.optInt("score", 0));
        // challenge_id is optional and sent empty when absent, and the school id comes from
        // preferences.
        compositeDisposable.add(singleGameService.upLoadChallengeScore(score, gameId, msg == null ? "" : msg.optString("challenge_id", ""),
                PreferenceManager.getInstance().getNewSchoolID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultModel>() {
                    @Override
                    public void accept(ResultModel resultModel) throws Exception {
                        handler.complete(rst(gsonJson(resultModel)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.complete(err("network"));
                    }
                }));
    }

    @Override
    public void gameCenterRankList(CompletionHandler handler, JSONObject msg) {
        // Friends ranking; the global ranking below goes through the same rankList.
        rankList(handler, singleGameService.getBattleFriendProfile(gameId));
    }

    @Override
    public void gameCenterGlobalRankList(CompletionHandler handler, Object msg) {
        rankList(handler, singleGameService.getBattleGlobalProfile(gameId));
    }

    private void rankList(final CompletionHandler handler, Observable<RelationScoreModel> ranks) {
        compositeDisposable.add(ranks
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RelationScoreModel>() {
                    @Override
                    public void accept(RelationScoreModel model) throws Exception {
                        // Only the rank part of the response is sent, wrapped in rst.
                        handler.complete(rst(gsonJson(model.getData().getRank())));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.complete(err("network"));
                    }
                }));
    }

    @Override
    public void gameCenterSeasonHighestScore(final CompletionHandler handler, JSONObject msg) {
        compositeDisposable.add(singleGameService.getLastSeason(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameSeasonModel>() {
                    @Override
                    public void accept(GameSeasonModel season) throws Exception {
                        // An empty base score for the last season is answered as "0".
                        handler.complete(rst(TextUtils.isEmpty(season.getBase_score()) ? "0" : season.getBase_score()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.complete(err("network"));
                    }
                }));
    }

    // ---- props and coins

    @Override
    public void gameCenterProps(CompletionHandler handler, JSONObject msg) {
        // Parked until the store presenter answers through getGameStoreList or
        // onErrorGameStoreList.
        pendingProps = handler;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                storePresenter.getGameStoreList(false);
            }
        });
    }

    /**
     * {"props":[{"uid":..., "count":n}]}: uses the first prop the store knows.
     */
    @Override
    public void gameCenterUseProps(CompletionHandler handler, JSONObject msg) {
        pendingUseProps = handler;
        // The message is parsed on the bridge thread into GameType4Utils.Model, and a missing msg
        // parses as an empty object.
        final GameType4Utils.Model props = new Gson().fromJson(msg == null ? "{}" : msg.toString(), GameType4Utils.Model.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The outcome comes back through onuseStoreResult, which answers the parked
                // handler.
                GameType4Utils.useStore(props, storePresenter);
            }
        });
    }

    @Override
    public void gameCenterGameCoins(final CompletionHandler handler, JSONObject msg) {
        compositeDisposable.add(gameService.getUserProfile(PreferenceManager.getInstance().getRegisterBooId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameProfileModel>() {
                    @Override
                    public void accept(GameProfileModel profile) throws Exception {
                        // A profile without a level counts as 0 coins. The fetched value replaces
                        // the locally cached count.
                        int coins = profile.getData().getLevel() == null ? 0 : profile.getData().getLevel().getGame_coin();
                        GamePreferenceManager.getInstance().setGameCoin(coins);
                        handler.complete(rst(coins));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, the cached coin count is still answered as rst, so the page
                        // sees the last known balance.
                        handler.complete(rst(GamePreferenceManager.getInstance().getGameCoin()));
                    }
                }));
    }

    /**
     * {"coins": n}: pays n game coins (a skin or item of the game).
     */
    @Override
    public void gameCenterPayByGameCoins(final CompletionHandler handler, JSONObject msg) {
        // A missing msg or coins field pays 0.
        final int coins = msg == null ? 0 : msg.optInt("coins", 0);
        compositeDisposable.add(gameService.bySkin(coins)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void accept(com.alibaba.fastjson.JSONObject answer) throws Exception {
                        // Only the code "200" counts as paid, and the cached balance then drops by
                        // the amount: 120 cached and 30 paid leaves 90. Any other code answers
                        // no_ample_money.
                        if ("200".equals(answer.getString("code"))) {
                            GameStatisticsHelper.eventBuyGameSkin("" + coins);
                            GamePreferenceManager.getInstance().setGameCoin(GamePreferenceManager.getInstance().getGameCoin() - coins);
                            handler.complete(rst("ok"));
                        } else {
                            handler.complete(err("no_ample_money"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.complete(err("network"));
                    }
                }));
    }

    @Override
    public void gameCenterBooPlayInfo(CompletionHandler handler, JSONObject msg) {
        JSONObject info = me();
        try {
            // Adds the cached coins and the entry source to the me() fields.
            info.put("coins", GamePreferenceManager.getInstance().getGameCoin());
            info.put("from", from);
        } catch (Exception ignored) {
        }
        completeOnUi(handler, rst(info));
    }

    @Override
    public void gameCenterFromType(CompletionHandler handler, JSONObject msg) {
        // The entry source as an int, 2 when no "from" extra came with the intent.
        completeOnUi(handler, rst(from));
    }

    // ---- GameStoreContract.View

    @Override
    public void onErrorGameStoreList() {
        // A store failure answers the parked props request with err network.
        if (pendingProps != null) {
            pendingProps.complete(err("network"));
            pendingProps = null;
        }
    }

    @Override
    public void getGameStoreList(GameStoreModel gameStoreModel, boolean isShow) {
        // The store list is kept in GameType4Utils for later prop use, even when no props request
        // is waiting.
        GameType4Utils.setGameStoreModel(gameStoreModel);
        if (pendingProps != null) {
            pendingProps.complete(rst(gsonJson(GameType4Utils.getGameStoreTypeModel())));
            pendingProps = null;
        }
    }

    /**
     * Buying goes through gameCenterPayByGameCoins, not the store.
     */
    @Override
    public void onByStoreResult(String resultMessage) {
        LogUtil.d(TAG, "store buy: " + resultMessage);
    }

    @Override
    public void onuseStoreResult(String resultMessage) {
        if (pendingUseProps != null) {
            // Only the exact text "ok" counts as success; any other message becomes the err value.
            pendingUseProps.complete("ok".equals(resultMessage) ? rst("ok") : err(resultMessage));
            pendingUseProps = null;
        }
    }

    // ---- game flow

    @Override
    public void gameOver(CompletionHandler handler, JSONObject msg) {
        // A plain game over is only acknowledged.
        completeOnUi(handler, rst("ok"));
    }

    @Override
    public void gameOver1V1(JSONObject jsonObject, CompletionHandler handler) {
        // A missing result object or winner field gives an empty winner.
        final String winner = jsonObject == null ? "" : jsonObject.optString("winner", "");
        completeOnUi(handler, rst("ok"));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results are stored on the server only for a real matched room, never for robot
                // games or before matching. The stored winner is the one the page gave.
                if (roomModel != null && !RobotHelper.ROBOT_BOO_ID.equals(roomModel.getRoomId())) {
                    compositeDisposable.add(gameService.storeGame(roomModel.getRoomId(), winner)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<com.telmetia.game.model.BaseModel>() {
                                @Override
                                public void accept(com.telmetia.game.model.BaseModel baseModel) throws Exception {
                                }
                            }, new OnError()));
                }
            }
        });
    }

    @Override
    public void gameControl(CompletionHandler handler, JSONObject msg) {
        // Pause, sound and similar control calls are only acknowledged here.
        completeOnUi(handler, rst("ok"));
    }

    @Override
    public void gameReborn(CompletionHandler handler, JSONObject msg) {
        completeOnUi(handler, rst("ok"));
    }

    @Override
    public void gameCenterShare(CompletionHandler handler, Object msg) {
        // A payload that is not a JSONObject is treated as empty, so the shared text falls back to
        // the game name alone.
        final JSONObject json = msg instanceof JSONObject ? (JSONObject) msg : new JSONObject();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The title (the game name when missing) and the url are joined by a space and
                // trimmed, so an absent url leaves no trailing space.
                intent.putExtra(Intent.EXTRA_TEXT, (json.optString("title", model.getName()) + " " + json.optString("url", "")).trim());
                startActivity(Intent.createChooser(intent, model.getName()));
            }
        });
        // The page is answered right away, without knowing whether the user actually shared.
        completeOnUi(handler, rst("ok"));
    }

    @Override
    public void gameCenterCloseGame(CompletionHandler handler, JSONObject msg) {
        // The page is answered before close finishes the activity.
        completeOnUi(handler, rst("ok"));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    /**
     * {"page": "store" | "rank" | "profile" | "task"}.
     */
    @Override
    public void gameCenterOpenNativePage(CompletionHandler handler, JSONObject msg) {
        final String page = msg == null ? "" : msg.optString("page", "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                if ("store".equals(page)) {
                    intent = new Intent(GamePlayType4Activity.this, GameItemStoreActivity.class);
                } else if ("rank".equals(page)) {
                    intent = new Intent(GamePlayType4Activity.this, GameRankListActivity.class);
                    // The rank screen gets this game's id and type 4.
                    intent.putExtra("gameId", gameId);
                    intent.putExtra("type", 4);
                } else if ("task".equals(page)) {
                    intent = new Intent(GamePlayType4Activity.this, GameTaskActivity.class);
                } else if ("profile".equals(page)) {
                    // The profile page opens directly for the logged-in user, so intent stays null
                    // for this case.
                    PageJumpUtil.jumpGameProfileActivity(GamePlayType4Activity.this, PreferenceManager.getInstance().getRegisterBooId(),
                            PreferenceManager.getInstance().getRegisterNickname(), PreferenceManager.getInstance().getRegisterIconAvater());
                }
                if (intent != null) {
                    intentTo(intent);
                }
            }
        });
        // The answer is chosen from the page name alone: the four known names get ok, and anything
        // else does nothing and gets err unknown_page.
        completeOnUi(handler, "store".equals(page) || "rank".equals(page) || "task".equals(page) || "profile".equals(page) ? rst("ok") : err("unknown_page"));
    }

    // ---- GameIMDelegate.EventListener (chat invites)

    @Override
    public void gameIMMatched(RoomModel model) {
        // Both IM match events feed the same matched path as a random match.
        matched(model);
    }

    @Override
    public void chatRoomMatchSuccess(RoomModel model) {
        matched(model);
    }

    @Override
    public void gameIMWin(RoomModel model) {
        // The page learns of this through its opponentLeft handler, called with no arguments.
        wvGame.callHandler("opponentLeft", new Object[]{}, null);
    }

    @Override
    public void gameIMOnceMore(String roomId) {
    }

    @Override
    public void gameIMAccept(RoomModel model) {
    }

    @Override
    public void gameIMQuit() {
        // A quit is reported to the page the same way as an IM win.
        wvGame.callHandler("opponentLeft", new Object[]{}, null);
    }

    @Override
    public void otherGamePlaying() {
        // When another game is already playing, a waiting match is refused with err playing.
        if (pendingMatch != null) {
            pendingMatch.complete(err("playing"));
            pendingMatch = null;
        }
    }

    private void close() {
        if (downLoaderTask != null) {
            // Cancels a download that is still running.
            downLoaderTask.cancelDownLoad();
        }
        // Robot rooms are skipped; randomMatch connects IM only for real rooms.
        if (roomModel != null && !RobotHelper.ROBOT_BOO_ID.equals(roomModel.getRoomId())) {
            imDelegate.disConnectIM(roomModel.getRoomId());
        }
        // The stay is reported in whole seconds since onCreate.
        GameStatisticsHelper.eventIntoGameOut(gameId, model.getName(), String.valueOf(from), (System.currentTimeMillis() - startTime) / 1000);
        Intent data = new Intent();
        data.putExtra("msg_id", msgId);
        // Every exit, including a failed download, returns RESULT_OK with the invite's msg_id,
        // which may be null.
        setResult(RESULT_OK, data);
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through close, so the result and statistics are set on this exit too.
        close();
    }

    @Override
    protected void onDestroy() {
        // Releases this screen's use of the shared IM delegate before the web view is destroyed.
        imDelegate.onDestroyGame();
        wvGame.destroy();
        super.onDestroy();
    }
}
