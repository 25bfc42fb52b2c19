/*
 * The payload type T is chosen per call, so each answer reads data as its own model.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * Envelope of every v3 days answer: code is 200 on success, data carries the payload (on an error
 * such as code 400 it may carry the error's msgId instead), msg the server's text.
 */
public class ResultData<T> {

    /**
     * Compare with 200 before using data as a T; an answer without a code leaves the int at 0.
     */
    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
