/*
 * Holds the metadata of a video message: duration in seconds as a double, size in bytes, the
 * content and thumbnail addresses, checksum, file name, format, an extension string and the
 * tnW/tnH pair. Each field carries Gson's @Expose, and Gson names JSON keys after the short field
 * names, not the longer accessor names; for example, setDuration(12.5) serializes as "d":12.5.
 * Strings start empty and numbers start at zero, except tnW and tnH.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageVideo {

    @Expose
    private double d = 0;//时长  单位：秒
    @Expose
    private long s = 0;//大小 单位：byte
    @Expose
    private String url = "";//web地址,正文视频
    @Expose
    private String tUrl = "";//视频的缩略图
    @Expose
    private String md5 = "";//文件校验
    @Expose
    private String fN = "";//文件名
    @Expose
    private String fF = "";//文件格式
    @Expose
    private String e = "";//扩展
    /**
     * The defaults of 102 and 180 stay until a setter runs. Neither setter checks its value, so
     * zero or negative numbers are stored as given.
     */
    @Expose
    private int tnW = 102; //default
    @Expose
    private int tnH = 180;

    public double getDuration() {
        return d;
    }

    public void setDuration(double duration) {
        this.d = duration;
    }

    public long getSize() {
        return s;
    }

    public void setSize(long size) {
        this.s = size;
    }

    public String getWeb_url() {
        return url;
    }

    public void setWeb_url(String web_url) {
        this.url = web_url;
    }

    public String getThumbnail_url() {
        return tUrl;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.tUrl = thumbnail_url;
    }

    public String getMd5_verify() {
        return md5;
    }

    public void setMd5_verify(String md5_verify) {
        this.md5 = md5_verify;
    }

    public String getFile_name() {
        return fN;
    }

    public void setFile_name(String file_name) {
        this.fN = file_name;
    }

    public String getFile_format() {
        return fF;
    }

    public void setFile_format(String file_format) {
        this.fF = file_format;
    }

    public String getExt() {
        return e;
    }

    public void setExt(String ext) {
        this.e = ext;
    }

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
}
