/*
 * Stored ObjectBox record for one post: an id string, remote and local media addresses, an int
 * dataType, timing values, the owner's booId, names and avatar, and several flags and counters.
 * PersonalDaysActivity uses id to drop duplicates when merging pages, and createdAt to bound the
 * story time range and to anchor the next page of posts.
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Post {

    /**
     * ObjectBox key, 0 until put assigns one, and separate from the String id.
     */
    @Id
    private long postId;
    /**
     * The value compared when merging posts. A null id never matches, so such posts are never
     * treated as duplicates.
     */
    private String id;
    /**
     * url and thumbnailUrl are held apart from localUrl and localThumbnialUrl; nothing here falls
     * back from one pair to the other.
     */
    private String url;
    private String thumbnailUrl;
    /**
     * A bare int; no values are defined for it here, and it is 0 when never set.
     */
    private int dataType;
    private String localUrl;
    private String localThumbnialUrl;
    /**
     * The time PersonalDaysActivity reads. A single post gives the story range 0 to its createdAt,
     * several posts give the first post's createdAt to the last one's, and the anchor post's
     * createdAt goes to loadMoreBoosFromLocal.
     */
    private long createdAt;
    private String booId;
    private long createDate;
    private String avatar;
    private String username;
    private String nickName;
    private String remarkName;
    /**
     * The boolean flags use isX getters with setX setters, for example isLiked and setLiked, and
     * all are false unless set.
     */
    private boolean isLiked;
    /**
     * Both new-count longs are 0 when never set.
     */
    private long likesNewNum;
    private long commentsNewNum;
    private boolean isFollow;
    /**
     * time is a third long beside createdAt and createDate; nothing here relates them.
     */
    private long time;
    private String schoolId;
    private boolean isRead;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalThumbnialUrl() {
        return localThumbnialUrl;
    }

    public void setLocalThumbnialUrl(String localThumbnialUrl) {
        this.localThumbnialUrl = localThumbnialUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public long getLikesNewNum() {
        return likesNewNum;
    }

    public void setLikesNewNum(long likesNewNum) {
        this.likesNewNum = likesNewNum;
    }

    public long getCommentsNewNum() {
        return commentsNewNum;
    }

    public void setCommentsNewNum(long commentsNewNum) {
        this.commentsNewNum = commentsNewNum;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }


}
