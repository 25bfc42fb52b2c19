/*
 * Dialog fragment that walks the user through two setup steps, bluetooth and location, for
 * BoomojiBumpActivity, and can't be cancelled. newInstance stores a step flag in a static field.
 * After binding the views, onCreateView reads that flag to show one step as done and disable its
 * row. Tapping a row asks the host to start that step, marks the row done and dismisses; the close
 * icon dismisses and finishes the host. Every instance shares the static flag, so it must be set
 * through newInstance before the view is created.
 */
package com.telmetia.friends.bump.dialog;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.friends.bump.BoomojiBumpActivity;

public class BumpOpenDialog extends DialogFragment {
    // 1 marks the bluetooth step as done, 2 the location step
    private static int isPremissionSkip;
    @BindView(R.id.image_guide_friend)
    ImageView image_guide_friend;
    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.image_close)
    ImageView imageClose;
    @BindView(R.id.image_guide)
    LinearLayout imageGuide;
    @BindView(R.id.text_blue)
    TextView textBlue;
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.image_blue)
    ImageView imageBlue;
    @BindView(R.id.rel_message)
    RelativeLayout relMessage;
    @BindView(R.id.image_location)
    ImageView imageLocation;
    @BindView(R.id.rel_message_location)
    RelativeLayout relMessageLocation;

    /**
     * The flag goes into the static field, not the arguments bundle, so the latest call decides
     * what any instance shows.
     */
    public static BumpOpenDialog newInstance(int isPremission) {
        isPremissionSkip = isPremission;
        Bundle args = new Bundle();
        BumpOpenDialog fragment = new BumpOpenDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public BumpOpenDialog() {
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels - 200;
        int height = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(width, height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bump_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        setCancelable(false);
        // Both check marks start hidden, so only the step the flag names is shown as done.
        imageBlue.setVisibility(View.GONE);
        imageLocation.setVisibility(View.GONE);

        // A flag of 0, or any value other than 1 or 2, leaves both rows enabled and both check
        // marks hidden.
        if (isPremissionSkip != 0) {
            if (isPremissionSkip == 2) {
                imageLocation.setVisibility(View.VISIBLE);
                textLocation.setTextColor(getResources().getColor(R.color.black));
                // Disabling the row keeps a finished step from being started again, since a
                // disabled view does not perform its click.
                relMessageLocation.setEnabled(false);

            } else if (isPremissionSkip == 1) {
                imageBlue.setVisibility(View.VISIBLE);
                textBlue.setTextColor(getResources().getColor(R.color.black));
                relMessage.setEnabled(false);
            }

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.image_close, R.id.rel_message, R.id.rel_message_location})
    public void onClick(View view) {
        BoomojiBumpActivity mBumpActivity = (BoomojiBumpActivity) getActivity();
        switch (view.getId()) {
            case R.id.image_close:
                dismiss();
                // Closing ends the host activity as well as the dialog.
                mBumpActivity.finish();
                break;
            case R.id.rel_message:
                // Each row calls the host first, then marks itself done, then dismisses.
                mBumpActivity.getBluetooth();
                imageBlue.setVisibility(View.VISIBLE);
                textBlue.setTextColor(getResources().getColor(R.color.black));
                dismiss();
                break;
            case R.id.rel_message_location:
                mBumpActivity.getLocation();
                imageLocation.setVisibility(View.VISIBLE);
                textLocation.setTextColor(getResources().getColor(R.color.black));
                dismiss();
                break;
        }


    }
}
