/*
 * A modal retry prompt for the poll list. onCreateView sets up the window and the emoji line, onOk
 * posts RetryEvent(0) on the default EventBus and dismisses, and onCancel only dismisses. Unlike
 * AnonymousInfoRetryDialog it never calls the host activity; any subscriber to RetryEvent does the
 * reloading.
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
import com.telmetia.discover.anonymous.main.poll.entity.RetryEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown when the polls could not be loaded: OK posts RetryEvent 0, which makes the poll screen
 * load them again; cancel only closes the dialog.
 */
public class PollRetryDialog extends DialogFragment {

    @BindView(R.id.tv_ok)
    TextView mOkTextView;

    @BindView(R.id.tv_anony_wait)
    TextView EmojiTextView;

    public PollRetryDialog() {
        // Required empty public constructor
    }

    public static PollRetryDialog newInstance() {
        Bundle args = new Bundle();
        PollRetryDialog fragment = new PollRetryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_poll_retry_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        // Entry 57 of Constants.AVATER_EMOJI_LIST, as in AnonymousInfoRetryDialog; the list must
        // hold at least 58 entries.
        EmojiTextView.setText("Uh-oh! " + Constants.AVATER_EMOJI_LIST[57]);
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        // Posted before dismiss; with no subscriber registered, the event is dropped and the
        // dialog still closes, so nothing reloads.
        EventBus.getDefault().post(new RetryEvent(0));
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        // Closes without posting anything, so no reload is asked for.
        dismiss();
    }
}
