/*
 * Shows a centered dialog to confirm forwarding a minisite. It reuses the game-card layout, puts
 * the recipient title on the title line and mini_title in the body, and takes an optional message.
 * Send closes the keyboard, dismisses the dialog and passes the message and booid to
 * DialogInterface.clickSend. Cancel dismisses the dialog and calls clickCancel, and the dialog
 * ignores back presses and outside touches.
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

import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;

public class ForwardMinisiteDialog {
    /**
     * Holds the dialog from the latest show() call only; dismiss() acts on it, while each button
     * closes its own captured current.
     */
    private static Dialog dialog = null;
    /**
     * Replaced on every show(), so it points at the newest dialog's body TextView.
     */
    private static TextView content_tv = null;

    public static void show(final Context context, String msgid, final String  booid, @NonNull String title, String mini_title, final DialogInterface dialogInterface) {

        final Dialog current = new Dialog(context, R.style.permission_dialog_style);
        dialog = current;
        // Uses the same layout as ForwardGameCardDialog, so every view id looked up below must
        // exist in dialog_forward_game.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_game, null);
        dialog.setContentView(view);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        content_tv = (TextView) view.findViewById(R.id.content);
        EditText sendet_et = (EditText) view.findViewById(R.id.sendet);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_send = (Button) view.findViewById(R.id.btn_send);
        String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
        title_tv.setText(titleString);
        // mini_title is shown as given, with no prefix or label added.
        content_tv.setText(mini_title);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                String send = sendet_et.getText().toString();
                // Whitespace-only input becomes ""; any other text, such as " ok", is passed
                // untrimmed.
                if (send.trim().equals("")){
                    send = "";
                }

                InterfaceManagement interfaceManagement = new InterfaceManagement();
                // The toast does not stop the send: dismissal and clickSend still follow.
                if (!interfaceManagement.isNetworkConnected(context)) {
                    ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
                }
                current.dismiss();

                // Runs after dismiss(), so the dialog is already closed when the caller handles
                // the send.
                dialogInterface.clickSend(send, booid);
            }
        });
        sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean status = false;
                // The event may be null for IME actions, which are not consumed; returning true
                // for Enter keeps the newline out.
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
        // With back and outside touches disabled, only Send, Cancel or dismiss() close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public static void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Callbacks supplied by the caller; exactly one runs per button press, after dismissal.
     */
    public interface DialogInterface {
        void clickSend(String messageS, String booidS);


        void clickCancel();
    }
}
