/*
 * Non-cancelable retry prompt. OK dismisses it and, when the host is a ProfileActivity, calls that
 * host's registerAnonymous again; cancel only dismisses. The dialog holds no state of its own, so
 * each retry is entirely the host's call.
 */
package com.telmetia.discover.anonymous.profile.entity;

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
import com.telmetia.discover.anonymous.profile.ProfileActivity;

/**
 * Shown when the anonymous sign-up failed: OK tries again, cancel closes it.
 */
public class AnonymousRegisterRetryDialog extends DialogFragment {

    @BindView(R.id.tv_ok)
    TextView mOkTextView;

    public AnonymousRegisterRetryDialog() {
        // Required empty public constructor
    }

    public static AnonymousRegisterRetryDialog newInstance() {
        Bundle args = new Bundle();
        AnonymousRegisterRetryDialog fragment = new AnonymousRegisterRetryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_register_retry_dialog, container, false);
        ButterKnife.bind(this, view);
        // The title feature is requested before the dialog's content is set, which only happens
        // after onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        // getActivity() still returns the host right after dismiss(), because removing the
        // fragment is committed and does not run at once.
        dismiss();
        // With the instanceof guard, OK from any other host just closes the dialog instead of
        // throwing.
        if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).registerAnonymous();
        }
    }

    /**
     * ButterKnife accepts a listener method with no View parameter, as here.
     */
    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismiss();
    }
}
