/*
 * Holds one login history record, a booid and a username; both start as empty strings rather than
 * null until set.
 */
package com.telmetia.user.db;

public class LoginHistory {
    private String booid = "";
    private String username = "";

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
