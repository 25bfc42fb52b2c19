/*
 * Lets the user type feedback and hands it to an e-mail app. The send button stays disabled and
 * dimmed until the box holds non-blank text. A tap builds a mailto intent whose body adds the
 * username, app version and device to the message. When an app takes the intent the screen closes;
 * when none can, a toast is shown and the screen stays open with the text still in it.
 */
package com.telmetia.my;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;

/**
 * Feedback from the me tab: the user writes a message and sends it by e-mail to the feedback
 * address, with the app version, the device and the user's name added for support.
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * The same address the games tab sends its feedback to.
     */
    static final String FEEDBACK_ADDRESS = "feedback@mail.example";

    private EditText contentEditText;
    private TextView sendTextView;
    private ImageView backImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        showStatusBar(Color.argb(50, 0, 0, 0));
        contentEditText = (EditText) findViewById(R.id.feedback_content);
        sendTextView = (TextView) findViewById(R.id.feedback_send);
        backImageView = (ImageView) findViewById(R.id.feedback_back);

        // Starts disabled because the box is empty at creation; afterTextChanged is the only place
        // in this class that turns it on.
        sendTextView.setEnabled(false);
        sendTextView.setAlpha(0.5f);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a message of only spaces or line breaks keeps the button off; send()
                // checks the same way again before sending.
                boolean hasText = s.toString().trim().length() > 0;
                sendTextView.setEnabled(hasText);
                sendTextView.setAlpha(hasText ? 1f : 0.5f);
            }
        });
        setOnClickViews(sendTextView, backImageView);
    }

    @Override
    protected void onViewClick(View view) {
        if (view == backImageView) {
            closeActivity();
        } else if (view == sendTextView) {
            send();
        }
    }

    /**
     * The message body with the details support needs to answer it.
     */
    String buildBody(String message) {
        // Example: "Hi" becomes "Hi", a blank line, "----", then one line each for the @username,
        // the app version, and the brand, model and Android release.
        return message + "\n\n"
                + "----\n"
                + "User: @" + PreferenceManager.getInstance().getRegisterUsername() + "\n"
                + "App version: " + PreferenceManager.getInstance().getAppVersionName() + "\n"
                + "Device: " + Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    private void send() {
        // Leading and trailing spaces are not sent, and an empty result returns without doing
        // anything.
        String message = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // ACTION_SENDTO with a bare mailto: URI limits the choice to e-mail apps; the address,
        // subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{FEEDBACK_ADDRESS});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.s_feedback_subject));
        intent.putExtra(Intent.EXTRA_TEXT, buildBody(message));
        try {
            // closeActivity runs only when startActivity did not throw, so a missing mail app
            // leaves the typed message in place.
            startActivity(intent);
            closeActivity();
        } catch (ActivityNotFoundException e) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_feedback_no_mail_app));
        }
    }
}
