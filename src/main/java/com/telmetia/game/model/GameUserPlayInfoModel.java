/*
 * Parses, with Gson, a JSON object whose rst array lists entries of a booid and a level string;
 * both the whole object and a single entry can be parsed through their objectFromData factories.
 */
package com.telmetia.game.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GameUserPlayInfoModel {
    /**
     * Empty by default, so getRst is non-null when the key is absent.
     */
    private List<RstBean> rst = new ArrayList<>();

    public static GameUserPlayInfoModel objectFromData(String str) {

        return new Gson().fromJson(str, GameUserPlayInfoModel.class);
    }

    public List<RstBean> getRst() {
        return rst;
    }

    public void setRst(List<RstBean> rst) {
        this.rst = rst;
    }

    public static class RstBean {
        /**
         * level : 一元战将
         */

        private String booid;
        private String level;

        public static RstBean objectFromData(String str) {

            return new Gson().fromJson(str, RstBean.class);
        }

        public String getBooid() {
            return booid;
        }

        public void setBooid(String booid) {
            this.booid = booid;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
