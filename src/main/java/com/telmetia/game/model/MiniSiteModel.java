/*
 * Describes one mini game entry: status, images and icons, source package location and checksum,
 * player numbers, version details and notice flags, held as plain fields behind getters and
 * setters. It implements Serializable, so Java serialization writes every non-transient field.
 * Field names follow the snake_case keys in the sample comment, so a parser that binds by field
 * name fills them directly.
 */
package com.telmetia.game.model;

import java.io.Serializable;

public class MiniSiteModel implements Serializable {
    /**
     * status : 1
     * landscape : 0
     * player_count : 1
     * desc :
     * life_times : 0
     * source_md5 : 16A7A0C2AE02567D42BA16528E00B181
     * sorted : 1
     * gameid : ece9eeb9-757b-4a48-9dca-c88f7da6d80e
     * players : 2
     * version : 2.0.0
     * name : puzzle
     * emoji_enabled : 1
     * create_at : 1492621363
     * type : 1
     * update_at : 1492621344
     * source_zip : null
     * dl :
     * slogan :
     * has_notice : 1
     * compatible_version : 7.9.1
     */

    private int status;
    private String bg_image;
    private String share_image;
    private int landscape = 0;
    /**
     * icon, dl and slogan start as empty strings rather than null, so reads before any set return
     * a non-null value; source_zip starts null, matching the sample.
     */
    private String icon = "";
    /**
     * player_count, life_times, create_at, update_at and has_notice are strings even though the
     * sample shows numbers, so callers must parse them before comparing or doing arithmetic;
     * players, by contrast, is an int.
     */
    private String player_count;
    private String source;
    private String desc;
    private String life_times;
    /**
     * Stored as given; the sample value is uppercase hex and String.equals is case-sensitive, so
     * comparing it with a digest printed in lowercase would not match.
     */
    private String source_md5;
    private int sorted;
    private String gameid;
    private int players;
    /**
     * version and compatible_version are strings such as 2.0.0, so ordering them needs splitting
     * on dots; a plain string comparison puts "10.0.0" before "9.0.0".
     */
    private String version;
    private String name;
    /**
     * emoji_enabled, sorted, type, status and landscape are ints whose codes are not interpreted
     * anywhere in this class.
     */
    private int emoji_enabled;
    private String create_at;
    private int type;
    private String update_at;
    private String tiny_icon;
    private String source_zip = null;
    private String dl = "";
    private String slogan = "";
    private String has_notice;
    private String has_anony;
    private String compatible_version;
    /**
     * Public field without accessors, set and read directly; it is not transient, so Java
     * serialization includes it, and it starts false.
     */
    public boolean isShowPoint=false;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlayer_count() {
        return player_count;
    }

    public void setPlayer_count(String player_count) {
        this.player_count = player_count;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLife_times() {
        return life_times;
    }

    public void setLife_times(String life_times) {
        this.life_times = life_times;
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

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public int getPlayers() {
        return players;
    }

    public void setPlayers(int players) {
        this.players = players;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEmoji_enabled() {
        return emoji_enabled;
    }

    public void setEmoji_enabled(int emoji_enabled) {
        this.emoji_enabled = emoji_enabled;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getTiny_icon() {
        return tiny_icon;
    }

    public void setTiny_icon(String tiny_icon) {
        this.tiny_icon = tiny_icon;
    }

    public String getSource_zip() {
        return source_zip;
    }

    public void setSource_zip(String source_zip) {
        this.source_zip = source_zip;
    }

    public String getDl() {
        return dl;
    }

    public void setDl(String dl) {
        this.dl = dl;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getHas_notice() {
        return has_notice;
    }

    public void setHas_notice(String has_notice) {
        this.has_notice = has_notice;
    }

    public String getHas_anony() {
        return has_anony;
    }

    public void setHas_anony(String has_anony) {
        this.has_anony = has_anony;
    }

    public String getCompatible_version() {
        return compatible_version;
    }

    public void setCompatible_version(String compatible_version) {
        this.compatible_version = compatible_version;
    }
}
