/*
 * Exposes native handlers to web pages through DSBridge. Each @JavascriptInterface method receives
 * the page's argument and a CompletionHandler and forwards both to a single BooShareCallBack,
 * which does the work and replies to the page through the handler. setBooShareCallBack must run
 * before the page calls any method, since every method dereferences the callback. Many methods
 * cast the argument to org.json's JSONObject before forwarding, so they expect an object from the
 * page; the rest pass it on untouched. The nested interface is what the hosting screen implements.
 */
package com.telmetia.discover.minisite.service;

import android.webkit.JavascriptInterface;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class MiniSiteToH5Api {

    /**
     * Null until setBooShareCallBack runs; every bridge method below calls through it without a
     * check.
     */
    private BooShareCallBack booShareCallBack;
    /**
     * The page calls this by its Java method name, and the handler carries the String reply back.
     */
    @JavascriptInterface
    public void login(Object msg, CompletionHandler<String> handler) {
        booShareCallBack.miniSitelogin(handler, msg);
    }

    @JavascriptInterface
    public void encrypt(Object msg, CompletionHandler<String> handler) {
        booShareCallBack.miniSiteEncrypt(handler, msg);
    }

    @JavascriptInterface
    public void decrypt(Object msg, CompletionHandler<String> handler) {
        booShareCallBack.miniSiteDecrypt(handler, msg);
    }

    @JavascriptInterface
    public void getUserInfos(Object msg, CompletionHandler<String> handler) {
        booShareCallBack.miniUserInfos(handler, msg);
    }

    @JavascriptInterface
    public void getMyFriends(Object msg, CompletionHandler<String> handler) {
        booShareCallBack.miniMyFriends(handler, msg);
    }

    @JavascriptInterface
    public void getMyContacts(Object msg, CompletionHandler<String> handler) {
        booShareCallBack.miniMyContacts(handler, msg);
    }

    @JavascriptInterface
    public void share(Object msg, CompletionHandler<String> handler) {
        // A non-object argument from the page makes this cast throw ClassCastException before the
        // callback is reached.
        JSONObject data = (JSONObject) msg;
        booShareCallBack.miniSiteShare(handler, data);
    }

    @JavascriptInterface
    public void sendTo(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.miniSiteSendTo(data, handler);
    }

    @JavascriptInterface
    public void copy(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.miniSiteCopy(data, handler);
    }

    /**
     * The page's argument is dropped; only the handler reaches the callback.
     */
    @JavascriptInterface
    public void setSchool(Object msg, CompletionHandler<String> handler) {
        booShareCallBack.miniSiteSetSchool(handler);
    }

    @JavascriptInterface
    public void profile(Object msg, CompletionHandler<String> handler) {
        booShareCallBack.miniSiteProfile(msg,handler);
    }

    @JavascriptInterface
    public void schoolUsersAvatar(Object msg, CompletionHandler<String> handler) {
        booShareCallBack.miniSiteSchoolUsersAvatar(msg,handler);
    }

    @JavascriptInterface
    public void friends(Object msg, CompletionHandler<String> handler) {
        // Logs each call at error level before forwarding it.
        LOGUtils.LOGE("minisite-->friends");
        booShareCallBack.miniSiteFriends(msg,handler);
    }

    @JavascriptInterface
    public void featureChat(Object msg, CompletionHandler<String> handler) {
        // The cast happens here even though miniFeatureChat accepts Object, so a non-object
        // argument fails in this method rather than in the callback.
        JSONObject data = (JSONObject) msg;
        booShareCallBack.miniFeatureChat(data, handler);
    }

    @JavascriptInterface
    public void socialShare(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.miniSocialShare(data, handler);
    }

    @JavascriptInterface
    public void boomojiGameAvatar(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.minisiteBoomojiGameAvatar(data, handler);
    }

    @JavascriptInterface
    public void gameCenterRobots(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.minisiteGameCenterRobots(data, handler);
    }

    @JavascriptInterface
    public void launchApp(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.minisiteLaunchApp(data, handler);
    }

    @JavascriptInterface
    public void saveImageToPhotosAlbum(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.minisiteSaveImageToPhotosAlbum(data, handler);
    }

    @JavascriptInterface
    public void viberate(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.minisiteViberate(data, handler);
    }

    @JavascriptInterface
    public void on(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.minisiteOn(data, handler);
    }

    @JavascriptInterface
    public void off(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.minisiteOff(data, handler);
    }

    @JavascriptInterface
    public void eventList(Object msg, CompletionHandler<String> handler) {
        JSONObject data = (JSONObject) msg;
        booShareCallBack.minisiteEventList(data, handler);
    }

    /**
     * Replaces any earlier callback. A bridge call that arrives before this is set throws
     * NullPointerException.
     */
    public void setBooShareCallBack(BooShareCallBack booShareCallBack){
        this.booShareCallBack = booShareCallBack;
    }

    /**
     * Implemented by the host, with one method per bridge method above. Argument order varies
     * between handler-first and data-first exactly as declared here, so implementers must follow
     * each signature.
     */
    public interface BooShareCallBack{
        void miniSitelogin(CompletionHandler<String> handler, Object msg);
        void miniSiteEncrypt(CompletionHandler<String> handler, Object msg);
        void miniSiteDecrypt(CompletionHandler<String> handler, Object msg);
        void miniUserInfos(CompletionHandler<String> handler, Object msg);
        void miniMyFriends(CompletionHandler<String> handler, Object msg);
        void miniMyContacts(CompletionHandler<String> handler, Object msg);
        void miniSiteShare(CompletionHandler<String> handler, JSONObject data);
        void miniSiteSendTo(JSONObject data, CompletionHandler<String> handler);
        void miniSiteCopy(JSONObject data, CompletionHandler<String> handler);
        /**
         * Receives no page data, only the handler used to reply.
         */
        void miniSiteSetSchool(CompletionHandler<String> handler);
        void miniSiteProfile(Object msg, CompletionHandler<String> handler);
        void miniSiteSchoolUsersAvatar(Object msg, CompletionHandler<String> handler);
        void miniSiteFriends(Object msg, CompletionHandler<String> handler);
        void miniFeatureChat(Object data, CompletionHandler<String> handler);
        void miniSocialShare(Object data, CompletionHandler<String> handler);
        void minisiteBoomojiGameAvatar(JSONObject data, CompletionHandler<String> handler);

        void minisiteGameCenterRobots(JSONObject data, CompletionHandler<String> handler);

        void minisiteLaunchApp(JSONObject data, CompletionHandler<String> handler);

        void minisiteSaveImageToPhotosAlbum(JSONObject data, CompletionHandler<String> handler);

        void minisiteViberate(JSONObject data, CompletionHandler<String> handler);
        void minisiteOn(JSONObject data, CompletionHandler<String> handler);

        void minisiteOff(JSONObject data, CompletionHandler<String> handler);

        void minisiteEventList(JSONObject data, CompletionHandler<String> handler);
    }


}
