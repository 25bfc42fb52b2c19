/*
 * Gson body for a file: size under s, web address under url, checksum under md5, name under fN,
 * format under fF and an extra string under e. The size defaults to 0 and all strings start empty.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageFile {

    /**
     * The size is a long here, unlike the int size of the photo, gif and sticker bodies, so it can
     * hold values above 2147483647.
     */
    @Expose
    private long s = 0;
    @Expose
    private String url = "";
    @Expose
    private String md5 = "";
    @Expose
    private String fN = "";
    @Expose
    private String fF = "";
    @Expose
    private String e = "";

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
}
