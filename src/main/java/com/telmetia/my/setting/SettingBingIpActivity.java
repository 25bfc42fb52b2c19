/*
 * Drives a two-step bind. sendCode asks the server for a verification code for the typed address,
 * and confirm submits the address with that code. The success callback writes the new value into
 * PreferenceManager before closing. isEmailMode is read again at each step rather than stored, so
 * the title and both requests follow one mode only while the preference stays unchanged. Each
 * button is disabled while its request is out and re-enabled by the matching success or failure
 * callback.
 */
package com.telmetia.my.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.request.VerificationCodeReq;

/**
 * Binds an e-mail address or a phone number to the account from the settings: the user enters it,
 * asks for a code, enters the code, and the account takes the new address. The preference
 * getForgotPhoneEmail chooses: true binds an e-mail address, false a phone number (with the
 * country code kept in the preferences). On success the preferences hold the new value.
 */
public class SettingBingIpActivity extends BaseActivity {

    /**
     * Protected so subclasses can reach the views; all of them are bound in onCreate before any
     * click can arrive.
     */
    protected ImageView backImageView;
    protected TextView titleTextView;
    protected EditText accountEditText;
    protected EditText codeEditText;
    protected TextView sendCodeTextView;
    protected TextView confirmTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bind);
        showStatusBar(Color.argb(50, 0, 0, 0));
        backImageView = (ImageView) findViewById(R.id.bind_back);
        titleTextView = (TextView) findViewById(R.id.bind_title);
        accountEditText = (EditText) findViewById(R.id.bind_account);
        codeEditText = (EditText) findViewById(R.id.bind_code);
        sendCodeTextView = (TextView) findViewById(R.id.bind_send_code);
        confirmTextView = (TextView) findViewById(R.id.bind_confirm);

        // Only e-mail mode prefills the field, with the currently registered e-mail; phone mode
        // starts empty.
        if (isEmailMode()) {
            titleTextView.setText(R.string.s_bind_email);
            accountEditText.setHint(R.string.s_bind_email_hint);
            accountEditText.setText(PreferenceManager.getInstance().getRegisterEmail());
        } else {
            titleTextView.setText(R.string.s_bind_phone);
            accountEditText.setHint(R.string.s_bind_phone_hint);
        }
        // Clicks on these three views are routed to onViewClick.
        setOnClickViews(backImageView, sendCodeTextView, confirmTextView);
    }

    /**
     * True to bind an e-mail address, false for a phone number.
     */
    protected boolean isEmailMode() {
        // Subclasses override this to fix the mode; SettingBindPhoneActivity returns false.
        return PreferenceManager.getInstance().getForgotPhoneEmail();
    }

    @Override
    protected void onViewClick(View view) {
        if (view == backImageView) {
            closeActivity();
        } else if (view == sendCodeTextView) {
            sendCode();
        } else if (view == confirmTextView) {
            confirm();
        }
    }

    /**
     * Trimmed, so an input of only spaces counts as empty in both sendCode and confirm.
     */
    private String account() {
        return accountEditText.getText().toString().trim();
    }

    private void sendCode() {
        String account = account();
        // Empty input shows the matching hint text as the toast and sends no request.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showNoNetworkToast(this, getString(isEmailMode() ? R.string.s_bind_email_hint : R.string.s_bind_phone_hint));
            return;
        }
        // Stays disabled until codeSent or codeFailed runs, so a second tap cannot start another
        // code request while one is pending.
        sendCodeTextView.setEnabled(false);
        InterfaceManagement interfaceManagement = new InterfaceManagement();
        if (isEmailMode()) {
            interfaceManagement.getVerificationCodeEmail(this, account, new InterfaceManagement.OnVCBackListListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(String data) {
                    codeFailed();
                }

                @Override
                public void onSuccess(String json) {
                    codeSent();
                }
            });
        } else {
            // Phone requests also carry the stored country code and this device's identifier; the
            // e-mail request takes only the address.
            VerificationCodeReq request = new VerificationCodeReq();
            request.setPhone(account);
            request.setMcc(PreferenceManager.getInstance().getMccThisMcc());
            request.setDid(PreferenceManager.getInstance().getMyIdentifier());
            interfaceManagement.getVerificationPhone(this, request, new InterfaceManagement.OnVPBackListListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(String data) {
                    codeFailed();
                }

                @Override
                public void onSuccess(String json) {
                    codeSent();
                }
            });
        }
    }

    private void codeSent() {
        sendCodeTextView.setEnabled(true);
        // Moves the cursor to the code field, the next thing the user has to fill in.
        codeEditText.requestFocus();
        ToastUtil.showSuccessToast(this, getString(R.string.s_bind_code_sent));
    }

    private void codeFailed() {
        sendCodeTextView.setEnabled(true);
        ToastUtil.showNoNetworkToast(this, getString(R.string.s_net_error_again));
    }

    private void confirm() {
        final String account = account();
        String code = codeEditText.getText().toString().trim();
        // Nothing happens, not even a toast, when either field is empty after trimming.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            return;
        }
        // Re-enabled by bound or bindFailed, whichever callback fires.
        confirmTextView.setEnabled(false);
        InterfaceManagement interfaceManagement = new InterfaceManagement();
        if (isEmailMode()) {
            interfaceManagement.ProfileSetEmail(this, account, code, new InterfaceManagement.OnProfileSetEmailListListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(String data) {
                    bindFailed();
                }

                @Override
                public void onSuccess(String json) {
                    // account is final, so the callback stores exactly the address that was
                    // submitted, even if the field was edited meanwhile. It also marks the e-mail
                    // verified and clears the edit-email state.
                    PreferenceManager.getInstance().setRegisterEmail(account);
                    PreferenceManager.getInstance().setEmailVerified(true);
                    PreferenceManager.getInstance().setEditEmailState(false);
                    bound();
                }
            });
        } else {
            // The stored country code is read again here; it matches the one sent with the code
            // request unless the preference changed in between.
            final String mcc = PreferenceManager.getInstance().getMccThisMcc();
            interfaceManagement.ProfileSetPhone(this, account, mcc, code, new InterfaceManagement.OnProfileSetPhoneListListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(String data) {
                    bindFailed();
                }

                @Override
                public void onSuccess(String json) {
                    // Both the registered phone and the last typed phone take the new number.
                    PreferenceManager.getInstance().setRegisterPhone(account);
                    PreferenceManager.getInstance().setRegisterInputPhone(account);
                    bound();
                }
            });
        }
    }

    /**
     * The screen closes only after success; bindFailed leaves it open so the user can retry with
     * the same input.
     */
    private void bound() {
        confirmTextView.setEnabled(true);
        ToastUtil.showSuccessToast(this, getString(R.string.s_common_succeeded));
        closeActivity();
    }

    private void bindFailed() {
        confirmTextView.setEnabled(true);
        ToastUtil.showNoNetworkToast(this, getString(R.string.s_net_error_again));
    }
}
