/*
 * Holds every field of a sign-up as getters and setters with no logic. The caller fills the fields
 * that apply, and this class neither checks nor combines them.
 */
package com.telmetia.friendssdk.server.network.request;

/**
 * Sign-up request: the new account's names, contact (phone with country code, or e-mail), the
 * verification code, profile facts and the device.
 */
public class RegisterReq {

    /**
     * Every field starts as "", so an unused one (say email on a phone sign-up) reads as an empty
     * string rather than null.
     */
    private String username = "";
    private String password = "";
    private String phone = "";
    /**
     * The country code for phone; it only has meaning together with it, as in LoginReq and
     * ForgetPasswordReq.
     */
    private String mcc = "";
    private String email = "";
    private String verifycode = "";
    private String avatar = "";
    /**
     * The birth year travels as a String, not a number, so no parsing or range check happens here.
     */
    private String birthyear = "";
    /**
     * Only stored and returned; nothing in this class links the account to that id.
     */
    private String facebookId = "";
    /**
     * The same four device fields that LoginReq carries: did, dtype, dversion and cversion.
     */
    private String did = "";
    private String dtype = "";
    private String dversion = "";
    private String cversion = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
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
