/*
 * Gson push section of a message: two booleans, a title, a content text, a sound name and an extra
 * string. A new instance has both flags false and all strings empty. GameSend still calls
 * setHas_push(false) on a message's push part, which leaves hP false whatever it held.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessagePush {

    /** exist*/
    @Expose
    private boolean hP = false;
    /** exist sound*/

    @Expose
    private boolean hAS = false;
    /** title*/

    @Expose
    private String t = "";
    /** content*/

    @Expose
    private String c = "";
    /** receive sound*/

    @Expose
    private String aSN = "";
    /**
     * e has no field comment, and its accessors are getExtern and setExtern rather than getExt as
     * in the other bodies.
     */
    @Expose
    private String e = "";

    public boolean isHas_push() {
        return hP;
    }

    public void setHas_push(boolean has_push) {
        this.hP = has_push;
    }

    public boolean isHas_alert_sound() {
        return hAS;
    }

    public void setHas_alert_sound(boolean has_alert_sound) {
        this.hAS = has_alert_sound;
    }

    public String getTitle() {
        return t;
    }

    public void setTitle(String title) {
        this.t = title;
    }

    public String getContent() {
        return c;
    }

    public void setContent(String content) {
        this.c = content;
    }

    public String getAlert_sound_name() {
        return aSN;
    }

    public void setAlert_sound_name(String alert_sound_name) {
        this.aSN = alert_sound_name;
    }

    public String getExtern() {
        return e;
    }

    public void setExtern(String extern) {
        this.e = extern;
    }
}
