/*
 * Gson body shaped like the gif body, with int size s, double duration d, web and thumbnail
 * addresses, a checksum, extra and format strings, and tnW and tnH. It adds a sticker id under
 * JSON key id, read through getSticker_id.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageSticker {

    @Expose
    private int s = 0;
    @Expose
    private double d = 0;
    @Expose
    private String id = "";
    @Expose
    private String url = "";
    @Expose
    private String md5 = "";
    @Expose
    private String tUrl = "";
    @Expose
    private String e = "";
    @Expose
    private String fF = "";

    /**
     * tnW and tnH start at 102 and 180, matching the gif and photo bodies, so a sticker sent
     * without setting them carries those numbers.
     */
    @Expose
    private int tnW = 102;
    @Expose
    private int tnH = 180;

    public int getTnW() {
        return tnW;
    }

    public void setTnW(int tnW) {
        this.tnW = tnW;
    }

    public int getTnH() {
        return tnH;
    }

    public void setTnH(int tnH) {
        this.tnH = tnH;
    }

    public int getSize() {
        return s;
    }

    public String getSticker_id() {
        return id;
    }

    public void setSticker_id(String sticker_id) {
        this.id = sticker_id;
    }

    /**
     * setSize is placed apart from getSize but writes the same field s.
     */
    public void setSize(int size) {
        this.s = size;
    }

    public double getDuration() {
        return d;
    }

    public void setDuration(double duration) {
        this.d = duration;
    }

    public String getWeb_url() {
        return url;
    }

    public void setWeb_url(String web_url) {
        this.url = web_url;
    }

    public String getMd5_verify() {
        return md5;
    }

    public void setMd5_verify(String md5_verify) {
        this.md5 = md5_verify;
    }

    public String getThumbnail_url() {
        return tUrl;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.tUrl = thumbnail_url;
    }

    public String getExt() {
        return e;
    }

    public void setExt(String ext) {
        this.e = ext;
    }

    public String getFile_format() {
        return fF;
    }

    public void setFile_format(String file_format) {
        this.fF = file_format;
    }
}
