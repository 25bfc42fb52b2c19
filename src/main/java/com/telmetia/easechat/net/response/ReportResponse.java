/*
 * Wraps the report acknowledgement in private fields with getters and setters; toString shows only
 * the message.
 */
package com.telmetia.easechat.net.response;

/**
 * Reply of the report calls; data.message is "ok" once the report is stored.
 */
public class ReportResponse {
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

    @Override
    public String toString() {
        // Reads data.message directly, which the nested class allows; a missing data prints
        // message=null instead of throwing.
        return "ReportResponse{message=" + (data != null ? data.message : null) + "}";
    }
}
