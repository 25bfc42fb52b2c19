/*
 * Holds one media entry as an int type code plus two address strings, each set and read through
 * plain accessors.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * One media item of a post: type 1 is a photo, 2 a video; url is the main file and thumbnialUrl
 * its thumbnail, both remote.
 */
public class PostParam {

    /**
     * An unset type stays 0, which is neither of the two codes.
     */
    private int type;

    private String url;

    private String thumbnialUrl;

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

    public String getThumbnialUrl() {
        return thumbnialUrl;
    }

    public void setThumbnialUrl(String thumbnialUrl) {
        this.thumbnialUrl = thumbnialUrl;
    }
}
