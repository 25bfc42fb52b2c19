/*
 * Holds one player in the shape the HTML5 page expects, with Gson key names from the
 * SerializedName annotations; transform builds one from a PlayerModel, and every value, flags
 * included, is a string.
 */
package com.telmetia.game.model;

import com.google.gson.annotations.SerializedName;

public class H5PlayerModel {
    @SerializedName("boo_player_id")
    private String playerId;

    @SerializedName("boo_player_name")
    private String playerName;

    @SerializedName("boo_player_gender")
    private String playerGender;

    @SerializedName("boo_player_avatar")
    private String playerAvatarUrl;

    /**
     * Kept as "1" or "0" text rather than a boolean, matching what transform writes.
     */
    @SerializedName("is_robot")
    private String isRobot;

    @SerializedName("is_me")
    private String isMe;

    /**
     * Lets transform fill fields one by one; any field left unset stays null.
     */
    public H5PlayerModel() {
    }

    public H5PlayerModel(String playerId, String playerName, String playerGender, String playerAvatarUrl, String isRobot, String isMe) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.playerGender = playerGender;
        this.playerAvatarUrl = playerAvatarUrl;
        this.isRobot = isRobot;
        this.isMe = isMe;
    }

    /**
     * Copies id, avatar, name, gender and isMe as they are; isRobot is "1" only when the boo id
     * equals the fixed literal and "0" otherwise, including when the id is null, since equals
     * called on the literal never throws. A null playerModel throws.
     */
    public static H5PlayerModel transform(PlayerModel playerModel){
        H5PlayerModel model = new H5PlayerModel();
        model.setPlayerId(playerModel.getBooId());
        model.setPlayerAvatarUrl(playerModel.getAvatarUrl());
        model.setPlayerName(playerModel.getNickName());
        model.setPlayerGender(playerModel.getGender());
        model.setIsMe(playerModel.getIsMe());
        model.setIsRobot("Z2fUuan".equals(playerModel.getBooId()) ? "1": "0");
        return model;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerGender() {
        return playerGender;
    }

    public void setPlayerGender(String playerGender) {
        this.playerGender = playerGender;
    }

    public String getPlayerAvatarUrl() {
        return playerAvatarUrl;
    }

    public void setPlayerAvatarUrl(String playerAvatarUrl) {
        this.playerAvatarUrl = playerAvatarUrl;
    }

    public String getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(String isRobot) {
        this.isRobot = isRobot;
    }

    public String getIsMe() {
        return isMe;
    }

    public void setIsMe(String isMe) {
        this.isMe = isMe;
    }
}
