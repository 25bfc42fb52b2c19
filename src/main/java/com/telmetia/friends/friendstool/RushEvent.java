/*
 * Empty marker event that FriendsToolView posts on EventBus at each resume.
 */
package com.telmetia.friends.friendstool;

public class RushEvent {
}
