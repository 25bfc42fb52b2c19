/*
 * A dialog fragment the user cannot dismiss by tapping outside it. onCreateView inflates and binds
 * the layout, removes the title bar, and makes the window background transparent so only the
 * layout's own shape shows. It then fills in a fixed emoji and the reported message. The single OK
 * button dismisses the dialog and, when the host is AnonymousRoomActivity, asks that room to
 * close.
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
import com.telmetia.discover.anonymous.Constants;
import com.telmetia.discover.anonymous.chat.room.AnonymousRoomActivity;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Shown in an anonymous room when the other user was reported (report flag 3); OK closes the room.
 */
public class ChatUserReportedDialog extends DialogFragment {

    /**
     * Bound by ButterKnife.bind in onCreateView, and null before that call.
     */
    @BindView(R.id.tv_emoji)
    EmojiTextView mEmojiTextView;

    @BindView(R.id.tv_content)
    TextView mContentTextView;

    public ChatUserReportedDialog() {
        // Required empty public constructor
    }

    /**
     * The dialog takes no parameters, so the arguments bundle stays empty and the system can
     * recreate the fragment through the empty constructor.
     */
    public static ChatUserReportedDialog newInstance() {
        Bundle args = new Bundle();
        ChatUserReportedDialog fragment = new ChatUserReportedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_chat_user_reported_dialog, container, false);
        ButterKnife.bind(this, view);
        // This runs before the dialog takes the returned view as its content, which is required
        // because requestWindowFeature must come before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        // A fixed entry of the shared avatar emoji list; the index must stay within that list's
        // size.
        mEmojiTextView.setText(Constants.AVATER_EMOJI_LIST[57]);
        mContentTextView.setText(getResources().getString(R.string.anony_chat_user_reported));
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        // The dialog is dismissed first; with a host other than AnonymousRoomActivity, only the
        // dialog closes.
        dismiss();
        // Shown over the room; the room cannot go on, so it closes too.
        if (getActivity() instanceof AnonymousRoomActivity) {
            ((AnonymousRoomActivity) getActivity()).closeActivity();
        }
    }
}
