/*
 * Carries a single flag telling whether an account exists, with its getter and setter.
 */
package com.telmetia.user.data;

public class UserResponseData {

    private boolean hasAccount;

    public boolean isHasAccount() {
        return hasAccount;
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }
}
