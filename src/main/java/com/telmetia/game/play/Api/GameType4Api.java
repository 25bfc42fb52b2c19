/*
 * Bridges JavaScript calls from a game page to native code. Each method marked
 * @JavascriptInterface takes the page's argument and a CompletionHandler, and forwards both to one
 * SingleGamePlayCallBack method. This class never replies itself: answering the page through the
 * handler is left to the callback. Most methods cast the argument to JSONObject first, so a
 * non-JSONObject argument throws ClassCastException before the callback runs. setBooShareCallBack
 * must be called before the page makes any call, because every method dereferences the callback
 * field with no null check.
 */
package com.telmetia.game.play.Api;

import android.webkit.JavascriptInterface;

import com.telmetia.app.util.LogUtil;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class GameType4Api {

    /**
     * login and ready pass the argument through uncast as Object, so these two accept any payload
     * type the bridge delivers.
     */
    @JavascriptInterface
    public void login(Object msg, CompletionHandler handler) {
        singleGamePlayCallBack.gamelogin(handler, msg);
    }

    @JavascriptInterface
    public void ready(Object msg, CompletionHandler handler) {
        singleGamePlayCallBack.gameReady(handler, msg);
    }

    @JavascriptInterface
    public void gameCenterMatch(Object msg, CompletionHandler handler) {
        // The cast lets a null argument through, so the callback may receive a null JSONObject and
        // must check for it.
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameCenterMatch(handler, jsonObject);
    }

    @JavascriptInterface
    public void gameCenterRankReport(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameCenterRankReport(handler, jsonObject);
    }

    @JavascriptInterface
    public void gameCenterUseProps(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameCenterUseProps(handler, jsonObject);
    }

    @JavascriptInterface
    public void gameCenterProps(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameCenterProps(handler, jsonObject);
    }

    @JavascriptInterface
    public void gameCenterGameCoins(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameCenterGameCoins(handler, jsonObject);
    }

    @JavascriptInterface
    public void gameCenterPayByGameCoins(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameCenterPayByGameCoins(handler, jsonObject);
    }

    @JavascriptInterface
    public void gameCenterRankList(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameCenterRankList(handler, jsonObject);
    }

    @JavascriptInterface
    public void reborn(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameReborn(handler, jsonObject);
    }

    /**
     * gameover and gameover1v1 go to separate callback methods, so a page ending a one-on-one game
     * must call gameover1v1 to reach gameOver1V1.
     */
    @JavascriptInterface
    public void gameover(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameOver(handler, jsonObject);
    }

    @JavascriptInterface
    public void gameover1v1(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject)msg;

        // Unlike every other forward here, the JSONObject comes before the handler, matching the
        // gameOver1V1 signature in the interface.
        singleGamePlayCallBack.gameOver1V1(jsonObject,handler);
    }

    @JavascriptInterface
    public void control(Object msg, CompletionHandler handler) {
        // Logs the raw argument before the cast, so a payload that then fails the cast still
        // appears in the log.
        LogUtil.e("devuser-->" + msg);
        JSONObject jsonObject = (JSONObject)msg;

        singleGamePlayCallBack.gameControl(handler, jsonObject);
    }

    @JavascriptInterface
    public void gamestarted(Object msg, CompletionHandler handler) {

        // The page's argument is dropped; gamestarted receives only the handler, so any data sent
        // with this call is lost.
        singleGamePlayCallBack.gamestarted(handler);
    }

    @JavascriptInterface
    public void getUserInfos(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameUserInfos(handler,jsonObject);
    }

    @JavascriptInterface
    public void gameCenterSeasonHighestScore(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameCenterSeasonHighestScore(handler,jsonObject);
    }

    @JavascriptInterface
    public void gameCenterStopMatch(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameCenterStopMatch(handler,jsonObject);
    }

    @JavascriptInterface
    public void gameCenterGlobalRankList(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameCenterGlobalRankList(handler,jsonObject);
    }
    @JavascriptInterface
    public void gameCenterShare(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameCenterShare(handler,jsonObject);
    }

    @JavascriptInterface
    public void gameCenterExactMatch(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameCenterExactMatch(handler,jsonObject);
    }

    @JavascriptInterface
    public void gameCenterFromType(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameCenterFromType(handler,jsonObject);
    }

    @JavascriptInterface
    public void gameCenterCloseGame(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameCenterCloseGame(handler,jsonObject);
    }

    @JavascriptInterface
    public void gameCenterOpenNativePage(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameCenterOpenNativePage(handler,jsonObject);
    }

    @JavascriptInterface
    public void gameCenterBooPlayInfo(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = (JSONObject)msg;
        singleGamePlayCallBack.gameCenterBooPlayInfo(handler,jsonObject);
    }

    /**
     * The single receiver for every bridged call. It is replaced, not added to, by each
     * setBooShareCallBack call, so only the last one set gets events.
     */
    private SingleGamePlayCallBack singleGamePlayCallBack;

    public void setBooShareCallBack(SingleGamePlayCallBack singleGamePlayCallBack) {
        this.singleGamePlayCallBack = singleGamePlayCallBack;

    }

    /**
     * Native side of the bridge: one method per JavaScript entry point, each given the
     * CompletionHandler that is used to answer the page. Implementations decide when, and whether,
     * to complete it.
     */
    public interface SingleGamePlayCallBack {

        void gameReady(CompletionHandler handler, Object msg);

        void gamestarted(CompletionHandler handler);

        /**
         * Parameter order is reversed relative to the other methods, with the payload first and
         * the handler second.
         */
        void gameOver1V1(JSONObject jsonObject, CompletionHandler handler);

        void gameOver(CompletionHandler handler, JSONObject msg);

        void gameControl(CompletionHandler handler, JSONObject msg);

        void gameReborn(CompletionHandler handler, JSONObject msg);

        void gameCenterMatch(CompletionHandler handler, JSONObject msg);

        void gameCenterRankReport(CompletionHandler handler, JSONObject msg);

        void gameCenterUseProps(CompletionHandler handler, JSONObject msg);

        void gameCenterProps(CompletionHandler handler, JSONObject msg);

        void gameCenterGameCoins(CompletionHandler handler, JSONObject msg);

        void gameCenterPayByGameCoins(CompletionHandler handler, JSONObject msg);

        void gameCenterRankList(CompletionHandler handler, JSONObject msg);

        void gamelogin(CompletionHandler handler, Object msg);

        void gameUserInfos(CompletionHandler handler, JSONObject msg);

        void gameCenterSeasonHighestScore(CompletionHandler handler, JSONObject msg);

        void gameCenterStopMatch(CompletionHandler handler, JSONObject msg);

        /**
         * gameCenterGlobalRankList and gameCenterShare declare Object, though the bridge methods
         * above always pass an already cast JSONObject, so implementations can cast back safely.
         */
        void gameCenterGlobalRankList(CompletionHandler handler, Object msg);

        void gameCenterShare(CompletionHandler handler, Object msg);

        void gameCenterExactMatch(CompletionHandler handler, JSONObject msg);

        void gameCenterFromType(CompletionHandler handler, JSONObject msg);

        void gameCenterCloseGame(CompletionHandler handler, JSONObject msg);

        void gameCenterOpenNativePage(CompletionHandler handler, JSONObject msg);

        void gameCenterBooPlayInfo(CompletionHandler handler, JSONObject msg);
    }
}
