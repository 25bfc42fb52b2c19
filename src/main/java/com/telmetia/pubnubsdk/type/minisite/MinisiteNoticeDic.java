/*
 * Pairs two strings, mnc and mnl, both starting empty and serialized by Gson under those same
 * names; the setters store whatever they are given.
 */
package com.telmetia.pubnubsdk.type.minisite;

import com.google.gson.annotations.Expose;

public class MinisiteNoticeDic {
    @Expose
    private String mnc = "";
    @Expose
    private String mnl = "";

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getMnl() {
        return mnl;
    }

    public void setMnl(String mnl) {
        this.mnl = mnl;
    }
}
