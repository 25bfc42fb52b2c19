/*
 * Holds one user's profile strings and relationship flags in a Serializable object, exposed
 * through getters and setters. No member holds any logic beyond reading or writing its own field.
 * Several flags have two accessor pairs, an isIsX/setIsX pair and an isX/setX pair. Both pairs
 * work on the same field, so a value written through one is returned by the other.
 */
package com.telmetia.friends.newfriend.data;

import java.io.Serializable;

public class NewFriendsBean implements Serializable {

    /**
     * Each String field starts as the empty string, so a newly built bean returns "" rather than
     * null until a setter is passed null.
     */
    private String nickname = "";

    private String username = "";

    private String imid = "";

    private String booid = "";

    private String avatar = "";

    private String sex = "";

    private String birthyear = "";

    /**
     * is_inactive : false
     * isFollowed : false
     * isFollower : false
     * isDeleted : false
     * isBeDeleted : false
     * isFriend : false
     * inMyContacts : false
     * beInContacts : false
     * remarkName :
     */

    private boolean is_inactive = false;
    /**
     * Each relationship flag starts as false, so a new bean reports no follow, friend, deletion or
     * contact relation until a setter changes it.
     */
    private boolean isFollowed = false;
    private boolean isFollower = false;
    private boolean isDeleted = false;
    private boolean isBeDeleted = false;
    private boolean isFriend = false;
    private boolean inMyContacts = false;
    private boolean beInContacts = false;
    /**
     * The remark name also defaults to "", like the other strings, and is kept apart from
     * nickname.
     */
    private String remarkName = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    /**
     * The accessor names repeat the underscore of the field, giving isIs_inactive and
     * setIs_inactive, and this flag has no second accessor pair.
     */
    public boolean isIs_inactive() {
        return is_inactive;
    }

    public void setIs_inactive(boolean is_inactive) {
        this.is_inactive = is_inactive;
    }

    /**
     * The isIsFollowed and setIsFollowed pair reads and writes the same field as isFollowed and
     * setFollowed further down. Either pair can be used, and a change made through one is returned
     * by the other.
     */
    public boolean isIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean isIsFollower() {
        return isFollower;
    }

    public void setIsFollower(boolean isFollower) {
        this.isFollower = isFollower;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isIsBeDeleted() {
        return isBeDeleted;
    }

    public void setIsBeDeleted(boolean isBeDeleted) {
        this.isBeDeleted = isBeDeleted;
    }

    public boolean isIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * The two contact flags have only one accessor pair each, unlike the isIs-prefixed flags
     * above.
     */
    public boolean isInMyContacts() {
        return inMyContacts;
    }

    public void setInMyContacts(boolean inMyContacts) {
        this.inMyContacts = inMyContacts;
    }

    public boolean isBeInContacts() {
        return beInContacts;
    }

    public void setBeInContacts(boolean beInContacts) {
        this.beInContacts = beInContacts;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * This shorter accessor pair aliases the field behind isIsFollowed and setIsFollowed. The same
     * holds for the follower, deleted, be-deleted and friend pairs that follow.
     */
    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public boolean isFollower() {
        return isFollower;
    }

    public void setFollower(boolean follower) {
        isFollower = follower;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isBeDeleted() {
        return isBeDeleted;
    }

    public void setBeDeleted(boolean beDeleted) {
        isBeDeleted = beDeleted;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
