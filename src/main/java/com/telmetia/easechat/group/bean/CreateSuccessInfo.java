/*
 * Models a group-creation reply three levels deep. data (DataBeanX) holds the code and invite_link
 * strings and its own data, whose DataBean holds the new group's id, groupId, name and avatar.
 * Each level is null until set, so reading the group id needs null checks at both data levels.
 */
package com.telmetia.easechat.group.bean;

public class CreateSuccessInfo {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Carries the same code and invite_link pair as GroupCodeBean.DataBean, but the two classes
     * are unrelated, so one cannot stand in for the other.
     */
    public static class DataBeanX {
        private String code;
        private String invite_link;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getInvite_link() {
            return invite_link;
        }

        public void setInvite_link(String invite_link) {
            this.invite_link = invite_link;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;
            private String groupId;
            private String name;
            private String avatar;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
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

        }

    }
}
