/*
 * A single text field carries the whole payload. It defaults to an empty string, so getData never
 * returns null unless it was set to null.
 */
package com.telmetia.friends.data;

/**
 * Envelope of most friends / user API calls, both ways: data holds the payload as text (AES-encoded
 * JSON for the calls that use KeyAes, plain JSON otherwise).
 */
public class RequestData {

    private String data = "";

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
