/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.telmetia.friends.friendstool.item;

public class JoinInviteGroupCodeItem {
}
