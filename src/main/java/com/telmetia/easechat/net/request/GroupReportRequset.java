/*
 * Plain bean of a group report; nothing is checked or defaulted, so unset strings stay null and
 * the numbers stay 0.
 */
package com.telmetia.easechat.net.request;

/**
 * Body of api/group/report: who reports which group, for which reason and when.
 */
public class GroupReportRequset {
    private String group_id;
    private String group_name;
    /**
     * group_type is an int while report_type is a string; the two are not interchangeable.
     */
    private int group_type;
    private String report_boo_id;
    private String report_type;
    /**
     * report_time and report_boo_id mirror the fields of FriendReportRequest, so both kinds of
     * report describe the reporter the same way.
     */
    private long report_time;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public String getReport_boo_id() {
        return report_boo_id;
    }

    public void setReport_boo_id(String report_boo_id) {
        this.report_boo_id = report_boo_id;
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
