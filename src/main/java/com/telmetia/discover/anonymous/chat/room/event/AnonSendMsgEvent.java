/*
 * Event with no fields, so receivers can tell it apart only by its type.
 */
package com.telmetia.discover.anonymous.chat.room.event;

public class AnonSendMsgEvent {
}
