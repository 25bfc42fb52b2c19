/*
 * A modal acknowledgement: onCreateView sets up the window and blocks back and outside touches,
 * and onOk posts a ReportOkEvent on the default EventBus before dismissing. Because OK is the only
 * way out, every flow that shows this dialog ends by sending that event to its subscribers.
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
import com.telmetia.discover.anonymous.main.poll.entity.ReportOkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Thanks for a report; OK posts ReportOkEvent, which moves on to the next poll.
 */
public class ResultDialog extends DialogFragment {

    public ResultDialog() {
        // Required empty public constructor
    }

    /**
     * Empty argument Bundle; the framework recreates the fragment through the empty constructor.
     */
    public static ResultDialog newInstance() {
        Bundle args = new Bundle();
        ResultDialog fragment = new ResultDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_report_result_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        // Posted before dismiss; the event carries no data, so subscribers act on whatever
        // question they hold as current.
        EventBus.getDefault().post(new ReportOkEvent());
        dismiss();
    }
}
