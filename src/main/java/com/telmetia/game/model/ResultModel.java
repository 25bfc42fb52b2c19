/*
 * Holds a result response: an integer code and a data object with experience before and after the
 * game, next-level values, an upgrade flag, beat count, best and current score, level, rate
 * strings and counts. Both classes implement Serializable, which the nested one needs too, since
 * Java serialization throws NotSerializableException when it reaches a field whose object is not
 * serializable.
 */
package com.telmetia.game.model;

import java.io.Serializable;

public class ResultModel implements Serializable {
    /**
     * code : 0
     * data : {"before_expe":430,"upgrade":false,"current_expe":430,"beat":0,"best_score":32,"current_level":6}
     */

    private int code;
    /**
     * Has no default, so getData returns null until something sets it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * before_expe : 430
         * upgrade : false
         * current_expe : 430
         * beat : 0
         * best_score : 32
         * current_level : 6
         * current_socre : 32
         */

        private int before_expe;
        /**
         * next_expe and before_next_expe are stored independently of current_expe and before_expe;
         * nothing in the class derives one from another or checks that they agree.
         */
        private int next_expe;
        private int before_next_expe;
        /**
         * A separate flag, not computed from current_level, so it is only as accurate as the value
         * set; in the sample, before_expe and current_expe are both 430 and upgrade is false.
         */
        private boolean upgrade;
        private int current_expe;
        private int beat;
        private int best_score;
        private int current_level;
        /**
         * Shown in the sample as 32, equal to best_score there, but the two are separate fields
         * set independently.
         */
        private int current_socre;
        /**
         * score_rate and expe_rate are strings, unlike the int scores around them, so any
         * arithmetic needs parsing first.
         */
        private String score_rate;
        private String expe_rate;
        private int top_member;
        private int counts;

        public int getCurrent_socre() {
            return current_socre;
        }

        public void setCurrent_socre(int current_socre) {
            this.current_socre = current_socre;
        }

        public String getScore_rate() {
            return score_rate;
        }

        public void setScore_rate(String score_rate) {
            this.score_rate = score_rate;
        }

        public String getExpe_rate() {
            return expe_rate;
        }

        public void setExpe_rate(String expe_rate) {
            this.expe_rate = expe_rate;
        }

        public int getBeat() {
            return beat;
        }

        public void setBeat(int beat) {
            this.beat = beat;
        }

        public int getBest_score() {
            return best_score;
        }

        public void setBest_score(int best_score) {
            this.best_score = best_score;
        }

        public int getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(int current_level) {
            this.current_level = current_level;
        }

        public int getBefore_expe() {
            return before_expe;
        }

        public void setBefore_expe(int before_expe) {
            this.before_expe = before_expe;
        }

        public int getBefore_next_expe() {
            return before_next_expe;
        }

        public void setBefore_next_expe(int before_next_expe) {
            this.before_next_expe = before_next_expe;
        }

        public int getCurrent_expe() {
            return current_expe;
        }

        public void setCurrent_expe(int current_expe) {
            this.current_expe = current_expe;
        }

        public int getNext_expe() {
            return next_expe;
        }

        public void setNext_expe(int next_expe) {
            this.next_expe = next_expe;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public int getTop_member() {
            return top_member;
        }

        public void setTop_member(int top_member) {
            this.top_member = top_member;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }
    }
}
