/*
 * Gson-mapped mini site card that inherits every game card field and adds six strings, all kept as
 * plain values for IMJSONUtils.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

/**
 * Mini site card payload (key "mcd"): the game card keys up to source_zip (it stands on
 * BooMessageGameCard for them; minicardFieldPackage writes none of the game card's bg_image,
 * share_image and em), then mt (mini site type), mid (mini site id), mc (cover), mn (name), dl
 * (link) and ext, as minicardFieldPackage writes them.
 */
public class BooMessageMiniCard extends BooMessageGameCard {

    /**
     * Gson includes the superclass fields, so toJson of a mini card also writes bg_image,
     * share_image and em, as "" unless set.
     */
    @Expose
    private String mt = "";
    @Expose
    private String mid = "";
    @Expose
    private String mc = "";
    @Expose
    private String mn = "";
    @Expose
    private String dl = "";
    /**
     * A field added here must not reuse a JSON key of BooMessageGameCard, since Gson rejects a
     * class that declares the same name twice.
     */
    @Expose
    private String ext = "";

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getDl() {
        return dl;
    }

    public void setDl(String dl) {
        this.dl = dl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
