/*
 * Plain holder for a response whose single data object carries a code, an invite link and two
 * string lists named ban and blocks. It has no logic: the getters return exactly what was set, and
 * a value that was never set stays null.
 */
package com.telmetia.easechat.group.bean;

import java.util.List;

public class AddGroupSuccessInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String code;
        private String invite_link;
        /**
         * ban and blocks are null rather than empty when never set, so code that loops over them
         * needs a null check first.
         */
        private List<String> ban;
        private List<String> blocks;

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

        public List<String> getBan() {
            return ban;
        }

        public void setBan(List<String> ban) {
            this.ban = ban;
        }

        public List<String> getBlocks() {
            return blocks;
        }

        public void setBlocks(List<String> blocks) {
            this.blocks = blocks;
        }

    }
}
