/*
 * Holds one game's past-season ranking: a status code, the asking user's best score and a list of
 * boo id and score pairs.
 */
package com.telmetia.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The previous season of one game on the rank server (last season, or the champions of all
 * seasons): {"code":200,"base_score":"<the asking user's best score>","data":[{"boo_id":"...",
 * "score":"120"}, ...]}, best first.
 */
public class GameSeasonModel {
    private int code;
    /**
     * Text, like each entry's score; it is not part of the list.
     */
    private String base_score;
    private List<DataBean> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBase_score() {
        return base_score;
    }

    public void setBase_score(String base_score) {
        this.base_score = base_score;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String boo_id;
        /**
         * Text: as strings "99" sorts after "120", so order or compare by value only after parsing
         * with Integer.parseInt or similar.
         */
        private String score;

        public String getBoo_id() {
            return boo_id;
        }

        public void setBoo_id(String boo_id) {
            this.boo_id = boo_id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
