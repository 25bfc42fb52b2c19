/*
 * Mirrors the reply body as public fields: an outer data object holding one message string, to be
 * compared with "ok".
 */
package com.telmetia.easechat.net.response;

/**
 * Reply of api/group/{group_id}/confrim (a manager approves a join request); data.message is "ok"
 * when it went through.
 */
public class GroupApproveResponse {
    public DataBean data;

    public static class DataBean {
        public String message;
    }
}
