/*
 * Holds the invite answer as a nested Data with a code and a message. Both levels start filled,
 * with a fresh Data, code 0 and an empty msg, so an unset part reads as 0 or empty rather than
 * null.
 */
package com.telmetia.friends.schooltool.bean;

/**
 * Answer of v2/user/invite; data.code is 200 when the invitation was sent.
 */
public class ContactsSucessInfo {

    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Result of the invitation.
     */
    public static class Data {
        private int code = 0;
        private String msg = "";

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
