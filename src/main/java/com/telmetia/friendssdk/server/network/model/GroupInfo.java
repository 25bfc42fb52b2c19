/*
 * Holds one group's details as plain mutable fields, and each accessor only reads or writes its
 * own field. Defaults are empty strings, 0 or false, except that memberCount starts at 1, limit at
 * 50 and in_group at true. With only the implicit no-argument constructor, instances that Gson
 * builds keep these defaults for any field missing from the JSON. No equals or hashCode is
 * defined, so two instances are equal only when they are the same object, even if their groupIds
 * match.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

public class GroupInfo {
    @Expose
    private String groupId = "";
    @Expose
    private String creator = "";
    @Expose
    private String name = "";
    @Expose
    private String avatar = "";
    @Expose
    private String sortLetters = ""; //拼音
    /**
     * Starts at 1, not 0; setMemberCount accepts any int, including negatives, and nothing here
     * keeps the value at or below limit.
     */
    @Expose
    private int memberCount = 1; //成员数量
    @Expose
    private int limit = 50; //群最大成员数量
    @Expose
    private String describe = "";
    @Expose
    private boolean top = false;//是否置顶
    @Expose
    private boolean notification = false; //is notification on
    @Expose
    private boolean invited = false; //群加入方式，自动进群/邀请, true 邀请
    @Expose
    private String group_card = ""; //群名片
    @Expose
    private String localavatar = ""; //本地头像
    /**
     * The only field in this class without Expose, so under a Gson built with
     * excludeFieldsWithoutExposeAnnotation it is neither sent nor filled from JSON and stays a
     * local flag.
     */
    private boolean select = false; //是否选中，默认为false
    @Expose
    private boolean noSelect = false; //从服务器返回过来的不可选属性
    @Expose
    private boolean in_group = true;


    @Expose
    private int active = 0;
    @Expose
    private String tags = "";
    @Expose
    private boolean check =false;
    @Expose
    private int access = 0;    //0公开(别人可以搜到，参与者可以搜到，非参与者可以加入群)  1私密(别人搜不到，参与者可以搜，非参与者不可加入)
    @Expose
    private String category_id = "";    //类型
    @Expose
    private String school_name = "";
    @Expose
    private String school_id = "";

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public String getGroup_card() {
        return group_card;
    }

    public void setGroup_card(String group_card) {
        this.group_card = group_card;
    }

    public String getLocalavatar() {
        return localavatar;
    }

    public void setLocalavatar(String localavatar) {
        this.localavatar = localavatar;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isNoSelect() {
        return noSelect;
    }

    public void setNoSelect(boolean noSelect) {
        this.noSelect = noSelect;
    }

    public boolean isIn_group() {
        return in_group;
    }

    public void setIn_group(boolean in_group) {
        this.in_group = in_group;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Takes any int, zero and negatives included, and nothing here checks it against memberCount,
     * so a count above the limit is stored without complaint.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getAccess() {
        return access;
    }

    /**
     * Stores any int as given; values other than 0 and 1 are not rejected.
     */
    public void setAccess(int access) {
        this.access = access;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
