/*
 * Shows a centred menu with a single save action and a cancel row. It keeps one static Dialog,
 * which each show replaces. Save dismisses the menu and calls onClickSave. Cancel, background
 * taps, the back key, outside taps and every dismissal all route to onClickCancel, so
 * onClickCancel can arrive more than once for one menu, and after onClickSave as well.
 */
package com.telmetia.easechat.dialog;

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

public class ChatPlayMenuDialog {

    /**
     * Last dialog from show; null only before the first call.
     */
    private static Dialog dialog = null;

    public static void show(Context context ,final  DialogInterface dialogInterface ){

        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }


        dialog = new Dialog(context, R.style.bottom_dialog_style);

        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);


        // Only row 01 and cancel are set up here; the other rows of the shared layout keep their
        // inflated state.
        TextView save = (TextView) view.findViewById(R.id.btn_01);
        TextView cancel = (TextView) view.findViewById(R.id.btn);


        save.setText(context.getResources().getString(R.string.common_save));
        cancel.setText(context.getResources().getString(R.string.common_cancel).toUpperCase());

        save.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        cancel.setTextColor(context.getResources().getColor(R.color.m3EC5BF));



        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also triggers the dismiss listener below, so a save tap is
                // followed by an onClickCancel as well.
                dialog.dismiss();
                if (dialogInterface!= null){
                    dialogInterface.onClickSave();
                }

            }
        });

        //点击了非dialog区域
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the inflated root outside the rows counts as cancel.
                dialog.dismiss();
                if (dialogInterface!= null){
                    dialogInterface.onClickCancel();
                }
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (dialogInterface!= null){
                    dialogInterface.onClickCancel();
                }

            }
        });


        //取消
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                // Fires for the back key or an outside tap; Dialog.cancel also dismisses, so the
                // dismiss listener then reports a second time.
                if (dialogInterface!= null){
                    dialogInterface.onClickCancel();
                }
            }
        });

        //取消
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                // Runs on every dismissal, whichever path caused it, so a cancel tap, for example,
                // reaches onClickCancel twice.
                if (dialogInterface!= null){
                    dialogInterface.onClickCancel();
                }
            }
        });

        Window window = dialog.getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;


        // setSystemUiVisibility replaces the whole flag value, so this drops the hide-navigation
        // and sticky flags set right after creation until the listener below puts them back.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.onWindowAttributesChanged(wl);

        // Centred, rather than bottom-anchored like the other two menus.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);            //设置dialog进入、退出的动画
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //监听是否隐藏NAVIGATION
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // Re-hides the bars after any system UI change, with sticky immersive mode on
                // KitKat and later and low profile before it.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }

                dialog.getWindow().getDecorView()
                        .setSystemUiVisibility(uiOptions);

                WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.MATCH_PARENT;

                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.onWindowAttributesChanged(wl);
            }
        });


        dialog.show();

    }

    /**
     * Goes through the dismiss listener, so closing the menu from code also reports onClickCancel.
     */
    public static void dismiss(){
        if (dialog!= null){
            dialog.dismiss();
        }
    }

    public interface DialogInterface{
        void onClickCancel();
        void onClickSave();
    }
}
