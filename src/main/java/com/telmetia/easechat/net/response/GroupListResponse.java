/*
 * Holds the group info reply as a list of per-group profiles, each with an optional nested
 * settings object for this user. Fields are private behind getters and setters, and their names,
 * including member_counts, follow the reply's keys.
 */
package com.telmetia.easechat.net.response;

import java.util.List;

/**
 * Reply of api/group/info: the profiles of the asked groups.
 */
public class GroupListResponse {
    /**
     * One entry per group asked for; null until set, which toString treats as zero groups.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Prints only the group count, not the profiles, so logging stays short; a null list prints
     * "GroupListResponse{groups=0}", so it can be logged before data is set.
     */
    @Override
    public String toString() {
        return "GroupListResponse{groups=" + (data != null ? data.size() : 0) + "}";
    }

    public static class DataBean {
        private String id;
        private String name;
        private String avatar;
        private String description;
        /**
         * 1 when members may invite others.
         */
        private int access;
        private int active;
        /**
         * Kept in snake case to line up with the reply's member_counts key; the getter and setter
         * keep the underscore as well.
         */
        private int member_counts;
        /**
         * Nothing in this class fills it, so a chain such as getSetting().getMute() needs a null
         * check on the setting first.
         */
        private SettingBean setting;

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

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public int getMember_counts() {
            return member_counts;
        }

        public void setMember_counts(int member_counts) {
            this.member_counts = member_counts;
        }

        public SettingBean getSetting() {
            return setting;
        }

        public void setSetting(SettingBean setting) {
            this.setting = setting;
        }

        /**
         * This user's settings of the group; mute is 1 when its messages make no sound.
         */
        public static class SettingBean {
            /**
             * An int rather than a boolean; it reads 0 until set.
             */
            private int mute;

            public int getMute() {
                return mute;
            }

            public void setMute(int mute) {
                this.mute = mute;
            }
        }
    }
}
