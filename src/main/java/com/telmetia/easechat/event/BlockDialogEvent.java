/*
 * Carries a check flag together with a booid as one event value.
 */
package com.telmetia.easechat.event;

public class BlockDialogEvent {
    public boolean check = false;
    public String booid = "";
    public BlockDialogEvent(boolean check,String booid) {
        this.check = check;
        this.booid = booid;
    }
}
