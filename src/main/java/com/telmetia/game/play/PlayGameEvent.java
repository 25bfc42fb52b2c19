/*
 * Describes one game event by a type string and, optionally, a BooMessage; the boolean predicates
 * let a receiver branch on the type.
 */
package com.telmetia.game.play;

import com.telmetia.pubnubsdk.type.BooMessage;

public class PlayGameEvent {
    private String mEventType;
    private BooMessage mBooMessage;
    public PlayGameEvent(String eventType){
        mEventType = eventType;
    }
    public PlayGameEvent(String eventType,BooMessage mBooMessage){
        this.mEventType = eventType;
        this.mBooMessage = mBooMessage;
    }

    /**
     * Each predicate compares mEventType with one string literal using ==. Events built with the
     * one-argument constructor return null from getBooMessage.
     */
    public boolean isGameMatched(){
        return mEventType == "GAME_MATCHED";
    }
    public boolean isGameChatMatched(){
        return mEventType == "GAME_CHATROOM_MATCHED";
    }

    public boolean isGameAccept(){
        return mEventType == "GAME_ACCEPT";
    }

    public boolean isOnceMore(){
        return mEventType == "GAME_ONCEMORE";
    }

    public boolean isGameQuit(){
        return mEventType == "GAME_QUIT";
    }

    public boolean isGameForceQuit(){
        return mEventType == "GAME_FORCEQUIT";
    }

    public BooMessage getBooMessage() {
        return mBooMessage;
    }
}
