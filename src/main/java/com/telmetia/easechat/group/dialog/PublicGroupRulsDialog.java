/*
 * Builds the rules dialog in the constructor from its own layout and string resources, then waits
 * for one of two buttons. The listener is fixed at construction.
 */
package com.telmetia.easechat.group.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;

/**
 * Shows the public group rules before the first public or school group is created. Agreeing
 * stores the flag (so PageJumpUtil.publicGroupRuls lets the user through next time) and calls
 * onButton1Back; closing it does neither.
 */
public class PublicGroupRulsDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogBackListener {
        /**
         * 同意群规则后回调
         */
        void onButton1Back();
    }

    /**
     * May be null; agreeing then only stores the flag and closes the dialog.
     */
    private final OnDialogBackListener listener;

    public PublicGroupRulsDialog(Activity activity, OnDialogBackListener listener) {
        super(activity, R.style.dialog);
        this.listener = listener;
        // Inflated with no parent, so layout_ attributes on the layout's root are ignored.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_public_group_ruls, null);
        TextView title = (TextView) view.findViewById(R.id.ruls_title);
        TextView content = (TextView) view.findViewById(R.id.ruls_content);
        TextView agree = (TextView) view.findViewById(R.id.ruls_agree);
        TextView cancel = (TextView) view.findViewById(R.id.ruls_cancel);
        title.setText(R.string.s_pub_grp_ruls_title);
        content.setText(R.string.s_pub_grp_ruls_content);
        agree.setText(R.string.s_pub_grp_ruls_agree);
        cancel.setText(R.string.s_cancel);
        agree.setOnClickListener(this);
        cancel.setOnClickListener(this);
        setContentView(view);
        // The back key closes the dialog like cancel does, so neither the flag nor the callback
        // happens.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // Only agree and cancel register this listener, so no other id reaches the switch.
        switch (v.getId()) {
            case R.id.ruls_agree:
                // The flag is saved before dismiss and the callback, so code run from
                // onButton1Back already sees it set.
                PreferenceManager.getInstance().setPublicGroupRulsOpen(true);
                dismiss();
                if (listener != null) {
                    listener.onButton1Back();
                }
                break;
            case R.id.ruls_cancel:
                dismiss();
                break;
        }
    }
}
