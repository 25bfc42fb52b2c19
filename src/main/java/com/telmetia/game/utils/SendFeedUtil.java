/*
 * One static method that builds a mailto SENDTO intent and shows it through a chooser titled with
 * the subject.
 */
package com.telmetia.game.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telmetia.app.util.ToastUtil;

/**
 * Opens the user's mail app on a feedback mail.
 */
public class SendFeedUtil {

    /**
     * Starts a mail to the given addresses with the subject and body filled in; a toast tells the
     * user when no mail app is there.
     */
    public static void sendFeedback(Context context, String[] addresses, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: uri limits the matches to mail apps. The recipients go
        // in EXTRA_EMAIL rather than in the uri.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(intent, subject));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showFailToast(context, "No mail app found");
        }
    }
}
