/*
 * States of a battle game chat message, each with an integer code.
 */
package com.telmetia.easechat.game.battle;

public enum  ChatBattleGameMsgStatus {
    WAITING,ACCEPT,PLAYING,EXPIRED,PLAY_AGAIN;
    /**
     * Codes run from 1 to 5, one more than the declaration position, for example WAITING is 1 and
     * PLAY_AGAIN is 5. The starting 0 is never returned.
     */
    public int getValue(){
        int result = 0;
        switch (this){
            case WAITING:
                result = 1;
                break;
            case ACCEPT:
                result = 2;
                break;
            case PLAYING:
                result = 3;
                break;
            case EXPIRED:
                result = 4;
                break;
            case PLAY_AGAIN:
                result = 5;
                break;
        }
        return result;
    }
}
