/*
 * Carries one game name string given at construction.
 */
package com.telmetia.easechat.event;

public class BooPlayEvent {
    public BooPlayEvent(String gameName) {
        this.gameName = gameName;
    }

    public String gameName;
}
