/*
 * Models a reply whose data holds a code and an invite_link string; getData() is null until set.
 */
package com.telmetia.easechat.group.bean;

public class GroupCodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two strings are set separately; nothing here derives invite_link from code or checks
     * that they match.
     */
    public static class DataBean {
        private String code;
        private String invite_link;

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

    }
}
