/*
 * Opens the device's SMS composer with a recipient and text filled in, without sending anything
 * itself.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a text message to the phone's SMS app.
 */
public class PhoneManagement {

    private PhoneManagement() {
    }

    /**
     * Opens the SMS app with a message to phoneNumber filled in; the user sends it there.
     */
    public static void doSendSMSTo(Context context, String phoneNumber, String message) {
        // A null number gives a bare "smsto:" URI, so the composer opens with no recipient.
        Uri uri = Uri.parse("smsto:" + (phoneNumber == null ? "" : phoneNumber));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", message);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the composer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOGUtils.LOGE("no SMS app to send an invite: " + e.getMessage());
        }
    }
}
