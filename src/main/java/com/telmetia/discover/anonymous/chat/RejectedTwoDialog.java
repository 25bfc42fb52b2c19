/*
 * A dialog that cannot be cancelled, with a fixed title and body from string resources. OK only
 * dismisses it, so the activity underneath is left as it was. Its text views are bound by
 * ButterKnife in onCreateView and are null before then.
 */
package com.telmetia.discover.anonymous.chat;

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
import com.vanniktech.emoji.EmojiTextView;

/**
 * Warning shown in an anonymous room after a first report of the user (report flag 1); the chat
 * goes on after OK.
 */
public class RejectedTwoDialog extends DialogFragment {

    @BindView(R.id.tv_report_title)
    EmojiTextView mTitleTextView;

    @BindView(R.id.tv_report_content)
    TextView mContentTextView;

    public RejectedTwoDialog() {
        // Required empty public constructor
    }

    /**
     * The argument Bundle is empty and never read. Title and content are the same for every
     * instance.
     */
    public static RejectedTwoDialog newInstance() {
        Bundle args = new Bundle();
        RejectedTwoDialog fragment = new RejectedTwoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves the DialogFragment to place the view into its
        // dialog.
        View view = inflater.inflate(R.layout.fragment_anonymous_rejected_two_dialog, container, false);
        ButterKnife.bind(this, view);
        // Removes the system title bar and clears the decor background, so only the inflated
        // layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        // This depends on ButterKnife.bind having run on the line above; before that, both text
        // views are null.
        mTitleTextView.setText(getResources().getString(R.string.anony_rejected_two_title));
        mContentTextView.setText(getResources().getString(R.string.anony_rejected_two_content));
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        // Only dismisses. Unlike RejectedThreeDialog, it never reaches the host activity.
        dismiss();
    }
}
