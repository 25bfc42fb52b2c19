/*
 * List item with no state; AddAdminViewBinder renders it without reading any field from it.
 */
package com.telmetia.easechat.group.item;

public class AddAdminItem {

    public AddAdminItem() {
    }
}
