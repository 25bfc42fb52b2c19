/*
 * Gson-mapped pair of integer codes, read and written by IMJSONUtils under the keys type and
 * subType.
 */
package com.telmetia.pubnubsdk.type.source.globalsystem;

import com.google.gson.annotations.Expose;

/**
 * Global system payload (key "sod") of a source 5 message: type is a GSType code and subType a
 * GSSubType code; GSSend fills both.
 */
public class BooMessageGlobalSystem {

    /**
     * Both start at 0, and absent JSON keys leave them there.
     */
    @Expose
    private int type = 0;
    @Expose
    private int subType = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
