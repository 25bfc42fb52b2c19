/*
 * Models a member-list reply nested three deep. data (DataBeanX) holds a list whose DataBean
 * entries each describe one member: ids, names, avatar, relation flags, a role and timestamps.
 * Every level starts null, so code that walks getData().getData() must check both calls and the
 * list before iterating.
 */
package com.telmetia.easechat.group.bean;

import java.util.List;

public class GroupMemberList {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The middle level only wraps the list. Despite the repeated name, its getData() returns
     * List<DataBean>, not another wrapper.
     */
    public static class DataBeanX {
        /**
         * Null when never set, which is not the same as an empty list. The list is stored as
         * given, not copied.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One member entry. Its fields use names like boo_id and followed, unlike
         * GroupProfileInfo.DataBean.MembersBean, which uses booid and isFollowed. Under name-based
         * mapping the two classes therefore read different keys and cannot be swapped.
         */
        public static class DataBean {
            private String boo_id;
            private String username;
            private String nickname;
            private String avatar;
            private String remarkName;
            /**
             * The seven relation flags default to false, so a value that never arrived cannot be
             * told apart from an explicit false.
             */
            private boolean beInContacts;
            private boolean inMyContacts;
            private boolean followed;
            private boolean follower;
            private boolean deleted;
            private boolean beDeleted;
            private boolean friend;
            /**
             * Plain int with no range check; an unset role reads 0.
             */
            private int role;
            /**
             * Timestamps stay as raw strings; nothing here parses or compares them.
             */
            private String created_at;
            private String updated_at;

            public String getBoo_id() {
                return boo_id;
            }

            public void setBoo_id(String boo_id) {
                this.boo_id = boo_id;
            }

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getRemarkName() {
                return remarkName;
            }

            public void setRemarkName(String remarkName) {
                this.remarkName = remarkName;
            }

            public boolean isBeInContacts() {
                return beInContacts;
            }

            public void setBeInContacts(boolean beInContacts) {
                this.beInContacts = beInContacts;
            }

            public boolean isInMyContacts() {
                return inMyContacts;
            }

            public void setInMyContacts(boolean inMyContacts) {
                this.inMyContacts = inMyContacts;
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

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

        }

    }
}
