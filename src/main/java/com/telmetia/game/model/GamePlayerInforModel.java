/*
 * Maps a room roster response with Gson: rst holds a room id and a list of users, each with
 * avatar, name, gender, openId, rank level and is_me and is_robot markers. Each level has a static
 * objectFromData that parses a JSON string into that level with a new Gson instance, so a caller
 * can parse the whole response or just one sub-object.
 */
package com.telmetia.game.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GamePlayerInforModel {

    /**
     * Gson keeps this default when the rst key is absent, so getRst is then non-null; an explicit
     * null in the JSON replaces it with null.
     */
    private RstBean rst = new RstBean();

    public static GamePlayerInforModel objectFromData(String str) {

        // A null input string gives null; malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(str, GamePlayerInforModel.class);
    }

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {

        private String boo_room_id;
        /**
         * Starts empty so a roster without boo_user_list can be iterated without a null check.
         */
        private List<BooUserListBean> boo_user_list = new ArrayList<>();

        public static RstBean objectFromData(String str) {

            return new Gson().fromJson(str, RstBean.class);
        }

        public String getBoo_room_id() {
            return boo_room_id;
        }

        public void setBoo_room_id(String boo_room_id) {
            this.boo_room_id = boo_room_id;
        }

        public List<BooUserListBean> getBoo_user_list() {
            return boo_user_list;
        }

        public void setBoo_user_list(List<BooUserListBean> boo_user_list) {
            this.boo_user_list = boo_user_list;
        }

        public static class BooUserListBean {

            private String boo_player_avatar;
            private String boo_player_name;
            private String boo_player_gender;
            /**
             * openId and rankLevel use camelCase keys; Gson matches keys to field names exactly,
             * so the JSON must spell them the same way.
             */
            private String openId;
            /**
             * is_me and is_robot are strings: Gson turns a JSON true into "true" and a number into
             * its text, so callers compare strings.
             */
            private String is_me;
            private String is_robot;
            private String rankLevel;

            public String getRankLevel() {
                return rankLevel;
            }

            public void setRankLevel(String rankLevel) {
                this.rankLevel = rankLevel;
            }

            public static BooUserListBean objectFromData(String str) {

                return new Gson().fromJson(str, BooUserListBean.class);
            }

            public String getBoo_player_avatar() {
                return boo_player_avatar;
            }

            public void setBoo_player_avatar(String boo_player_avatar) {
                this.boo_player_avatar = boo_player_avatar;
            }

            public String getBoo_player_gender() {
                return boo_player_gender;
            }

            public void setBoo_player_gender(String boo_player_gender) {
                this.boo_player_gender = boo_player_gender;
            }

            public String getOpenId() {
                return openId;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }

            public String getBoo_player_name() {
                return boo_player_name;
            }

            public void setBoo_player_name(String boo_player_name) {
                this.boo_player_name = boo_player_name;
            }

            public String getIs_me() {
                return is_me;
            }

            public void setIs_me(String is_me) {
                this.is_me = is_me;
            }

            public String getIs_robot() {
                return is_robot;
            }

            public void setIs_robot(String is_robot) {
                this.is_robot = is_robot;
            }
        }
    }
}
