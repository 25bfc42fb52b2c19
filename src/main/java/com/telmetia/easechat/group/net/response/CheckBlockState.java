/*
 * Result of a block-state check: a top-level int code plus a data object holding two int values,
 * one for the self side and one for the target side. data may be null when it was not set.
 */
package com.telmetia.easechat.group.net.response;

public class CheckBlockState {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Names keep the payload's underscored form, and their getters and setters repeat it.
         */
        private int self_blocked;
        /**
         * Like self_blocked, this defaults to 0 when not set.
         */
        private int target_blocked;

        public int getSelf_blocked() {
            return self_blocked;
        }

        public void setSelf_blocked(int self_blocked) {
            this.self_blocked = self_blocked;
        }

        public int getTarget_blocked() {
            return target_blocked;
        }

        public void setTarget_blocked(int target_blocked) {
            this.target_blocked = target_blocked;
        }

    }
}
