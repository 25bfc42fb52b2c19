/*
 * Pairs the reported address with the index of the chosen reason. The defaults, type 0 and an
 * empty url, stay until the report dialog sets them.
 */
package com.telmetia.friends.data;

/**
 * Body of /api/users/report: a reported web site (url) and the reason picked (type, the index in
 * the report dialog).
 */
public class WebsiteReport {

    private int type = 0;
    private String url = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
