/*
 * Holds the data of one game for Gson mapping and for the ChatGame table, with one field per
 * column of CREATE_CHAT_GAME_TABLE. Every field has @Expose, so a Gson instance configured to
 * honor that annotation reads and writes all of them. Most fields are also public beside their
 * getters and setters, so callers can use either form.
 */
package com.telmetia.easechat.db;

import com.google.gson.annotations.Expose;

public class ChatGame {

    /**
     * Starts as an empty string rather than null, like most string fields here; it fills the
     * gameid primary key column.
     */
    @Expose
    private String gameid = "";
    @Expose
    private String icon = "";
    @Expose
    private String create_at = "";
    @Expose
    public int players = 0;
    @Expose
    public String name = "";
    @Expose
    public String source = "";
    @Expose
    public String source_zip = "";
    @Expose
    public String source_md5 = "";

    @Expose
    public String update_at = "";
    @Expose
    public String version = "";
    @Expose
    public int type = 0;
    @Expose
    public int player_count = 0;
    @Expose
    public int landscape = 0;
    @Expose
    public int emoji_enabled = 0;
    @Expose
    public String desc = "";

    //游戏排序
    @Expose
    public int sorted = 0;
    //游戏背景图片和分享图片
    @Expose
    private String bg_image;
    /**
     * bg_image above and share_image have no initializer and stay null until set, unlike the other
     * strings. Their columns were added to ChatGame in database version 12.
     */
    @Expose
    private String share_image;

    /**
     * Plain accessors for each field follow, with no checks or conversion.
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

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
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

    public int getSorted() {
        return sorted;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }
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
