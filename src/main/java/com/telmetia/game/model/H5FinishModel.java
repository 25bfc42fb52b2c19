/*
 * Assembles the end-of-game payload for an HTML5 page: transform copies the room id and timestamp
 * from a RoomModel and adds both players, and toString turns the result into JSON with Gson using
 * the keys in the SerializedName annotations. Both constructors fill in the same fixed five-entry
 * emoji list, so every instance carries it.
 */
package com.telmetia.game.model;

import android.support.v4.util.ArrayMap;

import com.telmetia.app.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class H5FinishModel {
    @SerializedName("boo_room_id")
    private String booRoomId;

    @SerializedName("boo_user_list")
    private List<H5PlayerModel> playerList;

    @SerializedName("emoji_urls")
    private List<Map<String,String>> emojiList;

    @SerializedName("stand_timestamp")
    private String standTimestamp;

    /**
     * Leaves standTimestamp null until set, and Gson leaves null fields out of the JSON by
     * default.
     */
    public H5FinishModel(String booRoomId){
        this.booRoomId = booRoomId;
        playerList = new ArrayList<>();
        emojiList = buildEmojiList();
    }

    public H5FinishModel(){
        playerList = new ArrayList<>();
        emojiList = buildEmojiList();
    }

    public void addPlayer(H5PlayerModel player){
        playerList.add(player);
    }

    public String getBooRoomId() {
        return booRoomId;
    }

    public void setBooRoomId(String booRoomId) {
        this.booRoomId = booRoomId;
    }

    public String getStandTimestamp() {
        return standTimestamp;
    }

    public void setStandTimestamp(String standTimestamp) {
        this.standTimestamp = standTimestamp;
    }

    /**
     * Adds the players_ee player first and players_er second, so boo_user_list keeps that order; a
     * null player in the room makes H5PlayerModel.transform throw. The log line serializes the
     * whole model once per call.
     */
    public static H5FinishModel transform(RoomModel roomModel){
        H5FinishModel model = new H5FinishModel();
        model.setBooRoomId(roomModel.getRoomId());
        model.setStandTimestamp(roomModel.getStandTimestamp());
        model.addPlayer(H5PlayerModel.transform(roomModel.getPlayerEE()));
        model.addPlayer(H5PlayerModel.transform(roomModel.getPlayerER()));
        LogUtil.d("GamePlayActivity","H5FinishModel transform, model: " + model.toString());
        return model;
    }

    /**
     * Each entry is an id and url pair, and Gson writes them under emoji_urls in the order they
     * are added here.
     */
    private List<Map<String, String>> buildEmojiList() {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String,String> map01 = new ArrayMap<>();
        map01.put("id","0d9dc790-0a54-11e8-ba89-0ed5f89f718b");
        map01.put("url","https://media.example/emoji/4.png");
        list.add(map01);
        Map<String,String> map02 = new ArrayMap<>();
        map02.put("id","0d9dca38-0a54-11e8-ba89-0ed5f89f718b");
        map02.put("url","https://media.example/emoji/1.png");
        list.add(map02);
        Map<String,String> map03 = new ArrayMap<>();
        map03.put("id","0d9dcdb2-0a54-11e8-ba89-0ed5f89f718b");
        map03.put("url","https://media.example/emoji/3.png");
        list.add(map03);
        Map<String,String> map04 = new ArrayMap<>();
        map04.put("id","0d9dcef2-0a54-11e8-ba89-0ed5f89f718b");
        map04.put("url","https://media.example/emoji/5.png");
        list.add(map04);
        Map<String,String> map05 = new ArrayMap<>();
        map05.put("id","0d9dd01e-0a54-11e8-ba89-0ed5f89f718b");
        map05.put("url","https://media.example/emoji/2.png");
        list.add(map05);
        return list;
    }

    @Override
    public String toString(){
        return new Gson().toJson(this).toString();
    }
}
