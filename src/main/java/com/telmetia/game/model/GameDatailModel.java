/*
 * Describes the game home page as a list of sections. Each section says how it is drawn (type,
 * icon_type, is_all) and carries a game list and banner pictures, and each banner can carry its
 * own games. The classes are plain fastjson beans, so they can be cached as JSON text and parsed
 * back.
 */
package com.telmetia.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of the game home page (GET v2/game/module/detail?ids=...), cached as JSON by
 * GameLeftFragment.
 */
public class GameDatailModel {
    private int code;
    /**
     * Empty by default, so a cached or live answer without data yields no sections instead of
     * null.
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
     * One section: type 1 banner, 2 horizontal list ("s" icon type: battle rows), 3 top list;
     * is_all 1 adds a "see all" link.
     */
    public static class DataBean {
        /**
         * An int code; a section with a missing type reads 0.
         */
        private int type;
        /**
         * Kept as an int flag rather than a boolean, so compare it with 1; a missing key reads 0.
         */
        private int is_all;
        /**
         * Text, so a check for the "s" type must use equals, not ==.
         */
        private String icon_type;
        private String icon;
        private String name;
        /**
         * Both lists start empty, so a section can be read from either one without a null check,
         * whatever its type.
         */
        private List<MiniSiteModel> games = new ArrayList<>();
        private List<BannerInfoBean> banner_info = new ArrayList<>();

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIs_all() {
            return is_all;
        }

        public void setIs_all(int is_all) {
            this.is_all = is_all;
        }

        public String getIcon_type() {
            return icon_type;
        }

        public void setIcon_type(String icon_type) {
            this.icon_type = icon_type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<MiniSiteModel> getGames() {
            return games;
        }

        public void setGames(List<MiniSiteModel> games) {
            this.games = games;
        }

        public List<BannerInfoBean> getBanner_info() {
            return banner_info;
        }

        public void setBanner_info(List<BannerInfoBean> banner_info) {
            this.banner_info = banner_info;
        }

        /**
         * One banner picture; event says what a tap opens ("1" a game, "2" a custom list, ...).
         */
        public static class BannerInfoBean {
            private String icon;
            private String title;
            /**
             * A string code, so "1" and 1 are different values; compare it as text.
             */
            private String event;
            /**
             * The games a tap on this banner can open; empty unless the answer lists some.
             */
            private List<MiniSiteModel> games = new ArrayList<>();

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getEvent() {
                return event;
            }

            public void setEvent(String event) {
                this.event = event;
            }

            public List<MiniSiteModel> getGames() {
                return games;
            }

            public void setGames(List<MiniSiteModel> games) {
                this.games = games;
            }
        }
    }
}
