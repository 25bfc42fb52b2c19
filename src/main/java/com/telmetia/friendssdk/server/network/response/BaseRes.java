/*
 * Holds the raw data string as received; decoding it is left to the caller. It starts as "".
 */
package com.telmetia.friendssdk.server.network.response;

/**
 * Envelope of the user server's replies: the payload in "data", usually AES-encoded JSON (see
 * KeyAes).
 */
public class BaseRes {

    private String data = "";

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
