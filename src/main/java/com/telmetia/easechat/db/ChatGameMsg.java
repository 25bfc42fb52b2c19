/*
 * Holds one mini-game notification as a Gson-mapped bean. Every field carries @Expose, so Gson
 * reads and writes it even when set to skip unexposed fields, and the JSON keys are the field
 * names as written, such as create_at or win_booid. Each field is public and is also reached
 * through a getter and setter that read or assign it directly, with no checks. ChatGameMsgDao
 * repeats these names as column names, except em, whose column is extramsg.
 */
package com.telmetia.easechat.db;

import com.google.gson.annotations.Expose;

/**
 * 小游戏的通知消息
 */

public class ChatGameMsg {
    /**
     * String fields start as empty strings and int fields as 0. When Gson builds the object
     * through the implicit no-argument constructor, a key missing from the incoming JSON leaves
     * its field at that default.
     */
    @Expose
    public String gameid="";
    @Expose
    public String icon="";
    @Expose
    public String create_at="";
    @Expose
    public int players=0;
    @Expose
    public String name="";
    @Expose
    public String source="";
    @Expose
    public String version="";
    @Expose
    public int type=0;
    @Expose
    public int player_count=0;
    @Expose
    public int landscape=0;//Boolean 0 portrait  1为 landscape
    @Expose
    public int emoji_enabled=0;
    @Expose
    public String desc="";
    @Expose
    public int game_status=0;
    @Expose
    public String msg_id="";
    /**
     * win_booid and lose_booid are stored independently of boo_id and game_result, and nothing in
     * this class links them.
     */
    @Expose
    public String win_booid="";
    @Expose
    public String lose_booid="";
    @Expose
    public String room_id="";
    @Expose
    public int msg_direct=0;
    @Expose
    public int game_result=0;
    @Expose
    public String source_zip="";
    @Expose
    public String source_md5="";
    @Expose
    public String boo_id="";
    /**
     * Persisted under the column extramsg in ChatGameMsgDao rather than under its own name.
     */
    @Expose
    public String em="";//需要映射的游戏的名称
    /**
     * Unlike the fields above, bg_image and share_image are private and have no initializer. They
     * stay null until set or filled from JSON, so callers reading them through the getters must
     * handle null.
     */
    @Expose
    private String bg_image;
    @Expose
    private String share_image;

    /**
     * Accessors read and assign the public fields directly, so writing a field or calling its
     * setter has the same effect.
     */
    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public int getPlayers() {
        return players;
    }

    public void setPlayers(int players) {
        this.players = players;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlayer_count() {
        return player_count;
    }

    public void setPlayer_count(int player_count) {
        this.player_count = player_count;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public int getEmoji_enabled() {
        return emoji_enabled;
    }

    public void setEmoji_enabled(int emoji_enabled) {
        this.emoji_enabled = emoji_enabled;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getGame_status() {
        return game_status;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getWin_booid() {
        return win_booid;
    }

    /**
     * The parameter is named won_booid, but it assigns win_booid, the field exposed under that
     * key.
     */
    public void setWin_booid(String won_booid) {
        this.win_booid = won_booid;
    }

    public String getLose_booid() {
        return lose_booid;
    }

    public void setLose_booid(String lose_booid) {
        this.lose_booid = lose_booid;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getMsg_direct() {
        return msg_direct;
    }

    public void setMsg_direct(int msg_direct) {
        this.msg_direct = msg_direct;
    }

    public int getGame_result() {
        return game_result;
    }

    public void setGame_result(int game_result) {
        this.game_result = game_result;
    }

    public String getSource_zip() {
        return source_zip;
    }

    public void setSource_zip(String source_zip) {
        this.source_zip = source_zip;
    }

    public String getSource_md5() {
        return source_md5;
    }

    public void setSource_md5(String source_md5) {
        this.source_md5 = source_md5;
    }

    public String getBoo_id() {
        return boo_id;
    }

    public void setBoo_id(String boo_id) {
        this.boo_id = boo_id;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    /**
     * May return null, since bg_image has no default value.
     */
    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }
}
