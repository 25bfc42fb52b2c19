/*
 * Lowercases the username, then passes it to EaseUser's constructor; null throws.
 */
package com.telmetia.friendssdk.server.network.model;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
