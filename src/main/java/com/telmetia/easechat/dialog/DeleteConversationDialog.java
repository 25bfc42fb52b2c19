/*
 * Builds and shows a bottom sheet for a conversation, with an optional title, a block/unblock
 * button, a delete button and cancel, and forwards the two action buttons to a DialogInterface.
 * One static Dialog is shared across calls. show replaces it, and dismiss and setDismisListener
 * act on whichever one show created last. The sheet runs with immersive full-screen flags and sets
 * them again whenever the system bars change visibility.
 */
package com.telmetia.easechat.dialog;

import android.app.ActionBar;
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
import com.telmetia.home.HomeActivity;

public class DeleteConversationDialog {
    /**
     * Holds only the most recent sheet. A visible earlier one is dismissed before it is replaced.
     */
    private static Dialog dialog = null;

    public static void show(Context context,boolean showBlock,boolean showDelete,boolean isBolck,String topContent,final DialogInterface dialogInterface){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        dialog = new Dialog(context, R.style.bottom_dialog_style);
        // The immersive flags are set before the content so the sheet opens with the status and
        // navigation bars hidden.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);

        TextView top_tv = (TextView) view.findViewById(R.id.top_tv);
        // An empty or null topContent falls back to the clear-conversation string.
        if (TextUtils.isEmpty(topContent)){
            top_tv.setText(context.getResources().getString(R.string.s_conversation_clear));
        }else {
            top_tv.setText(topContent);
        }

        TextView delete = (TextView) view.findViewById(R.id.btn_02);
        TextView block = (TextView) view.findViewById(R.id.btn_01);

        // Visibility is settled in three passes that can override each other. With showBlock true,
        // showDelete false and topContent "X": block becomes visible in m3EC5BF; the second pass
        // hides the title and delete and recolours block to mFF3B30; the third pass shows the
        // title again because topContent is non-empty.
        if (showBlock) {
            block.setVisibility(View.VISIBLE);
            block.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        }else {
            block.setVisibility(View.GONE);
        }

        if (showDelete) {
            top_tv.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        }else {
            top_tv.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            block.setTextColor(context.getResources().getColor(R.color.mFF3B30));
        }

        if (!TextUtils.isEmpty(topContent)) {
            top_tv.setVisibility(View.VISIBLE);
        }

        TextView cancel = (TextView) view.findViewById(R.id.btn);

        // isBolck only picks the label, block for false and unblock for true. The tap always
        // reaches onClickBlock, so the caller decides which action applies.
        if (!isBolck){
            block.setText(context.getResources().getString(R.string.s_common_block));
        }else {
            block.setText(context.getResources().getString(R.string.s_unblock));
        }
        delete.setText(context.getResources().getString(R.string.common_delete));
        cancel.setText(context.getResources().getString(R.string.s_common_cxl).toUpperCase());

        delete.setTextColor(context.getResources().getColor(R.color.mFF3B30));
        cancel.setTextColor(context.getResources().getColor(R.color.m3EC5BF));

        // Each action dismisses first and then calls back. With a null dialogInterface the tap
        // only closes the sheet.
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onClickBlock();
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onClickDelete();
                }
            }
        });

        // Taps on the root view outside the buttons close the sheet without calling back. The
        // buttons' own listeners take their taps instead.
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
        // The window fills the screen and the content sits at the bottom.
        wlp.width = ActionBar.LayoutParams.MATCH_PARENT;
        wlp.height = ActionBar.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        dialog.onWindowAttributesChanged(wlp);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        dialog.setCancelable(true);
        // The framework does not cancel on outside touches, but back still cancels, and the root
        // view's listener above closes the sheet when its area is tapped.
        dialog.setCanceledOnTouchOutside(false);
        // Runs on every change of system bar visibility, for example when the user swipes the bars
        // in, and sets the hide flags again. IMMERSIVE_STICKY exists from KitKat on, so older
        // versions use LOW_PROFILE. From the first such change, the window gravity becomes CENTER
        // instead of BOTTOM.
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
     * Attaches to the sheet held at the time of the call, so call it after show. A later show
     * creates a new Dialog without this listener. Does nothing if show was never called.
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
        void onClickDelete();
        void onClickBlock();
    }

}
