/*
 * Shows a bottom sheet with an invite action and cancel, and reports invite, or the hidden send-to
 * row, to a DialogInterface. Every call shares static state: the current Dialog, and a click gate.
 * The gate closes for one second after an action fires and is reopened by a Runnable posted on a
 * static Handler. Tapping outside the sheet cancels it, unlike the other bottom sheets in this
 * package.
 */
package com.telmetia.easechat.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmetia.chat.R;

public  class  InviteUserDialog {
    private static Dialog dialog = null;

    /**
     * Gate for both action buttons. It carries over between show calls, so a sheet reopened within
     * the second ignores action taps.
     */
    private static boolean isCanClick = true;

    /**
     * Created when the class initialises, so it is bound to that thread's Looper. run only reopens
     * the gate.
     */
    private static Handler handler = new Handler();
    static  Runnable run =new Runnable(){

        @Override

        public void run() {

            isCanClick = true;

        }

    };

    public static void show(Context context,final DialogInterface dialogInterface){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        dialog = new Dialog(context, R.style.bottom_dialog_style);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);
        TextView send_to = (TextView)view. findViewById(R.id.btn_02);
        // The send-to row is hidden, yet its text, colour and listener are still set below.
        send_to.setVisibility(View.GONE);
        TextView invite = (TextView) view.findViewById(R.id.btn_01);
        TextView cancel = (TextView) view.findViewById(R.id.btn);

        send_to.setText(context.getResources().getString(R.string.send_msg_friends));
        invite.setText(context.getResources().getString(R.string.common_invite));
        cancel.setText(context.getResources().getString(R.string.common_cancel).toUpperCase());

        send_to.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        invite.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        cancel.setTextColor(context.getResources().getColor(R.color.m3EC5BF));

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At t = 0 a tap dismisses, calls back, closes the gate and schedules run for t =
                // 1000 ms. Any action tap before then is ignored, and the sheet it lands on stays
                // open.
                if(isCanClick) {
                    dialog.dismiss();
                    if (dialogInterface != null) {
                        dialogInterface.onClickInvite();
                    }
                    isCanClick = false;
                    handler.postDelayed(run, 1000);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        send_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCanClick) {
                    dialog.dismiss();
                    if (dialogInterface != null) {
                        dialogInterface.onClickSendTo();
                    }
                    isCanClick = false;
                    handler.postDelayed(run, 1000);
                }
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
        // Unlike the sibling sheets, a touch outside the content also cancels.
        dialog.setCanceledOnTouchOutside(true);
        // Sets the hide flags again after each change of system bar visibility, using LOW_PROFILE
        // below KitKat because IMMERSIVE_STICKY is missing there, and moves the window gravity
        // from BOTTOM to CENTER.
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

    public interface DialogInterface{
        void onClickInvite();
        void onClickSendTo();
    }
}
