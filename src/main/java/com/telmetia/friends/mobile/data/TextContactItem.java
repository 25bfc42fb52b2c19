/*
 * Holds only the text of an empty-section line, fixed at construction.
 */
package com.telmetia.friends.mobile.data;

/**
 * Placeholder line shown when a section of the address book list is empty.
 */
public class TextContactItem {
    public final String text;

    public TextContactItem(String text) {
        this.text = text;
    }
}
