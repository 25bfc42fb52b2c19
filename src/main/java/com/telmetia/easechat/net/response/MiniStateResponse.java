/*
 * Two booleans under data; both default to false, so an unset reply reads as neither muted nor
 * blocked.
 */
package com.telmetia.easechat.net.response;

/**
 * Reply of api/minisite/{msid}/state: this user's notice mute and block switches of the mini site.
 */
public class MiniStateResponse {
    public DataBean data;

    public static class DataBean {
        public boolean has_notice;
        public boolean has_block;
    }
}
