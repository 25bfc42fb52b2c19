/*
 * Builds its view in onCreateView, reshapes the dialog window into a full-width sheet pinned to
 * the bottom, and fills the title and buttons from string resources. onClick then either just
 * dismisses, or dismisses and also asks the host for a new code.
 */
package com.telmetia.easechat.group.dialog;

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

import com.telmetia.chat.R;
import com.telmetia.easechat.group.activity.GroupCodeActivity;

/**
 * Bottom sheet asking whether to renew the group invite code; the old code stops working once a
 * new one is made. Confirming asks the hosting GroupCodeActivity for a renewed code.
 */
public class InviteCodeRenewDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Puts tag into the arguments Bundle, which Android keeps across fragment recreation, unlike a
     * constructor parameter.
     */
    public static InviteCodeRenewDialog newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        InviteCodeRenewDialog fragment = new InviteCodeRenewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_code_renew_dialog, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // Relies on the fragment being shown with show(). Embedded as a plain fragment,
        // getDialog() is null here.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // A transparent background with zero padding lets the layout's own background reach the
        // window edges.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width turns the dialog into a full-width sheet.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        TextView title = (TextView) view.findViewById(R.id.text_title_renew);
        TextView renew = (TextView) view.findViewById(R.id.tv_renew);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        title.setText(R.string.s_renew_invite_code_confirm);
        renew.setText(R.string.s_renew_invite_code);
        cancel.setText(R.string.s_cancel);
        renew.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this listener; the title gets none.
        switch (v.getId()) {
            case R.id.tv_renew:
                dismiss();
                // Any other host activity gets only the dismiss, with no renew call.
                if (getActivity() instanceof GroupCodeActivity) {
                    ((GroupCodeActivity) getActivity()).getRenewCode();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
