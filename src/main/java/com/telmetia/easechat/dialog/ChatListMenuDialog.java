/*
 * Shows a bottom-sheet style menu with add-friends and new-chat actions plus a cancel button,
 * reporting the chosen action through the nested callback interface. One static Dialog is kept:
 * show() dismisses any showing instance, builds a new one from the layout, wires the buttons and
 * window settings, and shows it, while dismiss() closes whichever instance was last created. The
 * window is kept in immersive full-screen mode, and a system UI listener reapplies the hide flags
 * whenever the bars change visibility.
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

public class ChatListMenuDialog {

    private static Dialog dialog = null;

    /**
     * Both action buttons dismiss the dialog before calling the callback, so the callback runs
     * with this menu already closing; with a null callback a tap just closes the menu.
     */
    public static void show(Context context, DialogInterface dialogInterface) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.bottom_dialog_style);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_chatlist, null);
        dialog.setContentView(view);

        TextView new_chat = view.findViewById(R.id.btn_02);
        new_chat.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        new_chat.setVisibility(View.VISIBLE);
        TextView addFriends = view.findViewById(R.id.btn_01);
        TextView cancel = view.findViewById(R.id.btn);

        new_chat.setText(R.string.new_chat);
        addFriends.setText(context.getResources().getString(R.string.add_friends));
        cancel.setText(context.getResources().getString(R.string.common_cancel).toUpperCase());

        addFriends.setTextColor(context.getResources().getColor(R.color.m3EC5BF));
        cancel.setTextColor(context.getResources().getColor(R.color.m3EC5BF));

        addFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListMenuDialog.dialog.dismiss();
                if (dialogInterface!=null)
                dialogInterface.clickAddFriends();
            }
        });
        new_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListMenuDialog.dialog.dismiss();
                if (dialogInterface!=null)
                dialogInterface.clickNewChat();
            }
        });
        // The inflated root also dismisses on tap; because the window is sized to fill the screen,
        // taps on the root's empty area outside the buttons close the menu, while the buttons
        // handle their own clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListMenuDialog.dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListMenuDialog.dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();

        // Filling the whole screen and pinning gravity to the bottom lets the layout decide where
        // the menu sits; onWindowAttributesChanged then pushes the edited attributes to the
        // window.
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.FILL_PARENT;

        window.setGravity(Gravity.BOTTOM);  //设置弹出位置

        dialog.onWindowAttributesChanged(wl);

        window.setWindowAnimations(R.style.bottom_dialog_anim_style);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Whenever the system changes bar visibility, this hides the status and navigation bars
        // again, using sticky immersive mode on KitKat and later and low-profile mode below it,
        // where the sticky flag does not exist, and also moves the window gravity to CENTER.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        } else {
                            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                        }
                        dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                        WindowManager.LayoutParams wl = ChatListMenuDialog.dialog.getWindow().getAttributes();

                        wl.width = WindowManager.LayoutParams.FILL_PARENT;
                        wl.height = WindowManager.LayoutParams.FILL_PARENT;


                        ChatListMenuDialog.dialog.getWindow().setGravity(Gravity.CENTER);  //设置弹出位置

                        ChatListMenuDialog.dialog.onWindowAttributesChanged(wl);
                    }
                });
        dialog.show();

    }

    /**
     * Does nothing before the first show(); otherwise dismisses the last created dialog, which has
     * no effect if it is already closed.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    public interface DialogInterface{
        void clickAddFriends();
        void clickNewChat();
    }
}
