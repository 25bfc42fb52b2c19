/*
 * Serializable holder for one to_id string, which starts as an empty string rather than null.
 */
package com.telmetia.easechat.group.bean;

import java.io.Serializable;

public class SetGroupMaster implements Serializable {

    private String to_id = "";

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

}
