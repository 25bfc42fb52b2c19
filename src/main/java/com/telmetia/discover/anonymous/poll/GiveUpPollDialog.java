/*
 * A titleless, non-cancelable dialog that asks whether to abandon a poll draft. The keep button
 * dismisses the dialog and then closes the hosting PollActivity; the close button only dismisses
 * it. newInstance builds the dialog with an empty argument bundle. onCreateView inflates the
 * layout, binds the fields, and fills the message through StringUtils.stringToEmoji.
 */
package com.telmetia.discover.anonymous.poll;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.common.util.StringUtils;

/**
 * 投票为发送
 */
public class GiveUpPollDialog extends DialogFragment {
    @BindView(R.id.dialog_close)
    Button dialogClose;
    @BindView(R.id.tv_anony_congrats)
    TextView tvAnonyCongrats;
    @BindView(R.id.tv_keep)
    TextView tvKeep;
    @BindView(R.id.dialogLayout)
    LinearLayout dialogLayout;

    public GiveUpPollDialog() {
        // Required empty public constructor
    }

    /**
     * Supplies an empty Bundle, so getArguments never returns null for instances built here.
     */
    public static GiveUpPollDialog newInstance() {
        Bundle args = new Bundle();
        GiveUpPollDialog fragment = new GiveUpPollDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_giveup_poll_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        View decorView = getDialog().getWindow().getDecorView();
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout draws.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(false);//点外部能隐藏,setCancelable为false时点外部不会隐藏
        // The message string is passed through stringToEmoji before display, so emoji markup in
        // the resource is rendered.
        tvAnonyCongrats.setText(StringUtils.stringToEmoji(getResources().getString(R.string.s_common_just_sec)));
        return view;
    }

    @OnClick(R.id.tv_keep)
    public void onOk(View view) {
        // The cast assumes the host is PollActivity; any other host throws ClassCastException.
        // dismiss runs first, so the dialog is gone before the activity finishes.
        PollActivity mPollActivity = (PollActivity) getActivity();
        dismiss();
        mPollActivity.finishActivity();
    }

    @OnClick(R.id.dialog_close)
    public void onClose(View view) {
        dismiss();
    }
}
