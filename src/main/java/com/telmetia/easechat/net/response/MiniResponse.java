/*
 * Carries a single message string under data, the same shape as GroupApproveResponse and
 * MiniRoomBlockResponse.
 */
package com.telmetia.easechat.net.response;

/**
 * Reply of the mini-site mute and block switches; data.message is "ok" when the switch is stored.
 */
public class MiniResponse {
    public DataBean data;

    public static class DataBean {
        public String message;
    }
}
