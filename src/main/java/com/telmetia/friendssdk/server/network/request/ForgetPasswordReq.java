/*
 * Carries the fields of a password reset as plain getters and setters. Nothing here checks that
 * phone with mcc, or email, is filled, or that the code matches.
 */
package com.telmetia.friendssdk.server.network.request;

/**
 * Password reset: the account's phone (with country code) or e-mail, the code sent to it and
 * the new password.
 */
public class ForgetPasswordReq {

    /**
     * All fields start as "", so a field the caller leaves unset reads as an empty string, not
     * null.
     */
    private String phone = "";
    private String mcc = "";
    private String email = "";
    private String code = "";
    private String newpassword = "";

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

}
