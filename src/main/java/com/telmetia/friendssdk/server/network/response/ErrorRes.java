/*
 * Holds the server's error code and message as given. Both start as "", so an absent field reads
 * as empty rather than null.
 */
package com.telmetia.friendssdk.server.network.response;

/**
 * Error reply of the user server: a code such as "TokenError" and a message.
 */
public class ErrorRes {

    private String code = "";
    private String message = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
