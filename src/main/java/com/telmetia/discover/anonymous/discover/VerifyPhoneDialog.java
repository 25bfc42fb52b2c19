/*
 * Follows the same pattern as the other notices. onCreateView inflates the layout, finds the
 * content and OK views by id, sets the verify text from resources, and makes OK dismiss the dialog
 * and then close the host.
 */
package com.telmetia.discover.anonymous.discover;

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

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;

/**
 * Asks the user to verify the phone number before playing polls; OK leaves the anonymous area,
 * since polls are made from the verified number's contacts.
 */
public class VerifyPhoneDialog extends DialogFragment {

    /**
     * Must stay public with no arguments so the framework can recreate the fragment.
     */
    public VerifyPhoneDialog() {
        // Required empty public constructor
    }

    public static VerifyPhoneDialog newInstance() {
        Bundle args = new Bundle();
        VerifyPhoneDialog fragment = new VerifyPhoneDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_verify_phone_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and outside taps leave it open, and OK is the only exit.
        setCancelable(false);
        TextView contentTextView = (TextView) view.findViewById(R.id.tv_content);
        contentTextView.setText(getResources().getString(R.string.anony_verify_phone));
        TextView okTextView = (TextView) view.findViewById(R.id.tv_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // instanceof is also false for a null activity, so a detached fragment or a host
                // that is not a BaseActivity only dismisses.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).closeActivity();
                }
            }
        });
        return view;
    }
}
