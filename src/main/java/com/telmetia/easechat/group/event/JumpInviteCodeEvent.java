/*
 * Declares an event type with no fields, so an instance carries no data beyond its class.
 */
package com.telmetia.easechat.group.event;

public class JumpInviteCodeEvent {
}
