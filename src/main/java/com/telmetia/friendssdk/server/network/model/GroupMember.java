/*
 * Mutable record of one group member that combines three kinds of data. First, the member's own
 * profile: ids, names, avatar, school and phone. Second, their place in one group: group id and
 * name, role, join and message times, and status. Third, their relation to the signed-in user:
 * contact, follow, friend and delete flags. List-only state sits beside these: the sort letter and
 * the picker check.
 */
package com.telmetia.friendssdk.server.network.model;

/**
 * A member of a group as the friends database keeps it: who the member is, their role and
 * join time in the group, and their relation to the signed-in user.
 */
public class GroupMember {

    /**
     * Every string field starts empty rather than null, so display code can concatenate or compare
     * them without null checks; status is the only reference field left null.
     */
    private String username = "";
    private String booid = "";
    private String imid = "";
    private String nickname = "";
    /** The name the signed-in user gave this member. */
    private String remarkName = "";
    private String booname = "";
    private String avatar = "";
    private String sex = "";
    private String birthday = "";
    private String signature = "";
    private String schoolName = "";
    private String mcc = "";
    private String phone = "";
    private String groupId = "";
    private String groupName = "";
    private String reason = "";
    /** Null until set; stored by its ordinal. */
    private GroupMemberStatus status;
    /** 0 member, 1 owner, 2 manager. */
    private int role = 0;
    /**
     * Times are kept as text. msg_time starts at "0", so parsing a fresh member's value as a
     * number gives 0, while join_time and updated_at start empty and would throw if parsed.
     */
    private String join_time = "";
    private String msg_time = "0";
    private String updated_at = "";
    /** Index letter of the member list, A-Z or "#". */
    private String sortLetters = "";
    /**
     * All relation flags start false, so a new member reads as unconnected: not followed, not a
     * follower, not a friend and not deleted on either side.
     */
    private boolean inMyContacts = false;
    private boolean beInContacts = false;
    private boolean followed = false;
    private boolean follower = false;
    private boolean deleted = false;
    private boolean beDeleted = false;
    private boolean friend = false;
    /** Checked in a member picker. */
    private boolean select = false;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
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

    public String getBooname() {
        return booname;
    }

    public void setBooname(String booname) {
        this.booname = booname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns null when no status was set, so a caller that switches on the result or calls
     * ordinal() must check for null first.
     */
    public GroupMemberStatus getStatus() {
        return status;
    }

    public void setStatus(GroupMemberStatus status) {
        this.status = status;
    }

    /**
     * Role is a plain int; values other than 0, 1 and 2 are kept exactly as given.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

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

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isFollower() {
        return follower;
    }

    public void setFollower(boolean follower) {
        this.follower = follower;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isBeDeleted() {
        return beDeleted;
    }

    public void setBeDeleted(boolean beDeleted) {
        this.beDeleted = beDeleted;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Relation of the signed-in user to this member. Rows store the ordinal, so the order of the
     * constants must not change; it is the order of InviteMessage.InviteMesageStatus.
     */
    public enum GroupMemberStatus {
        /**
         * Ordinals run from VERIFYING at 0 to GROUPINVITATION_DECLINED at 13; ADDED is 6, so a
         * stored 6 reads back as ADDED. New constants can go only at the end.
         */
        VERIFYING, ACCEPT, ADD, READD, BEINVITEED, BEREFUSED, ADDED, IGNORED, BEAPPLYED, AGREED, REFUSED,
        GROUPINVITATION, GROUPINVITATION_ACCEPTED, GROUPINVITATION_DECLINED
    }

}
