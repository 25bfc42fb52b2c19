/*
 * Mutable holder pairing an int isReport value, which starts at 0, with a msg string that starts
 * as null, exposed through plain getters and setters.
 */
package com.telmetia.discover.anonymous.main.chat.entity;

public class ReportResult {

    private int isReport;
    private String msg;

    public int getIsReport() {
        return isReport;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
