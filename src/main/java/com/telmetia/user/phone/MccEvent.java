package com.telmetia.user.phone;

/**
 * Posted on the EventBus when a country calling code is picked: the code (mcc, for example "86")
 * and the country's short name (for example "CN").
 */
public class MccEvent {

    private final String mcc;
    private final String shortname;

    public MccEvent(String mcc, String shortname) {
        this.mcc = mcc;
        this.shortname = shortname;
    }

    public String getMcc() {
        return mcc;
    }

    public String getShortname() {
        return shortname;
    }
}
