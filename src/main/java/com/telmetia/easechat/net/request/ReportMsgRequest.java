/*
 * Flat bean of public fields, null or 0 until set.
 */
package com.telmetia.easechat.net.request;

/**
 * Body of the public group message report: the group, who reports whom, the report type and the
 * reported message.
 */
public class ReportMsgRequest {
    public String group_id;
    public String group_name;
    public String admin;
    public String report_boo_id;
    public String reported_boo_id;
    public String reported_boo_name;
    public String report_type;
    public String msg_id;
    public String msg_body;
    public String msg_type;
    /**
     * The only numeric field; every other message detail, msg_type included, is a string.
     */
    public long msg_created_at;
}
