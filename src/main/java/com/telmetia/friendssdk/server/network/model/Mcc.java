/*
 * All three values are strings that default to empty; the calling code stays text, so it is
 * compared and concatenated exactly as written rather than as a number.
 */
package com.telmetia.friendssdk.server.network.model;

/**
 * One country of the bundled mcc.json: its calling code ("86"), name and ISO short name ("CN").
 */
public class Mcc {

    private String mcc = "";
    private String name = "";
    private String shortname = "";

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

}
