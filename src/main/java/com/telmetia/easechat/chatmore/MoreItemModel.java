/*
 * Holds one panel action as three public fields; the constructor stores the values as given, with
 * no checks, and callers read the fields directly.
 */
package com.telmetia.easechat.chatmore;

/**
 * One action of the chat-more panel: the id posted in ChatMoreItemClickEvent when it is tapped,
 * its label and its icon.
 */
public class MoreItemModel {
    public int id;
    public String name;
    public int res;

    public MoreItemModel(int id, String name, int res) {
        this.id = id;
        this.name = name;
        this.res = res;
    }
}
