/*
 * Subclasses supply the layout, the page bridge and the calls into the page, while this class runs
 * the match, the round and the exit. Three flags steer it: started (a room is known and the page
 * is loading), gameOver (endGame ran for this round) and opponentLeft. Because of them, startGame
 * and endGame each run once per round, and restart or startRandomMatch clears them for the next
 * round. GamePlayPresenter and GameIMDelegate answer asynchronously through the listener methods
 * below. Every way out ends in finishWithResult, which sets the result, leaves the IM room and
 * logs the time spent.
 */
package com.telmetia.game.game2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.humrousz.sequence.AnimationImageView;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.game.battle.BattleGameResult;
import com.telmetia.game.GameConstants;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.model.BattleGameModel;
import com.telmetia.game.model.H5FinishModel;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.model.RoomModel;
import com.telmetia.game.play.GameIMDelegate;
import com.telmetia.game.play.mvp.Contract.GamePlayContract;
import com.telmetia.game.play.mvp.presenter.GamePlayPresenter;
import com.telmetia.game.result.GameResultFragment;
import com.telmetia.game.utils.RobotHelper;
import com.telmetia.game.widget.GameVSView;
import com.telmetia.game.widget.MatchingAvatarView;
import com.telmetia.game.widget.SwitchImageView;

/**
 * The play screen of a two-player (battle) game, shared by GamePlayActivity and
 * GamePlayType2Activity, which differ in their page's bridge.
 * <p>
 * The opponent comes one of three ways: "room_id" (an invite the opponent accepted: the room is
 * entered), "player_boo_id" alone (the user accepts an invite: the match is accepted on the game
 * server, through "groupId"/"random" in a group chat), or nothing (from the game lists: a random
 * match with a count-down, falling back to a robot). The two players are shown (VS), then the
 * game page gets the room through getRoomInfo (H5FinishModel), relays its messages to the
 * opponent through the game's IM room, and ends with h5Finish {"winner": boo id, "" for a draw}.
 * The battle is uploaded and the result shown (one more round, change rival, leave). The screen
 * returns RESULT_OK with "matched_result", "win_booid", "lose_booid" and "msg_id".
 */
public abstract class BattlePlayActivity extends BaseActivity implements GamePlayContract.View,
        GameIMDelegate.EventListener, GameIMDelegate.IMReceiveListener, GameResultFragment.EventListener {

    protected static final String TAG = "BattlePlayActivity";
    /**
     * The result dialog is added under this tag, so dismissResult can find and remove the previous
     * one before a new one is shown.
     */
    private static final String RESULT_TAG = "game_result";

    ImageView ivMatchingBack;
    AnimationImageView ivLoadingIcon;
    TextView tvLoading;
    GameVSView gameVsView;
    LottieAnimationView lavMatching;
    ImageView ivBack;
    SwitchImageView sivSound;
    ConstraintLayout clMatchLoading;
    TextView tvMatching;
    TextView tvCountDown;
    View vAvatarBg;
    ImageView ivMatchingAvatar;
    MatchingAvatarView mavMatchingAvatar;
    SimpleDraweeView iconBackground;
    SimpleDraweeView videoDialogIv;
    RelativeLayout showPause;
    String countDown;

    protected GamePlayPresenter presenter;
    protected GameIMDelegate imDelegate;
    protected String gameId, gameUrl, gameName, bgImage, msgId, groupId, random, roomId;
    protected String playerBooId, playerGender, playerNickName, playerAvatar;
    protected int from, emojiEnabled;
    protected RoomModel roomModel;
    /**
     * isRobot stops page messages from being relayed and skips the quit notices and the stored
     * game. opponentLeft makes the result dialog show the opponent-left label.
     */
    protected boolean isRobot, started, gameOver, opponentLeft;
    /**
     * matchedResult, winBooId and loseBooId are what finishWithResult returns. They stay 0 and ""
     * when no game ended.
     */
    private int matchedResult;
    private String winBooId = "", loseBooId = "";
    private GameResultFragment resultFragment;
    /**
     * Set in onCreate; finishWithResult reports the seconds elapsed since then.
     */
    private long startTime;

    protected abstract int layoutId();

    /**
     * Connects the page's bridge to onGameMessage, onGameFinish, onGameException and
     * getRoomInfo.
     */
    protected abstract void setupBridge();

    /**
     * Called by startGame with gameUrl once the opponent is known.
     */
    protected abstract void loadGame(String url);

    /**
     * Calls a handler of the page (JAVA_* names of GameConstants).
     */
    protected abstract void sendToGame(String handlerName, Object data);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(layoutId());
        ButterKnife.bind(this);
        Intent intent = getIntent();
        gameId = intent.getStringExtra("game_id");
        gameUrl = intent.getStringExtra("game_url");
        gameName = intent.getStringExtra("game_name");
        bgImage = intent.getStringExtra("bg_image");
        msgId = intent.getStringExtra("msg_id");
        groupId = intent.getStringExtra("groupId");
        random = intent.getStringExtra("random");
        roomId = intent.getStringExtra("room_id");
        playerBooId = intent.getStringExtra("player_boo_id");
        playerGender = intent.getStringExtra("player_gender");
        playerNickName = intent.getStringExtra("player_nick_name");
        playerAvatar = intent.getStringExtra("player_avatar_url");
        from = intent.getIntExtra("from", 2);
        emojiEnabled = intent.getIntExtra("emoji_enabled", 0);

        if (!TextUtils.isEmpty(bgImage)) {
            iconBackground.setImageURI(Uri.parse(bgImage));
        }
        showPause.setVisibility(View.GONE);
        gameVsView.setVisibility(View.INVISIBLE);
        // Toggling sound is forwarded to the page. When the VS banner hides, the current state is
        // sent again.
        sivSound.setOnSwitchListener(new SwitchImageView.OnSwitchListener() {
            @Override
            public void onSwitch(SwitchImageView view, boolean isOn) {
                sendToGame(GameConstants.JAVA_TUNE_ON_GAME_SOUND, isOn);
            }
        });
        // Both back buttons take the same path as the system back key, so leaving notifies the
        // opponent where needed and returns a result.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        ivBack.setOnClickListener(back);
        ivMatchingBack.setOnClickListener(back);

        presenter = new GamePlayPresenter(this);
        imDelegate = GameIMDelegate.instance();
        // The IM delegate is one shared instance. This screen registers for its events and turns
        // its matched-message filter on; onDestroy turns the filter off again.
        imDelegate.registerIMReceive();
        imDelegate.registerIMTypeReceive();
        imDelegate.setFilterChatRoomMatchedMsg(true);
        imDelegate.setIMTypeListener(this);
        imDelegate.setIMReceiveListener(this);
        // Wired before findOpponent, so the bridge is in place before startGame loads the page.
        setupBridge();
        GameStatisticsHelper.eventIntoGame(gameId, gameName, String.valueOf(from));
        startTime = System.currentTimeMillis();
        findOpponent();
    }

    private void findOpponent() {
        String myId = getLoginBooId();
        // An existing room takes precedence over an invited player, and a random match is the
        // fallback.
        if (!TextUtils.isEmpty(roomId)) {
            showMatching(true);
            imDelegate.enterGame(roomId, gameId, playerBooId, playerGender, playerNickName, playerAvatar, msgId);
        } else if (!TextUtils.isEmpty(playerBooId)) {
            showMatching(true);
            if (!TextUtils.isEmpty(groupId)) {
                imDelegate.acceptGroupMatch(gameId, myId, playerBooId, msgId, random, groupId, groupId);
            } else {
                imDelegate.acceptMatch(gameId, myId, playerBooId, msgId);
            }
        } else {
            startRandomMatch();
        }
    }

    protected void startRandomMatch() {
        // Clears both flags so the next match result can pass startGame's guard.
        started = false;
        gameOver = false;
        showMatching(true);
        presenter.startMatch(gameId);
        // The count-down ticks land in countDown(). matchTimeOut starts with the room it is given,
        // and matchedTimeOver leaves if nothing has started.
        presenter.matchCountDown(gameId);
    }

    protected void showMatching(boolean show) {
        clMatchLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        // The count-down shows only for random matches, that is, when no player was given or after
        // a rival change cleared it.
        tvCountDown.setVisibility(show && TextUtils.isEmpty(playerBooId) ? View.VISIBLE : View.GONE);
        if (show) {
            lavMatching.playAnimation();
            mavMatchingAvatar.play();
        } else {
            lavMatching.cancelAnimation();
        }
    }

    /**
     * The opponent is known: the VS banner shows both players, the page is loaded behind it.
     */
    protected void startGame(RoomModel model) {
        // Several paths can report the same match (presenter, IM event, chat-room match), so only
        // the first non-null room starts a round.
        if (started || model == null) {
            return;
        }
        started = true;
        gameOver = false;
        opponentLeft = false;
        roomModel = model;
        roomId = model.getRoomId();
        // A robot is recognised by its flag or by RobotHelper's fixed boo id.
        isRobot = model.getPlayerER() != null
                && (model.getPlayerER().isRobot() || RobotHelper.ROBOT_BOO_ID.equals(model.getPlayerER().getBooId()));
        showMatching(false);
        gameVsView.updatePlayerInfo(model);
        gameVsView.addOnVisibleListener(new GameVSView.OnVisibleListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                // Once the banner hides, the page learns the sound switch's state.
                sendToGame(GameConstants.JAVA_TUNE_ON_GAME_SOUND, sivSound.isSwitchOn());
            }
        });
        gameVsView.showView();
        loadGame(gameUrl);
    }

    protected String opponentId() {
        // Falls back to the intent's player before a room exists; after a rival change, both are
        // null.
        return roomModel == null || roomModel.getPlayerER() == null ? playerBooId : roomModel.getPlayerER().getBooId();
    }

    /**
     * What the page asks for when it starts: the room, both players and the emoji list.
     */
    protected String getRoomInfo() {
        // Before a room exists, the page gets an empty JSON object.
        return roomModel == null ? "{}" : H5FinishModel.transform(roomModel).toString();
    }

    /**
     * A message of the page for the opponent (a robot gets none).
     */
    protected void onGameMessage(Object data) {
        if (!isRobot && roomModel != null && data != null) {
            // Strings are sent as they are, anything else as its JSON text.
            imDelegate.sendMsgPub(roomModel.getRoomId(), data instanceof String ? data : JSON.toJSONString(data));
        }
    }

    /**
     * The page's end of the game: {"winner": boo id of the winner, "" for a draw}.
     */
    protected void onGameFinish(Object data) {
        String winner = "";
        try {
            // For example, {"winner":"42"} with the user's id "42" ends as a win. Unparsable data
            // is logged and treated as a draw, as is a missing or null winner.
            JSONObject json = data instanceof String ? JSON.parseObject((String) data) : JSON.parseObject(String.valueOf(data));
            winner = json == null ? "" : json.getString("winner");
        } catch (Exception e) {
            LogUtil.e(TAG, "finish data: " + data);
        }
        endGame(winner == null ? "" : winner);
    }

    protected void onGameException(Object data) {
        LogUtil.e(TAG, "game exception: " + data);
        ToastUtil.showFailToast(this, getString(R.string.s_net_error_again));
        // A page failure leaves with result 0 and an empty winner and loser.
        matchedResult = 0;
        finishWithResult();
    }

    protected void endGame(String winner) {
        // Runs once per round, so a second finish, or an opponent-left event after the page
        // already finished, is ignored.
        if (gameOver || roomModel == null) {
            return;
        }
        gameOver = true;
        String me = getLoginBooId();
        String other = opponentId();
        int gameResult;
        // A draw gives TIE with no winner or loser. Otherwise WIN_LOW is returned whoever won, and
        // the loser is the other player. For example, me "A", opponent "B" and winner "B" give
        // DEFEAT, win "B" and lose "A".
        if (TextUtils.isEmpty(winner)) {
            gameResult = GameResultFragment.GAME_RESULT_DRAW;
            matchedResult = BattleGameResult.TIE.getValue();
            winBooId = "";
            loseBooId = "";
        } else {
            gameResult = me.equals(winner) ? GameResultFragment.GAME_RESULT_WIN : GameResultFragment.GAME_RESULT_DEFEAT;
            matchedResult = BattleGameResult.WIN_LOW.getValue();
            winBooId = winner;
            loseBooId = me.equals(winner) ? other : me;
        }
        // Kept for showResult, which runs later when the upload's reply arrives through
        // getResultInfo or getResultError.
        pendingResult = gameResult;
        BattleGameModel battle = new BattleGameModel();
        battle.setBoo_id(me);
        battle.setGame_id(gameId);
        // battle_type is 0 for a robot, 1 for one-to-one and 2 for a group. A robot's id is not
        // sent as chat_booid.
        battle.setBattle_type(isRobot ? 0 : (TextUtils.isEmpty(groupId) ? 1 : 2));
        battle.setGame_result(gameResult);
        battle.setSchool_id(PreferenceManager.getInstance().getNewSchoolID());
        battle.setChat_booid(isRobot ? "" : other);
        presenter.upLoadBattleScore(battle);
        if (!isRobot) {
            // Only games against a real player are stored, under the room and the winner (empty
            // for a draw).
            presenter.storeGame(roomModel.getRoomId(), winBooId);
        }
    }

    private int pendingResult;

    private void showResult(ResultModel resultModel) {
        if (isFinishing()) {
            return;
        }
        dismissResult();
        resultFragment = GameResultFragment.newInstance(resultModel, pendingResult, from, isRobot);
        resultFragment.setEventListener(this);
        // commitAllowingStateLoss lets a reply that arrives after the activity saved its state
        // still add the dialog without throwing.
        getSupportFragmentManager().beginTransaction().add(resultFragment, RESULT_TAG).commitAllowingStateLoss();
        // An opponent who left before the dialog existed is reflected once it appears.
        if (opponentLeft) {
            resultFragment.updateUIContinueBtn(getString(R.string.s_opponent_left));
        }
    }

    private void dismissResult() {
        DialogFragment old = (DialogFragment) getSupportFragmentManager().findFragmentByTag(RESULT_TAG);
        if (old != null) {
            old.dismissAllowingStateLoss();
        }
        resultFragment = null;
    }

    /**
     * A new round in the same or a new room: the page starts over.
     */
    protected void restart(RoomModel model) {
        dismissResult();
        // Clearing started lets startGame accept the room again; startGame resets gameOver and
        // opponentLeft itself.
        started = false;
        startGame(model);
    }

    protected void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("matched_result", matchedResult);
        data.putExtra("win_booid", winBooId);
        data.putExtra("lose_booid", loseBooId);
        data.putExtra("msg_id", msgId);
        setResult(RESULT_OK, data);
        // Only rounds with a real opponent leave the IM room here.
        if (roomModel != null && !isRobot) {
            imDelegate.disConnectIM(roomModel.getRoomId());
        }
        GameStatisticsHelper.eventIntoGameOut(gameId, gameName, String.valueOf(from), (System.currentTimeMillis() - startTime) / 1000);
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // Before a match, the search is stopped. Mid-game, a real opponent gets a forced-quit
        // notice (0 for one-to-one, 1 for group); after the game, a plain quit notice. Robot games
        // send nothing. Every case then leaves with the result.
        if (!started) {
            presenter.stopMatch(gameId);
        } else if (!gameOver && !isRobot && roomModel != null) {
            imDelegate.notifyGameForceQuit(TextUtils.isEmpty(groupId) ? 0 : 1, opponentId(), roomModel.getRoomId(), gameId);
        } else if (gameOver && !isRobot && roomModel != null) {
            imDelegate.notifyGameQuit(opponentId(), roomModel.getRoomId(), gameId);
        }
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and the delegate's game state, and turns off the matched-message
        // filter set in onCreate, because the shared delegate stays alive after this screen
        // closes.
        presenter.onDestroy();
        imDelegate.onDestroyGame();
        imDelegate.setFilterChatRoomMatchedMsg(false);
        super.onDestroy();
    }

    protected void showLoading(SimpleDraweeView view) {
        try {
            Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.raw.loading2);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build())
                    .setAutoPlayAnimations(true)
                    .build();
            view.setController(controller);
        } catch (Exception e) {
            LogUtil.e(TAG, "loading: " + e.getMessage());
        }
    }

    // ---- GamePlayContract.View

    @Override
    public String getLoginBooId() {
        return PreferenceManager.getInstance().getRegisterBooId();
    }

    @Override
    public void getResultInfo(ResultModel resultModel) {
        showResult(resultModel);
    }

    @Override
    public void getResultError(BattleGameModel requestModel) {
        // A failed upload still shows the dialog, built on an empty model, so the user can
        // continue or leave.
        ResultModel empty = new ResultModel();
        empty.setData(new ResultModel.DataBean());
        showResult(empty);
    }

    @Override
    public void buySkinSuccess(int skinId) {
        // Tells the page whether the skin purchase went through.
        sendToGame(GameConstants.JAVA_DONE_TASK, true);
    }

    @Override
    public void buySkinError() {
        sendToGame(GameConstants.JAVA_DONE_TASK, false);
    }

    @Override
    public void onGameStore() {
        LogUtil.d(TAG, "game stored: " + roomId);
    }

    @Override
    public void onGameQuit() {
        finishWithResult();
    }

    @Override
    public void onEnterForeground() {
        // The page is told about the app's foreground and background changes, with no data.
        sendToGame(GameConstants.JAVA_ENTER_FOREGROUND, null);
    }

    @Override
    public void onEnterBackground() {
        sendToGame(GameConstants.JAVA_ENTER_BACKGROUND, null);
    }

    @Override
    public void matchTimeOut(RoomModel model) {
        // A match that timed out still starts with whatever room it returns; startGame ignores a
        // null one.
        startGame(model);
    }

    @Override
    public void countDown(long time) {
        // Ticks that arrive after the game started are ignored.
        if (!started && tvCountDown != null) {
            tvCountDown.setText(String.format(countDown, time + ""));
        }
    }

    @Override
    public void matchedTimeOver() {
        if (!started) {
            ToastUtil.showFailToast(this, "Request timed out,please try again.");
            finishWithResult();
        }
    }

    @Override
    public void judgeNetWorkError() {
        // Warns only when the device is actually offline.
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_common_network_disconnected));
        }
    }

    @Override
    public void matchWaiting() {
        showMatching(true);
    }

    @Override
    public void matchSuccess(RoomModel room) {
        // The IM room is joined before startGame loads the page.
        imDelegate.connectIM(room.getRoomId());
        startGame(room);
    }

    @Override
    public void acceptSuccess(RoomModel room) {
        // The opponent is told the room of the accepted extra round before the page restarts in
        // it.
        imDelegate.notifyAccept(opponentId(), room.getRoomId(), gameId);
        restart(room);
    }

    @Override
    public void checkMatchSucces(RoomModel model) {
        imDelegate.connectIM(model.getRoomId());
        startGame(model);
    }

    // ---- GameIMDelegate.EventListener

    @Override
    public void gameIMMatched(RoomModel model) {
        startGame(model);
    }

    @Override
    public void gameIMWin(RoomModel model) {
        // The opponent left mid-game, so the user is declared the winner. This is ignored if the
        // round already ended.
        opponentLeft = true;
        endGame(getLoginBooId());
    }

    @Override
    public void gameIMOnceMore(String roomId) {
        if (resultFragment != null) {
            // The opponent asked for another round, so the dialog's button turns into accept.
            resultFragment.updateUIContinueBtn(getString(R.string.s_c_accept));
        }
    }

    @Override
    public void gameIMAccept(RoomModel model) {
        // When the accepted round uses another room, the IM connection moves there and the current
        // room model takes the new id, so the same players restart in it.
        if (model != null && !TextUtils.isEmpty(model.getRoomId()) && roomModel != null
                && !model.getRoomId().equals(roomModel.getRoomId())) {
            imDelegate.switchConnectIM(roomModel.getRoomId(), model.getRoomId());
        }
        RoomModel next = roomModel;
        if (model != null && !TextUtils.isEmpty(model.getRoomId()) && roomModel != null) {
            roomModel.setRoomId(model.getRoomId());
        }
        restart(next);
    }

    @Override
    public void gameIMQuit() {
        // Remembered so that a dialog shown later still says the opponent left.
        opponentLeft = true;
        if (resultFragment != null) {
            resultFragment.updateUIContinueBtn(getString(R.string.s_opponent_left));
        }
    }

    @Override
    public void chatRoomMatchSuccess(RoomModel model) {
        startGame(model);
    }

    @Override
    public void otherGamePlaying() {
        ToastUtil.showFailToast(this, getString(R.string.s_net_error_again));
        finishWithResult();
    }

    // ---- GameIMDelegate.IMReceiveListener

    @Override
    public void onReceiveEmojiMsg(String msg) {
        // Emoji messages and relayed messages from the opponent both reach the page through the
        // same handler.
        sendToGame(GameConstants.JAVA_PASS_MESSAGE, msg);
    }

    @Override
    public void onReceivePassMsg(String msg) {
        sendToGame(GameConstants.JAVA_PASS_MESSAGE, msg);
    }

    // ---- GameResultFragment.EventListener

    @Override
    public void onCloseClick() {
        onBackPressed();
    }

    @Override
    public void onDialogBackPressed(int gameResult) {
        onBackPressed();
    }

    @Override
    public void onOneMoreRoundClick() {
        // A robot replays at once in the same room. A real opponent is asked first, and the round
        // restarts only when gameIMAccept arrives.
        if (isRobot) {
            restart(roomModel);
        } else {
            imDelegate.notifyOnceMore(opponentId(), roomModel.getRoomId(), gameId);
        }
    }

    @Override
    public void onAcceptClick() {
        // The server accepts the extra round; acceptSuccess then notifies the opponent and
        // restarts.
        presenter.acceptOnceMore(roomModel.getRoomId(), gameId, getLoginBooId(), opponentId());
    }

    @Override
    public void onChangeRivalClick() {
        if (roomModel != null && !isRobot) {
            // Leaves the current opponent, then clears the room and the player so opponentId and
            // the count-down treat the next search as a random match.
            imDelegate.notifyGameQuit(opponentId(), roomModel.getRoomId(), gameId);
            imDelegate.disConnectIM(roomModel.getRoomId());
        }
        dismissResult();
        roomModel = null;
        playerBooId = null;
        startRandomMatch();
    }

    @Override
    public void onReturnClick(int type) {
        onBackPressed();
    }

    @Override
    public void onToRankList() {
        Intent intent = new Intent(this, GameRankListActivity.class);
        intent.putExtra("gameId", gameId);
        // Type 0 opens the battle ranking.
        intent.putExtra("type", 0);
        intentTo(intent);
    }

    @Override
    public void onCloseGamePlayActivity() {
        finishWithResult();
    }
}
