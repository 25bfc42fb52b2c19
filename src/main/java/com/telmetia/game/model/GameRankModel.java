/*
 * Parses a ranking response with Gson into three nested levels: the outer object holds one data
 * object, and that holds an integer code and a list of per-user entries with profile text,
 * relationship flags, grade and score. Each level has its own objectFromData factory, so a caller
 * can parse the whole response or one inner fragment on its own. Gson binds JSON keys to field
 * names directly, so each field name must stay spelled exactly as its key; the accessor names play
 * no part in parsing.
 */
package com.telmetia.game.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GameRankModel {
    /**
     * Starts as an empty holder so getData is non-null when the JSON has no data key, because Gson
     * runs the no-argument constructor and keeps initial values for keys that are absent.
     */
    private DataBeanX data = new DataBeanX();

    /**
     * Builds a new Gson on every call; malformed JSON throws JsonSyntaxException and a null input
     * returns null, so callers must check the result before calling getData.
     */
    public static GameRankModel objectFromData(String str) {

        return new Gson().fromJson(str, GameRankModel.class);
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Static nesting lets Gson create instances without an enclosing GameRankModel.
     */
    public static class DataBeanX {
        private int code;
        /**
         * Defaults to an empty list, so iterating getData().getData() on a response without the
         * inner array sees zero entries instead of failing.
         */
        private List<DataBean> data = new ArrayList<>();

        /**
         * Parses just the middle object without the outer wrapper, with the same null and error
         * behaviour as the outer factory.
         */
        public static DataBeanX objectFromData(String str) {

            return new Gson().fromJson(str, DataBeanX.class);
        }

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
         * One ranked user; primitive fields missing from the JSON keep 0 or false, while missing
         * strings stay null.
         */
        public static class DataBean {
            private String avatar;
            private String boo_id;
            /**
             * A missing sex reads as 0, which callers cannot tell apart from an explicit 0.
             */
            private int sex;
            private String nick_name;
            private String user_name;
            private String new_school_name;
            private String new_schoole_id;
            private String new_school_grand_year;
            private String did;
            private String dtype;
            private String bio;
            /**
             * These relationship flags are booleans, so a JSON value given as a number such as 1
             * rather than true or false makes Gson fail the whole parse.
             */
            private boolean is_followed;
            private boolean is_follower;
            private boolean is_deleted;
            private boolean is_be_deleted;
            private boolean is_friend;
            private boolean in_my_contacts;
            private boolean be_in_contacts;
            private String remark_name;
            private String grade;
            /**
             * new_grade is an int while grade is a string; they bind to separate keys and nothing
             * here keeps them in step.
             */
            private int new_grade;
            /**
             * Held as text, so ordering entries by score needs parsing first; comparing the
             * strings directly puts "9" after "10".
             */
            private String score;

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public int getNew_grade() {
                return new_grade;
            }

            public void setNew_grade(int new_grade) {
                this.new_grade = new_grade;
            }

            /**
             * Parses one entry object without the surrounding list and wrappers, with the same
             * null and error behaviour as the outer factory.
             */
            public static DataBean objectFromData(String str) {

                return new Gson().fromJson(str, DataBean.class);
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getBoo_id() {
                return boo_id;
            }

            public void setBoo_id(String boo_id) {
                this.boo_id = boo_id;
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

            public String getNew_school_name() {
                return new_school_name;
            }

            public void setNew_school_name(String new_school_name) {
                this.new_school_name = new_school_name;
            }

            public String getNew_schoole_id() {
                return new_schoole_id;
            }

            public void setNew_schoole_id(String new_schoole_id) {
                this.new_schoole_id = new_schoole_id;
            }

            public String getNew_school_grand_year() {
                return new_school_grand_year;
            }

            public void setNew_school_grand_year(String new_school_grand_year) {
                this.new_school_grand_year = new_school_grand_year;
            }

            public String getDid() {
                return did;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public String getDtype() {
                return dtype;
            }

            public void setDtype(String dtype) {
                this.dtype = dtype;
            }

            public String getBio() {
                return bio;
            }

            public void setBio(String bio) {
                this.bio = bio;
            }

            public String getRemark_name() {
                return remark_name;
            }

            public void setRemark_name(String remark_name) {
                this.remark_name = remark_name;
            }

            public boolean isIs_followed() {
                return is_followed;
            }

            public void setIs_followed(boolean is_followed) {
                this.is_followed = is_followed;
            }

            public boolean isIs_follower() {
                return is_follower;
            }

            public void setIs_follower(boolean is_follower) {
                this.is_follower = is_follower;
            }

            public boolean isIs_deleted() {
                return is_deleted;
            }

            public void setIs_deleted(boolean is_deleted) {
                this.is_deleted = is_deleted;
            }

            public boolean isIs_be_deleted() {
                return is_be_deleted;
            }

            public void setIs_be_deleted(boolean is_be_deleted) {
                this.is_be_deleted = is_be_deleted;
            }

            public boolean isIs_friend() {
                return is_friend;
            }

            public void setIs_friend(boolean is_friend) {
                this.is_friend = is_friend;
            }

            public boolean isIn_my_contacts() {
                return in_my_contacts;
            }

            public void setIn_my_contacts(boolean in_my_contacts) {
                this.in_my_contacts = in_my_contacts;
            }

            public boolean isBe_in_contacts() {
                return be_in_contacts;
            }

            public void setBe_in_contacts(boolean be_in_contacts) {
                this.be_in_contacts = be_in_contacts;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }
        }
    }
}
