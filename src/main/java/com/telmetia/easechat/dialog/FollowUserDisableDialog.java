/*
 * Builds a centered dialog from a layout, fills its title and text from the constructor, and runs
 * the registered listener after the OK button closes it. The button text always comes from the
 * common OK string, whatever the layout holds.
 */
package com.telmetia.easechat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmetia.chat.R;

/**
 * Tells which of the chosen users cannot be added to the group (banned or blocked) before it is
 * made; its one button takes them off the selection (the listener) and closes it.
 */
public class FollowUserDisableDialog extends Dialog {
    /**
     * Set with addListener. Only one is kept, so a later call replaces it. When it is null, the
     * button just closes the dialog.
     */
    private OnListener listener;

    public FollowUserDisableDialog(Context context, String title, String content) {
        super(context, R.style.permission_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_follow_user_disable, null);
        setContentView(view);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView contentView = (TextView) view.findViewById(R.id.content);
        Button okButton = (Button) view.findViewById(R.id.btn_ok);
        titleView.setText(title);
        contentView.setText(content);
        okButton.setText(context.getResources().getString(R.string.s_common_ok));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the listener can change the selection or
                // open another dialog without this one still showing.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        getWindow().setGravity(Gravity.CENTER);
        // With both flags off, back and taps outside do nothing, so the user can leave only
        // through the button, and the listener is reached only that way.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void addListener(OnListener listener) {
        this.listener = listener;
    }

    public interface OnListener {
        void onClick();
    }
}
