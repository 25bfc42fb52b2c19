/*
 * Bottom-sheet dialog asking the user to confirm dissolving a group. onCreateView inflates
 * fragment_dissolve_group_dialog, docks the window to the bottom at full width with a transparent
 * background, and binds the views. A tap on dissolveView calls the hosting GroupDetailActivity's
 * dissolveGroup, and tv_cancel just closes the dialog. The confirm tap is guarded by the shared
 * AppcationClass debounce flag, which this fragment's handler clears after CLICK_TIME
 * milliseconds.
 */
package com.telmetia.easechat.group.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.easechat.group.activity.GroupDetailActivity;
import com.other.AppcationClass;

public class GroupDissolveBottomDialog extends DialogFragment {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.dissolve)
    TextView dissolve;
    @BindView(R.id.text_title_group)
    TextView text_title_group;




    private Context mContext;
    /**
     * No arguments are needed; the empty Bundle only supports standard recreation.
     */
    public static GroupDissolveBottomDialog newInstance() {
        Bundle args = new Bundle();
        GroupDissolveBottomDialog fragment = new GroupDissolveBottomDialog();
        fragment.setArguments(args);


        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dissolve_group_dialog, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // Views are bound after the window setup, so the fields are ready before any click
        // arrives.
        ButterKnife.bind(GroupDissolveBottomDialog.this, view);


        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }





    /**
     * Only dissolveView and tv_cancel reach this method; taps on other views do nothing.
     */
    @OnClick({R.id.dissolveView,R.id.tv_cancel})
    public void onClick(View view) {
        // Cast happens before the switch, so even cancel requires a GroupDetailActivity host or it
        // throws ClassCastException.
        GroupDetailActivity mGroupDetailActivity = (GroupDetailActivity) getActivity();
        switch (view.getId()){
            case R.id.dissolveView:
                // Shared flag: a tap here, or on another guarded button, within CLICK_TIME of a
                // previous one is ignored. Example: taps at 0 ms and 500 ms dissolve once; a tap
                // at 1200 ms would pass again.
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);

                    dismiss();
                    // The activity was captured before dismiss, so dissolveGroup still runs on the
                    // host after the dialog closes.
                    mGroupDetailActivity.dissolveGroup();

                }

                break;
            case R.id.tv_cancel:
                dismiss();
                break;

        }

    }

    /**
     * Delay in milliseconds before the shared click flag is cleared.
     */
    private final int CLICK_TIME = 1000;   //debounce time interval

    /**
     * Acts only on message 0, resetting the shared flag; the pending message is not removed on
     * onDestroyView, so the flag still clears after the dialog closes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
            }
        }
    };


}
