/*
 * Builds a fixed, untitled notice dialog. onCreateView inflates the layout, binds the two text
 * views, strips the window's title and frame, and fills both views with set content. The OK click
 * only dismisses it. Nothing is passed in or returned, so every instance looks the same.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.Constants;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Tells that a user was reported; OK closes it.
 */
public class UserReportedDialog extends DialogFragment {

    @BindView(R.id.tv_emoji)
    EmojiTextView mEmojiTextView;

    @BindView(R.id.tv_content)
    TextView mContentTextView;

    public UserReportedDialog() {
        // Required empty public constructor
    }

    public static UserReportedDialog newInstance() {
        Bundle args = new Bundle();
        UserReportedDialog fragment = new UserReportedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_user_reported_dialog, container, false);
        ButterKnife.bind(this, view);
        // This works here because DialogFragment gives the dialog its content view only after
        // onCreateView returns; a feature requested after the content is set throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent decor, the inflated layout's own background is the only card the user
        // sees.
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        // Always shows the same fixed entry of AVATER_EMOJI_LIST, not the user's own emoji, so the
        // list needs at least 58 entries.
        mEmojiTextView.setText(Constants.AVATER_EMOJI_LIST[57]);
        mContentTextView.setText(getResources().getString(R.string.anony_user_reported_content));
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        dismiss();
    }
}
