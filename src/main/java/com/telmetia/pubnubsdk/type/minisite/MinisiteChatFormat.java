/*
 * Carries the identifiers attached to a minisite chat message: msid and pid, plus two parallel
 * groups of fields, one prefixed f and one prefixed t, each holding an id, two more strings and an
 * int. Gson serializes every field under its own short name. Strings start empty and ints start at
 * 0, so a new instance serializes with blank values rather than nulls.
 */
package com.telmetia.pubnubsdk.type.minisite;

import com.google.gson.annotations.Expose;

public class MinisiteChatFormat {

    // 迷你社区ID
    @Expose
    private String msid = "";
    // 迷你社区POSTID
    @Expose
    private String pid = "";


    /**
     * The f group matches the t group below field for field, so keep the two in step when adding a
     * member.
     */
    @Expose
    private String fid = "";
    @Expose
    private String fun = "";
    @Expose
    private String fua = "";
    @Expose
    private int fug = 0;

    @Expose
    private String tid = "";
    @Expose
    private String tun = "";
    @Expose
    private String tua = "";
    @Expose
    private int tug=0;

    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFun() {
        return fun;
    }

    public void setFun(String fun) {
        this.fun = fun;
    }

    public String getFua() {
        return fua;
    }

    public void setFua(String fua) {
        this.fua = fua;
    }

    public int getFug() {
        return fug;
    }

    public void setFug(int fug) {
        this.fug = fug;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTun() {
        return tun;
    }

    public void setTun(String tun) {
        this.tun = tun;
    }

    public String getTua() {
        return tua;
    }

    public void setTua(String tua) {
        this.tua = tua;
    }

    public int getTug() {
        return tug;
    }

    public void setTug(int tug) {
        this.tug = tug;
    }
}
