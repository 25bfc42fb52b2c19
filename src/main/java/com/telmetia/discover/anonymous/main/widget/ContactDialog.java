/*
 * An information dialog with a single OK button. onCreateView inflates and binds the layout,
 * removes the title, clears the window background and blocks back and outside touches, and onOk
 * only dismisses. It holds no state and reports nothing to the host, so showing it has no effect
 * beyond the message.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;

/**
 * Tells that polls are made from the phone contacts; OK closes it.
 */
public class ContactDialog extends DialogFragment {

    public ContactDialog() {
        // Required empty public constructor
    }

    /**
     * The argument Bundle is empty; it is set so the fragment can be recreated through the empty
     * constructor after a configuration change.
     */
    public static ContactDialog newInstance() {
        Bundle args = new Bundle();
        ContactDialog fragment = new ContactDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_contact_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent decor background lets the layout's own drawable shape the visible
        // dialog.
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        dismiss();
    }
}
