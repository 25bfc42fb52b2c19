package com.telmetia.discover.anonymous.main.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.main.poll.entity.ReportEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet over a poll: report posts ReportEvent, which reports the current question.
 */
public class BottomDialog extends DialogFragment {

    public BottomDialog() {
        // Required empty public constructor
    }

    public static BottomDialog newInstance() {
        Bundle args = new Bundle();
        BottomDialog fragment = new BottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A report sheet anchored to the bottom of the screen. onCreateView inflates the layout
        // and moves the dialog's window. Cancel only closes it, and report posts a ReportEvent on
        // the default EventBus for whichever subscriber handles reporting. The sheet holds no
        // state and does not know which question is current; the subscriber decides that. Unlike
        // the other dialogs it never calls setCancelable(false), so back or an outside touch also
        // closes it without posting.
        View view = inflater.inflate(R.layout.fragment_anonymous_report_bottom_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Edits the window's current attributes and writes them back with setAttributes; changing
        // the fetched object alone is not guaranteed to take effect.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Full width with gravity BOTTOM makes the sheet span the screen edge to edge along its
        // lower edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        return view;
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_report)
    public void onReport(View view) {
        // Posted before dismiss; if no subscriber is registered, EventBus delivers it nowhere, yet
        // the sheet still closes.
        EventBus.getDefault().post(new ReportEvent());
        dismiss();
    }
}
