/*
 * A bean holding msg; compare it with "ok" to test for success, and expect null until it is set.
 */
package com.telmetia.discover.anonymous.base;

/**
 * The data part of a plain server answer; msg is "ok" when the call succeeded.
 */
public class Success {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
