/*
 * Holder of one database version number, which stays 0 until setVersion is called.
 */
package com.telmetia.friendssdk.server.network.model;

/**
 * Version of the friends database recorded in the dbv.txt file beside it.
 */
public class DbVersion {

    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
