/*
 * Response wrapper of the same shape: a nested data object with an int code and a message. data
 * stays null when absent, and getData() then returns null, which callers must check.
 */
package com.telmetia.easechat.group.net.response;

public class BlockRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive int, so a missing value reads as 0 rather than null.
         */
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }
}
