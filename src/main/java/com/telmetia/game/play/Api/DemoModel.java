/*
 * Holds a room identifier and the list of players in it, both filled from JSON by Gson through
 * objectFromData. Gson maps each JSON key to the field with the same name, so the snake_case field
 * names are the wire format: renaming a field silently drops that value from parsed input. The
 * nested BooUserListBean describes one player, and the outer list holds one bean per JSON array
 * element.
 */
package com.telmetia.game.play.Api;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DemoModel {
    private String boo_room_id;
    /**
     * Starts as an empty list. Gson runs the no-argument constructor, so JSON with no
     * boo_user_list key still gives a non-null list, but an explicit JSON null replaces it with
     * null.
     */
    private List<BooUserListBean> boo_user_list = new ArrayList<>();

    /**
     * Builds a new Gson on every call. Null or empty input returns null rather than a model, and
     * malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static DemoModel objectFromData(String str) {

        return new Gson().fromJson(str, DemoModel.class);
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

        private String boo_player_id;
        private String boo_player_name;
        private String boo_player_gender;
        private String boo_player_avatar;
        /**
         * is_robot and is_me stay raw strings; whatever values the server sends pass through
         * unconverted, so callers must compare the text themselves.
         */
        private String is_robot;
        private String is_me;

        /**
         * Parses one player object on its own, using the same key-to-field mapping as the outer
         * model.
         */
        public static BooUserListBean objectFromData(String str) {

            return new Gson().fromJson(str, BooUserListBean.class);
        }

        public String getBoo_player_id() {
            return boo_player_id;
        }

        public void setBoo_player_id(String boo_player_id) {
            this.boo_player_id = boo_player_id;
        }

        public String getBoo_player_name() {
            return boo_player_name;
        }

        public void setBoo_player_name(String boo_player_name) {
            this.boo_player_name = boo_player_name;
        }

        public String getBoo_player_gender() {
            return boo_player_gender;
        }

        public void setBoo_player_gender(String boo_player_gender) {
            this.boo_player_gender = boo_player_gender;
        }

        public String getBoo_player_avatar() {
            return boo_player_avatar;
        }

        public void setBoo_player_avatar(String boo_player_avatar) {
            this.boo_player_avatar = boo_player_avatar;
        }

        public String getIs_robot() {
            return is_robot;
        }

        public void setIs_robot(String is_robot) {
            this.is_robot = is_robot;
        }

        public String getIs_me() {
            return is_me;
        }

        public void setIs_me(String is_me) {
            this.is_me = is_me;
        }

    }
}
