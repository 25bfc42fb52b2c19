/*
 * A BattlePlayActivity variant on DSBridge's DWebView, in which setupBridge exposes a
 * SingleGamePlayApi whose calls land in this class's callback methods. Those calls arrive on the
 * bridge thread. Every one that touches the superclass or the views therefore hops to
 * runOnUiThread, while plain acknowledgements complete directly. loadGame turns the folder or URL
 * it is given into an index.html address, and sendToGame wraps its argument in the array DSBridge
 * expects.
 */
package com.telmetia.game.game2.activity;

import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.telmetia.chat.R;
import com.telmetia.game.GameConstants;
import com.telmetia.game.play.SingleGamePlayApi;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Battle play screen whose page talks through the DSBridge web view (DWebView) with the
 * SingleGamePlayApi calls: "ready" is answered with the room (H5FinishModel), "control" carries
 * the page's messages for the opponent ({"type":"message","data":...}) and its pause, sound and
 * quit requests, "gameover1v1"/"gameover" end the battle ({"winner": boo id, "" for a draw}).
 * The page's folder comes as "game_url"; its index.html is loaded.
 */
public class GamePlayType2Activity extends BattlePlayActivity implements SingleGamePlayApi.SingleGamePlayCallBack {

    DWebView wvGame;
    Button buttom;

    @Override
    protected int layoutId() {
        return R.layout.activity_game_play_type2;
    }

    @Override
    protected void setupBridge() {
        // The layout's buttom button is never shown on this screen.
        buttom.setVisibility(View.GONE);
        wvGame.getSettings().setAllowFileAccess(true);
        wvGame.getSettings().setDomStorageEnabled(true);
        wvGame.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wvGame.setWebViewClient(new WebViewClient());
        SingleGamePlayApi api = new SingleGamePlayApi();
        api.setBooShareCallBack(this);
        // A null namespace exposes the api's methods to the page without a prefix.
        wvGame.addJavascriptObject(api, null);
    }

    @Override
    protected void loadGame(String url) {
        // A null URL leaves the page unloaded.
        if (url == null) {
            return;
        }
        if (url.startsWith("http") || url.startsWith("file://")) {
            wvGame.loadUrl(url.endsWith(".html") ? url : url + "/index.html");
        } else {
            wvGame.loadUrl("file://" + url + "/index.html");
        }
    }

    @Override
    protected void sendToGame(String handlerName, Object data) {
        if (wvGame != null) {
            // DSBridge takes an argument array. Null data becomes an empty array, so the page
            // handler is called with no arguments, and no reply is awaited.
            wvGame.callHandler(handlerName, data == null ? new Object[]{} : new Object[]{data}, null);
        }
    }

    @Override
    public void gameReady(final CompletionHandler handler, Object msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getRoomInfo's text is parsed so the page gets a JSON object. If parsing
                    // fails, the raw value is sent instead.
                    handler.complete(new JSONObject(getRoomInfo()));
                } catch (Exception e) {
                    handler.complete(getRoomInfo());
                }
            }
        });
    }

    @Override
    public void gamestarted(CompletionHandler handler) {
        // The start notice is only acknowledged.
        handler.complete("ok");
    }

    @Override
    public void gameOver1V1(final JSONObject jsonObject, CompletionHandler handler) {
        handler.complete("ok");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result is passed on as the string "{}", so onGameFinish always receives
                // JSON text.
                onGameFinish(jsonObject == null ? "{}" : jsonObject.toString());
            }
        });
    }

    @Override
    public void gameOver(CompletionHandler handler, JSONObject msg) {
        // Both game-over calls share the 1v1 path, with the arguments swapped into its order.
        gameOver1V1(msg, handler);
    }

    @Override
    public void gameControl(CompletionHandler handler, final JSONObject msg) {
        handler.complete("ok");
        // A null msg yields an empty type, which matches no branch, so only the acknowledgement
        // happens.
        final String type = msg == null ? "" : msg.optString("type", "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("message".equals(type)) {
                    // The data field is handed on as text. When it is absent, String.valueOf makes
                    // it "null".
                    onGameMessage(String.valueOf(msg.opt("data")));
                } else if (GameConstants.SINGLE_GAME_FUL_QUIT.equals(type)) {
                    onBackPressed();
                } else if (GameConstants.SINGLE_GAME_SOUND.equals(type)) {
                    // When "on" is given the switch takes that value; without it the switch
                    // toggles.
                    sivSound.setSwitchOn(msg.optBoolean("on", !sivSound.isSwitchOn()));
                }
            }
        });
    }

    @Override
    public void gameReborn(CompletionHandler handler, JSONObject msg) {
        // Revival is refused in battles with an err answer.
        handler.complete("{\"err\":\"no_reborn_in_battle\"}");
    }

    @Override
    protected void onDestroy() {
        if (wvGame != null) {
            wvGame.destroy();
        }
        super.onDestroy();
    }
}
