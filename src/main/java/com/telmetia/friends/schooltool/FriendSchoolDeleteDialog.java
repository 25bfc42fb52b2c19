/*
 * Shows a bottom-anchored dialog that asks the user to confirm deleting a school friend by name.
 * newInstance stores the name, booid and list position as fragment arguments, and onCreateView
 * styles the window and fills in the prompt text. Pressing cancel only closes the dialog. Pressing
 * delete closes it and passes the booid and position back to the host SuggestionActivity.
 */
package com.telmetia.friends.schooltool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class FriendSchoolDeleteDialog extends DialogFragment {

    private Context mContext;

    /**
     * These bundle keys must match the keys read in onCreateView and onReport. Keeping the values
     * in the arguments lets them survive recreation of the fragment.
     */
    public static FriendSchoolDeleteDialog newInstance(String name, String booId, int position) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("booid", booId);
        args.putInt("position", position);
        FriendSchoolDeleteDialog fragment = new FriendSchoolDeleteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_delete_bottom_dialog, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // The transparent decor background and zero padding, together with bottom gravity and
        // MATCH_PARENT width, let the sheet span the screen edge to edge along the bottom.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Binding must come before mNameTextView is used on the next lines, or the field would
        // still be null.
        ButterKnife.bind(this, view);
        String name = getArguments().getString("name");
        LOGUtils.LOGI("name=======" + name);
        String replace = getResources().getString(R.string.s_var_sure_to_del);
        // The name is inserted into the format string taken from resources.
        mNameTextView.setText(String.format(replace, name));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @BindView(R.id.tv_name)
    TextView mNameTextView;

    @OnClick(R.id.tv_cancel)
    public void onCancel(View view) {
        dismiss();
    }

    /**
     * The stored booid, kept in the local imid, and the position are read after dismiss. The host
     * activity is cast to SuggestionActivity, so any other host throws ClassCastException.
     */
    @OnClick(R.id.tv_delete)
    public void onReport(View view) {
        dismiss();
        String imid = getArguments().getString("booid");
        int position = getArguments().getInt("position");
        SuggestionActivity newFriendsActivity = (SuggestionActivity) getActivity();
        newFriendsActivity.deleteSchoolFriend(imid, position);
    }
}
