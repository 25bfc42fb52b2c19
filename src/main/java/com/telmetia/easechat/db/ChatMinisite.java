/*
 * Plain holder for one mini-site card row. Every field starts as an empty string or zero, is
 * public, and has a matching getter and setter, so reading through the field or its getter gives
 * the same value. Nothing here checks or links the fields; whatever fills the object decides which
 * ones carry data.
 */
package com.telmetia.easechat.db;

/**
 * A mini-site card message (table ChatMinisite), keyed by msg_id; mt, mid, mc and mn are the card
 * title, picture, mini-site icon and mini-site name, dl the package or domain, ext the site's own data.
 */
public class ChatMinisite {
    /**
     * Starts empty rather than null, so an object built without a message id still gives "" from
     * getMsg_id. The setter accepts null, and after that the getter returns null.
     */
    public String msg_id = "";
    public String gameid = "";
    public String icon = "";
    /**
     * players and player_count are two independent ints; setting one never changes the other.
     */
    public int players = 0;
    public String name = "";
    public String source = "";
    public String version = "";
    /**
     * type, landscape and emoji_enabled are stored exactly as given, with no range check, and are
     * 0 on a new object.
     */
    public int type = 0;
    public int player_count = 0;
    public int landscape = 0;
    public String desc = "";
    public String room_id = "";
    /**
     * source_zip and source_md5 are kept side by side, but this class never compares one with the
     * other.
     */
    public String source_zip = "";
    public String source_md5 = "";
    public String boo_id = "";
    public String mt = "";
    public String mid = "";
    public String mc = "";
    public String mn = "";
    public String dl = "";
    /**
     * ext is held as one opaque string; nothing here parses it.
     */
    public String ext = "";
    public int emoji_enabled = 0;

    /**
     * Each getter and setter below only reads or writes the public field of the same name, with no
     * copying or validation.
     */
    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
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

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getDl() {
        return dl;
    }

    public void setDl(String dl) {
        this.dl = dl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getEmoji_enabled() {
        return emoji_enabled;
    }

    public void setEmoji_enabled(int emoji_enabled) {
        this.emoji_enabled = emoji_enabled;
    }
}
