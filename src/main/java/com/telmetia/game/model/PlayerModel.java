/*
 * Describes one player of a match. fastjson binds it through the field annotations to the keys
 * booid, gender, nickname, avatar, username, is_me and is_robot. create builds one locally, and
 * toString writes it back as JSON.
 */
package com.telmetia.game.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * One player of a RoomModel ("players_ee" / "players_er" in the match answers). isMe is "1" for
 * the local user and "0" for the opponent; robot marks the stand-in opponent given when no match
 * is found.
 */
public class PlayerModel {

    @JSONField(name = "booid")
    private String booId;

    @JSONField(name = "gender")
    private String gender;

    @JSONField(name = "nickname")
    private String nickName;

    @JSONField(name = "avatar")
    private String avatarUrl;

    @JSONField(name = "username")
    private String userName;

    /**
     * Text, not a boolean: compare with "1".equals(isMe), since a missing key leaves null.
     */
    @JSONField(name = "is_me")
    private String isMe;

    /**
     * A boolean under is_robot; a missing key leaves false.
     */
    @JSONField(name = "is_robot")
    private boolean robot;

    public PlayerModel() {
    }

    /**
     * Fills five fields and leaves userName null and robot false, so a player built here is not a
     * robot until setRobot(true) is called.
     */
    public static PlayerModel create(String booId, String gender, String nickName, String avatarUrl, String isMe) {
        PlayerModel model = new PlayerModel();
        model.setBooId(booId);
        model.setGender(gender);
        model.setNickName(nickName);
        model.setAvatarUrl(avatarUrl);
        model.setIsMe(isMe);
        return model;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsMe() {
        return isMe;
    }

    public void setIsMe(String isMe) {
        this.isMe = isMe;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    @Override
    public String toString() {
        // Uses the annotation names, so the output reads booid, nickname, is_me and so on, not the
        // field names.
        return JSON.toJSONString(this);
    }
}
