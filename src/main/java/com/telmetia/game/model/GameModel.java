/*
 * Describes one game as read from JSON: ids, name, icon and source addresses, the zip, md5 and
 * version of the game package, type, orientation, player counts and text fields. @JSONField names
 * tie fields to fastjson keys that differ from the Java names, while fields without the annotation
 * go by their own names. toString serializes the whole object back to JSON with fastjson, using
 * the same key names.
 */
package com.telmetia.game.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Being Serializable lets instances travel as serialized extras in Intents or Bundles.
 */
public class GameModel extends BaseModel implements Serializable {

    private String has_notice;
    private String has_anony;
    private String life_times;
    private int sorted;

    /**
     * The JSON key is gameid, all lowercase, while the Java property is gameId; fastjson uses the
     * annotation name for both reading and writing.
     */
    @JSONField(name = "gameid")
    private String gameId;

    @JSONField(name = "icon")
    private String iconUrl;
    @JSONField(name = "name")
    private String name;
    /**
     * count is filled from player_count, apart from the separate players field read from the
     * players key.
     */
    @JSONField(name = "player_count")
    private int count;
    private String compatible_version;
    /**
     * create_at and update_at stay strings; no date parsing happens in this class.
     */
    @JSONField(name = "create_at")
    private String create_at;
    @JSONField(name = "update_at")
    private String update_at;
    @JSONField(name = "type")
    private int type;
    /**
     * landscape is kept as the int sent; this class does not interpret its values.
     */
    @JSONField(name = "landscape")
    private int landscape;
    /**
     * emoji_enabled arrives as an int, not a boolean.
     */
    @JSONField(name = "emoji_enabled")
    private int emojiEnabled;
    @JSONField(name = "source_zip")
    private String sourceZip;
    @JSONField(name = "desc")
    private String desc;
    /**
     * Starts as an empty string rather than null, so JSON without a source key still gives a
     * non-null getGameUrl.
     */
    @JSONField(name = "source")
    private String gameUrl = "";
    @JSONField(name = "players")
    private int players;
    @JSONField(name = "version")
    private String version;
    @JSONField(name = "source_md5")
    private String sourceMD5;
    /**
     * bg_image, share_image, slogan, sorted and the has_ and life_times strings have no
     * annotation, so their JSON keys equal the field names.
     */
    private String bg_image;
    private String share_image;
    private String slogan;

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getCompatible_version() {
        return compatible_version;
    }

    public void setCompatible_version(String compatible_version) {
        this.compatible_version = compatible_version;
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

    public String getLife_times() {
        return life_times;
    }

    public void setLife_times(String life_times) {
        this.life_times = life_times;
    }

    public int getSorted() {
        return sorted;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    /**
     * 村村详情地址
     */
    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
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

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public int getEmojiEnabled() {
        return emojiEnabled;
    }

    public void setEmojiEnabled(int emojiEnabled) {
        this.emojiEnabled = emojiEnabled;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSourceZip() {
        return sourceZip;
    }

    public void setSourceZip(String sourceZip) {
        this.sourceZip = sourceZip;
    }

    public String getSourceMD5() {
        return sourceMD5;
    }

    public void setSourceMD5(String sourceMD5) {
        this.sourceMD5 = sourceMD5;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * 村村图标地址
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    /**
     * Returns JSON rather than a readable summary, so logging or concatenating a GameModel yields
     * the mapped keys. Example: gameId "7" and count 3 give a string containing "gameid":"7" and
     * "player_count":3.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }


}
