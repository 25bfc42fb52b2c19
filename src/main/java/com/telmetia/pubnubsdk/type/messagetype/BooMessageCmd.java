/*
 * Gson body for a command: key aN holds the action name and key aC the action content. Both are
 * reached through longer-named accessors and stay empty until set.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageCmd {

    @Expose
    private String aN = "";
    @Expose
    private String aC = "";

    public String getAction_name() {
        return aN;
    }

    public void setAction_name(String action_name) {
        this.aN = action_name;
    }

    public String getAction_content() {
        return aC;
    }

    public void setAction_content(String action_content) {
        this.aC = action_content;
    }
}
