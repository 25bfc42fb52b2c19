/*
 * Wraps a single code string; getCode() returns null until setCode runs.
 */
package com.telmetia.easechat.group.bean;

public class CodeToGroupBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
