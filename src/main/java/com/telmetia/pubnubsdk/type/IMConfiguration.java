/*
 * Holds the messaging client's settings: a debug flag, publish and subscribe keys, a booid and an
 * access token, each read and written through plain accessors.
 */
package com.telmetia.pubnubsdk.type;

public class IMConfiguration {

    /**
     * Fields start as false or empty strings, and no setter checks its input, so an unset key
     * stays an empty string rather than raising an error here.
     */
    private boolean isDebug = false;
    private String publishKey = "";
    private String subscribeKey = "";
    private String booid = "";
    private String accessToken = "";

    public IMConfiguration() {

    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }

    public String getSubscribeKey() {
        return subscribeKey;
    }

    public void setSubscribeKey(String subscribeKey) {
        this.subscribeKey = subscribeKey;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
