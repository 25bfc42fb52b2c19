/*
 * Models a reply whose data holds an int state and a message string. getData() returns null until
 * setData runs, and an unset state reads 0 and an unset message null, so callers check data before
 * reading either.
 */
package com.telmetia.easechat.group.bean;

public class CodeStateInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int state;
        private String message;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }
}
