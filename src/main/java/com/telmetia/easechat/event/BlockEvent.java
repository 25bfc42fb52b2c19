/*
 * Carries the outcome of a block action. The constructor sets only success, so check and booid
 * stay false and empty until their setters are called.
 */
package com.telmetia.easechat.event;

public class BlockEvent {
    public boolean check = false;
    public boolean success = false;
    public String booid = "";
    public BlockEvent(boolean success) {
        this.success = success;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }
}
