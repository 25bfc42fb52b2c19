/*
 * Runs the parent's bind flow in phone mode only, by overriding isEmailMode to return false.
 */
package com.telmetia.my.setting;

/**
 * The binding screen fixed to a phone number, whatever getForgotPhoneEmail holds; the settings
 * open it when the account already has an e-mail address and needs a phone.
 */
public class SettingBindPhoneActivity extends SettingBingIpActivity {

    @Override
    protected boolean isEmailMode() {
        return false;
    }
}
