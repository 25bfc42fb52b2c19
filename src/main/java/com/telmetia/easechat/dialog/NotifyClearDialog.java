/*
 * Shows a bottom sheet asking whether to clear all notifications. A clear action is reported
 * through DialogInterface, and cancel only closes the sheet. The most recent Dialog is kept in a
 * static field so dismiss and setDismisListener can reach it after show returns. setDismisListener
 * must follow show to attach to the right instance. The window runs in immersive full-screen mode
 * and sets those flags again whenever the system bars change.
 */
package com.telmetia.easechat.dialog;

import android.app.ActionBar;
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
import com.telmetia.home.HomeActivity;

public class NotifyClearDialog {

    /**
     * Replaced on each show. A visible earlier Dialog is dismissed first.
     */
    private static Dialog dialog = null;

    public static void show(Context context,final DialogInterface dialogInterface){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        dialog = new Dialog(context, R.style.bottom_dialog_style);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);

        TextView top_tv = (TextView) view.findViewById(R.id.top_tv);
        // The title is a literal English string, while the button labels come from string
        // resources.
        top_tv.setText("Clear all notifications?");

        // Only btn_01 and cancel get text and listeners; the other rows of the shared layout are
        // not changed.
        TextView clear = (TextView) view.findViewById(R.id.btn_01);
        top_tv.setVisibility(View.VISIBLE);
        TextView cancel = (TextView) view.findViewById(R.id.btn);

        clear.setText(context.getResources().getString(R.string.s_common_clear));
        cancel.setText(context.getResources().getString(R.string.s_common_cxl).toUpperCase());

        clear.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        cancel.setTextColor(context.getResources().getColor(R.color.m3EC5BF));

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling back. With a null callback the tap only closes the
                // sheet.
                dialog.dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onClickClear();
                }
            }
        });

        // Taps on the root view outside the buttons close the sheet without calling back.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ActionBar.LayoutParams.MATCH_PARENT;
        wlp.height = ActionBar.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        dialog.onWindowAttributesChanged(wlp);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        dialog.setCancelable(true);
        // The framework does not cancel on outside touches; back still cancels.
        dialog.setCanceledOnTouchOutside(false);
        // Each change of system bar visibility sets the hide flags again, falling back to
        // LOW_PROFILE below KitKat, and moves the window gravity from BOTTOM to CENTER.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }

                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

                WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
                wlp.width = ActionBar.LayoutParams.MATCH_PARENT;
                wlp.height = ActionBar.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.onWindowAttributesChanged(wlp);
            }
        });
        dialog.show();
    }

    public static void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * The listener goes on the Dialog held at the time of the call. If show runs again later, the
     * new Dialog lacks it. Calling this before any show does nothing.
     */
    public static void setDismisListener(final HomeActivity homeActivity){
        if (dialog != null){
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialogInterface) {
                    homeActivity.setSlideEnable(true);
                }
            });
        }
    }

    public interface DialogInterface{
        void onClickClear();
    }
}
