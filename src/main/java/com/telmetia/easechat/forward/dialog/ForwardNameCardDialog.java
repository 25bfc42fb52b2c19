/*
 * Shows a centered dialog to confirm forwarding a contact's name card. Besides the recipient
 * title, it shows the card's avatar, display name and @handle, then takes an optional message. The
 * account whose username equals WopConstant.sendboofimaly gets a bundled avatar and a fixed
 * handle. Send closes the keyboard, dismisses the dialog and passes the message and booid to
 * DialogInterface.clickSend. Cancel dismisses the dialog and calls clickCancel, and back presses
 * or outside touches do not close it.
 */
package com.telmetia.easechat.forward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;

public class ForwardNameCardDialog {
    /**
     * Holds the dialog from the latest show() call; each call overwrites it, so dismiss() reaches
     * only the newest one.
     */
    private static Dialog dialog = null;

    public static void show(final Context context,String magid, String booid, @NonNull String title, @NonNull String remarkname, @NonNull String nickname, @NonNull String username, @NonNull String avater, @NonNull String booidto,  final DialogInterface dialogInterface) {

        final Dialog current = new Dialog(context, R.style.permission_dialog_style);
        dialog = current;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_namecard, null);
        dialog.setContentView(view);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        AvatarImageView iv_user_avatar = (AvatarImageView)view.findViewById(R.id.iv_user_avatar);
        TextView tv_user_name = (TextView)view.findViewById(R.id.tv_user_name);
        TextView user_name_remark = (TextView)view.findViewById(R.id.user_name_remark);

        EditText sendet_et = (EditText) view.findViewById(R.id.sendet);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_send = (Button) view.findViewById(R.id.btn_send);
        String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
        title_tv.setText(titleString);
        // For the special account the bundled drawable serves as both image and fallback; any
        // other account loads avater, with me_avatar as the fallback.
        if (username.equals(WopConstant.sendboofimaly)){
            iv_user_avatar.loadAvatar(R.drawable.boofamily_avatar, R.drawable.boofamily_avatar);
        }else{
            iv_user_avatar.loadAvatar(avater, R.drawable.me_avatar);
        }
        // The display name prefers nickname; a null or empty nickname falls back to username, so
        // "Ann" shows Ann while "" shows the username.
        if(nickname != null &&  !nickname.equals("")){
            tv_user_name.setText(nickname);
        }else{
            tv_user_name.setText(username);
        }
        // The handle is "@" plus WopConstant.boofimalyNickName for the special account, and "@"
        // plus username for any other, e.g. "@" + "sam" gives "@sam".
        if (username.equals(WopConstant.sendboofimaly)){
            user_name_remark.setText("@"+ WopConstant.boofimalyNickName);
        }else{
            user_name_remark.setText("@" + username);
        }
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                String send = sendet_et.getText().toString();
                // Whitespace-only input becomes the empty string; any other text is passed
                // untrimmed.
                if (send.trim().equals("")){
                    send = "";
                }

                InterfaceManagement interfaceManagement = new InterfaceManagement();
                // The no-network toast is only a notice: dismissal and clickSend still run
                // afterwards.
                if (!interfaceManagement.isNetworkConnected(context)) {
                    ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
                }
                current.dismiss();

                // clickSend receives booid, the second parameter of show(), rather than booidto.
                dialogInterface.clickSend(send,booid);
            }
        });
        sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean status = false;
                // A null event is not consumed; when the key is Enter it is consumed and the
                // keyboard is hidden.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardManagement.closeKeyboard(context, sendet_et);
                    status = true;
                }
                return status;
            }
        });
        sendet_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the cursor visible once the field is tapped.
                sendet_et.setCursorVisible(true);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                current.dismiss();

                dialogInterface.clickCancel();
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Back presses and outside touches cannot close the dialog, so it closes only through
        // Send, Cancel or dismiss().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Closes only the dialog from the most recent show().
     */
    public static void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Callbacks supplied by the caller; each button press runs exactly one of them, after the
     * dialog is dismissed.
     */
    public interface DialogInterface {
        void clickSend(String messageS, String booid);

        void clickCancel();
    }
}
