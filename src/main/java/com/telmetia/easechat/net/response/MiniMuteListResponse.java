/*
 * Carries the mini site ids as a list under data; both calls share this one shape, and the list
 * starts empty rather than null.
 */
package com.telmetia.easechat.net.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/minisite/mute and api/minisite/block: the mini sites this user muted or blocked.
 */
public class MiniMuteListResponse {
    public DataBean data;

    public static class DataBean {
        public List<String> msids = new ArrayList<>();
    }
}
