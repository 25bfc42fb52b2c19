/*
 * Lists a user's season badges, one season name and level per entry, and can be Java-serialized as
 * a whole.
 */
package com.telmetia.game.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The season badges of a user (GET v2/season/level/{boo_id}): one entry per finished season.
 */
public class GameSeasonLevelModel implements Serializable {
    private int code;
    /**
     * The outer class, its DataBean and the ArrayList are all Serializable, so the tree can be
     * written as one object, for example into an Android Intent extra. A non-serializable member
     * would make that fail with NotSerializableException.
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
     * One past season and the level (grade) reached in it.
     */
    public static class DataBean implements Serializable {
        private String season;
        private int level;

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
