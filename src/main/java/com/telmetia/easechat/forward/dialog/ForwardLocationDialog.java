/*
 * Shows a centered dialog to confirm forwarding a shared location. It looks up the ChatLocation
 * stored for msgid, shows the recipient title and the location's address name, and takes an
 * optional message. Send closes the keyboard, dismisses the dialog and passes the message with
 * that same ChatLocation object to DialogInterface.clickSend. Cancel dismisses the dialog and
 * calls clickCancel, and back presses or outside touches cannot close it.
 */
package com.telmetia.easechat.forward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatLocation;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;

public class ForwardLocationDialog {
    /**
     * Holds the dialog from the latest show() call; each call overwrites it, so dismiss() reaches
     * only the newest one.
     */
    private static Dialog dialog = null;
    /**
     * Replaced on every show(), so it points at the newest dialog's body TextView.
     */
    private static TextView content_tv = null;

    public static void show(final Context context, String title, String msgid, final DialogInterface dialogInterface) {

        final Dialog current = new Dialog(context, R.style.permission_dialog_style);
        dialog = current;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_text, null);
        dialog.setContentView(view);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        content_tv = (TextView) view.findViewById(R.id.content);
        EditText sendet_et = (EditText) view.findViewById(R.id.sendet);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_send = (Button) view.findViewById(R.id.btn_send);
        // Queried through the application context, not the dialog's context. getAddress_name is
        // called on the result below, so show() requires a stored location for msgid.
        ChatLocation chatLocation = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatLocation(msgid);
        String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
        title_tv.setText(titleString);
        // The body reads as the localized location label in square brackets followed by the
        // address name, e.g. "[Location]Harbour Road" when the label resolves to Location.
        content_tv.setText("["+context.getResources().getString(R.string.s_location)+"]"+chatLocation.getAddress_name());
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

                // Hands over the ChatLocation loaded when the dialog opened; it is not looked up
                // again.
                dialogInterface.clickSend(send,chatLocation);
            }
        });
        sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean status = false;
                // A null event (soft-keyboard action) is not consumed; Enter is consumed so no
                // newline is inserted.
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
        // Back presses and outside touches cannot close the dialog, so every close goes through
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
        void clickSend(String messageS, ChatLocation chatLocation);


        void clickCancel();
    }
}
