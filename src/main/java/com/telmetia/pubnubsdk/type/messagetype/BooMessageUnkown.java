/*
 * Gson wrapper for a single string under key c, read and written as content and empty until set.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageUnkown {

    @Expose
    private String c = "";

    public String getContent() {
        return c;
    }

    public void setContent(String content) {
        this.c = content;
    }
}
