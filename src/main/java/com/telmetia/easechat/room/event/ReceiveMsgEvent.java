/*
 * Event carrying a public ChatMsg and a private message id, read through getMsgId and changed
 * through setMsgId; with the no-argument constructor the id stays null until set.
 */
package com.telmetia.easechat.room.event;

import com.telmetia.easechat.db.ChatMsg;

public class ReceiveMsgEvent {
    public ChatMsg chatMsg;
    private String msgid;

    public ReceiveMsgEvent(){

    }

    public ReceiveMsgEvent(String msgid){
        this.msgid = msgid;
    }

    public String getMsgId(){
        return msgid;
    }

    public void setMsgId(String msgId){
        this.msgid = msgId;
    }
}
