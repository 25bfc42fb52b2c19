package com.telmetia.user.reset.data;

/**
 * Body of the request that checks a verification code sent by SMS: country calling code, phone
 * number and the code typed.
 */
public class PhoneCodeRequest {

    private String mcc;
    private String phone;
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
