/*
 * Exposes share, send, copy, school, profile, friends and chat actions to JavaScript through
 * dsbridge, and forwards each call with its completion handler to one BooShareCallBack. share,
 * sendTo, copy and featureChat first cast the argument to a JSONObject; the others pass the raw
 * argument, and setSchool drops it. Set the callback through setBooShareCallBack before the page
 * calls any method, since every method dereferences it.
 */
package com.telmetia.discover.minisite;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    /**
     * Receives every bridged call; the handler passed along is what returns a result to the page.
     */
    private BooShareCallBack booShareCallBack;

    @JavascriptInterface
    public void share(Object msg, CompletionHandler handler) {
        // The cast needs the page to pass a JSON object; miniSiteShare takes the handler first,
        // unlike miniSiteSendTo and miniSiteCopy.
        JSONObject jsonObject = (JSONObject) msg;
        booShareCallBack.miniSiteShare(handler,jsonObject);

    }

    interface BooShareCallBack {
        void miniSiteShare(CompletionHandler handler, JSONObject jsonObject);
        void miniSiteSendTo(JSONObject jsonObject, CompletionHandler handler);
        void miniSiteCopy(JSONObject jsonObject, CompletionHandler handler);
        void miniSiteSetSchool(CompletionHandler handler);
        void miniSiteProfile(Object msg, CompletionHandler handler);
        void miniSiteSchoolUsersAvatar(Object msg, CompletionHandler handler);
        void miniFeatureChat(Object msg, CompletionHandler handler);

        void miniSiteFriends(Object msg, CompletionHandler handler);
    }

    @JavascriptInterface
    public void sendTo(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) msg;
        booShareCallBack.miniSiteSendTo(jsonObject,handler);
    }

    @JavascriptInterface
    public void copy(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) msg;
        booShareCallBack.miniSiteCopy(jsonObject,handler);
    }

    @JavascriptInterface
    public void setSchool(Object msg, CompletionHandler handler) {
        booShareCallBack.miniSiteSetSchool(handler);
    }

    @JavascriptInterface
    public void profile(Object msg, CompletionHandler handler) {
        booShareCallBack.miniSiteProfile(msg, handler);
    }

    @JavascriptInterface
    public void schoolUsersAvatar(Object msg, CompletionHandler handler) {
        booShareCallBack.miniSiteSchoolUsersAvatar(msg, handler);
    }

    @JavascriptInterface
    public void friends(Object msg, CompletionHandler handler) {
        booShareCallBack.miniSiteFriends(msg, handler);
    }

    @JavascriptInterface
    public void featureChat(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) msg;
        booShareCallBack.miniFeatureChat(jsonObject, handler);
    }

    public void setBooShareCallBack(  BooShareCallBack booShareCallBack) {
        this.booShareCallBack = booShareCallBack;
    }
}
