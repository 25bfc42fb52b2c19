/*
 * Empty marker event; ContactsFragment and GroupsFragment also reload their lists on receiving it.
 */
package com.telmetia.camera.sendto.event;

public class RushItemEvent {
}
