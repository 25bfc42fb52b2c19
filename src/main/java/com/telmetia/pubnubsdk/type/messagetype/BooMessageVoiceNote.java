/*
 * Holds a voice note's size in bytes, its duration in whole seconds, its address and an f string,
 * which Gson serializes under the short names s, d, u and f. Unlike the video type, duration here
 * is an int.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageVoiceNote {
    @Expose
    private long s = 0; //大小 单位：byte
    @Expose
    private int d = 0; //时长 单位：秒
    @Expose
    private String u = ""; //web地址
    @Expose
    private String f = "";

    public long getSize() {
        return s;
    }

    public void setSize(long size) {
        this.s = size;
    }

    public int getDuration() {
        return d;
    }

    public void setDuration(int duration) {
        this.d = duration;
    }

    public String getWeb_url() {
        return u;
    }

    public void setWeb_url(String web_url) {
        this.u = web_url;
    }

    public String getFormet() {
        return f;
    }

    public void setFormet(String f) {
        this.f = f;
    }
}
