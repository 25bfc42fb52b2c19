/*
 * Plain holder with one string flag, written by setExist and read by getExist; a flag never set
 * reads as null.
 */
package com.telmetia.user.account.data;

/**
 * Answer of the user/check lookup: exist is "1" when the username (or phone, or email) is already
 * taken, "0" when it is free.
 */
public class UserExistData {

    private String exist;

    public String getExist() {
        return exist;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }
}
