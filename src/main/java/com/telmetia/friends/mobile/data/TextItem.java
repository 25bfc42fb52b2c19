/*
 * Holds only a section title's text, fixed at construction.
 */
package com.telmetia.friends.mobile.data;

/**
 * Section title of the address book list.
 */
public class TextItem {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }
}
