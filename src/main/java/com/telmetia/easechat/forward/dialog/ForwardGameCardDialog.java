/*
 * Shows a centered dialog to confirm forwarding a game card. The title line shows the localized
 * "to" label, a colon and the recipient title, the body shows a fixed localized string, and an
 * EditText takes an optional message. Send closes the keyboard, dismisses the dialog and passes
 * the message plus booid, gameid, et, ms, cid and level unchanged to the caller's DialogInterface.
 * Cancel closes the keyboard, dismisses the dialog and calls clickCancel.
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

public class ForwardGameCardDialog {
    /**
     * Holds the dialog from the latest show() call only, and each call overwrites it. So dismiss()
     * closes the newest dialog, while each button closes the dialog it was built for through the
     * captured current.
     */
    private static Dialog dialog = null;
    /**
     * Also replaced on every show(), so it points at the body TextView of the newest dialog.
     */
    private static TextView content_tv = null;

    public static void show(final Context context, String msgid, final String  booid, @NonNull String title, @NonNull final String  gameid, final int et, final int ms, final String cid, final int level, final DialogInterface dialogInterface) {

        final Dialog current = new Dialog(context, R.style.permission_dialog_style);
        dialog = current;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_game, null);
        dialog.setContentView(view);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        content_tv = (TextView) view.findViewById(R.id.content);
        EditText sendet_et = (EditText) view.findViewById(R.id.sendet);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_send = (Button) view.findViewById(R.id.btn_send);
        String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
        title_tv.setText(titleString);
        content_tv.setText(context.getResources().getString(R.string.s_beat_score));
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                String send = sendet_et.getText().toString();
                // A message of only whitespace becomes the empty string; any other text is passed
                // untrimmed, so "  hi " reaches clickSend as "  hi ".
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

                // Runs after dismiss(), so the dialog is already closed when the caller starts
                // sending.
                dialogInterface.clickSend(send, booid,gameid, et, ms, cid, level);
            }
        });
        sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean status = false;
                // event can be null for soft-keyboard actions, which keep their default handling;
                // returning true only for Enter consumes that key and closes the keyboard instead of
                // inserting a newline.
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
                // Makes the cursor visible once the field is tapped; nothing in this class hides
                // it again.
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
        void clickSend(String messageS, String booidS, String  gameid, int et, int ms, String cid, int level);

        void clickCancel();
    }
}
