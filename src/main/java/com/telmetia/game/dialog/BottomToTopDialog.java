/*
 * Shows a bottom-anchored, full-screen, immersive dialog with a fixed title and up to five
 * buttons, then reports which button was tapped through DialogInterface. An empty label hides its
 * button; the first label drives the button wired to onClickCancle and the other four map to
 * btn_01 through btn_04. Only one dialog is held, in a static field: show dismisses any dialog
 * still showing and replaces it, and dismiss and setDismisListener act on whichever dialog was
 * shown last. A dismiss listener must therefore be attached after each show, because every show
 * builds a new Dialog.
 */
package com.telmetia.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.home.HomeActivity;

/**
 * Bottom dialog with up to four option buttons and a cancel button.
 */
public class BottomToTopDialog {
    /**
     * Most recently built dialog, shared by show, dismiss and setDismisListener; null until show
     * is first called.
     */
    private static Dialog dialog = null;

    /**
     * A label equal to "" hides its button; a null label is not equal to "" and leaves the button
     * visible.
     */
    public static void show(final Context context, String s,String name1, String name2, String name3, String name4, final DialogInterface dialogInterface) {
        // Closes the previous dialog so only one is on screen before the field is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.bottom_dialog_style);
        // Sets the immersive flags on the new window's decor view before the content is attached.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);
        TextView   btn = (TextView) view.findViewById(R.id.btn);
        TextView btn_01 = (TextView) view.findViewById(R.id.btn_01);
        TextView btn_02 = (TextView) view.findViewById(R.id.btn_02);
        TextView btn_03 = (TextView) view.findViewById(R.id.btn_03);
        TextView btn_04 = (TextView) view.findViewById(R.id.btn_04);
        TextView top_tv = (TextView) view.findViewById(R.id.top_tv);
            // The title always shows the same string resource, whatever arguments are passed.
            top_tv.setText(context.getResources().getString(R.string.s_conversation_clear));
        if("".equals(s)){
            btn .setVisibility(View.GONE);
        }else {
            btn .setVisibility(View.VISIBLE);
            btn.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            btn.setText(s);
        }

        if("".equals(name1)){
            btn_01 .setVisibility(View.GONE);
        }else {
            btn_01 .setVisibility(View.VISIBLE);
            btn_01.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            btn_01.setText(name1);
        }
        if("".equals(name2)){
            btn_02 .setVisibility(View.GONE);
        }else {
            btn_02 .setVisibility(View.VISIBLE);
            btn_02.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            btn_02.setText(name2);
        }
        if("".equals(name3)){
            btn_03 .setVisibility(View.GONE);
        }else {
            btn_03 .setVisibility(View.VISIBLE);
            btn_03.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            btn_03.setText(name3);
        }
        if("".equals(name4)){
            btn_04 .setVisibility(View.GONE);
        }else {
            btn_04 .setVisibility(View.VISIBLE);
            btn_04.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            btn_04.setText(name4);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, and the listener reads the static field when
                // tapped, so it closes the dialog most recently shown. Dismissing also fires any
                // listener attached by setDismisListener.
                dialog.dismiss();
                if (dialogInterface != null) {
                    // callback
                    dialogInterface.onClickCancle();
                }
            }
        });
        btn_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    // callback
                    dialogInterface.onClickBtn01();
                }
            }
        });
        btn_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    // callback
                    dialogInterface.onClickBtn02();
                }
            }
        });
        btn_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    // callback
                    dialogInterface.onClickBtn03();
                }
            }
        });

        btn_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    // callback
                    dialogInterface.onClickBtn04();
                }
            }
        });
        // set the style of dialog
        Window window = dialog.getWindow();
        final WindowManager.LayoutParams wl = window
                .getAttributes();
        // Full-size window pinned to the bottom; onWindowAttributesChanged applies the changed
        // attributes.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);//	设置重力
        dialog.onWindowAttributesChanged(wl);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        // Back cancels the dialog but a tap outside does not; cancelling this way calls no
        // DialogInterface method, though a dismiss listener still runs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Whenever the system UI visibility changes, the hide flags are set again and the window
        // is resized to full size. From this point the window is centered rather than
        // bottom-aligned.
        window.getDecorView()
                .setOnSystemUiVisibilityChangeListener(
                        new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                                // On KitKat and newer, bit 0x00001000 is added; older versions use
                                // low-profile instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    uiOptions |= 0x00001000;
                                } else {
                                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                                }
                                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                                WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                                wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                                dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                dialog.onWindowAttributesChanged(wl);
                            }
                        });
        // Shown only after the listeners and window settings are in place.
        dialog.show();
    }

    /**
     * 关闭dialog
     */
    public static void dismiss(){
        // Does nothing before the first show; otherwise it closes the last dialog shown.
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * dialog接口触发
     */
    public interface DialogInterface {
        /**
         * Each method matches one button: onClickBtn01 to onClickBtn04 for btn_01 to btn_04, and
         * onClickCancle for the button labelled by the first argument of show.
         */
        void onClickBtn01();
        void onClickBtn02();
        void onClickBtn03();
        void onClickBtn04();
        void onClickCancle();
    }

    /**
     * home页面接收dismiss监听
     */
    public static void setDismisListener(final HomeActivity homeActivity){
        // Attaches the listener only to the dialog that exists now, so calling it before show has
        // no effect. It covers any later dismissal of that dialog: a button tap, back, or the next
        // show replacing it.
        if(dialog!= null){
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    // Turns sliding on the home screen back on each time this dialog closes.
                    homeActivity.setSlideEnable(true);
                }
            });
        }


    }
}
