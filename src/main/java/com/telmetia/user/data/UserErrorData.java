package com.telmetia.user.data;

/**
 * Error body of a failed user request, {"code": ..., "message": "..."}; the message is one of the
 * NetErrorString texts or empty.
 */
public class UserErrorData {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
