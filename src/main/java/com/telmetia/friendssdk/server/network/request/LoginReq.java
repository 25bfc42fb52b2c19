/*
 * Holds a sign-in's account, credentials and device facts as getters and setters with no logic.
 * The caller fills it, and nothing here validates or combines the fields.
 */
package com.telmetia.friendssdk.server.network.request;

/**
 * Sign-in request: account (username, phone or e-mail), its country code for phones, the
 * password and the device (id, type, OS version, app version).
 */
public class LoginReq {

    private String account = "";
    /**
     * The country code that goes with account when account is a phone number. It stays ""
     * otherwise, since every field here starts empty rather than null.
     */
    private String mcc = "";
    /**
     * Stored and returned exactly as given; nothing in this class transforms it.
     */
    private String password = "";
    private String did = "";
    private String dtype = "";
    private String dversion = "";
    private String cversion = "";

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getDversion() {
        return dversion;
    }

    public void setDversion(String dversion) {
        this.dversion = dversion;
    }

    public String getCversion() {
        return cversion;
    }

    public void setCversion(String cversion) {
        this.cversion = cversion;
    }

}
