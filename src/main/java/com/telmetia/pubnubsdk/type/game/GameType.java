/*
 * Holds the string names of game-message stages, from accepting or declining an invitation through
 * matching, quitting and asking for another round, plus a separate matched value for chat rooms.
 * Each value equals its constant name minus the common prefix.
 */
package com.telmetia.pubnubsdk.type.game;

public class GameType {
    //游戏邀请阶段,接收方拒绝邀请
    public static final String BOO_MESSAGE_BUSINESS_TYPE_GAME_FORCEQUIT = "GAME_FORCEQUIT";
    //游戏邀请阶段,接收方接受邀请
    public static final String BOO_MESSAGE_BUSINESS_TYPE_GAME_ACCEPT = "GAME_ACCEPT";
    //在游戏接收方确定后,双方匹配成功
    public static final String BOO_MESSAGE_BUSINESS_TYPE_GAME_MATCHED = "GAME_MATCHED";
    //在游戏接收方确定后,发起方主动放弃匹配
    public static final String BOO_MESSAGE_BUSINESS_TYPE_GAME_QUIT = "GAME_QUIT";
    //在双方匹配成功后,其中一方选择再来一局
    public static final String BOO_MESSAGE_BUSINESS_TYPE_GAME_ONCEMORE = "GAME_ONCEMORE";
    //聊天室在游戏接收方确定后,双方匹配成功
    public static final String BOO_MESSAGE_BUSINESS_TYPE_GAME_CHATROOM_MATCHED = "GAME_CHATROOM_MATCHED";
}
