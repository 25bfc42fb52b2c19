/*
 * Untitled notice that binds one text view, makes the window frame transparent and puts the retry
 * title text into it. No click handlers are wired here, and setCancelable is left at its default,
 * unlike the sibling dialogs.
 */
package com.telmetia.discover.anonymous.widget;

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

import com.telmetia.chat.R;

/**
 * Notice that something could not be loaded and can be tried again; a tap outside or back closes
 * it.
 */
public class AnonymousRetryDialog extends DialogFragment {

    /**
     * Bound to tv_report_title; it receives the retry title below.
     */
    @BindView(R.id.tv_report_title)
    TextView mOkTextView;

    public AnonymousRetryDialog() {
        // Required empty public constructor
    }

    public static AnonymousRetryDialog newInstance() {
        Bundle args = new Bundle();
        AnonymousRetryDialog fragment = new AnonymousRetryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_retry_dialog, container, false);
        // Must run before the setText below, because mOkTextView is null until bind fills it.
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Set explicitly, so outside taps close the dialog whatever the theme's default is.
        getDialog().setCanceledOnTouchOutside(true);
        mOkTextView.setText(getResources().getString(R.string.anony_retry_title));
        return view;
    }
}
