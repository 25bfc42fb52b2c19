/*
 * Shows a full-window, bottom-styled dialog that offers Unpin or Cancel and reports the choice
 * through DialogInterface. The dialog is kept in a static field, so calling show again dismisses
 * any visible dialog first, and dismiss() closes whichever dialog was shown last. Unpin clears the
 * dismiss listener before closing, so it reports only onClickUnpin. Every other way of closing
 * reaches onClickCancel through its own handler and then again through the dismiss listener.
 */
package com.telmetia.easechat.pin;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmetia.chat.R;

public class UnPinDialog {

    public interface DialogInterface {
        void onClickUnpin();

        void onClickCancel();
    }

    /**
     * The one dialog shared by show and dismiss. It keeps the Context from the latest show call.
     */
    private static Dialog dialog = null;

    public static void show(Context mContext, DialogInterface dialogInterface) {
        // Dismissing the previous dialog fires its dismiss listener, so the earlier caller
        // receives onClickCancel before the new dialog replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);

        // btn_01 becomes the Unpin action and btn the cancel action, with their text set here
        // rather than by the layout.
        TextView open = (TextView) view.findViewById(R.id.btn_01);
        TextView cancel = (TextView) view.findViewById(R.id.btn);

        open.setText(mContext.getResources().getString(R.string.s_unpin));
        cancel.setText(mContext.getResources().getString(R.string.common_cancel).toUpperCase());

        open.setTextColor(mContext.getResources().getColor(R.color.m3EC5BF));
        cancel.setTextColor(mContext.getResources().getColor(R.color.m3EC5BF));

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener is cleared first so this caller gets only onClickUnpin.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onClickUnpin();
                }
            }
        });
        // A tap anywhere on the root view outside the two buttons counts as cancel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onClickCancel();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onClickCancel();
                }
            }
        });

        // Back presses and touches outside the dialog cancel it. This reports onClickCancel here
        // and again from the dismiss listener.
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (dialogInterface != null) {
                    dialogInterface.onClickCancel();
                }
            }
        });
        // This runs on every way the dialog can close except Unpin, so handlers of
        // onClickCancel must tolerate repeated calls.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (dialogInterface != null) {
                    dialogInterface.onClickCancel();
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        wl.width = (-1);
        wl.height = (-1);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Passing the edited attributes through onWindowAttributesChanged applies the new size to
        // the window.
        dialog.onWindowAttributesChanged(wl);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Whenever the system bars change visibility, this handler hides them again and reapplies
        // the full-screen size and centring, so the dialog stays full-screen after the user
        // reveals the bars.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                // On KitKat and later, one more flag bit is added. Older versions use low-profile
                // mode instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions |= 0x00001000;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                wl.width = (-1);
                wl.height = (-1);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.onWindowAttributesChanged(wl);
            }
        });
        dialog.show();
    }

    /**
     * Closes the most recent dialog if one exists. This fires its dismiss listener, so the
     * caller's onClickCancel runs unless Unpin already cleared that listener.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
