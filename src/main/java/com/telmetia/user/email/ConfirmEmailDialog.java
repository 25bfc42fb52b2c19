/*
 * Shows a confirmation dialog that displays the email typed in the host activity, followed by a
 * notice string. The user can leave it only through its two buttons. Cancel dismisses it and
 * returns focus to the email field. OK calls the host's initSendMessage and then dismisses.
 * onCreateView casts the host to EmailSignActivity and keeps it, and both click handlers use that
 * saved reference.
 */
package com.telmetia.user.email;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;

public class ConfirmEmailDialog extends DialogFragment {
    @BindView(R.id.tv_report_content)
    TextView mContentTextView;
    private EmailSignActivity mEmailSignActivity;
    private static final String IMAGE_CONFIRM = "com.anonymous.ConfirmDialog";

    /**
     * The arguments bundle is empty and nothing in the dialog reads it back.
     */
    public static ConfirmEmailDialog newInstance() {
        Bundle args = new Bundle();
        ConfirmEmailDialog fragment = new ConfirmEmailDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: on a screen 1080 px wide, the window becomes 880 px wide. The height stays at
        // the window's current layout height.
        DisplayMetrics dm = new DisplayMetrics();
        (getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // dialog width follows the screen width
        getDialog().getWindow().setLayout(
                dm.widthPixels - 200,
                getDialog().getWindow().getAttributes().height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_confirm_email_dialog, container, false);
        ButterKnife.bind(this, view);
        // Drops the title bar and makes the decor background transparent, so only the inflated
        // layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView =  getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // setCancelable(false) blocks the back key, and setCanceledOnTouchOutside(false) blocks
        // outside taps, so only the two buttons close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // The host must be an EmailSignActivity. Its email field fills the text, and the buttons
        // hand back to it.
        mEmailSignActivity = (EmailSignActivity) getActivity();

        // The text is read once, when the view is created, so later edits to the field do not
        // appear here.
        String valueEmail = mEmailSignActivity.input_text_phone.getText().toString();
        mContentTextView.setText(valueEmail+"\n"+getResources().getString(R.string.s_email_secure_acct_chk));
        return view;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancle(View view){
        dismiss();
        mEmailSignActivity.input_text_phone.requestFocus();
    }

    @OnClick(R.id.btn_settings)
    public void onOK(View view) {
        // The request is started before dismissing. It runs asynchronously in the activity, which
        // keeps track of its loading state.
        mEmailSignActivity.initSendMessage();
        dismiss();
    }

}
