/*
 * Plain data holder for one user's identity fields (username, nickname, imid, avatar, sex) and a
 * set of relation flags, each with its own getter and setter. Every String field starts as an
 * empty string except sex, which starts as "0", and every flag starts as false, so a fresh
 * instance returns no nulls until a setter is given null. No setter checks its argument.
 */
package com.telmetia.my.core.model;

public class RelationForUserNameModel {

    private String username = "";
    private String nickname = "";
    private String imid = "";
    private String avatar = "";
    /**
     * The flags are boxed Boolean, so a setter given null stores null, and a caller that unboxes
     * the getter's result into a primitive boolean would then throw NullPointerException.
     */
    private Boolean isFollowed = false;
    private Boolean isFollower = false;
    private Boolean isDeleted = false;
    private Boolean isBeDeleted = false;
    private Boolean isFriend = false;
    private Boolean inMyContacts = false;
    private Boolean beInContacts = false;
    /**
     * Sex is kept as a string code rather than a number, with "0" as the starting value.
     */
    private String sex = "0";
    /**
     * Unlike the relation flags above, this state is a String, starting empty, not a Boolean.
     */
    private String is_inactive = ""; //unactive

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Accessor names drop the "is" prefix of their fields, so under bean naming this property is
     * "followed", not "isFollowed"; the same holds for the other flags.
     */
    public Boolean getFollowed() {
        return isFollowed;
    }

    public void setFollowed(Boolean followed) {
        isFollowed = followed;
    }

    public Boolean getFollower() {
        return isFollower;
    }

    public void setFollower(Boolean follower) {
        isFollower = follower;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public Boolean getBeDeleted() {
        return isBeDeleted;
    }

    public void setBeDeleted(Boolean beDeleted) {
        isBeDeleted = beDeleted;
    }


    public Boolean getFriend() {
        return isFriend;
    }

    public void setFriend(Boolean friend) {
        isFriend = friend;
    }

    public Boolean getInMyContacts() {
        return inMyContacts;
    }

    public void setInMyContacts(Boolean inMyContacts) {
        this.inMyContacts = inMyContacts;
    }

    public Boolean getBeInContacts() {
        return beInContacts;
    }

    public void setBeInContacts(Boolean beInContacts) {
        this.beInContacts = beInContacts;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIs_inactive() {
        return is_inactive;
    }

    public void setIs_inactive(String is_inactive) {
        this.is_inactive = is_inactive;
    }
}
