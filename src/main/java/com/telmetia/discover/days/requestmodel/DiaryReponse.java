/*
 * Mutable holder of one post's fields with plain getters and setters and no checks. Strings and
 * the list start null, numbers start at 0 and liked starts false.
 */
package com.telmetia.discover.days.requestmodel;

import java.util.List;

/**
 * One post in the answer of diaries: its id, poster, day (yyyyMMdd), time in milliseconds, media,
 * counts and whether the asking user liked it.
 */
public class DiaryReponse {

    private String id;

    private String booId;

    private int createDate;

    private long createdAt;

    /**
     * The setter keeps the caller's list without copying it, so later changes to that list show
     * through the getter.
     */
    private List<PostParam> postParams;

    /**
     * The counts are primitive longs, so a count that is never set reads 0 rather than null.
     */
    private long likesNum;

    private long commentsNum;

    private boolean liked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public int getCreateDate() {
        return createDate;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public List<PostParam> getPostParams() {
        return postParams;
    }

    public void setPostParams(List<PostParam> postParams) {
        this.postParams = postParams;
    }

    public long getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(long likesNum) {
        this.likesNum = likesNum;
    }

    public long getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(long commentsNum) {
        this.commentsNum = commentsNum;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
