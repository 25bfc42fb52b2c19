/*
 * Holds a list of nearby players under a status code. Each entry has the player's boo id, names,
 * avatar, sex and distance, bound by fastjson by field name.
 */
package com.telmetia.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Game players near the user (v2/user/game/nearby), nearest first; distance in metres.
 */
public class NearbyFriendModel {
    private int code;
    /**
     * Empty by default, so an answer without data means no one nearby rather than null.
     */
    private List<DataBean> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String boo_id;
        private String user_name;
        /**
         * Two name fields come back; which one is shown is left to the caller.
         */
        private String nick_name;
        private String avatar;
        /**
         * An int code; 0 when the key is missing.
         */
        private int sex;
        /**
         * A double, so fractions of a metre survive; 1234.5 shown in kilometres is 1234.5 / 1000 =
         * 1.2345.
         */
        private double distance;

        public String getBoo_id() {
            return boo_id;
        }

        public void setBoo_id(String boo_id) {
            this.boo_id = boo_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
