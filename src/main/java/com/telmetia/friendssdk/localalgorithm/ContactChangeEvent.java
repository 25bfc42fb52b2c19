/*
 * Holds one public string id, empty by default and replaced by the value passed to the
 * constructor.
 */
package com.telmetia.friendssdk.localalgorithm;

public class ContactChangeEvent {
    public String booid="";

    public ContactChangeEvent(String booid) {
        this.booid = booid;
    }
}
