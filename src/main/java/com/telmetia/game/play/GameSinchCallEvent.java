package com.telmetia.game.play;

/**
 * Carries only whether the app was in the background when the event was raised.
 */
public class GameSinchCallEvent {

    public boolean isBackgroud;
    public GameSinchCallEvent(boolean isBackgroud){
        this.isBackgroud = isBackgroud;
    }
}
