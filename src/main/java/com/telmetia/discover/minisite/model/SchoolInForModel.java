/*
 * Holds a mutable list of strings that starts empty; the setter replaces the whole list, and null
 * is accepted.
 */
package com.telmetia.discover.minisite.model;

import java.util.ArrayList;
import java.util.List;

public class SchoolInForModel {
    private List<String> rst = new ArrayList<String>();

    public List<String> getRst() {
        return rst;
    }

    public void setRst(List<String> rst) {
        this.rst = rst;
    }
}
