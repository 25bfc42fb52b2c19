/*
 * Builds a plain, titleless Dialog from a layout instead of a fragment view, pins its window to
 * the bottom edge at full width, and routes each of its three buttons to a method on the hosting
 * guide. Every button dismisses the sheet first and only then calls the guide, and only when the
 * host really is a GuideWelcomeActivity; in any other host the buttons just close the sheet.
 * Cancelling through back or a tap outside reaches the guide through onCancel instead of onClick.
 */
package com.telmetia.user.booguide.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.user.booguide.GuideWelcomeActivity;

/**
 * Sheet at the bottom of the welcome guide for a user who already has an account: log in, or
 * sign in with a phone number; cancelling (the button, back or a tap outside) gives the guide its
 * swiping back.
 */
public class LoginBottomDialog extends DialogFragment implements View.OnClickListener {

    private TextView mLoginView;
    private TextView mPhoneView;
    private TextView mCancelView;

    /**
     * Factory with no arguments; the fragment gets no arguments bundle.
     */
    public static LoginBottomDialog newInstance() {
        return new LoginBottomDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_login_bottom);
        // A tap outside cancels rather than dismisses, so onCancel runs and the guide is told.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The changed attributes are written back so the bottom gravity and full width take
            // effect.
            window.setAttributes(lp);
        }
        // Views are looked up on the dialog, which holds the content, because this fragment has no
        // view of its own.
        mLoginView = (TextView) dialog.findViewById(R.id.txt_login_bottom_login);
        mPhoneView = (TextView) dialog.findViewById(R.id.txt_login_bottom_phone);
        mCancelView = (TextView) dialog.findViewById(R.id.txt_login_bottom_cancel);
        mLoginView.setText(getResources().getString(R.string.s_log_in));
        mPhoneView.setText(getResources().getString(R.string.s_login_bottom_phone));
        mCancelView.setText(getResources().getString(R.string.s_login_bottom_cancel));
        mLoginView.setOnClickListener(this);
        mPhoneView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // getActivity can be null once the fragment is detached, or can be some other activity; in
        // both cases guide stays null and the buttons only dismiss.
        GuideWelcomeActivity guide = activity instanceof GuideWelcomeActivity ? (GuideWelcomeActivity) activity : null;
        if (v == mLoginView) {
            dismiss();
            if (guide != null) {
                guide.goToLogin();
            }
        } else if (v == mPhoneView) {
            dismiss();
            if (guide != null) {
                guide.goToPhone();
            }
        } else if (v == mCancelView) {
            // dismiss does not trigger onCancel, so the cancel button calls goToCancel itself and
            // the guide hears of it only once.
            dismiss();
            if (guide != null) {
                guide.goToCancel();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The superclass handling runs before the guide is told.
        super.onCancel(dialog);
        Activity activity = getActivity();
        if (activity instanceof GuideWelcomeActivity) {
            ((GuideWelcomeActivity) activity).goToCancel();
        }
    }
}
