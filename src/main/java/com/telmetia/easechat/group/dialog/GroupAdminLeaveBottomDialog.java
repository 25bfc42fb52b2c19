/*
 * Bottom-sheet dialog offering a group admin two actions plus cancel. onCreateView inflates
 * fragment_group_admin_leave, pins the window to the bottom at full width with a transparent
 * background, and then binds the views. onClick passes the transfer_group tap to the hosting
 * GroupDetailActivity's transferGroup and the dismiss_group tap to its showDissolveGroupDialog.
 * Both action buttons are guarded by a debounce flag stored on AppcationClass, which this
 * fragment's handler clears CLICK_TIME milliseconds after a tap sets it.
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

public class GroupAdminLeaveBottomDialog extends DialogFragment {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.text_title_group)
    TextView text_title_group;
    @BindView(R.id.transfer_group)
    TextView transfer_group;
    @BindView(R.id.dismiss_group)
    TextView dismiss_group;





    private Context mContext;
    /**
     * Takes no parameters, so the arguments Bundle stays empty and only exists so the fragment can
     * be recreated the standard way.
     */
    public static GroupAdminLeaveBottomDialog newInstance() {
        Bundle args = new Bundle();
        GroupAdminLeaveBottomDialog fragment = new GroupAdminLeaveBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_admin_leave, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // The window tweaks below only affect the dialog when getDialog() is non-null, which holds
        // when the fragment is shown as a dialog rather than embedded.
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

        // Binding runs after the window setup and before return, so the @BindView fields are
        // usable from here on and in onClick.
        ButterKnife.bind(GroupAdminLeaveBottomDialog.this, view);

        return view;
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }





    @OnClick({R.id.transfer_group,R.id.dismiss_group,R.id.tv_cancel})
    public void onClick(View view) {
        // The cast runs before the switch, so the host must be a GroupDetailActivity even for a
        // cancel tap, or a ClassCastException is thrown.
        GroupDetailActivity mGroupDetailActivity = (GroupDetailActivity) getActivity();
        switch (view.getId()){


            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.transfer_group:
                // The flag lives on AppcationClass and is shared by every screen that checks it,
                // so a tap on any guarded button within CLICK_TIME is ignored. Example: taps at 0
                // ms and 400 ms run transferGroup once; a tap at 1100 ms runs it again.
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);

                    // The activity reference was captured before dismiss, so the host call below
                    // still reaches the activity after the dialog starts closing.
                    dismiss();
                    mGroupDetailActivity.transferGroup();

                }

                break;

            // Despite the id, this action only opens the host's dissolve confirmation through
            // showDissolveGroupDialog, leaving the final step to that dialog.
            case R.id.dismiss_group:
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);

                    dismiss();
                    mGroupDetailActivity.showDissolveGroupDialog();

                }
                break;

        }

    }

    /**
     * Delay in milliseconds before the shared click flag is released.
     */
    private final int CLICK_TIME = 1000;   //debounce time interval

    /**
     * Handler on the thread that builds the fragment; it acts only on message 0, which resets the
     * shared flag. onDestroyView removes no messages, so the flag is still released after the
     * dialog closes.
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
