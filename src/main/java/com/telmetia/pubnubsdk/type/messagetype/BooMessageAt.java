/*
 * Gson payload with two exposed strings, both empty until set. getContent and setContent map to
 * JSON key c, and f is reached only through getF and setF.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageAt {

    @Expose
    private String c = "";
    @Expose
    private String f = "";

    public String getContent() {
        return c;
    }

    public void setContent(String content) {
        this.c = content;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }
}
