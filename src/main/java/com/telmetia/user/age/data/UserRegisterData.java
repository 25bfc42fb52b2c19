/*
 * Plain holder of the three string values of the sync request, each with its own getter and
 * setter; any value not set stays null.
 */
package com.telmetia.user.age.data;

/**
 * Body of the digits/sync request that registers a verified phone: the country calling code
 * (mcc), the national number and the device identifier (did).
 */
public class UserRegisterData {

    private String mcc;
    /**
     * Kept as a string, so any leading zeros of the national number stay as given.
     */
    private String phone;
    private String did;

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
