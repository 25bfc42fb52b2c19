/*
 * Models a group profile reply: data holds an in_group flag, the group's info, its settings with a
 * mute value, and the member list. GroupInfoBean and GroupSettingBean here are nested types, so
 * inside this class those names mean the nested ones, not the top-level GroupSettingBean in this
 * package. All levels start null or false, so in_group reads false when the reply never set it.
 */
package com.telmetia.easechat.group.bean;

import java.util.List;

public class GroupProfileInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reads false when unset, so a missing value and "not in group" look the same here.
         */
        private boolean in_group;
        /**
         * Typed as the nested subclass, so it holds every field of
         * CodeGroupDetailBean.DataBean.GroupInfoBean. A plain instance of that parent cannot be
         * assigned here.
         */
        private GroupInfoBean group_info;
        /**
         * Resolves to the nested GroupSettingBean, which holds mute. The top-level
         * GroupSettingBean, which holds tags, cannot be assigned here.
         */
        private GroupSettingBean group_setting;
        /**
         * Stored as given; null when unset, which is not the same as an empty list.
         */
        private List<MembersBean> members;

        public boolean isIn_group() {
            return in_group;
        }

        public void setIn_group(boolean in_group) {
            this.in_group = in_group;
        }

        public GroupInfoBean getGroup_info() {
            return group_info;
        }

        public void setGroup_info(GroupInfoBean group_info) {
            this.group_info = group_info;
        }

        public GroupSettingBean getGroup_setting() {
            return group_setting;
        }

        public void setGroup_setting(GroupSettingBean group_setting) {
            this.group_setting = group_setting;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }

        /** The same group fields as the invite-code answer, under this class's name. */
        public static class GroupInfoBean extends CodeGroupDetailBean.DataBean.GroupInfoBean {
        }

        /**
         * Nested settings holding only an int mute, which is 0 when unset. It is unrelated to the
         * package-level GroupSettingBean despite the shared name.
         */
        public static class GroupSettingBean {
            private int mute;

            public int getMute() {
                return mute;
            }

            public void setMute(int mute) {
                this.mute = mute;
            }

        }

        /**
         * One member entry with the same data as GroupMemberList.DataBean but different field
         * names (booid, isFollowed, isDeleted and so on). Code copying between the two has to map
         * each field by hand.
         */
        public static class MembersBean {
            private String booid;
            private String username;
            private String nickname;
            private String avatar;
            private String remarkName;
            private boolean beInContacts;
            private boolean inMyContacts;
            /**
             * These five flags keep an is prefix in their field names, which is why their getters
             * read isIsFollowed and their setters setIsFollowed. Dropping the prefix changes both
             * accessor names and, under name-based mapping, the key read.
             */
            private boolean isFollowed;
            private boolean isFollower;
            private boolean isDeleted;
            private boolean isBeDeleted;
            private boolean isFriend;
            /**
             * Plain int with no range check; reads 0 when unset.
             */
            private int role;
            /**
             * Kept as raw strings, not parsed.
             */
            private String created_at;
            private String updated_at;

            public String getBooid() {
                return booid;
            }

            public void setBooid(String booid) {
                this.booid = booid;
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
