/*
 * Pairs the room with the switch state; both start as null.
 */
package com.telmetia.easechat.net.request;

/**
 * Body of api/minisite/{msid}/room/block: blocks ("on") or unblocks ("off") the other side of a
 * mini-site chat room.
 */
public class MiniRoomBlockRequest {
    public String room_id;
    public String button;
}
