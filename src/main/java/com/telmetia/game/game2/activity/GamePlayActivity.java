/*
 * A BattlePlayActivity variant built on WVJBWebView. setupBridge configures the web view and
 * registers the handlers the page may call, mapping them to the inherited room, message, finish
 * and exception hooks, and then builds the emoji bar. loadGame and sendToGame are the superclass's
 * ways into the page: one loads a URL, the other calls a named page handler. A chosen emoji
 * travels two ways at once: to the page through JAVA_PASS_MESSAGE and into the local onGameMessage
 * path.
 */
package com.telmetia.game.game2.activity;

import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.telmetia.chat.R;
import com.telmetia.game.GameConstants;
import com.telmetia.game.widget.SwitchImageView;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Battle play screen whose page talks through WebViewJavascriptBridge (WVJBWebView): the page calls
 * getRoomInfo, sendMessage, h5Finish, sendException and setGameOverInfo; Java calls the JAVA_*
 * handlers. With emoji enabled, the emoji bar (sivOpen) sends one of five emoji to the opponent
 * ({"emoji": id, "url": ...}), which both pages show.
 */
public class GamePlayActivity extends BattlePlayActivity {

    /**
     * The page calls this handler to ask for the room, and the answer is whatever the inherited
     * getRoomInfo returns.
     */
    public static final String JS_GET_ROOM_INFO = "getRoomInfo";

    WVJBWebView wvGame;
    SwitchImageView sivOpen;
    ImageView ivEmoji01;
    ImageView ivEmoji02;
    ImageView ivEmoji03;
    ImageView ivEmoji04;
    ImageView ivEmoji05;
    ConstraintLayout clEmojiList;

    /**
     * Five id/url pairs, matched by index with ivEmoji01 to ivEmoji05 in setupEmoji. Element 0 is
     * the id that is sent, and element 1 is the image URL that is both loaded and sent.
     */
    private static final String[][] EMOJI = {
            {GameConstants.BOO_EMOJI_01_ID, GameConstants.BOO_EMOJI_01_URL},
            {GameConstants.BOO_EMOJI_02_ID, GameConstants.BOO_EMOJI_02_URL},
            {GameConstants.BOO_EMOJI_03_ID, GameConstants.BOO_EMOJI_03_URL},
            {GameConstants.BOO_EMOJI_04_ID, GameConstants.BOO_EMOJI_04_URL},
            {GameConstants.BOO_EMOJI_05_ID, GameConstants.BOO_EMOJI_05_URL}};

    @Override
    protected int layoutId() {
        return R.layout.activity_game_play;
    }

    @Override
    protected void setupBridge() {
        // File access and DOM storage are switched on for the game page, and media may start
        // playing without a user gesture.
        wvGame.getSettings().setAllowFileAccess(true);
        wvGame.getSettings().setDomStorageEnabled(true);
        wvGame.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps page navigation inside this web view instead of handing it
        // to a browser.
        wvGame.setWebViewClient(new WebViewClient());
        wvGame.registerHandler(JS_GET_ROOM_INFO, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
                callback.onResult(getRoomInfo());
            }
        });
        wvGame.registerHandler(GameConstants.JS_SEND_MESSAGE, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
                // The page's message reaches the inherited handler before the reply is sent,
                // whereas finish and exception reply first.
                onGameMessage(data);
                callback.onResult("ok");
            }
        });
        wvGame.registerHandler(GameConstants.JS_H5_FINISH, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
                // The reply goes out before onGameFinish runs, so the page gets it whatever the
                // finish handling does next.
                callback.onResult("ok");
                onGameFinish(data);
            }
        });
        wvGame.registerHandler(GameConstants.JS_SEND_EXCEPTION, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
                callback.onResult("ok");
                onGameException(data);
            }
        });
        wvGame.registerHandler(GameConstants.JS_SET_GAME_OVERT_INFO, new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
                // Game-over info is only acknowledged; nothing here reads its data.
                callback.onResult("ok");
            }
        });
        setupEmoji();
    }

    private void setupEmoji() {
        // emojiEnabled comes from the superclass, and any value other than 1 hides the switch. The
        // emoji images are still loaded and wired below either way.
        boolean enabled = emojiEnabled == 1;
        sivOpen.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The list always starts closed with the switch off, whatever state an earlier setup left.
        clEmojiList.setVisibility(View.GONE);
        sivOpen.setSwitchOn(false);
        sivOpen.setOnSwitchListener(new SwitchImageView.OnSwitchListener() {
            @Override
            public void onSwitch(SwitchImageView view, boolean isOn) {
                // The switch alone decides whether the emoji list is visible.
                clEmojiList.setVisibility(isOn ? View.VISIBLE : View.GONE);
            }
        });
        ImageView[] views = {ivEmoji01, ivEmoji02, ivEmoji03, ivEmoji04, ivEmoji05};
        for (int i = 0; i < views.length; i++) {
            // A final copy is made per iteration, so each click listener captures its own pair
            // rather than the changing loop index.
            final String[] emoji = EMOJI[i];
            Glide.with(this).load(Uri.parse(emoji[1])).into(views[i]);
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEmoji(emoji[0], emoji[1]);
                }
            });
        }
    }

    private void sendEmoji(String id, String url) {
        JSONObject emoji = new JSONObject();
        emoji.put("emoji", id);
        emoji.put("url", url);
        // The message carries the emoji id and url, the from marker BOO_EMOJI_FROM_NATIVE, and the
        // logged-in boo id as the sender.
        emoji.put("from", GameConstants.BOO_EMOJI_FROM_NATIVE);
        emoji.put("boo_id", getLoginBooId());
        String text = JSON.toJSONString(emoji);
        sendToGame(GameConstants.JAVA_PASS_MESSAGE, text);
        // The same text is fed to onGameMessage locally, so this side handles the emoji as it
        // would one coming from the page.
        onGameMessage(text);
        // Sending closes the list and turns the switch off, the same state a manual switch-off
        // would set.
        clEmojiList.setVisibility(View.GONE);
        sivOpen.setSwitchOn(false);
    }

    @Override
    protected void loadGame(String url) {
        wvGame.loadUrl(url);
    }

    @Override
    protected void sendToGame(String handlerName, Object data) {
        // With no web view the call is dropped.
        if (wvGame != null) {
            wvGame.callHandler(handlerName, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (wvGame != null) {
            // The web view is destroyed before the superclass's own teardown.
            wvGame.destroy();
        }
        super.onDestroy();
    }
}
