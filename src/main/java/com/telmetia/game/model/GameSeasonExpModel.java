/*
 * Reads a list of user profiles nested two levels deep. The top object has only data, and that
 * object holds the status code and the list itself, so callers go through getData().getData().
 * Each entry carries names, an avatar, sex, two grade forms, an experience value and a score.
 */
package com.telmetia.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * User profiles with their game grades (POST /v2/user/game/profile_grade with boo_id_list), in
 * the order asked; the ranking presenters copy each user's exp in. In the ranking lists the last
 * entry is the viewer's own record.
 */
public class GameSeasonExpModel {
    /**
     * No code lives at this level; the status is getData().getCode(). Creating this object up
     * front keeps that call from failing when the data key is missing.
     */
    private DataBeanX data = new DataBeanX();

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private int code;
        /**
         * Empty by default, so a missing list leaves nothing to show rather than null.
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

        /**
         * A user's profile with the season experience (exp) shown in the exp rankings.
         */
        public static class DataBean {
            private String boo_id;
            private String user_name;
            /**
             * Three name fields come back side by side; which one is shown is decided by the
             * caller, not here.
             */
            private String nick_name;
            private String remark_name;
            private String avatar;
            /**
             * An int code for sex; 0 when absent.
             */
            private int sex;
            /**
             * grade is text and new_grade is an int; they are separate keys, and one does not fill
             * the other.
             */
            private String grade;
            private int new_grade;
            /**
             * Reads 0 until it is set, either from a key of the same name or by a later setExp
             * call.
             */
            private int exp;
            /**
             * Text like the other scores; compare numerically only after parsing.
             */
            private String score;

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

            public String getRemark_name() {
                return remark_name;
            }

            public void setRemark_name(String remark_name) {
                this.remark_name = remark_name;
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

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public int getNew_grade() {
                return new_grade;
            }

            public void setNew_grade(int new_grade) {
                this.new_grade = new_grade;
            }

            public int getExp() {
                return exp;
            }

            public void setExp(int exp) {
                this.exp = exp;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
