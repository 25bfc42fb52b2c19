/*
 * A confirmation dialog that cannot be cancelled. Its OK button dismisses it and, when the host is
 * an AnonyLoveActivity, closes that screen too.
 */
package com.telmetia.discover.anonymous.confession;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;

/**
 * Confirms that the anonymous message went out; OK closes the message screen.
 */
public class SendLoveDialog extends DialogFragment {

    public SendLoveDialog() {
        // Required empty public constructor
    }

    /**
     * The Bundle is empty and unread, so every instance is identical.
     */
    public static SendLoveDialog newInstance() {
        Bundle args = new Bundle();
        SendLoveDialog fragment = new SendLoveDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_send_love_dialog, container, false);
        // No fields are bound. ButterKnife.bind here only connects the tv_ok click to onOk.
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default dialog frame and title, so only the inflated layout shows.
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        // With any host other than AnonyLoveActivity, only the dialog goes away.
        dismiss();
        if (getActivity() instanceof AnonyLoveActivity) {
            ((AnonyLoveActivity) getActivity()).closeActivity();
        }
    }
}
