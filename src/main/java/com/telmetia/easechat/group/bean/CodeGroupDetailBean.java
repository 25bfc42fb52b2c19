/*
 * Plain holder for a group's detail response. Its one data object holds the group's own info, an
 * in_group flag, a member count and a list of admin entries, each in its own nested class. No
 * member checks or converts anything: getters return what setters stored, unset objects stay null,
 * and unset int and boolean fields stay 0 and false. Because of that, a missing value cannot be
 * told apart from an explicit zero or false.
 */
package com.telmetia.easechat.group.bean;

import java.util.List;

public class CodeGroupDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when never set, so every field read through it needs a null check on this object
         * first.
         */
        private GroupInfoBean group_info;
        /**
         * Defaults to false, so an absent flag reads the same as a false one.
         */
        private boolean in_group;
        /**
         * Nothing here ties this count to the size of admin_info; the two are set separately.
         */
        private int member_count;
        /**
         * Null rather than an empty list when never set.
         */
        private List<AdminInfoBean> admin_info;

        public GroupInfoBean getGroup_info() {
            return group_info;
        }

        public void setGroup_info(GroupInfoBean group_info) {
            this.group_info = group_info;
        }

        public boolean isIn_group() {
            return in_group;
        }

        public void setIn_group(boolean in_group) {
            this.in_group = in_group;
        }

        public int getMember_count() {
            return member_count;
        }

        public void setMember_count(int member_count) {
            this.member_count = member_count;
        }

        public List<AdminInfoBean> getAdmin_info() {
            return admin_info;
        }

        public void setAdmin_info(List<AdminInfoBean> admin_info) {
            this.admin_info = admin_info;
        }

        /**
         * The identifiers id, category_id and school_id are kept as Strings, while access, active
         * and limit are ints and check is a boolean. No field is validated or cross-checked.
         */
        public static class GroupInfoBean {
            private String id;
            private String name;
            private String avatar;
            private String description;
            /**
             * Any int is accepted, and no allowed values are defined in this class.
             */
            private int access;
            private boolean check;
            private int active;
            /**
             * Kept as a single String rather than a list, so any splitting into separate tags is
             * left to callers.
             */
            private String tags;
            private String category_id;
            private String school_id;
            private String school_name;
            /**
             * Stored as given, with no comparison against member_count here.
             */
            private int limit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getAccess() {
                return access;
            }

            public void setAccess(int access) {
                this.access = access;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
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

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getSchool_id() {
                return school_id;
            }

            public void setSchool_id(String school_id) {
                this.school_id = school_id;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public int getLimit() {
                return limit;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

        }

        /**
         * One admin entry, with the same three name fields (remark_name, nickname, username) that
         * SingleChatDetailActivity falls back through when it picks a display name.
         */
        public static class AdminInfoBean {
            private String booid;
            private String username;
            private String nickname;
            private String avatar;
            private String remark_name;
            /**
             * Any int is accepted, and this class defines no role values.
             */
            private int role;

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

            public String getRemark_name() {
                return remark_name;
            }

            public void setRemark_name(String remark_name) {
                this.remark_name = remark_name;
            }

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }

        }

    }
}
