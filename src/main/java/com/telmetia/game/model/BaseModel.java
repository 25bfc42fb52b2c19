/*
 * Carries the message id and text that the game server's answers share. fastjson binds them from
 * the JSON keys msg_id and msg, and subclasses such as HttpResponse inherit both.
 */
package com.telmetia.game.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Common part of the game server's answers: the detailed message id (0 when there is none, else an
 * error id such as 42202 for "still matching") and its text. ErrorModel.transform reads both.
 */
public class BaseModel {

    @JSONField(name = "msg_id")
    private int msgId;

    @JSONField(name = "msg")
    private String msg;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
