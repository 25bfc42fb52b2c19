/*
 * Stores one pinned message per row with its roomId, groupId, message id and type, plus the pin's
 * display flags. content and likes are JSON text, so readers parse them and writers serialize them
 * back before a put. Fields are stored under their own names, so renaming one changes the stored
 * property.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A pinned message of a room: the pinned content as JSON, the likes list, and whether it is unpinned or unread.
 * Field names are the stored property names (see ChatPinMsg_).
 */
@Entity
public class ChatPinMsg {
    @Id
    private long id;
    private String roomId;
    private String groupId;
    private String msgId;
    private int msgType;
    private String content;
    /**
     * JSON text of the likes list; selfLike is a separate flag, so a change to this user's like
     * sets both.
     */
    private String likes;
    private boolean selfLike;
    /**
     * Spelled localUr; the getter, setter and stored property all keep that spelling.
     */
    private String localUr;
    /**
     * Boolean fields isUnPin and isUnRead get accessors isUnPin/setUnPin and isUnRead/setUnRead;
     * the stored names keep the is prefix of the fields. Both start false.
     */
    private boolean isUnPin;
    private boolean isUnRead;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public boolean isSelfLike() {
        return selfLike;
    }

    public void setSelfLike(boolean selfLike) {
        this.selfLike = selfLike;
    }

    public String getLocalUr() {
        return localUr;
    }

    public void setLocalUr(String localUr) {
        this.localUr = localUr;
    }

    public boolean isUnPin() {
        return isUnPin;
    }

    public void setUnPin(boolean isUnPin) {
        this.isUnPin = isUnPin;
    }

    public boolean isUnRead() {
        return isUnRead;
    }

    public void setUnRead(boolean isUnRead) {
        this.isUnRead = isUnRead;
    }
}
