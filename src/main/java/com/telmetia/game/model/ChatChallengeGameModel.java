/*
 * Holds a score list from the rank server: a status code and one DataBean per user, each with the
 * user's ids, score and display data, bound by fastjson mostly by field name.
 */
package com.telmetia.game.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;
import java.util.List;

/**
 * Scores of one game among given users (POST v2/rank/score) or of one chat challenge.
 */
public class ChatChallengeGameModel {
    private int code;
    /**
     * Starts as an empty list, so an answer without a data key still gives an empty list to loop
     * over rather than null.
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
     * booId is the rank server's member id, "boo:<id>" or a plain id; id is the plain boo id.
     */
    public static class DataBean {
        /**
         * Only this field is renamed by annotation; the key boo_id lands here, separate from id.
         */
        @JSONField(name = "boo_id")
        private String booId;
        private String id;
        /**
         * The score is text, so ordering by it needs parsing: as strings, "99" sorts after "120".
         */
        private String score;
        private String name;
        private String avatar;
        private String grade;
        /**
         * An int, unlike grade, which is text; a missing key leaves 0.
         */
        private int new_grade;

        public String getBooId() {
            return booId;
        }

        public void setBooId(String booId) {
            this.booId = booId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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
    }
}
