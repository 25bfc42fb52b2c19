/*
 * Gson body pairing a message id under msid with an int type. Both are exposed and default to an
 * empty id and type 0.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageGroupPin {

    @Expose
    private String msid = "";
    @Expose
    private int type = 0;//0 取消置顶 1 置顶消息


    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
