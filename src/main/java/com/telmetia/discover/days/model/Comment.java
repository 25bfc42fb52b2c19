/*
 * Stored ObjectBox record for one comment: a content string, an author's username, names and
 * avatar, timing values, and two further sets of person fields under the reply and replyTo
 * prefixes. The class only holds values; nothing here reads, fills or checks them. Each private
 * field is paired with a getter and a setter, which is how ObjectBox reaches private fields.
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Comment {

    /**
     * ObjectBox key: 0 marks an object not yet stored, and put assigns a new value and writes it
     * back here.
     */
    @Id
    private long commentId;
    private String commentType;
    private String booId;
    private String content;
    private String pubId;
    private String timeZone;
    /**
     * time and createDate are two separate plain longs; no unit or conversion is fixed here, and
     * both are 0 when never set.
     */
    private long time;
    private long createDate;
    /**
     * A String id with no link in code to the ObjectBox key commentId. Identity in the box comes
     * only from commentId, and this field has no unique index, so two objects with the same id can
     * both be stored.
     */
    private String id;
    /**
     * username, nickName, remarkName and avatar form the author's name set; nothing here decides
     * which name is shown.
     */
    private String username;
    private String nickName;
    private String remarkName;
    private String avatar;
    /**
     * replyId through replyAvatar repeat the same kinds of person fields under the reply prefix;
     * the remark name in this set is reached through getReplayRemarkName and setReplayRemarkName.
     */
    private String replyId;
    private String replyUserName;
    private String replyNickName;
    private String replayRemarkName;
    private String replyAvatar;
    /**
     * The only media address in the record, reached through getThumbnialUrl and setThumbnialUrl
     * under that exact name.
     */
    private String thumbnialUrl;
    private String friendId;
    /**
     * replyToId through replyToRemarkName form a third person set. Fields of the three sets are
     * independent, and none is derived from another.
     */
    private String replyToId;
    private String replyToAvatar;
    private String replyToUserName;
    private String replyToNickName;
    private String replyToRemarkName;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public String getReplayRemarkName() {
        return replayRemarkName;
    }

    public void setReplayRemarkName(String replayRemarkName) {
        this.replayRemarkName = replayRemarkName;
    }

    public String getReplyAvatar() {
        return replyAvatar;
    }

    public void setReplyAvatar(String replyAvatar) {
        this.replyAvatar = replyAvatar;
    }

    public String getThumbnialUrl() {
        return thumbnialUrl;
    }

    public void setThumbnialUrl(String thumbnialUrl) {
        this.thumbnialUrl = thumbnialUrl;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }

    public String getReplyToAvatar() {
        return replyToAvatar;
    }

    public void setReplyToAvatar(String replyToAvatar) {
        this.replyToAvatar = replyToAvatar;
    }

    public String getReplyToUserName() {
        return replyToUserName;
    }

    public void setReplyToUserName(String replyToUserName) {
        this.replyToUserName = replyToUserName;
    }

    public String getReplyToNickName() {
        return replyToNickName;
    }

    public void setReplyToNickName(String replyToNickName) {
        this.replyToNickName = replyToNickName;
    }

    public String getReplyToRemarkName() {
        return replyToRemarkName;
    }

    public void setReplyToRemarkName(String replyToRemarkName) {
        this.replyToRemarkName = replyToRemarkName;
    }


}
