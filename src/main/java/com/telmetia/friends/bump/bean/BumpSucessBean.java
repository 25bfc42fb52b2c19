/*
 * Holds the parsed answer of a bump call: a status code and a message, plus the list of matched
 * users, each with a booid, username, nickname and avatar. Every field starts non-null (zero,
 * empty strings, an empty list), so readers such as the success screen can loop over data and test
 * strings without null checks, unless a setter is given null.
 */
package com.telmetia.friends.bump.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of relationship/bump: code and message of the bump, and in data the users bumped at the same
 * time and place, already friends now.
 */
public class BumpSucessBean {

    private int code = 0;
    private String msg = "";
    /**
     * getData returns this list itself, not a copy, so callers that change it change the bean.
     */
    private List<BumpUser> data = new ArrayList<>();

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

    public List<BumpUser> getData() {
        return data;
    }

    public void setData(List<BumpUser> data) {
        this.data = data;
    }

    /**
     * A user found by the bump.
     */
    public static class BumpUser {
        /**
         * Defaults are empty strings, so an unset value reads as empty text rather than null.
         */
        private String booid = "";
        private String username = "";
        private String nickname = "";
        private String avatar = "";

        public String getBooid() {
            return booid;
        }

        public void setBooid(String booid) {
            this.booid = booid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
