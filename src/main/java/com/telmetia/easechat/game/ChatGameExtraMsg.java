/*
 * Carries game event data as JSON in a chat message using short keys, converted both ways with
 * Gson.
 */
package com.telmetia.easechat.game;

import android.text.TextUtils;

import com.google.gson.Gson;

public class ChatGameExtraMsg {

    //et = event type
    //cid = ChatGameId
    //ms = member
    //t = create at


    public int et = 0;
    public String cid = "";
    public int ms = 0;
    public String t = "";


    /**
     * The short form leaves cid empty and ms at 0.
     */
    public ChatGameExtraMsg(int et, String t) {
        this.et = et;
        this.t = t;
    }

    public ChatGameExtraMsg(int et, String cid, int ms, String t) {
        this.et = et;
        this.cid = cid;
        this.ms = ms;
        this.t = t;
    }

    public static String toJson(ChatGameExtraMsg msg) {
        Gson gson = new Gson();
        return gson.toJson(msg);
    }

    public static ChatGameExtraMsg toObject(String msg) {
        ChatGameExtraMsg chatGameExtraMsg = null;
        // Null or empty input yields null instead of an object, so callers must check the result.
        if (TextUtils.isEmpty(msg)) {
            chatGameExtraMsg = null;
        } else {
            Gson gson = new Gson();
            chatGameExtraMsg = gson.fromJson(msg, ChatGameExtraMsg.class);
        }
        return chatGameExtraMsg;
    }
}
