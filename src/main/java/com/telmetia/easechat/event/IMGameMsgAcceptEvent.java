/*
 * Carries the details of an accepted game message in one object: room, game and message ids, the
 * player's booid, gender, nickname and avatar, and the opposing booid. The constructor copies its
 * eight string arguments into the public fields of the same names.
 */
package com.telmetia.easechat.event;

public class IMGameMsgAcceptEvent {
    public IMGameMsgAcceptEvent(String room_id, String playerBooId, String game_id, String msg_id, String playerGender, String playerNickName, String playerAvatar, String oppositeBooId) {
        this.room_id = room_id;
        this.playerBooId = playerBooId;
        this.game_id = game_id;
        this.msg_id = msg_id;
        this.playerGender = playerGender;
        this.playerNickName = playerNickName;
        this.playerAvatar = playerAvatar;
        this.oppositeBooId = oppositeBooId;

    }


    public String room_id;
    public String playerBooId;
    public String game_id;
    public String msg_id;
    public String playerGender;
    public String playerNickName;
    public String playerAvatar;
    public String oppositeBooId;


}
