package com.telmetia.user.reset.data;

/**
 * Body of the request that emails a verification code: the address and the device identifier.
 */
public class EmailCodeRequst {

    private String email;
    private String did;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
