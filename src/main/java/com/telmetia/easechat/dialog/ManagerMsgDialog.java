/*
 * Shows a management bottom sheet with a fixed title and up to three actions (block, remove block
 * and an optional pin row) and reports them to a DialogInterface. Callers go through the shared
 * instance: getInstance clears the pin label, setPinContent optionally sets it, and show builds
 * the sheet, as in getInstance().setPinContent(label).show(context, callback). The pin row appears
 * only with a non-empty label, and a tap on it turns that label back into a boolean. Both the
 * instance and the Dialog are static, so all callers share them.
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

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;

public class ManagerMsgDialog {
    /**
     * A single shared object. Its pinContent stays between calls until getInstance resets it.
     */
    private static ManagerMsgDialog instance = new ManagerMsgDialog();

    private static Dialog dialog = null;

    private String pinContent;

    public static ManagerMsgDialog getInstance(){
        // Reset on every access, so a label set for an earlier sheet does not come back when the
        // next caller skips setPinContent.
        instance.pinContent = "";
        return instance;
    }

    /**
     * Returns the shared instance for chaining. A null or empty value leaves the pin row hidden.
     */
    public ManagerMsgDialog setPinContent(String pinContent){
        this.pinContent = pinContent;
        return instance;
    }

    public void show(Context context,final DialogInterface dialogInterface){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        dialog = new Dialog(context, R.style.bottom_dialog_style);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);

        TextView top_tv = (TextView) view.findViewById(R.id.top_tv);
        top_tv.setText(context.getString(R.string.s_manage));

        // The layout ids run opposite to the callback order: btn_03 is block, btn_02 is remove
        // block and btn_01 is pin.
        TextView block = (TextView) view.findViewById(R.id.btn_03);
        TextView removeBlock = (TextView) view.findViewById(R.id.btn_02);
        TextView pin = (TextView) view.findViewById(R.id.btn_01);
        top_tv.setVisibility(View.VISIBLE);
        TextView cancel = (TextView) view.findViewById(R.id.btn);

        block.setText(context.getResources().getString(R.string.s_block_msg));
        removeBlock.setText(context.getResources().getString(R.string.s_remove_block));
        pin.setText(pinContent);
        cancel.setText(context.getResources().getString(R.string.s_common_cxl).toUpperCase());

        block.setVisibility(View.VISIBLE);
        removeBlock.setVisibility(View.VISIBLE);
        // An empty or null pinContent hides the pin row, so onClickPin fires only when a label was
        // set.
        if (TextUtils.isEmpty(pinContent)){
            pin.setVisibility(View.GONE);
        }else {
            pin.setVisibility(View.VISIBLE);
        }

        block.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        removeBlock.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        pin.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        cancel.setTextColor(context.getResources().getColor(R.color.m3EC5BF));

        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onClickBlock();
                }
            }
        });

        removeBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onClickRemoveBlock();
                }
            }
        });

        // pinContent is read when the row is tapped, not when the sheet was built. A getInstance
        // call in between clears it, and the tap then yields false.
        pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                boolean _pin;
                // The label decides the flag. It is true only when the label exactly equals the
                // pin-to-top string read through the application context; any other non-empty text
                // gives false.
                if (!TextUtils.isEmpty(pinContent)){
                    if (pinContent.equals(BooApplication.applicationContext.getResources().getString(R.string.s_pin_to_top))){
                        _pin = true;
                    }else {
                        _pin = false;
                    }
                }else {
                    _pin = false;
                }

                if (dialogInterface != null) {
                    dialogInterface.onClickPin(_pin);
                }
            }
        });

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
        // The framework does not cancel on outside touches, but back still cancels, and taps on
        // the root view close the sheet through its listener.
        dialog.setCanceledOnTouchOutside(false);
        // Sets the hide flags again after any change of system bar visibility, with LOW_PROFILE
        // below KitKat where IMMERSIVE_STICKY is missing. The window gravity then becomes CENTER.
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
        void onClickBlock();
        void onClickRemoveBlock();
        void onClickPin(boolean pin);
    }
}
