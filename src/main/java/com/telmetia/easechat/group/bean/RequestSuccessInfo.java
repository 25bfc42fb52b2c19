/*
 * Models a reply whose data holds one message string.
 */
package com.telmetia.easechat.group.bean;

import com.google.gson.annotations.SerializedName;

public class RequestSuccessInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Gson maps the JSON key message onto this field, so renaming the Java field leaves that
         * key unchanged.
         */
        @SerializedName("message")
        private String messsage;

        public String getMesssage() {
            return messsage;
        }

        public void setMesssage(String messsage) {
            this.messsage = messsage;
        }

    }
}
