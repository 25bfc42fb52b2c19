/*
 * Models a reply whose data holds one message string. It has the same shape as RequestSuccessInfo
 * but no SerializedName mapping, and getData() is null until set.
 */
package com.telmetia.easechat.group.bean;

public class SettingSuccessInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }
}
