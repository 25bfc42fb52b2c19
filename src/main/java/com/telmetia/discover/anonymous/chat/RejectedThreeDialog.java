/*
 * A dialog that cannot be cancelled, with a fixed title and body taken from string resources. Its
 * OK button dismisses it and, when the host is an AnonymousRoomActivity, closes that room as well.
 * ButterKnife binds both text views inside onCreateView, so they are null before that call.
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
import com.telmetia.discover.anonymous.chat.room.AnonymousRoomActivity;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Shown in an anonymous room when the user was reported too often (report flag 4); OK closes the
 * room.
 */
public class RejectedThreeDialog extends DialogFragment {

    /**
     * Null until ButterKnife.bind in onCreateView. The title is filled from
     * R.string.anony_rejected_three_title right after binding.
     */
    @BindView(R.id.tv_report_title)
    EmojiTextView mTitleTextView;

    @BindView(R.id.tv_report_content)
    TextView mContentTextView;

    public RejectedThreeDialog() {
        // Required empty public constructor
    }

    /**
     * The Bundle stays empty and nothing reads it. All of the dialog's text comes from resources,
     * so every instance looks the same.
     */
    public static RejectedThreeDialog newInstance() {
        Bundle args = new Bundle();
        RejectedThreeDialog fragment = new RejectedThreeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false: the DialogFragment places the returned view into the
        // dialog itself.
        View view = inflater.inflate(R.layout.fragment_anonymous_rejected_three_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor lets the inflated layout's own background and corners show instead
        // of the default dialog frame.
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        // This must come after ButterKnife.bind, which is what sets mTitleTextView. Called earlier
        // it would dereference null.
        mTitleTextView.setText(getResources().getString(R.string.anony_rejected_three_title));
        mContentTextView.setText(getResources().getString(R.string.anony_rejected_three_content));
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        // With any host other than AnonymousRoomActivity, only the dialog closes and the activity
        // stays open.
        dismiss();
        // Shown over the room; the room cannot go on, so it closes too.
        if (getActivity() instanceof AnonymousRoomActivity) {
            ((AnonymousRoomActivity) getActivity()).closeActivity();
        }
    }
}
