/*
 * Stores one mini site per row: its id, post id, icon and name, plus four flags for notices, chat,
 * mute and block. Fields are private behind getters and setters, and each is stored under its
 * field name.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A mini site known to the chat: its name, icon, post id and the mute, block, notice and chat flags.
 * Field names are the stored property names (see MinisitesInfo_).
 */
@Entity
public class MinisitesInfo {
    @Id
    private long id;
    /**
     * camelCase here, while MinisitesUser names its mini-site id mini_id; queries on each box use
     * that box's name.
     */
    private String miniId;
    private String postId;
    private String icon;
    private String name;
    /**
     * Accessors are isHasNotify and isHasChat, but the stored names are hasNotify and hasChat.
     */
    private boolean hasNotify;
    private boolean hasChat;
    /**
     * Boolean fields isMute and isBlock get accessors isMute/setMute and isBlock/setBlock; the
     * stored names keep the is prefix. All four flags start false.
     */
    private boolean isMute;
    private boolean isBlock;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMiniId() {
        return miniId;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasNotify() {
        return hasNotify;
    }

    public void setHasNotify(boolean hasNotify) {
        this.hasNotify = hasNotify;
    }

    public boolean isHasChat() {
        return hasChat;
    }

    public void setHasChat(boolean hasChat) {
        this.hasChat = hasChat;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }
}
