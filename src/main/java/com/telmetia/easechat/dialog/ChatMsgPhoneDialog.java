/*
 * Shows a bottom menu for a phone number, reusing the message menu layout: row 03 becomes a grey
 * caption naming the number, row 02 offers call and row 01 copy. Like the message menu, it keeps
 * one static Dialog that each show replaces and that isShow, dismiss and getDialog read. Tapping
 * call or copy dismisses first and then calls onClickBtn02 or onClickBtn01. Cancel and background
 * taps only close the menu.
 */
package com.telmetia.easechat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmetia.chat.R;

public class ChatMsgPhoneDialog {

    /**
     * Last dialog built by show; null before the first call, and nothing here sets it back to
     * null.
     */
    private static Dialog dialog = null;

    public static void show(Context context, String phone, final DialogInterface dialogInterface){

        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }


        dialog = new Dialog(context, R.style.bottom_dialog_style);

        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);

        TextView btn_03 = (TextView) view.findViewById(R.id.btn_03);
        TextView btn_02 = (TextView) view.findViewById(R.id.btn_02);
        TextView btn_01 = (TextView) view.findViewById(R.id.btn_01);
        TextView cancel = (TextView) view.findViewById(R.id.btn);

        // Rows 01 to 03 are made visible here, while rows 04 to 07 of the shared layout are left
        // as inflated.
        btn_03.setVisibility(View.VISIBLE);
        btn_02.setVisibility(View.VISIBLE);
        btn_01.setVisibility(View.VISIBLE);

        btn_03.setTextColor(context.getResources().getColor(R.color.m8F8F8F));
        // The caption is smaller, at 13sp, and grey, which sets it apart from the two action rows.
        btn_03.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        btn_02.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        btn_01.setTextColor(context.getResources().getColor(R.color.m3EC5BF));

        cancel.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        cancel.setText(context.getResources().getString(R.string.common_cancel).toUpperCase());

        // e.g. phone "555 0100" gives "555 0100 may be a phone number"; a null phone prints as
        // "null".
        btn_03.setText(String.format("%s may be a phone number",phone));
        btn_03.setBackgroundResource(R.drawable.dialog_chatlist_btn_01);

        btn_02.setText("Call");
        btn_01.setText(context.getResources().getString( R.string.s_common_copy));

        // Row 02 is the call action and row 01 the copy action; both dismiss before calling back,
        // and a null dialogInterface makes them only close the menu.
        btn_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface!= null){
                    dialogInterface.onClickBtn02();
                }
            }
        });

        btn_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (dialogInterface!= null){
                    dialogInterface.onClickBtn01();
                }


            }
        });

        // Background taps and cancel close the menu without a callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        Window window = dialog.getWindow();

        //获得dialog的window窗口
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The window fills the screen and is anchored to the bottom, with back and outside taps
        // closing it.
        window.setGravity(Gravity.BOTTOM);     //设置dialog在屏幕底部
        dialog.onWindowAttributesChanged(wl);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);            //设置dialog进入、退出的动画
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //监听是否隐藏NAVIGATION
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // Re-hides the bars after any system UI change, with sticky immersive mode on
                // KitKat and later and low profile before it, then re-centres the full-screen
                // window.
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
     * False when show has never run or the last menu has closed.
     */
    public static boolean isShow(){
        if (dialog!= null){
            return dialog.isShowing();
        }else {
            return false;
        }
    }

    public static void dismiss(){
        if (dialog!= null){
            dialog.dismiss();
        }

    }

    public static Dialog getDialog(){
        return dialog;
    }

    /**
     * show calls onClickBtn01 for copy and onClickBtn02 for call.
     */
    public interface DialogInterface{
        void onClickBtn01();
        void onClickBtn02();
        void onClickBtn03();
        void onClickBtn04();
    }
}
