/*
 * Battle outcomes, each with an integer code.
 */
package com.telmetia.easechat.game.battle;

public enum BattleGameResult {
    WIN_LOW,
    TIE;
    /**
     * Codes start at 1: WIN_LOW is 1 and TIE is 2. The initial 0 is never returned, because every
     * constant has a case.
     */
    public int getValue() {
        int result = 0;
        switch (this) {
            case WIN_LOW:
                result = 1;
                break;
            case TIE:
                result = 2;
                break;
        }
        return result;
    }
}
