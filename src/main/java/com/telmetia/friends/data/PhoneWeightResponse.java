/*
 * Maps each phone number that was sent to its count. Keys and counts are both strings, so callers
 * must parse the count. The map starts empty rather than null.
 */
package com.telmetia.friends.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of v2/relationship/phone/relation/count: for each phone sent, how many users have it in
 * their address book.
 */
public class PhoneWeightResponse {

    private Map<String, String> phoneCountList = new HashMap<>();

    public Map<String, String> getPhoneCountList() {
        return phoneCountList;
    }

    public void setPhoneCountList(Map<String, String> phoneCountList) {
        this.phoneCountList = phoneCountList;
    }
}
