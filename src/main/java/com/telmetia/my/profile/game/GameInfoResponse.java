/*
 * Holds the parsed response of the last-games request: a code, and data with the player's level
 * and a list of game entries. ProfileGameView reads level and list, and GameInfoViewHolder reads
 * each entry's icon; no other fields are read here.
 */
package com.telmetia.my.profile.game;

import java.util.List;

public class GameInfoResponse {

    public int code;
    public DataBean data;

    public static class DataBean {

        public int level;
        public List<ListBean> list;

        public static class ListBean {

            public String gameid;
            public String name;
            public String icon;
            public String desc;
            public String source;
            public String source_zip;
            public int landscape;
            public String version;
            public String create_at;
            public int update_at;
            public int emoji_enabled;
            public int sorted;
            public int player_count;
            public int players;
            public int type;
        }
    }
}
