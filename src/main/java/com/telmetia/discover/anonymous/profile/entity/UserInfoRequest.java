/*
 * Request body holding one integer gender value, sent by registerAnonyUser.
 */
package com.telmetia.discover.anonymous.profile.entity;

public class UserInfoRequest {

    private int anony_gender;

    public int getAnony_gender() {
        return anony_gender;
    }

    public void setAnony_gender(int anony_gender) {
        this.anony_gender = anony_gender;
    }
}
