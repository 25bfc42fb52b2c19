/*
 * A modal notice whose only exit is leaving. onCreateView sets up the window and writes one emoji
 * followed by a string resource into an emoji-aware text view. onOk dismisses and, when the host
 * is an AnonymousActivity, calls its closeActivity. With setCancelable(false) and a single button,
 * nothing in this dialog keeps the user on the screen.
 */
package com.telmetia.discover.anonymous.main.widget;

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
import com.telmetia.discover.anonymous.Constants;
import com.telmetia.discover.anonymous.main.AnonymousActivity;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Shown when the user was reported twice or more: polls are closed, and OK leaves the anonymous
 * area.
 */
public class ReportedShowDialog extends DialogFragment {

    /**
     * Uses the emoji library's EmojiTextView rather than the platform TextView, so that library
     * draws the emoji.
     */
    @BindView(R.id.tv_emoji)
    EmojiTextView mEmojiTextView;

    public ReportedShowDialog() {
        // Required empty public constructor
    }

    public static ReportedShowDialog newInstance() {
        Bundle args = new Bundle();
        ReportedShowDialog fragment = new ReportedShowDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_reported_show_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        // Emoji first, then a space, then the localized text; getResources needs the fragment to
        // be attached, which holds during onCreateView.
        mEmojiTextView.setText(Constants.AVATER_EMOJI_LIST[57] + " " + getResources().getString(R.string.anony_reported_show));
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        dismiss();
        // In any other host nothing closes, and the user stays on the screen behind.
        if (getActivity() instanceof AnonymousActivity) {
            ((AnonymousActivity) getActivity()).closeActivity();
        }
    }
}
