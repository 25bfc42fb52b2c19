/*
 * Request body for creating a group that also carries contact data: group settings, member ids, a
 * contact flag, a contact_mcc string, and contact_info as a list of string maps. Nothing is
 * validated or copied; unset references stay null and the flag stays false. The nested
 * GroupInfoBean is its own class, so a CreateGroupBean.GroupInfoBean cannot be passed to
 * setGroup_info.
 */
package com.telmetia.easechat.group.bean;

import java.util.List;
import java.util.Map;

public class CreateMapGroupBean {
    private GroupInfoBean group_info;
    /**
     * Stored by reference like contact_info, and null until set.
     */
    private List<String> boo_ids;
    private boolean contact_checked;
    private String contact_mcc;
    /**
     * Each list entry maps String to String. The list and its maps are stored as given, so the
     * caller's later edits show through, and an unset value is null rather than empty.
     */
    private List<Map<String, String>> contact_info;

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

    public String getContact_mcc() {
        return contact_mcc;
    }

    public void setContact_mcc(String contact_mcc) {
        this.contact_mcc = contact_mcc;
    }

    public List<Map<String, String>> getContact_info() {
        return contact_info;
    }

    public void setContact_info(List<Map<String, String>> contact_info) {
        this.contact_info = contact_info;
    }

    /**
     * Same settings as CreateGroupBean.GroupInfoBean, except there is no category_id field.
     */
    public static class GroupInfoBean {
        private String name;
        private String description;
        private String avatar;
        private int active;
        private String tags;
        private boolean check;
        private int access;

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

    }
}
