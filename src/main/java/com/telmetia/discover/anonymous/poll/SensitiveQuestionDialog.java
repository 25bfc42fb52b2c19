/*
 * Untitled notice dialog. It inflates its layout, binds the message view, clears the window frame
 * and sets a fixed message string. Its single keep button dismisses it. Nothing is passed in, and
 * no result goes back to the host.
 */
package com.telmetia.discover.anonymous.poll;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Tells that the typed question has words that cannot be used; the question stays for editing.
 */
public class SensitiveQuestionDialog extends DialogFragment {

    @BindView(R.id.tv_message)
    EmojiTextView mTvMessage;

    public SensitiveQuestionDialog() {
        // Required empty public constructor
    }

    public static SensitiveQuestionDialog newInstance() {
        Bundle args = new Bundle();
        SensitiveQuestionDialog fragment = new SensitiveQuestionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_sensitive_question_dialog, container, false);
        // Must come before the setText below, because mTvMessage is null until bind runs.
        ButterKnife.bind(this, view);
        // Allowed here because the dialog's content view is only set after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        mTvMessage.setText(getResources().getString(R.string.anony_sensitive_question));
        return view;
    }

    @OnClick(R.id.tv_keep)
    public void onOk(View v) {
        // Only closes the dialog; nothing on the host is cleared or told.
        dismiss();
    }
}
