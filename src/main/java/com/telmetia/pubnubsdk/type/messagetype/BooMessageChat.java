/*
 * Gson body with text under JSON key c, reached through getContent and setContent, and an extra
 * string under key e, reached through getExt and setExt. Both start empty.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageChat {

    @Expose
    private String c = "";

    @Expose
    private String e = "";

    public String getContent() {
        return c;
    }

    public void setContent(String content) {
        this.c = content;
    }

    public String getExt() {
        return e;
    }

    public void setExt(String ext) {
        this.e = ext;
    }
}
