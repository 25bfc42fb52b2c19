/*
 * Nests the room under data.room, with the two sides as flat from_ and to_ field groups and the
 * scene as a further nested object. All fields are public and named after the reply's keys. Each
 * level stays null until assigned, so a reader chaining data.room.scene.title checks every step
 * for null.
 */
package com.telmetia.easechat.net.response;

/**
 * Reply of api/mc/{roomId}: the two sides of a mini-site chat room and the scene it was opened
 * from.
 */
public class MiniChatResponse {
    public DataBean data;

    public static class DataBean {
        public RoomBean room;

        public static class RoomBean {
            public String room_id;
            public String ms_id;
            public String post_id;
            public String from_id;
            public String from_name;
            public String from_avatar;
            public int from_gender;
            public String to_id;
            public String to_name;
            public String to_avatar;
            public int to_gender;
            public SceneBean scene;

            public static class SceneBean {
                public String title;
                public String img_url;
                public String minisite_url;
            }
        }
    }
}
