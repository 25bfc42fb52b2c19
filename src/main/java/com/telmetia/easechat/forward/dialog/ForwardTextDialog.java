/*
 * Shows a modal dialog that confirms forwarding a text message, with the recipient title, the text
 * being forwarded, a field for an extra message and Send/Cancel buttons. show() creates a fresh
 * dialog each time and keeps it in a static field for dismiss(). Its listeners close their own
 * instance and then report to the DialogInterface; the forwarded content is only displayed, never
 * passed back.
 */
package com.telmetia.easechat.forward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;

public class ForwardTextDialog {

    private static Dialog dialog = null;
    private static TextView content_tv = null;

    public static void show(Context context, final String msgid, final String booid, final @NonNull String title, final @NonNull String content, final DialogInterface dialogInterface) {
        // Listeners use this local, so they close this dialog even after a later show() has
        // replaced the static field.
        final Dialog current = new Dialog(context, R.style.permission_dialog_style);
        dialog = current;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_text, null);
        dialog.setContentView(view);

        TextView title_tv = (TextView) view.findViewById(im.ene.toro.R.id.title);
        content_tv = (TextView) view.findViewById(R.id.content);
        final EditText sendet_et = (EditText) view.findViewById(R.id.sendet);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_send = (Button) view.findViewById(R.id.btn_send);

        String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
        title_tv.setText(titleString);
        content_tv.setText(content);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                String send = sendet_et.getText().toString();
                // Whitespace-only input is sent as an empty string.
                if (send.trim().equals("")) {
                    send = "";
                }
                InterfaceManagement interfaceManagement = new InterfaceManagement();
                // Being offline only produces a toast; clickSend still runs.
                if (!interfaceManagement.isNetworkConnected(context)) {
                    ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
                }
                current.dismiss();
                // Only the typed text and booid are reported; the forwarded content stays with the
                // caller.
                dialogInterface.clickSend(send, booid);
            }
        });

        sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // An Enter key event closes the keyboard and is consumed; editor actions with a
                // null event return false.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardManagement.closeKeyboard(context, sendet_et);
                    handled = true;
                }
                return handled;
            }
        });

        sendet_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        dialog.getWindow().setGravity(Gravity.CENTER);
        // Back presses and outside touches are ignored; the buttons or dismiss() close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Closes the latest dialog, if one has been shown.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public interface DialogInterface {
        void clickSend(String message, String booid);

        void clickCancel();
    }


}
