/*
 * Holds the fields ObjectBox stores for each ChatVoiceCall object: a message id, a room id, two
 * int fields and a type string. ChatVoiceCallCursor reads these getters when writing and sets the
 * id afterwards.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ChatVoiceCall {
    @Id
    private long id; //id
    private String msg_id;//消息id

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(int voice_time) {
        this.voice_time = voice_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String room_id; //聊天id

    /**
     * Stored as an int property; no range check is done on it here.
     */
    private int callStatus;

    private int voice_time;


    private String type;

}
