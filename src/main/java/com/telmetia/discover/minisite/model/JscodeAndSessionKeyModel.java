/*
 * Everything sits inside data, so a caller goes through getData() first; that returns null when
 * the answer carries no data object, and each string inside stays null when its key is absent.
 */
package com.telmetia.discover.minisite.model;

/**
 * Answer of the mini-site login call: a js code for the page, the session key (Base64) and iv
 * that Encryptor uses for the page's data, and the user's open id within the mini site.
 */
public class JscodeAndSessionKeyModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String jscode;

        /**
         * Kept as the Base64 text that was received; nothing in this class decodes it.
         */
        private String sessionkey;

        private String openId;

        /**
         * Kept as received text next to sessionkey; neither value is checked here for length or
         * format.
         */
        private String iv;

        public String getJscode() {
            return jscode;
        }

        public void setJscode(String jscode) {
            this.jscode = jscode;
        }

        public String getSessionkey() {
            return sessionkey;
        }

        public void setSessionkey(String sessionkey) {
            this.sessionkey = sessionkey;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getIv() {
            return iv;
        }

        public void setIv(String iv) {
            this.iv = iv;
        }
    }
}
