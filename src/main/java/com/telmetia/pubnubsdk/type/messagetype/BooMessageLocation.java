/*
 * Gson-mapped place shared in chat, read and written by IMJSONUtils under the short field names,
 * with no logic beyond storing values.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

/**
 * Location payload (key "lcd"). The short field names are the wire keys that
 * FieldAnalyticalPackage.locationFieldPackage writes: la/lo are the coordinates, an the place name,
 * ad the address details and ap the url of the map snapshot.
 */
public class BooMessageLocation {

    /**
     * Coordinates default to 0, so an unset location reads as the real point 0,0; a reader cannot
     * tell missing from zero by the numbers alone.
     */
    @Expose
    private double la = 0;   // latitude
    @Expose
    private double lo = 0;   // longitude
    @Expose
    private String an = "";   // address name
    /**
     * an, ad and ap start as "", and absent JSON keys leave them that way.
     */
    @Expose
    private String ad = "";   // address details
    @Expose
    private String ap = "";   // address photo url

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public String getAn() {
        return an;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }
}
