/*
 * Gathers everything needed to create a group in one object: group settings in the nested
 * GroupInfoBean plus member ids, a contact flag, and school and location strings. Fields are plain
 * values with no checks, so an unset String or list stays null, an unset int stays 0 and an unset
 * boolean stays false. Field names keep their snake_case spelling, so under name-based JSON
 * mapping they are the keys sent, and renaming one changes that form.
 */
package com.telmetia.easechat.group.bean;

import java.util.List;

public class CreateGroupBean {
    /**
     * Null until setGroup_info runs. The type is CreateGroupBean.GroupInfoBean, not the same-named
     * class in CreateMapGroupBean or GroupProfileInfo.
     */
    private GroupInfoBean group_info;
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    private List<String> boo_ids;
    private boolean contact_checked;
    private String school_id;
    private String school_name;
    private String location;

    public GroupInfoBean getGroup_info() {
        return group_info;
    }

    public void setGroup_info(GroupInfoBean group_info) {
        this.group_info = group_info;
    }

    public List<String> getBoo_ids() {
        return boo_ids;
    }

    public void setBoo_ids(List<String> boo_ids) {
        this.boo_ids = boo_ids;
    }

    public boolean isContact_checked() {
        return contact_checked;
    }

    public void setContact_checked(boolean contact_checked) {
        this.contact_checked = contact_checked;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Group settings carried inside CreateGroupBean. Unlike CreateMapGroupBean.GroupInfoBean, it
     * also holds category_id.
     */
    public static class GroupInfoBean {
        private String name;
        private String description;
        private String avatar;
        /**
         * active and access are plain ints with no range check; any value passes through as set.
         */
        private int active;
        private String tags;
        private boolean check;
        private int access;
        private String category_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public void setAccess(int access) {
            this.access = access;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

    }
}
