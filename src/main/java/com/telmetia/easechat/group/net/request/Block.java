/*
 * Holds a single block_booid value, read and written through its getter and setter.
 */
package com.telmetia.easechat.group.net.request;

public class Block {

    private String block_booid;

    public String getBlock_booid() {
        return block_booid;
    }

    public void setBlock_booid(String block_booid) {
        this.block_booid = block_booid;
    }
}
