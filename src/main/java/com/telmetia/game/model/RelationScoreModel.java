/*
 * Holds one per-game ranking: a status code and a data object with the season end and the ranked
 * list of RankBean rows. The rows are plain beans that later code enriches through their setters.
 */
package com.telmetia.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A per-game ranking of the rank server (friends, school or global):
 * {"code":200,"data":{"end_date":"<epoch s>","rank":[{"id":"<boo id>","score":"120"}, ...]}}.
 */
public class RelationScoreModel {
    private int code;
    /**
     * Created up front so getData().getRank() gives an empty list, not a failure, when the answer
     * has no data.
     */
    private DataBean data = new DataBean();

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

    /**
     * end_date is the season end in epoch seconds.
     */
    public static class DataBean {
        /**
         * Kept as text. new Date(Long.parseLong(end_date) * 1000) turns it into a time, since Date
         * counts milliseconds; for example, "60" is one minute after the epoch.
         */
        private String end_date;
        /**
         * Empty by default, so a missing key gives no rows.
         */
        private List<RankBean> rank = new ArrayList<>();

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public void setRank(List<RankBean> rank) {
            this.rank = rank;
        }

        /**
         * One ranked player: id and score come from the rank server; name, userName, avatar and
         * grades are filled in afterwards from the user profiles.
         */
        public static class RankBean {
            /**
             * The plain boo id, used to look up the profile whose fields fill this row.
             */
            private String id;
            /**
             * Text: "99" sorts after "120" as a string, so parse it before comparing.
             */
            private String score;
            /**
             * Null until it is set from a profile, so a row drawn before that has no name or
             * avatar to show.
             */
            private String name;
            private String userName;
            private String avatar;
            /**
             * grade is text and new_grade is an int, set independently.
             */
            private String grade;
            private int new_grade;
            private String openId;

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

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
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

            public String getOpenId() {
                return openId;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }
        }
    }
}
