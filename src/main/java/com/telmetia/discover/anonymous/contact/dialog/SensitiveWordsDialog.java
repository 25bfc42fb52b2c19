/*
 * A non-cancelable notice with one button. onCreateView inflates the layout, binds the message
 * view and the keep click through ButterKnife, styles the window and sets the message. The click
 * only dismisses, changing nothing else.
 */
package com.telmetia.discover.anonymous.contact.dialog;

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
 * Tells that the typed answer name is one that cannot be used; the name was not kept.
 */
public class SensitiveWordsDialog extends DialogFragment {

    /**
     * An EmojiTextView from the vanniktech emoji library, so emoji in the message are drawn by
     * that library. It is bound in onCreateView and is null before then.
     */
    @BindView(R.id.tv_message)
    EmojiTextView mEmojiTextView;

    public SensitiveWordsDialog() {
        // Required empty public constructor
    }

    public static SensitiveWordsDialog newInstance() {
        Bundle args = new Bundle();
        SensitiveWordsDialog fragment = new SensitiveWordsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_sensitive_words_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        mEmojiTextView.setText(getResources().getString(R.string.anony_sensitive_words));
        return view;
    }

    /**
     * ButterKnife wires this to the tv_keep view. If the layout loses that id, binding fails when
     * onCreateView runs.
     */
    @OnClick(R.id.tv_keep)
    public void onOk(View view) {
        dismiss();
    }
}
