/*
 * Confirmation dialog for MentionedPollActivity. After binding, the OK view gets a listener that
 * first closes the dialog and then calls the host's initViewChat; cancel only closes it. Back and
 * outside taps are blocked, so one of these two buttons is the only way out.
 */
package com.telmetia.discover.anonymous.mention;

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

/**
 * Asks before the first chat about a poll pick; OK opens the anonymous room with the picker.
 */
public class ConfirmDialog extends DialogFragment {

    @BindView(R.id.tv_report_content)
    TextView mContentTextView;

    @BindView(R.id.tv_ok)
    TextView mOK;

    public ConfirmDialog() {
        // Required empty public constructor
    }

    public static ConfirmDialog newInstance() {
        Bundle args = new Bundle();
        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_mention_confirm_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        // Also stops a tap outside the window from closing the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        mContentTextView.setText(getResources().getString(R.string.s_if_keep_know_you));
        // OK is wired by hand on the bound mOK field rather than through @OnClick, so
        // ButterKnife.bind must run before this line or mOK is null.
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Precondition: the dialog must be shown from a MentionedPollActivity, because
                // getActivity() is cast without a check.
                MentionedPollActivity mentionedPollActivity = (MentionedPollActivity) getActivity();
                mentionedPollActivity.initViewChat();
            }
        });
        return view;
    }

    @OnClick(R.id.tv_cancle)
    public void onCancle(View view) {
        dismiss();
    }
}
