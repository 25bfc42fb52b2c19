/*
 * Bottom confirmation dialog for adding a member or transferring, driven by a tag given to
 * newInstance. onCreateView reuses the fragment_friend_delete_bottom_dialog layout, docks the
 * window to the bottom at full width, binds the views, then relabels them for the tag. Only
 * TAG_GM_ADD and TAG_GM_TRANSFER change any text; any other tag keeps the layout's own labels.
 * Confirming dismisses and passes the tag and booid unchanged to
 * GroupMemberAdminActivity.changAdmin, while cancelling only dismisses.
 */
package com.telmetia.easechat.group.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.telmetia.easechat.group.activity.GroupMemberAdminActivity;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class GroupChangeAddDialog extends DialogFragment {

    @BindView(R.id.tv_delete)
    TextView mDeleteTextView;

    @BindView(R.id.tv_name)
    TextView mNameTextView;
    @BindView(R.id.tv_cancel)
    TextView mCancelTextView;


    private Context mContext;

    private String tag = "";
    private String booid = "";
    /**
     * Tag values shared with callers; onCreateView reacts only to gm_add and gm_transfer, but
     * onReport forwards whatever tag was given.
     */
    public static final String TAG_GM_REMOVE = "gm_remove";
    public static final String TAG_GM_ADD = "gm_add";
    public static final String TAG_GM_TRANSFER = "gm_transfer";
    public static final String TAG_GM_TRANSFER_OWER = "gm_transfer_ower";

    /**
     * Values go into the arguments Bundle rather than fields so they survive fragment recreation;
     * onCreateView and onReport both read them back from getArguments.
     */
    public static GroupChangeAddDialog newInstance(String tag, String booid, String name) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("booid", booid);
        args.putString("name", name);
        GroupChangeAddDialog fragment = new GroupChangeAddDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tv_name, tv_delete and tv_cancel views come from this shared layout, so changing the
        // layout affects the other dialogs that inflate it.
        View view = inflater.inflate(R.layout.fragment_friend_delete_bottom_dialog, container, false);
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


        ButterKnife.bind(GroupChangeAddDialog.this, view);

        // The tag argument must be present: getString returns null for a missing key and
        // tag.equals below would then throw NullPointerException.
        String tag = getArguments().getString("tag");
        String name = getArguments().getString("name");
        LOGUtils.LOGI("name======="+name);
        // Example: for TAG_GM_ADD with name "Sam", s_add_member_confirm is formatted with "Sam" at
        // its placeholder and shown in the now visible tv_name, and the confirm button reads
        // s_common_add in color m04C6BF.
        if (tag.equals(TAG_GM_ADD)) {
            String s = getResources().getString(R.string.s_add_member_confirm);
            mNameTextView.setVisibility(View.VISIBLE);
            mNameTextView.setText(String.format(s, name));
            mDeleteTextView.setText(getResources().getString(R.string.s_common_add));
            mDeleteTextView.setTextColor(getResources().getColor(R.color.m04C6BF));
            mCancelTextView.setText(getResources().getString(R.string.s_cancel));
            mCancelTextView.setAllCaps(true);
        }else if (tag.equals(TAG_GM_TRANSFER)){
            String s = getResources().getString(R.string.s_transfer_confirm);
            mNameTextView.setVisibility(View.VISIBLE);
            mNameTextView.setText(String.format(s, name));
            mDeleteTextView.setTextColor(getResources().getColor(R.color.mFF3B30));
            mDeleteTextView.setText("⚠️"+getResources().getString(R.string.s_transfer));
            mCancelTextView.setText(getResources().getString(R.string.s_cancel));
            mCancelTextView.setAllCaps(true);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_delete)
    public void onReport(View view) {
        // The dialog closes first; getArguments and the activity are still read afterwards to
        // build the changAdmin call.
        dismiss();
        String tag = getArguments().getString("tag");
        String booid = getArguments().getString("booid");
        // The host must be a GroupMemberAdminActivity, or this cast throws when the user confirms.
        GroupMemberAdminActivity groupAdminActivity = (GroupMemberAdminActivity) getActivity();
        groupAdminActivity.changAdmin(tag, booid);
    }
}
