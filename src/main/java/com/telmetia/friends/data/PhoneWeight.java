/*
 * Holds the phone numbers sent for counting in a single list field. It starts as an empty list, so
 * a fresh body is never null.
 */
package com.telmetia.friends.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of v2/relationship/phone/relation/count: phone numbers (mcc followed by number) to count
 * registered users for.
 */
public class PhoneWeight {

    private List<String> phoneList = new ArrayList<>();

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }
}
