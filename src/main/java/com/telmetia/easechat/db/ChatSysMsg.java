/*
 * Holder of a system message's extra data, tied to its chat message through msg_id. Fields start
 * as empty strings or 0 and are reached only through the getters and setters.
 */
package com.telmetia.easechat.db;

/**
 * The system part of a system message (table ChatSysMSG): its type and the from and to lists as JSON.
 */
public class ChatSysMsg {
    private String msg_id = "";
    private String sys_from = "";
    /**
     * sys_from and sys_to are stored as plain text; no JSON is parsed or checked here.
     */
    private String sys_to = "";
    private int type = 0;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getSys_from() {
        return sys_from;
    }

    public void setSys_from(String sys_from) {
        this.sys_from = sys_from;
    }

    public String getSys_to() {
        return sys_to;
    }

    public void setSys_to(String sys_to) {
        this.sys_to = sys_to;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
