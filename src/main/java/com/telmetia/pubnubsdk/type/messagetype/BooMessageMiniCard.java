package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

/**
 * Mini site card payload (key "mcd"): the game card keys up to source_zip, then mt (mini site type),
 * mid (mini site id), mc (cover), mn (name), dl (link) and ext, as minicardFieldPackage writes them.
 */
public class BooMessageMiniCard {

    @Expose
    private String desc = "";
    @Expose
    private int emoji_enabled = 0;
    @Expose
    private String gameid = "";
    @Expose
    private String icon = "";
    @Expose
    private int landscape = 0;
    @Expose
    private String name = "";
    @Expose
    private int player_count = 0;
    @Expose
    private int players = 0;
    @Expose
    private int sorted = 0;
    @Expose
    private String source = "";
    @Expose
    private String type = "";   // numeric game type as text
    @Expose
    private String version = "";
    @Expose
    private String source_md5 = "";
    @Expose
    private String source_zip = "";
    @Expose
    private String mt = "";
    @Expose
    private String mid = "";
    @Expose
    private String mc = "";
    @Expose
    private String mn = "";
    @Expose
    private String dl = "";
    @Expose
    private String ext = "";

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getEmoji_enabled() {
        return emoji_enabled;
    }

    public void setEmoji_enabled(int emoji_enabled) {
        this.emoji_enabled = emoji_enabled;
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

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayer_count() {
        return player_count;
    }

    public void setPlayer_count(int player_count) {
        this.player_count = player_count;
    }

    public int getPlayers() {
        return players;
    }

    public void setPlayers(int players) {
        this.players = players;
    }

    public int getSorted() {
        return sorted;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSource_md5() {
        return source_md5;
    }

    public void setSource_md5(String source_md5) {
        this.source_md5 = source_md5;
    }

    public String getSource_zip() {
        return source_zip;
    }

    public void setSource_zip(String source_zip) {
        this.source_zip = source_zip;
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
}
