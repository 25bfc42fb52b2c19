/*
 * Lazily created singleton holding one ChatPlayType, which ChatPlayPresenter.initData reads to
 * choose between pinned and chat message queries.
 */
package com.telmetia.easechat.play;

public class ChatPlayHelper {
    private static ChatPlayHelper helper;

    public static ChatPlayHelper getInstance() {
        if (helper == null) {
            helper = new ChatPlayHelper();
        }
        return helper;
    }

    private ChatPlayType playType;

    public void setPlayType(ChatPlayType playType) {
        this.playType = playType;
    }

    public ChatPlayType getPlayType() {
        return this.playType;
    }
}
