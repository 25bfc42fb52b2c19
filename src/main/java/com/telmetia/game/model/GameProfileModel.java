/*
 * Maps a game profile response with Gson: a code and a data object carrying a coin balance,
 * card_surplus, a level block and a list of favorite games. Each nested class has its own
 * objectFromData, and FavoritesBean also carries a MiniSiteModel for the game it refers to.
 * Defaults set in field initializers survive when the JSON lacks the key, because Gson builds
 * these objects through their no-argument constructors.
 */
package com.telmetia.game.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GameProfileModel extends BaseModel {

    private int code;

    /**
     * Non-null by default, so getData().getCoin() returns 0 rather than failing when data is
     * missing.
     */
    private DataBean data = new DataBean();

    public static GameProfileModel objectFromData(String str) {

        return new Gson().fromJson(str, GameProfileModel.class);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int coin;
        /**
         * A long, so values past the int range parse; a value with a fraction makes Gson throw.
         */
        private long card_surplus;
        /**
         * Unlike favorites, level has no default and is null when the key is absent, so check it
         * before calling getGrade or similar.
         */
        private LevelBean level;
        private List<FavoritesBean> favorites = new ArrayList<>();

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public LevelBean getLevel() {
            return level;
        }

        public void setLevel(LevelBean level) {
            this.level = level;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public long getCard_surplus() {
            return card_surplus;
        }

        public void setCard_surplus(long card_surplus) {
            this.card_surplus = card_surplus;
        }

        public List<FavoritesBean> getFavorites() {
            return favorites;
        }

        public void setFavorites(List<FavoritesBean> favorites) {
            this.favorites = favorites;
        }

        public static class LevelBean {
            /**
             * Example: current_expe 30 and next_expe 100 are stored as given; no ratio is derived
             * here.
             */
            private int current_expe;
            private int next_expe;
            private int grade;
            /**
             * Gson writes fields directly, so the getter name isIs_block does not affect parsing;
             * a string value goes through Boolean.parseBoolean, so "1" reads false.
             */
            private boolean is_block;
            private int game_coin;

            public static LevelBean objectFromData(String str) {

                return new Gson().fromJson(str, LevelBean.class);
            }

            public int getCurrent_expe() {
                return current_expe;
            }

            public void setCurrent_expe(int current_expe) {
                this.current_expe = current_expe;
            }

            public int getNext_expe() {
                return next_expe;
            }

            public void setNext_expe(int next_expe) {
                this.next_expe = next_expe;
            }

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public boolean isIs_block() {
                return is_block;
            }

            public void setIs_block(boolean is_block) {
                this.is_block = is_block;
            }

            public int getGame_coin() {
                return game_coin;
            }

            public void setGame_coin(int game_coin) {
                this.game_coin = game_coin;
            }
        }

        public static class FavoritesBean {

            private int playcnt;
            /**
             * Kept as a string, so no numeric format is imposed on it.
             */
            private String win_rate;
            private int best_score;
            private String game_id;

            /**
             * Gson fills this only from a miniSiteModel key; otherwise it stays an empty
             * MiniSiteModel, so callers get a non-null model whose fields may all be unset.
             */
            private MiniSiteModel miniSiteModel=new MiniSiteModel();


            public MiniSiteModel getMiniSiteModel() {
                return miniSiteModel;
            }

            public void setMiniSiteModel(MiniSiteModel miniSiteModel) {
                this.miniSiteModel = miniSiteModel;
            }

            public static FavoritesBean objectFromData(String str) {

                return new Gson().fromJson(str, FavoritesBean.class);
            }

            public int getPlaycnt() {
                return playcnt;
            }

            public void setPlaycnt(int playcnt) {
                this.playcnt = playcnt;
            }

            public String getWin_rate() {
                return win_rate;
            }

            public void setWin_rate(String win_rate) {
                this.win_rate = win_rate;
            }

            public int getBest_score() {
                return best_score;
            }

            public void setBest_score(int best_score) {
                this.best_score = best_score;
            }

            public String getGame_id() {
                return game_id;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
            }
        }
    }
}
