/*
 * Stored ObjectBox record for one person's day: the owner's booId and names, avatar, dates, totals
 * and a follow flag, with that day's posts attached only in memory. It has the same stored fields
 * as PersonalOneDays. The difference is that posts starts as an empty list here, so getPosts()
 * returns a non-null list until someone calls setPosts(null).
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.util.List;

@Entity
public class PersonalDays {

    /**
     * ObjectBox key, 0 until put assigns one; dayId beside it is a separate plain value.
     */
    @Id
    private long personalId;
    private long dayId;
    /**
     * createDate and createdAt are two distinct longs; nothing here relates them.
     */
    private long createDate;
    private long createdAt;
    private String booId;
    private String username;
    private String pubId;
    private String nickname;
    private String remarkName;
    private String avatar;
    /**
     * totalLikes is an int, while totalComments and totalBoos are longs.
     */
    private int totalLikes;
    private long totalComments;
    private long totalBoos;
    /**
     * A primitive boolean, so it is false unless set.
     */
    private boolean isFollowed;

    /**
     * The day's posts, attached in memory for the list; not stored, and empty until set.
     */
    @Transient
    private List<Post> posts = new java.util.ArrayList<>();

    public long getPersonalId() {
        return personalId;
    }

    public void setPersonalId(long personalId) {
        this.personalId = personalId;
    }

    public long getDayId() {
        return dayId;
    }

    public void setDayId(long dayId) {
        this.dayId = dayId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public long getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(long totalComments) {
        this.totalComments = totalComments;
    }

    public long getTotalBoos() {
        return totalBoos;
    }

    public void setTotalBoos(long totalBoos) {
        this.totalBoos = totalBoos;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    /**
     * Returns the held list itself, so adding to the result changes this day's posts directly.
     */
    public List<Post> getPosts() {
        return posts;
    }

    /**
     * Replaces the list with the one given; passing null replaces the empty default, and getPosts
     * then returns null.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }
}
