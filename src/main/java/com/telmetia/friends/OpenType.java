/*
 * Defines nine plain constants, with no fields, constructors or methods.
 */
package com.telmetia.friends;

public enum OpenType {
    des,
    contacts,
    suggestion,
    search,
    scan_camera,
    scan_photolib,
    bump,
    group_chatroom,
    group_member,
}
