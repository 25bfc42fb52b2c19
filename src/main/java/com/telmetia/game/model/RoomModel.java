/*
 * Holds one game room for fastjson: the room id, creation time, game id and the two players under
 * players_ee and players_er, bound by the names in the JSONField annotations, plus each side's
 * level text. standTimestamp and chatMsgId have no annotation and are set in code;
 * H5FinishModel.transform reads the room id, timestamp and both players from here.
 */
package com.telmetia.game.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class RoomModel extends BaseModel {
    @JSONField(name = "roomid")
    private String roomId = "";

    /**
     * Default to empty strings so the level getters return non-null before any value is set;
     * roomId does the same.
     */
    private String players_ee_level = "";
    private String players_er_level = "";

    public String getPlayers_ee_level() {
        return players_ee_level;
    }

    public void setPlayers_ee_level(String players_ee_level) {
        this.players_ee_level = players_ee_level;
    }

    public String getPlayers_er_level() {
        return players_er_level;
    }

    public void setPlayers_er_level(String players_er_level) {
        this.players_er_level = players_er_level;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @JSONField(name = "create_at")
    private String createAt;

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    @JSONField(name = "gameid")
    private String gameId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    private String standTimestamp;

    public String getStandTimestamp() {
        return this.standTimestamp;
    }

    /**
     * Takes a long and stores its decimal text, so setStandTimestamp(1500L) makes
     * getStandTimestamp return "1500"; the getter returns null until this runs.
     */
    public void setStandTimestamp(long timestamp) {
        standTimestamp = String.valueOf(timestamp);
    }

    private String chatMsgId;

    public String getChatMsgId() {
        return this.chatMsgId;
    }

    public void setChatMsgId(String id) {
        chatMsgId = id;
    }

    @JSONField(name = "players_ee")
    private PlayerModel playerEE;

    public PlayerModel getPlayerEE() {
        return playerEE;
    }

    public void setPlayerEE(PlayerModel playerEE) {
        this.playerEE = playerEE;
    }

    @JSONField(name = "players_er")
    private PlayerModel playerER;

    public PlayerModel getPlayerER() {
        return playerER;
    }

    public void setPlayerER(PlayerModel playerER) {
        this.playerER = playerER;
    }

    public RoomModel() {
    }

    /**
     * Serializes with fastjson, using the JSONField names such as roomid for the annotated fields.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
