/*
 * Serializable value holder for two strings, other_booid and cur_time, which are set and read only
 * through plain getters and setters with no checks or conversion.
 */
package com.telmetia.friends.bump.bean;

import java.io.Serializable;

public class BumpRequestBean implements Serializable {
    private String other_booid;
    private String cur_time;

    public String getOther_booid() {
        return other_booid;
    }

    public void setOther_booid(String other_booid) {
        this.other_booid = other_booid;
    }

    public String getCur_time() {
        return cur_time;
    }

    public void setCur_time(String cur_time) {
        this.cur_time = cur_time;
    }
}
