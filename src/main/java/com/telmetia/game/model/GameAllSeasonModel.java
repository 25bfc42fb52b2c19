/*
 * Holds one experience ranking: a status code, the season end as text and a list of boo id and exp
 * pairs, bound by fastjson by field name.
 */
package com.telmetia.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An experience ranking of the rank server over all games (global, school, friends, last season
 * or all seasons): {"code":200,"end_date":"<epoch s>","data":[{"boo_id":"...","exp":120}, ...]},
 * best first, with the asking user's own entry appended last.
 */
public class GameAllSeasonModel {
    private int code;
    /**
     * Kept as text; turning it into a time means parsing it and multiplying by 1000 for the
     * millisecond time APIs of Java.
     */
    private String end_date;
    /**
     * Empty by default, so a missing data key gives an empty ranking.
     */
    private List<DataBean> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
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
         * An int; an entry without exp reads 0.
         */
        private int exp;

        public String getBoo_id() {
            return boo_id;
        }

        public void setBoo_id(String boo_id) {
            this.boo_id = boo_id;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }
    }
}
