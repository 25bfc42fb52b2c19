/*
 * Runs a single-player game page in a DSBridge web view and turns its game-over into a score
 * upload and result dialogs. Page calls arrive through SingleGamePlayApi, and those that touch
 * views are posted with runOnUiThread. gameOver sends the score through the presenter, whose
 * answer opens CountDownFragment. The fragment's choices drive the extra-life handshake kept in
 * rebornUsed and rebornHandler. Every way out goes through finishGame, which logs the play time
 * before closing.
 */
package com.telmetia.game.game2.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.game.GameConstants;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.model.ChallengeGameModel;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.play.SingleGamePlayApi;
import com.telmetia.game.play.mvp.Contract.SingleGamePlayContract;
import com.telmetia.game.play.mvp.presenter.SingleGamePlayPresenter;
import com.telmetia.game.result.CountDownFragment;
import com.telmetia.game.utils.GamePreferenceManager;

import org.json.JSONObject;

import java.io.File;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Plays a single-player (challenge) game: its page ("game_load_url", the unpacked local page, or
 * else "game_url") runs in a JS bridge web view and talks through SingleGamePlayApi. When the game
 * is over the score is uploaded; the count-down page then offers an extra life (the page is told
 * to go on), and after it the result page shows the score, experience and level. Closing returns
 * RESULT_OK with the score and "msg_id".
 */
public class SingleGamePlayActivity extends BaseActivity implements SingleGamePlayContract.View,
        SingleGamePlayApi.SingleGamePlayCallBack, CountDownFragment.EventListener {

    private static final String TAG = "SingleGamePlayActivity";
    private static final String DIALOG_TAG = "count_down";

    private DWebView wvGame;
    private RelativeLayout rlLoading;
    private SimpleDraweeView buttomDialogIv;
    private SimpleDraweeView iconBackground;

    private SingleGamePlayContract.Presenter presenter;
    private String gameId, gameName, gameLoadUrl, gameUrl, msgId, bgUrl;
    private int from;
    /**
     * Score of the latest game over, 0 until the page reports one. It is shown on the dialogs,
     * sent with a friend challenge and returned on close.
     */
    private int lastScore;
    /**
     * True once this round's extra life is taken or declined; gamestarted and onPlayArgin clear
     * it. It decides whether a finished upload opens the count-down or the result page.
     */
    private boolean rebornUsed;
    /**
     * The page's pending reborn request, held until onExtraLife answers yes or onNoThanks answers
     * no. It is null when the page has not asked.
     */
    private CompletionHandler rebornHandler;
    /**
     * Upload result kept so onNoThanks can show the result page without a second upload.
     */
    private ResultModel lastResult;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_single_game_play);
        wvGame = (DWebView) findViewById(R.id.wv_game);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        buttomDialogIv = (SimpleDraweeView) findViewById(R.id.buttom_dialog_iv);
        iconBackground = (SimpleDraweeView) findViewById(R.id.icon_background);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGame();
            }
        });

        gameId = getIntent().getStringExtra("game_id");
        gameLoadUrl = getIntent().getStringExtra("game_load_url");
        gameUrl = getIntent().getStringExtra("game_url");
        gameName = getIntent().getStringExtra("game_name");
        msgId = getIntent().getStringExtra("msg_id");
        bgUrl = getIntent().getStringExtra("bg_image");
        // Defaults to 2 when the caller gives no source; it is only passed on to the statistics
        // events.
        from = getIntent().getIntExtra("from", 2);
        presenter = new SingleGamePlayPresenter(this);

        if (!TextUtils.isEmpty(bgUrl)) {
            iconBackground.setImageURI(Uri.parse(bgUrl));
        }
        showLoading(true);
        SingleGamePlayApi api = new SingleGamePlayApi();
        api.setBooShareCallBack(this);
        // The object is registered with no namespace, so the page calls its methods by their plain
        // names.
        wvGame.addJavascriptObject(api, null);
        wvGame.getSettings().setAllowFileAccess(true);
        wvGame.getSettings().setDomStorageEnabled(true);
        // Lets the game start its sounds without a tap on the page.
        wvGame.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A plain client keeps page navigation inside this web view instead of handing it to
        // another app.
        wvGame.setWebViewClient(new WebViewClient());
        wvGame.loadUrl(pageUrl());
        GameStatisticsHelper.eventIntoGame(gameId, gameName, String.valueOf(from));
        // Start of play, which finishGame reads to report the time spent in whole seconds.
        startTime = System.currentTimeMillis();
    }

    /**
     * The unpacked local page when it is there, else the game's own address.
     */
    private String pageUrl() {
        if (!TextUtils.isEmpty(gameLoadUrl)) {
            String path = gameLoadUrl.startsWith("file://") ? gameLoadUrl.substring("file://".length()) : null;
            if (path == null || new File(path).exists() || TextUtils.isEmpty(gameUrl)) {
                return gameLoadUrl;
            }
        }
        return gameUrl;
    }

    private void showLoading(boolean show) {
        rlLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            try {
                // The loading animation is a raw resource addressed by package and id for Fresco,
                // started as soon as it shows. Any failure is only logged, and the overlay stays
                // without animation.
                Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.raw.loading2);
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build())
                        .setAutoPlayAnimations(true)
                        .build();
                buttomDialogIv.setController(controller);
            } catch (Exception e) {
                LogUtil.e(TAG, "loading animation: " + e.getMessage());
            }
        }
    }

    private JSONObject userInfo() {
        JSONObject info = new JSONObject();
        try {
            // Falls back to the user name when no nickname is stored. An exception while filling
            // is logged, and the fields put so far are still sent.
            String nickname = PreferenceManager.getInstance().getRegisterNickname();
            info.put("boo_id", PreferenceManager.getInstance().getRegisterBooId());
            info.put("nickname", TextUtils.isEmpty(nickname) ? PreferenceManager.getInstance().getRegisterUsername() : nickname);
            info.put("avatar", PreferenceManager.getInstance().getRegisterIconAvater());
            info.put("gender", PreferenceManager.getInstance().getRegisterSEX());
            info.put("level", GamePreferenceManager.getInstance().getMyGrade());
        } catch (Exception e) {
            LogUtil.e(TAG, "user info: " + e.getMessage());
        }
        return info;
    }

    // ---- the page's calls (SingleGamePlayApi), on the bridge thread

    @Override
    public void gameReady(final CompletionHandler handler, Object msg) {
        // The page receives the user info only after the loading overlay is gone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(false);
                handler.complete(userInfo());
            }
        });
    }

    @Override
    public void gamestarted(CompletionHandler handler) {
        // Each new round gets its extra life back.
        rebornUsed = false;
        handler.complete(ok());
    }

    @Override
    public void gameOver1V1(JSONObject jsonObject, CompletionHandler handler) {
        gameOver(handler, jsonObject);
    }

    /**
     * {"score": n}: uploads the score; the count-down page follows when the server answers.
     */
    @Override
    public void gameOver(CompletionHandler handler, JSONObject msg) {
        // A missing message or score counts as 0. The page is answered at once, before the upload
        // starts.
        lastScore = msg == null ? 0 : msg.optInt("score", 0);
        handler.complete(ok());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChallengeGameModel model = new ChallengeGameModel();
                model.setBoo_id(PreferenceManager.getInstance().getRegisterBooId());
                model.setGame_id(gameId);
                model.setScore(lastScore);
                model.setShare(false);
                model.setSchool_id(PreferenceManager.getInstance().getNewSchoolID());
                // The presenter answers through the contract's View callbacks below.
                presenter.upLoadBaseScore(model);
            }
        });
    }

    /**
     * {"type": "gamepause" | "gameresume" | "gamesound" | "gracefulQuit"}.
     */
    @Override
    public void gameControl(CompletionHandler handler, JSONObject msg) {
        String type = msg == null ? "" : msg.optString("type", "");
        handler.complete(ok());
        // Only the quit type closes the game; other types are acknowledged and otherwise ignored
        // here.
        if (GameConstants.SINGLE_GAME_FUL_QUIT.equals(type)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishGame();
                }
            });
        }
    }

    /**
     * The page asks to go on after losing: answered when the user takes the extra life on the
     * count-down page (once per game), refused when none is left.
     */
    @Override
    public void gameReborn(CompletionHandler handler, JSONObject msg) {
        // The request is not answered at once: the page waits until the user chooses on the
        // count-down page. Once the extra life is used or declined, the request is refused
        // straight away.
        if (rebornUsed) {
            handler.complete(error("no_extra_life"));
        } else {
            rebornHandler = handler;
        }
    }

    // ---- the score upload (SingleGamePlayContract.View)

    @Override
    public void getUpLoadFaile() {
        // A failed upload still opens the count-down, or the result page once the extra life is
        // gone, with an empty ResultModel.
        ToastUtil.showNoNetworkToast(this, getString(R.string.s_net_error_again));
        showCountDown(null, !rebornUsed);
    }

    @Override
    public void getupLoadChallengeScore(ResultModel model) {
        // Challenge uploads take the same path as plain ones.
        getUpLoadBaseScore(model);
    }

    @Override
    public void getUpLoadBaseScore(ResultModel model) {
        lastResult = model;
        // The count-down appears only while the extra life is unused, so after a reborn game the
        // upload goes straight to the result page.
        showCountDown(model, !rebornUsed);
    }

    /**
     * isCountDown: the page offering the extra life (with its count-down); else the final result.
     */
    private void showCountDown(ResultModel model, boolean isCountDown) {
        // Upload answers can arrive after the activity has started closing, and no dialog is added
        // then.
        if (isFinishing()) {
            return;
        }
        // Only one dialog with this tag exists: the previous page is removed before the next one
        // is added.
        DialogFragment old = (DialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (old != null) {
            old.dismissAllowingStateLoss();
        }
        CountDownFragment fragment = CountDownFragment.newInstance(String.valueOf(lastScore), isCountDown,
                model == null ? new ResultModel() : model, gameId, msgId, 1);
        fragment.setEventListener(this);
        // A state-loss commit lets a late upload answer add the dialog even after the activity's
        // state is saved.
        getSupportFragmentManager().beginTransaction().add(fragment, DIALOG_TAG).commitAllowingStateLoss();
    }

    private void dismissCountDown() {
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    // ---- the count-down and result pages (CountDownFragment.EventListener)

    @Override
    public void onCloseClick() {
        finishGame();
    }

    @Override
    public void onDialogBackPressed() {
        finishGame();
    }

    @Override
    public void onExtraLife() {
        // The flag is set before answering, so a later reborn request in the same round is
        // refused.
        rebornUsed = true;
        dismissCountDown();
        // If the page already asked, its held request is answered. Otherwise the page is told to
        // go on through its "reborn" handler.
        if (rebornHandler != null) {
            rebornHandler.complete(ok());
            rebornHandler = null;
        } else {
            wvGame.callHandler("reborn", new Object[]{}, null);
        }
    }

    @Override
    public void onNoThanks() {
        // Declining refuses any held request and uses up the extra life. It then replaces the
        // count-down with the result page built from the stored upload result.
        if (rebornHandler != null) {
            rebornHandler.complete(error("no_thanks"));
            rebornHandler = null;
        }
        rebornUsed = true;
        showCountDown(lastResult, false);
    }

    @Override
    public void onPlayArgin() {
        // Playing again clears the extra-life state and reloads the same page, which goes through
        // gameReady and gamestarted again.
        dismissCountDown();
        rebornUsed = false;
        rebornHandler = null;
        showLoading(true);
        wvGame.loadUrl(pageUrl());
    }

    @Override
    public void onChallengeFrirnd() {
        // A grade that is not a number sends level 0.
        int level = 0;
        try {
            level = Integer.parseInt(GamePreferenceManager.getInstance().getMyGrade());
        } catch (NumberFormatException ignored) {
        }
        PageJumpUtil.jumpGameSendToActivity(this, gameId, 1, lastScore, "", level);
    }

    private void finishGame() {
        // Play time in whole seconds: 95,400 ms gives 95.
        GameStatisticsHelper.eventIntoGameOut(gameId, gameName, String.valueOf(from), (System.currentTimeMillis() - startTime) / 1000);
        android.content.Intent data = new android.content.Intent();
        data.putExtra("msg_id", msgId);
        // lastScore is 0 when the page never reported a game over.
        data.putExtra("score", lastScore);
        setResult(RESULT_OK, data);
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // Back never closes directly; it goes through finishGame so the statistics event and the
        // result are always set.
        finishGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is told on every pause and resume of the activity.
        wvGame.callHandler(GameConstants.JAVA_ENTER_BACKGROUND, new Object[]{}, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wvGame.callHandler(GameConstants.JAVA_ENTER_FOREGROUND, new Object[]{}, null);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class teardown.
        wvGame.destroy();
        super.onDestroy();
    }

    /**
     * Bridge answers have two shapes: {"res":"ok"} for success and {"err": reason} for refusals.
     */
    private static JSONObject ok() {
        JSONObject json = new JSONObject();
        try {
            json.put("res", "ok");
        } catch (Exception ignored) {
        }
        return json;
    }

    private static JSONObject error(String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("err", reason);
        } catch (Exception ignored) {
        }
        return json;
    }
}
