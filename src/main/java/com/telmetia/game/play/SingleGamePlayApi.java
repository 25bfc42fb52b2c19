/*
 * Bridges six game-lifecycle calls from page JavaScript to a SingleGamePlayCallBack: ready,
 * reborn, gameover, gameover1v1, control and gamestarted. Each call hands over the reply handler
 * and, for most, the argument cast to JSONObject. The callback must be set through
 * setBooShareCallBack before the page calls in, since nothing checks the field for null.
 */
package com.telmetia.game.play;

import android.webkit.JavascriptInterface;

import com.telmetia.app.util.LogUtil;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class SingleGamePlayApi {


    /**
     * ready forwards the argument uncast; the others, except gamestarted, cast it and throw
     * ClassCastException on any other type.
     */
    @JavascriptInterface
    public void ready(Object msg, CompletionHandler handler) {
        singleGamePlayCallBack.gameReady(handler, msg);
    }

    @JavascriptInterface
    public void reborn(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameReborn(handler, jsonObject);
    }

    @JavascriptInterface
    public void gameover(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameOver(handler, jsonObject);
    }

    /**
     * The callback takes the payload before the handler here, the reverse of the other forwards.
     */
    @JavascriptInterface
    public void gameover1v1(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameOver1V1(jsonObject,handler);
    }

    @JavascriptInterface
    public void control(Object msg, CompletionHandler handler) {
        LogUtil.e("devuser-->" + msg);
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameControl(handler, jsonObject);
    }

    @JavascriptInterface
    public void gamestarted(Object msg, CompletionHandler handler) {

        singleGamePlayCallBack.gamestarted(handler);
    }


    /**
     * Single receiver for all six calls; each setter call replaces the previous one.
     */
    private SingleGamePlayCallBack singleGamePlayCallBack;

    public void setBooShareCallBack(SingleGamePlayCallBack singleGamePlayCallBack) {
        this.singleGamePlayCallBack = singleGamePlayCallBack;

    }

    public interface SingleGamePlayCallBack {

        void gameReady(CompletionHandler handler, Object msg);

        void gamestarted(CompletionHandler handler);

        void gameOver1V1(JSONObject jsonObject, CompletionHandler handler);

        void gameOver(CompletionHandler handler, JSONObject msg);

        void gameControl(CompletionHandler handler, JSONObject msg);

        void gameReborn(CompletionHandler handler, JSONObject msg);

    }
}
