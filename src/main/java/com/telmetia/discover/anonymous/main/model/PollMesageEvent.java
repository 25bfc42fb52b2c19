/*
 * Carries one picked answer to its listeners: the index, the phone and the two offered lists,
 * which are filled through the getters because no setter replaces them.
 */
package com.telmetia.discover.anonymous.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted by PollView when an answer is picked: the picked index, its phone, and every name and
 * phone the poll offered.
 */
public class PollMesageEvent {

    private int picked;
    private String phone;
    /**
     * Final and created empty, so getNames never returns null; callers add to the returned list
     * itself.
     */
    private final List<String> names = new ArrayList<>();
    /**
     * Same rule as names: never null, filled in place.
     */
    private final List<String> phones = new ArrayList<>();

    public int getPicked() {
        return picked;
    }

    public void setPicked(int picked) {
        this.picked = picked;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getNames() {
        return names;
    }

    public List<String> getPhones() {
        return phones;
    }
}
