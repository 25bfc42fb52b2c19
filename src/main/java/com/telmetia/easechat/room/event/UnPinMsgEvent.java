/*
 * Event with no fields; only its type carries meaning.
 */
package com.telmetia.easechat.room.event;

public class UnPinMsgEvent {
}
