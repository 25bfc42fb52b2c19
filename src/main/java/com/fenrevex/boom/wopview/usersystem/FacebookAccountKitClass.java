/*
 * Shared object that starts a phone-number verification screen and turns its result into listener
 * calls. The caller registers a listener with addChangeListener, then calls phoneLogin. It
 * forwards the outcome from its onActivityResult for APP_REQUEST_CODE to PhoneAccountState or
 * PhoneAccountCancelled. Every outcome reaches the single stored listener as scuess or error, and
 * with no listener it is dropped.
 */
package com.fenrevex.boom.wopview.usersystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.PhoneNumber;

import java.util.List;

/**
 * Phone verification through Facebook Account Kit, the fallback when the SMS code does not get
 * through. phoneLogin opens Account Kit's phone flow (prefilled with the number when one is
 * given) for APP_REQUEST_CODE; the caller hands a RESULT_OK result to PhoneAccountState, which
 * tells the listener the verified number, or error when there is none. Where Account Kit is not
 * set up or its flow cannot be opened, the listener hears error right after.
 */
public class FacebookAccountKitClass {

    public static final int APP_REQUEST_CODE = 99;
    /**
     * Action of Account Kit's phone verification screen.
     */
    public static final String ACTION_PHONE_LOGIN = "com.facebook.accountkit.ui.AccountKitActivity";
    /**
     * Result extras: the verified number in international form ("+8613800000000") and its
     * country calling code ("86").
     */
    public static final String EXTRA_PHONE_NUMBER = "com.facebook.accountkit.PHONE_NUMBER";
    public static final String EXTRA_COUNTRY_CODE = "com.facebook.accountkit.COUNTRY_CODE";
    public static final String EXTRA_INITIAL_PHONE_NUMBER = "com.facebook.accountkit.INITIAL_PHONE_NUMBER";
    public static final String EXTRA_INITIAL_COUNTRY_CODE = "com.facebook.accountkit.INITIAL_COUNTRY_CODE";

    private static FacebookAccountKitClass instance = null;
    private IFacebookAccountKitClassChangedListener mListener;

    private FacebookAccountKitClass() {
    }

    /**
     * Created lazily once, under the class lock so two threads can't each create one; the context
     * is not used.
     */
    public static synchronized FacebookAccountKitClass getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookAccountKitClass();
        }
        return instance;
    }

    /**
     * One listener is kept; a new one replaces the last.
     */
    public void addChangeListener(IFacebookAccountKitClassChangedListener listener) {
        mListener = listener;
    }

    /**
     * Opens the phone flow from the activity, which gets the result in onActivityResult.
     */
    public void phoneLogin(View view, Activity activity, PhoneNumber phoneNumber) {
        // Without an activity or an initialized AccountKit the flow can't start, and the error is
        // posted rather than thrown.
        if (activity == null || !AccountKit.isInitialized()) {
            postError();
            return;
        }
        Intent intent = new Intent(ACTION_PHONE_LOGIN);
        // Limits resolution to this app's own package, so only a screen declared in the app's
        // manifest can answer.
        intent.setPackage(activity.getPackageName());
        if (phoneNumber != null) {
            // Prefill values come straight from the PhoneNumber; a null PhoneNumber sends no
            // prefill extras.
            intent.putExtra(EXTRA_INITIAL_COUNTRY_CODE, phoneNumber.getCountryCode());
            intent.putExtra(EXTRA_INITIAL_PHONE_NUMBER, phoneNumber.getPhoneNumber());
        }
        // Checked first because startActivityForResult throws ActivityNotFoundException when
        // nothing matches.
        List<ResolveInfo> handlers = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (handlers == null || handlers.isEmpty()) {
            postError();
            return;
        }
        activity.startActivityForResult(intent, APP_REQUEST_CODE);
    }

    /**
     * Reads the verified number from a RESULT_OK result of the phone flow.
     */
    public void PhoneAccountState(Intent data) {
        String phone = data == null ? null : data.getStringExtra(EXTRA_PHONE_NUMBER);
        String countryCode = data == null ? null : data.getStringExtra(EXTRA_COUNTRY_CODE);
        // Missing data or an empty number counts as failure, not as success without a number.
        if (TextUtils.isEmpty(phone)) {
            notifyError();
            return;
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "";
        }
        // A national number gets the code prefixed: "5550100" with code "1" becomes "+15550100". A
        // number already starting with + is left alone, and without a code the number goes out
        // unprefixed with an empty countryCode.
        if (!phone.startsWith("+") && countryCode.length() > 0) {
            phone = "+" + countryCode + phone;
        }
        if (mListener != null) {
            mListener.scuess(phone, countryCode);
        }
    }

    /**
     * The flow was left without a verified number.
     */
    public void PhoneAccountCancelled() {
        notifyError();
    }

    /**
     * Reports the failure after the caller's current work, as a finished flow would.
     */
    private void postError() {
        // A Handler on the main looper runs the error on the UI thread after phoneLogin has
        // returned, whatever thread called it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyError();
            }
        });
    }

    private void notifyError() {
        if (mListener != null) {
            mListener.error();
        }
    }

    public interface IFacebookAccountKitClassChangedListener {
        /**
         * phone is the verified number in international form, countryCode its calling code.
         */
        void scuess(String phone, String countryCode);

        void error();
    }
}
