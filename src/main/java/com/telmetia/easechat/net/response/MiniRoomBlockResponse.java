/*
 * Same shape as MiniResponse: one message string under data, to be compared with "ok".
 */
package com.telmetia.easechat.net.response;

/**
 * Reply of api/minisite/{msid}/room/block; data.message is "ok" when the block is stored.
 */
public class MiniRoomBlockResponse {
    public DataBean data;

    public static class DataBean {
        public String message;
    }
}
