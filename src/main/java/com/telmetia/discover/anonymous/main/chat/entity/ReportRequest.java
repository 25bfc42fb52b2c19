/*
 * Mutable holder for two strings, booid and reportid, each read and written through a plain getter
 * and setter pair; both start as null and nothing checks their values.
 */
package com.telmetia.discover.anonymous.main.chat.entity;

public class ReportRequest {

    private String booid;
    private String reportid;

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }
}
