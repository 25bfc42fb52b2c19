/*
 * Carries the three identifiers a free-name check can ask about. A caller sets the one it checks
 * and leaves the rest at their default empty strings.
 */
package com.telmetia.friendssdk.server.network.request;

/**
 * Checks before sign-up whether a username, phone or e-mail is still free.
 */
public class RegisterUserCheckReq {

    private String username = "";
    private String phone = "";
    /**
     * Pairs with phone as that phone's country code.
     */
    private String mcc = "";
    private String email = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

}
