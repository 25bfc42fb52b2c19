/*
 * Shows a centered permission dialog from the dialog_permission_setting layout, with a title,
 * content text, a cancel button and a settings button. One overload sends the settings button
 * straight to the app detail settings page and reports cancel through DialogInterface; the other
 * reports both buttons through OnClickListener, and the string-resource overload resolves its
 * texts and calls it. Each show stores its dialog in a static field, so dismiss() can close the
 * most recent one from anywhere.
 */
package com.telmetia.app.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmetia.chat.R;

public class PermissionDialogUtil {
    /**
     * Replaced by every show and never cleared, so it keeps the last dialog, and the Context it
     * was built with, reachable until the next show.
     */
    private static Dialog dialog = null;

    /**
     * The settings button opens the app detail settings page itself and reports nothing.
     * dialogInterface is called without a null check, so it must be non-null whenever cancel can
     * be pressed.
     */
    public static void show(Context context, @NonNull String title, @NonNull String content, DialogInterface dialogInterface) {
        // The local reference ties the buttons to this dialog, and the static field lets dismiss()
        // reach it.
        final Dialog current = dialog = new Dialog(context, R.style.permission_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_setting,null);
        dialog.setContentView(view);
        TextView title_tv = view.findViewById(R.id.title);
        TextView content_tv = view.findViewById(R.id.content);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_settings = view.findViewById(R.id.btn_settings);

        title_tv.setText(title);
        content_tv.setText(content);

        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog this button belongs to, even if a later show has
                // replaced the static field.
                current.dismiss();
                PageJumpUtil.jumpAppDetailSetting(context);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current.dismiss();
                dialogInterface.clickCancel();
            }
        });

        dialog.getWindow().setGravity(Gravity.CENTER);
        // With both flags false, the back key and taps outside cannot close the dialog; only a
        // button or dismiss() can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * listener may be null. These handlers dismiss whichever dialog the static field holds at
     * click time, which is a newer dialog if show has run again since.
     */
    public static void show(Context context, @NonNull String title, @NonNull String content, final OnClickListener listener) {
        dialog = new Dialog(context, R.style.permission_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_setting, null);
        dialog.setContentView(view);
        TextView title_tv = view.findViewById(R.id.title);
        TextView content_tv = view.findViewById(R.id.content);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_settings = view.findViewById(R.id.btn_settings);

        title_tv.setText(title);
        content_tv.setText(content);

        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSettingClick();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Resolves both string resources through AppUtil.getString, then delegates to the listener
     * overload.
     */
    public static void show(Context context, @StringRes int titleResId, @StringRes int contentResiId, final OnClickListener listener) {
        show(context, AppUtil.getString(titleResId), AppUtil.getString(contentResiId), listener);

    }

    /**
     * Cancel callback for the overload that handles the settings button itself.
     */
    public interface DialogInterface{
        void clickCancel();
    }

    /**
     * Receives both button presses for the listener overloads, each after the dialog has been
     * dismissed.
     */
    public interface OnClickListener{
        void onSettingClick();
        void onCancelClick();
    }

    /**
     * Closes the most recently shown dialog; before the first show the null check makes this a
     * no-op. The field is not reset, so repeated calls act on the same dialog.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
