/*
 * A non-cancelable DialogFragment. onCreateView inflates and binds the layout, styles the window
 * and fills in the congratulation text. The OK click dismisses the dialog and then closes the
 * hosting activity.
 */
package com.telmetia.discover.anonymous.contact.dialog;

import android.app.Activity;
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
import com.telmetia.common.util.StringUtils;

/**
 * Tells that the poll was made. OK ends the contact screen with RESULT_OK, so the poll screen
 * behind it closes as well and the wait for the next round starts.
 */
public class CreateSucessDialog extends DialogFragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is null before then; ButterKnife cannot
     * fill private fields.
     */
    @BindView(R.id.tv_anony_congrats)
    TextView tvAnonyCongrats;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Kept public and empty so the framework can recreate the fragment after a restart.
     */
    public CreateSucessDialog() {
        // Required empty public constructor
    }

    public static CreateSucessDialog newInstance() {
        Bundle args = new Bundle();
        CreateSucessDialog fragment = new CreateSucessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_create_sucess_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        // The success string resource passes through StringUtils.stringToEmoji before it is shown.
        tvAnonyCongrats.setText(StringUtils.stringToEmoji(getResources().getString(R.string.anony_create_poll_success)));
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        dismiss();
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached; then only the dismiss happens
        // and no result is set.
        if (activity != null) {
            // RESULT_OK reaches the screen that started this activity for a result, and it must be
            // set before finish to be delivered.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
