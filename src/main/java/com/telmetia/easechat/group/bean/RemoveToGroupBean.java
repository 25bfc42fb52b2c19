/*
 * Serializable holder pairing a block flag with a list of boo_ids through getters and setters;
 * block starts false and boo_ids null until set.
 */
package com.telmetia.easechat.group.bean;

import java.io.Serializable;
import java.util.List;

public class RemoveToGroupBean implements Serializable {
private boolean block;
    private List<String> boo_ids;



    public List<String> getBoo_ids() {
        return boo_ids;
    }

    public void setBoo_ids(List<String> boo_ids) {
        this.boo_ids = boo_ids;
    }


    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }
}
