/*
 * Plain holder for one battle game record: string ids for the player, game, school and chat, plus
 * integer battle type and result, each with a getter and setter. The fields carry underscores and
 * no mapping annotations, so a name-based JSON mapper would match keys such as game_id and
 * battle_type directly.
 */
package com.telmetia.game.model;

public class BattleGameModel {

    private String boo_id;
    private String game_id;
    private int battle_type;
    private int game_result;

    /**
     * 学校Id
     */
    private String school_id;

    private String chat_booid;

    public String getBoo_id() {
        return boo_id;
    }

    public void setBoo_id(String boo_id) {
        this.boo_id = boo_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public int getBattle_type() {
        return battle_type;
    }

    public void setBattle_type(int battle_type) {
        this.battle_type = battle_type;
    }

    public int getGame_result() {
        return game_result;
    }

    public void setGame_result(int game_result) {
        this.game_result = game_result;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getChat_booid() {
        return chat_booid;
    }

    public void setChat_booid(String chat_booid) {
        this.chat_booid = chat_booid;
    }
}
