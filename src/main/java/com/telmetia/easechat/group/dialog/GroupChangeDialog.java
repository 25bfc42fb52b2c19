/*
 * Bottom confirmation dialog for an admin-level change, selected by a tag given to newInstance.
 * onCreateView inflates the fragment_friend_delete_bottom_dialog layout, docks the window to the
 * bottom at full width, binds the views, then relabels them. TAG_GM_TRANSFER_OWER hides the name
 * line and offers s_transfer_gm, and TAG_GM_REMOVE shows a formatted name with s_dismiss; any
 * other tag keeps the layout's labels. Confirming dismisses and hands the tag and booid unchanged
 * to GroupAdminActivity.changAdmin.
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
import com.telmetia.easechat.group.activity.GroupAdminActivity;

public class GroupChangeDialog extends DialogFragment {

    @BindView(R.id.tv_delete)
    TextView mDeleteTextView;

    @BindView(R.id.tv_name)
    TextView mNameTextView;
    @BindView(R.id.tv_cancel)
    TextView mCancelTextView;


    private Context mContext;

    private String tag = "";
    private String booid = "";
    private String name = "";
    /**
     * Tag values shared with callers; only gm_transfer_ower and gm_remove change the labels here,
     * while any tag is forwarded on confirm.
     */
    public static final String TAG_GM_REMOVE = "gm_remove";
    public static final String TAG_GM_ADD = "gm_add";
    public static final String TAG_GM_TRANSFER = "gm_transfer";
    public static final String TAG_GM_TRANSFER_OWER = "gm_transfer_ower";

    /**
     * The arguments Bundle, not the fields, carries tag, name and booid, so the values outlive
     * recreation and are read back in onCreateView and onReport.
     */
    public static GroupChangeDialog newInstance(String tag, String booid, String name) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("name", name);
        args.putString("booid", booid);
        GroupChangeDialog fragment = new GroupChangeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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


        ButterKnife.bind(GroupChangeDialog.this, view);
        // name may be null if the caller passed null; String.format then shows it as "null" in the
        // remove message.
        String name = getArguments().getString("name");
        String tag = getArguments().getString("tag");
        // The tag must be present, since a null tag makes equals throw NullPointerException.
        if (tag.equals(TAG_GM_TRANSFER_OWER)) {
            // Transfer-ownership needs no member name, so the line is hidden with GONE and takes
            // no space.
            mNameTextView.setVisibility(View.GONE);
            mDeleteTextView.setText(getResources().getString(R.string.s_transfer_gm));
            mDeleteTextView.setTextColor(getResources().getColor(R.color.mFF3B30));
            mCancelTextView.setText(getResources().getString(R.string.s_cancel));
            mCancelTextView.setAllCaps(true);
        }else if (tag.equals(TAG_GM_REMOVE)) {
            String s = getResources().getString(R.string.s_dismiss_confirm);
            mNameTextView.setVisibility(View.VISIBLE);
            mNameTextView.setText(String.format(s, name));
            mDeleteTextView.setTextColor(getResources().getColor(R.color.mFF3B30));
            mDeleteTextView.setText(getResources().getString(R.string.s_dismiss));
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
        // The dialog closes before the host call; the tag and booid are then read back from the
        // arguments.
        dismiss();
        String tag = getArguments().getString("tag");
        String booid = getArguments().getString("booid");
        // The host must be a GroupAdminActivity, or this cast throws on confirm.
        GroupAdminActivity groupAdminActivity = (GroupAdminActivity) getActivity();
        groupAdminActivity.changAdmin(tag, booid);
    }
}
