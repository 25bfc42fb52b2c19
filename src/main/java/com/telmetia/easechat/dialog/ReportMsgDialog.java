/*
 * Builds and shows one full-screen, bottom-anchored sheet that asks the user to confirm a report.
 * It calls the caller's DialogInterface only when the report button is tapped. show() keeps the
 * dialog in a static field, so each call first dismisses any visible sheet and replaces it. The
 * static dismiss() then closes whichever sheet was shown last. A tap on cancel, or anywhere on the
 * inflated root, just closes the sheet.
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

public class ReportMsgDialog {

    /**
     * Holds the most recently shown dialog. show(), every click listener and dismiss() all share
     * it, so only one instance is tracked at a time.
     */
    private static Dialog dialog = null;


    public static void show(Context context, final DialogInterface dialogInterface) {
        // The earlier sheet is dismissed before the reference is replaced; otherwise it would stay
        // on screen with nothing left able to close it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.bottom_dialog_style);
        // The bars are hidden before the content is set, so the sheet opens in immersive
        // full-screen mode.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);
        TextView top_tv=(TextView)view.findViewById(R.id.top_tv);
        top_tv.setText(context.getString(R.string.s_report_confirm));

        TextView clear = (TextView) view.findViewById(R.id.btn_01);
        top_tv.setVisibility(View.VISIBLE);
        TextView cancel = (TextView) view.findViewById(R.id.btn);
        clear.setText(context.getResources().getString(R.string.s_common_repo));
        cancel.setText(context.getResources().getString(R.string.s_common_cxl).toUpperCase());

        clear.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        cancel.setTextColor(context.getResources().getColor(R.color.m3EC5BF));

        //举报
        clear.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes before the callback runs, so the caller's report
                        // handler starts with it already gone. With a null interface this button
                        // behaves like cancel.
                        dialog.dismiss();
                        if (dialogInterface != null)
                            dialogInterface.onClickReport();
                    }
                }
        );

        // The root view fills the window, so a tap on any area not taken by a child view closes
        // the sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //取消
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );

        Window window = dialog.getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        // The window matches its parent in both directions, so the inflated layout decides where
        // the visible sheet sits, and gravity pins the window to the bottom.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        // Applies the edited width and height to the window; changing the LayoutParams object
        // alone does not.
        dialog.onWindowAttributesChanged(wl);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        // The back key still cancels the sheet. The built-in outside-touch cancel is off, and taps
        // on empty areas are handled by the root-view listener instead.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // 系统栏重新出现时再次隐藏，保持全屏
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Sticky immersive mode from KitKat on makes swiped-in bars hide again by
                // themselves; older versions get low-profile mode instead.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                // After the bars change, this reapplies the full-window size so the sheet keeps
                // covering the screen.
                final WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.onWindowAttributesChanged(wl);
            }

        });
        // Showing comes last so that the listeners, size and animation are all in place before the
        // window appears.
        dialog.show();

    }

    /**
     * onClickReport fires only from the report button, after the dialog has been dismissed.
     */
    public interface DialogInterface {
        void onClickReport();
    }


    /**
     * Does nothing if show() has never run. Otherwise it dismisses the last dialog, whether or not
     * it is still showing.
     */
    public static void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }
}
