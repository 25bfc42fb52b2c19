/*
 * Nested beans mirror the JSON that the page sends: an outer room object with flat from_ and to_
 * fields and a nested scene. RoomBean keeps private fields with accessors whose names keep the
 * underscores, so the property names match the snake_case keys. SceneBean has public fields and no
 * accessors, so callers read it as room.getScene().title. Any part the JSON leaves out stays null,
 * and the two gender ints stay 0.
 */
package com.telmetia.discover.minisite.model;

/**
 * What a mini-site page sends (read with fastjson) to open a chat about one of its posts: the
 * room's two users, the mini site and post ids, and the scene shown at the top of the room.
 */
public class FeatureChatModel {

    /**
     * Null when the page sends no room, so check it before reading any room field.
     */
    private RoomBean room;

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    /**
     * Static, so it can be created without an outer FeatureChatModel instance, which a JSON reader
     * needs.
     */
    public static class RoomBean {

        private String ms_id;

        private String post_id;

        /**
         * The from_ fields describe one user of the room and the to_ fields the other, one for
         * one.
         */
        private String from_id;

        private String from_name;

        /**
         * An int here; when it is left out it reads as 0.
         */
        private int from_gender;

        private String from_avatar;

        private String to_id;

        private String to_name;

        private int to_gender;

        private String to_avatar;

        /**
         * Null when the page sends no scene, so check it before reading its fields.
         */
        private SceneBean scene;

        public String getMs_id() {
            return ms_id;
        }

        public void setMs_id(String ms_id) {
            this.ms_id = ms_id;
        }

        public String getPost_id() {
            return post_id;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getFrom_id() {
            return from_id;
        }

        public void setFrom_id(String from_id) {
            this.from_id = from_id;
        }

        public String getFrom_name() {
            return from_name;
        }

        public void setFrom_name(String from_name) {
            this.from_name = from_name;
        }

        public int getFrom_gender() {
            return from_gender;
        }

        public void setFrom_gender(int from_gender) {
            this.from_gender = from_gender;
        }

        public String getFrom_avatar() {
            return from_avatar;
        }

        public void setFrom_avatar(String from_avatar) {
            this.from_avatar = from_avatar;
        }

        public String getTo_id() {
            return to_id;
        }

        public void setTo_id(String to_id) {
            this.to_id = to_id;
        }

        public String getTo_name() {
            return to_name;
        }

        public void setTo_name(String to_name) {
            this.to_name = to_name;
        }

        public int getTo_gender() {
            return to_gender;
        }

        public void setTo_gender(int to_gender) {
            this.to_gender = to_gender;
        }

        public String getTo_avatar() {
            return to_avatar;
        }

        public void setTo_avatar(String to_avatar) {
            this.to_avatar = to_avatar;
        }

        public SceneBean getScene() {
            return scene;
        }

        public void setScene(SceneBean scene) {
            this.scene = scene;
        }
    }

    /**
     * The room's header: a title, the mini site's page address and an image. Read as fields.
     */
    public static class SceneBean {

        /**
         * Public fields with no accessors, filled and read directly by field name.
         */
        public String title;

        public String minisite_url;

        public String img_url;
    }
}
