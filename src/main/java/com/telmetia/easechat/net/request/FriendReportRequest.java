/*
 * Plain bean: report_boo_id is the reporter, the reported_ fields name the user reported, and
 * report_type with report_time say how and when. Nothing is checked or defaulted, so unset strings
 * stay null and report_time stays 0.
 */
package com.telmetia.easechat.net.request;

/**
 * Body of api/report/friend: reports a user, like GroupReportRequset reports a group.
 */
public class FriendReportRequest {
    private String report_boo_id;
    private String reported_boo_id;
    private String reported_name;
    private String report_type;
    /**
     * A long, unlike the string fields; setReport_time stores it unchanged.
     */
    private long report_time;

    public String getReport_boo_id() {
        return report_boo_id;
    }

    public void setReport_boo_id(String report_boo_id) {
        this.report_boo_id = report_boo_id;
    }

    public String getReported_boo_id() {
        return reported_boo_id;
    }

    public void setReported_boo_id(String reported_boo_id) {
        this.reported_boo_id = reported_boo_id;
    }

    public String getReported_name() {
        return reported_name;
    }

    public void setReported_name(String reported_name) {
        this.reported_name = reported_name;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public long getReport_time() {
        return report_time;
    }

    public void setReport_time(long report_time) {
        this.report_time = report_time;
    }
}
