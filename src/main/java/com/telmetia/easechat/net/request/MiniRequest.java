/*
 * One public field, null until set, holds the switch state.
 */
package com.telmetia.easechat.net.request;

/**
 * Body of the mini-site mute and block switches: button is "on" or "off".
 */
public class MiniRequest {
    public String button;
}
