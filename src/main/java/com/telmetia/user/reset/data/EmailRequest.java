package com.telmetia.user.reset.data;

/**
 * Body of the request that checks an emailed verification code: the address and the code typed.
 */
public class EmailRequest {

    private String email;
    private String code;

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
}
