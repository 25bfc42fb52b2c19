/*
 * Plain holder for the SMS-code request. Fields start as "" and are stored as given, with no check
 * that the phone and country code fit together.
 */
package com.telmetia.friendssdk.server.network.request;

/**
 * Asks for a verification code by SMS: the phone, its country code and the device id.
 */
public class VerificationCodeReq {

    private String phone = "";
    private String mcc = "";
    private String did = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

}
