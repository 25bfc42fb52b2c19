/*
 * Gson-mapped system notice: an int type plus two lists of user maps.
 */
package com.telmetia.pubnubsdk.type.system;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * System message payload (key "ssd"): type is one of the SystemChatType / SystemGroupType /
 * SystemGameType codes, from and to list the users concerned as maps (booid, nickname, ...), e is an
 * optional extension.
 */
public class BooMessageSystem {

    @Expose
    private int type = 0;
    /**
     * The maps are raw HashMap, so Gson fills them with its default value types: a number such as
     * 12 comes back as the Double 12.0, and a nested object as another map.
     */
    @Expose
    private List<HashMap> from = new ArrayList<>();
    @Expose
    private List<HashMap> to = new ArrayList<>();
    @Expose
    private String e = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the live list, not a copy, so changes to it change this message; the setter likewise
     * keeps the list it is given.
     */
    public List<HashMap> getFrom() {
        return from;
    }

    public void setFrom(List<HashMap> from) {
        this.from = from;
    }

    public List<HashMap> getTo() {
        return to;
    }

    public void setTo(List<HashMap> to) {
        this.to = to;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }
}
