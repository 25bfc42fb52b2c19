/*
 * Gson body with a count under key c, a type under t and an extra string under e. A new instance
 * serializes as {"c":0,"t":"","e":""}, because every field has a non-null default.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageCoin {

    @Expose
    private int c = 0;
    @Expose
    private String t = "";
    @Expose
    private String e = "";

    public int getCount() {
        return c;
    }

    public void setCount(int count) {
        this.c = count;
    }

    public String getType() {
        return t;
    }

    public void setType(String type) {
        this.t = type;
    }

    public String getExt() {
        return e;
    }

    public void setExt(String ext) {
        this.e = ext;
    }
}
