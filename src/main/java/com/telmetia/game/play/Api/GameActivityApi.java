/*
 * Lets page JavaScript call socialShare, which casts its argument to a JSONObject and passes it,
 * with the reply handler, to the callback set through setActivityCallBack. The callback must be
 * set before any call, or the call fails with a NullPointerException.
 */
package com.telmetia.game.play.Api;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class GameActivityApi {

    @JavascriptInterface
    public void socialShare(Object msg, CompletionHandler handler){
        JSONObject jsonObject = (JSONObject)msg;

        gameActivityCallBack.socialShare(jsonObject, handler);
    }

    GameActivityCallBack gameActivityCallBack;

    public void setActivityCallBack(GameActivityCallBack gameActivityCallBack){
        this.gameActivityCallBack = gameActivityCallBack;
    }

    public interface GameActivityCallBack{
        void socialShare(JSONObject jsonObject, CompletionHandler handler);
    }

}
