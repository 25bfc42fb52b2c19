/*
 * Holder of one outgoing friend request. Every field starts as an empty string, so a request built
 * without a greeting or display name carries empty text rather than null; both username and booid
 * describe the same target.
 */
package com.telmetia.friendssdk.server.network.model;

/**
 * A friend request to send: the target user (username and booid), the greeting message and
 * the name the sender shows in the request.
 */
public class Follow {

    private String username = "";
    private String booid = "";
    private String msg = "";
    private String requestName = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

}
