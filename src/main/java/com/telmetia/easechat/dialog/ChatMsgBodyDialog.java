/*
 * Builds and shows a bottom-sheet action menu for one chat message. It decides which of seven
 * action rows appear, and with what label and colour, from the message kind, its send status and
 * three flags. A single static Dialog is shared by show, isShow, dismiss and getDialog, so at most
 * one menu is tracked at a time and each show replaces the previous one. Callers first call
 * getInstance, which resets the admin flag, then may chain enableAdmin, then call show. Each
 * action row dismisses the dialog and then reports the tap through the matching DialogInterface
 * method; cancel and background taps only dismiss.
 */
package com.telmetia.easechat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmetia.chat.R;

public class ChatMsgBodyDialog {

    /**
     * Eagerly created sole instance; it has no instance fields, so every call on it acts on the
     * static fields below.
     */
    private static ChatMsgBodyDialog instance =  new ChatMsgBodyDialog();

    /**
     * Dialog from the latest show call; null before the first call and again once that dialog's
     * window detaches.
     */
    private static Dialog dialog = null;
    /**
     * Whether show adds the manage row; set by enableAdmin and cleared by every getInstance call,
     * so it lasts only until the next getInstance.
     */
    private static boolean enableAdmin = false;

    /**
     * Resets the admin flag before returning, so a plain getInstance().show(...) never shows the
     * manage row even if an earlier caller enabled it.
     */
    public static ChatMsgBodyDialog getInstance(){
        enableAdmin = false;
        return instance;
    }

    /**
     * Returns the shared instance so the call chains into show, e.g.
     * getInstance().enableAdmin(true).show(...).
     */
    public ChatMsgBodyDialog enableAdmin(boolean enable){
        enableAdmin = enable;
        return instance;
    }


    /**
     * Builds a fresh dialog on every call instead of reusing the old one. themeStyle selects one
     * branch of row setup, compared with ==, so a null themeStyle matches no branch and leaves
     * rows 01 to 03 and 07 as inflated. status only gates rows inside a branch, with SUCCESS
     * unlocking forward and add to sticker. atName adds a mention row when non-empty, isHasUpload
     * lets stickers and GIFs offer add to sticker, and isReport adds the report row.
     */
    public void show(Context context ,final ThemeStyle themeStyle , final MsgStatus status, String atName , boolean isHasUpload ,boolean isReport,  final DialogInterface dialogInterface ){

        // Only a menu still on screen needs dismissing; the field is overwritten just below either
        // way.
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }


        dialog = new Dialog(context, R.style.bottom_dialog_style);

        // Drops the static reference once this dialog's window goes away, whether it was
        // dismissed or removed along with its screen, so the screen can be freed.
        final Dialog shown = dialog;
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The identity check protects a newer menu: if show ran again and dialog already
                // points at the new one when the old window detaches, the field is left alone
                // instead of being cleared.
                if (dialog == shown){
                    dialog = null;
                }
            }
        });

        // Hides the status and navigation bars for this window; the system UI listener set further
        // down re-applies these flags whenever the bars come back.
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Inflated with no parent, so the root's own layout params are ignored; the window size is
        // set explicitly further down.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);

        // Each row's number matches the DialogInterface method its click handler calls; its label,
        // colour and visibility come from the branches below.
        TextView btn_07 = (TextView) view.findViewById(R.id.btn_07);
        TextView btn_05 = (TextView) view.findViewById(R.id.btn_05);
        TextView btn_06 = (TextView) view.findViewById(R.id.btn_06);
        TextView btn_04 = (TextView) view.findViewById(R.id.btn_04);
        TextView btn_03 = (TextView) view.findViewById(R.id.btn_03);
        TextView btn_02 = (TextView) view.findViewById(R.id.btn_02);
        TextView btn_01 = (TextView) view.findViewById(R.id.btn_01);
        TextView cancel = (TextView) view.findViewById(R.id.btn);

        // The manage row depends only on the admin flag, never on the message kind or status.
        if (enableAdmin){
            btn_06.setText(context.getString(R.string.s_manage));
            btn_06.setVisibility(View.VISIBLE);
            btn_06.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        }else {
            btn_06.setVisibility(View.GONE);
        }

        // Empty or null atName hides the mention row; otherwise it reads @ plus the name, e.g.
        // atName "abc" gives "@abc".
        if (!TextUtils.isEmpty(atName)){
            btn_04.setVisibility(View.VISIBLE);
            btn_04.setText("@"+atName);
            btn_04.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        }else {
            btn_04.setVisibility(View.GONE);
        }

        // Failed messages get resend on row 02 and delete on row 01; this branch does not touch
        // rows 03 and 07.
        if (themeStyle == ThemeStyle.MSG_FAILE){

            btn_01.setVisibility(View.VISIBLE);
            btn_02.setVisibility(View.VISIBLE);

            btn_02.setText(context.getResources().getString(R.string.resend_msg));
            btn_01.setText(context.getResources().getString(R.string.s_dele_me));

            btn_02.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));

        }else if (themeStyle == ThemeStyle.MSG_NORMAL){


            // Forward is offered only for sent messages; any other status, null included, hides
            // it.
            if (status == MsgStatus.SUCCESS ){
                btn_03.setVisibility(View.VISIBLE);
                btn_03.setText(context.getResources().getString(R.string.s_common_forward));
                btn_03.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            }else {
                btn_03.setVisibility(View.GONE);
            }

            btn_02.setVisibility(View.GONE);
            btn_01.setVisibility(View.VISIBLE);
            btn_01.setText(context.getResources().getString( R.string.s_dele_me));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));

        }else if (themeStyle == ThemeStyle.MSG_TEXT){

            // Row 02 is the copy row: it is shown here and hidden again for UNKNOW and BAN, so a
            // BAN text message ends up with only delete among rows 01 to 03.
            btn_02.setVisibility(View.VISIBLE);

            if (status == MsgStatus.SUCCESS){
                btn_03.setVisibility(View.VISIBLE);
                btn_03.setText(context.getResources().getString( R.string.s_common_forward));
                btn_03.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            }else if ( status == MsgStatus.UNKNOW){
                btn_03.setVisibility(View.GONE);
                btn_02.setVisibility(View.GONE);
            }else if ( status == MsgStatus.BAN){
                btn_03.setVisibility(View.GONE);
                btn_02.setVisibility(View.GONE);
            }else {
                btn_03.setVisibility(View.GONE);
            }

            // Labels and colours are set after the status checks regardless of outcome, so only
            // visibility depends on status.
            btn_01.setVisibility(View.VISIBLE);
            btn_02.setText(context.getResources().getString( R.string.copy_msg));
            btn_01.setText(context.getResources().getString( R.string.s_dele_me));
            btn_02.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));




        }else if (themeStyle == ThemeStyle.MSG_STICKER){

            // Add to sticker needs both a sent message and isHasUpload; e.g. SUCCESS with
            // isHasUpload false hides row 07 but still shows forward below.
            if (status == MsgStatus.SUCCESS ){
                if (isHasUpload){
                    btn_07.setVisibility(View.VISIBLE);
                    btn_07.setText("Add to My Sticker");
                    btn_07.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
                }else {
                    btn_07.setVisibility(View.GONE);
                }

            }else {
                btn_07.setVisibility(View.GONE);
            }

            if (status == MsgStatus.SUCCESS){
                btn_03.setVisibility(View.VISIBLE);
                btn_03.setText(context.getResources().getString(R.string.s_common_forward));
                btn_03.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            }else {
                btn_03.setVisibility(View.GONE);
            }

            btn_02.setVisibility(View.GONE);
            btn_01.setVisibility(View.VISIBLE);
            btn_01.setText(context.getResources().getString( R.string.s_dele_me));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));


        }else if (themeStyle == ThemeStyle.MSG_GAME){
            btn_03.setVisibility(View.GONE);
            btn_02.setVisibility(View.GONE);
            btn_01.setVisibility(View.VISIBLE);
            btn_01.setText(context.getResources().getString( R.string.s_dele_me));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));

        }else if (themeStyle == ThemeStyle.VOICE_NOTE){
            btn_03.setVisibility(View.GONE);
            btn_02.setVisibility(View.GONE);
            btn_01.setVisibility(View.VISIBLE);
            btn_01.setText(context.getResources().getString( R.string.s_dele_me));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));

        }else if (themeStyle == ThemeStyle.LOCATION){

            if (status == MsgStatus.SUCCESS){
                btn_03.setVisibility(View.VISIBLE);
                btn_03.setText(context.getResources().getString(R.string.s_common_forward));
                btn_03.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            }else {
                btn_03.setVisibility(View.GONE);
            }

            btn_02.setVisibility(View.GONE);
            btn_01.setVisibility(View.VISIBLE);
            btn_01.setText(context.getResources().getString( R.string.s_dele_me));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));

        }else if (themeStyle == ThemeStyle.WEBSITE){

            // Apart from text, website messages are the only kind that offer copy, and they keep
            // it for every status.
            if (status == MsgStatus.SUCCESS){
                btn_03.setVisibility(View.VISIBLE);
                btn_03.setText(context.getResources().getString(R.string.s_common_forward));
                btn_03.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            }else {
                btn_03.setVisibility(View.GONE);
            }

            btn_02.setVisibility(View.VISIBLE);
            btn_02.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            btn_02.setText(context.getResources().getString( R.string.copy_msg));

            btn_01.setVisibility(View.VISIBLE);
            btn_01.setText(context.getResources().getString( R.string.s_dele_me));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));

        }else if (themeStyle == ThemeStyle.VOICE_CALL){
            btn_03.setVisibility(View.GONE);
            btn_02.setVisibility(View.GONE);
            btn_01.setVisibility(View.VISIBLE);
            btn_01.setText(context.getResources().getString(R.string.s_dele_me));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));


        }else if (themeStyle == ThemeStyle.MSG_GIF){

            // GIF messages follow exactly the sticker rules, including the add to sticker row.
            if (status == MsgStatus.SUCCESS ){
                if (isHasUpload){
                    btn_07.setVisibility(View.VISIBLE);
                    btn_07.setText("Add to My Sticker");
                    btn_07.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
                }else {
                    btn_07.setVisibility(View.GONE);
                }

            }else {
                btn_07.setVisibility(View.GONE);
            }

            if (status == MsgStatus.SUCCESS){
                btn_03.setVisibility(View.VISIBLE);
                btn_03.setText(context.getResources().getString(R.string.s_common_forward));
                btn_03.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            }else {
                btn_03.setVisibility(View.GONE);
            }

            btn_02.setVisibility(View.GONE);
            btn_01.setVisibility(View.VISIBLE);
            btn_01.setText(context.getResources().getString( R.string.s_dele_me));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));


        }else if (themeStyle == ThemeStyle.MSG_PHOTO){
            // Photos never offer add to sticker, whatever isHasUpload says.
            btn_07.setVisibility(View.GONE);

            if (status == MsgStatus.SUCCESS){
                btn_03.setVisibility(View.VISIBLE);
                btn_03.setText(context.getResources().getString( R.string.s_common_forward));
                btn_03.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
            }else {
                btn_03.setVisibility(View.GONE);
            }

            btn_02.setVisibility(View.GONE);
            btn_01.setVisibility(View.VISIBLE);
            btn_01.setText(context.getResources().getString( R.string.s_dele_me));
            btn_01.setTextColor(context.getResources().getColor(R.color.mFF3B30));
        }

        //report
        if (isReport){
            // Report depends only on isReport and is applied after the kind-specific rows, for
            // every kind.
            btn_05.setVisibility(View.VISIBLE);
            btn_05.setText(context.getResources().getString(R.string.s_common_repo));
            btn_05.setTextColor(context.getResources().getColor(R.color.mFF3B30));
        }else {
            btn_05.setVisibility(View.GONE);
        }

        cancel.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        // The cancel label is upper-cased with String.toUpperCase, which follows the default
        // locale.
        cancel.setText(context.getResources().getString(R.string.common_cancel).toUpperCase());

        // Each action handler reads the static field at tap time, dismisses, and only then calls
        // its callback; with a null dialogInterface a tap just closes the menu.
        btn_07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface!= null){
                    dialogInterface.onClickBtn07();
                }

            }
        });

        btn_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface!= null){
                    dialogInterface.onClickBtn05();
                }

            }
        });

        btn_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface!= null){
                    dialogInterface.onClickBtn06();
                }

            }
        });

        btn_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface!= null){
                    dialogInterface.onClickBtn04();
                }

            }
        });

        btn_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogInterface!= null){
                    dialogInterface.onClickBtn03();
                }

            }
        });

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


        // A tap on the inflated root outside any row closes the menu without any callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        // Cancel closes the menu without reporting to dialogInterface.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        Window window = dialog.getWindow();

        //获得dialog的window窗口
        WindowManager.LayoutParams wl = window.getAttributes();

        // getAttributes returns the window's live attribute object, so these edits are pushed to
        // the window by onWindowAttributesChanged below.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setGravity(Gravity.BOTTOM);     //设置dialog在屏幕底部
        dialog.onWindowAttributesChanged(wl);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);            //设置dialog进入、退出的动画
        // The back key and a tap outside the window both close the menu, again without any
        // DialogInterface call.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //监听是否隐藏NAVIGATION
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // Runs on every system UI visibility change, such as the bars reappearing after a
                // swipe, and hides them again: KitKat and later use sticky immersive mode, older
                // versions fall back to low profile.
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

                // After any such change the window is re-centred instead of bottom-anchored,
                // keeping the full-screen size.
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.onWindowAttributesChanged(wl);
            }
        });


        // Shown only after every listener and window attribute is in place.
        dialog.show();

    }

    /**
     * False when no menu was ever shown or after the last one's window detached.
     */
    public static boolean isShow(){
        if (dialog!= null){
            return dialog.isShowing();
        }else {
            return false;
        }
    }

    /**
     * Does nothing when no dialog is tracked; dismissing this way fires none of the
     * DialogInterface callbacks.
     */
    public static void dismiss(){
        if (dialog!= null){
            dialog.dismiss();
        }

    }

    /**
     * May return null; see the dialog field for when.
     */
    public static Dialog getDialog(){
        return dialog;
    }

    /**
     * Message kinds; each of the eleven selects exactly one branch in show.
     */
    public enum ThemeStyle{
        MSG_NORMAL,
        MSG_FAILE,
        MSG_TEXT,
        MSG_STICKER,
        MSG_GAME,
        VOICE_NOTE,
        LOCATION,
        WEBSITE,
        MSG_GIF,
        MSG_PHOTO,
        VOICE_CALL
    }



    /**
     * show gives SUCCESS its own treatment and, for text only, UNKNOW and BAN; FAILE is handled
     * like any other non-success status.
     */
    public enum MsgStatus{
        FAILE,
        SUCCESS,
        UNKNOW,
        BAN
    }


    /**
     * One method per action row, each called after the dialog is dismissed; by the labels show
     * sets, 01 is delete, 02 resend or copy, 03 forward, 04 mention, 05 report, 06 manage and 07
     * add to sticker.
     */
    public interface DialogInterface{
        void onClickBtn01();
        void onClickBtn02();
        void onClickBtn03();
        void onClickBtn04();
        void onClickBtn05();
        void onClickBtn06();
        void onClickBtn07();
    }
}
