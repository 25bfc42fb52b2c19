/*
 * Carries one success flag, given at construction; the field stays public and writable.
 */
package com.telmetia.my.profile;

public class UserProfileEvent {

    public boolean isSuccess;

    public UserProfileEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
