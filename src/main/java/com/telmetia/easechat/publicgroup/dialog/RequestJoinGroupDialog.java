/*
 * Shows a modal dialog where the user types a message for a join-group request, and reports Send
 * or Cancel to a callback the caller supplies. The static field keeps the dialog most recently
 * shown, so the static dismiss() can close it from elsewhere. Send closes the keyboard, reduces
 * whitespace-only text to an empty string, shows a toast when offline, then dismisses and calls
 * clickSend. The soft keyboard is requested 200 ms after setup instead of at once.
 */
package com.telmetia.easechat.publicgroup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;

public class RequestJoinGroupDialog {


    /**
     * Only the newest dialog is kept: each show() overwrites it, so dismiss() cannot reach an
     * older one that is still open.
     */
    private static Dialog dialog = null;

    public static void show(final Context context, final DialogInterface dialogInterface) {

        dialog = new Dialog(context, R.style.permission_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_request_join_group, null);
        dialog.setContentView(view);
        final EditText sendet_et = (EditText) view.findViewById(R.id.sendet);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_send = (Button) view.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                String send = sendet_et.getText().toString();
                // Whitespace-only input such as "   " becomes ""; any other text is passed on
                // untrimmed.
                if (send.trim().equals("")) {
                    send = "";
                }
                // Being offline only adds a toast; the dialog is still dismissed and clickSend
                // still runs.
                if (!new InterfaceManagement().isNetworkConnected(context)) {

                    ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
                }
                // The dialog is dismissed before the callback runs.
                dialog.dismiss();
                dialogInterface.clickSend(send);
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
                dialog.dismiss();
                dialogInterface.clickCancel();
            }
        });
        sendet_et.requestFocus();
        sendet_et.setCursorVisible(true);
        Handler handler = new Handler();
        // The request for the soft keyboard is queued 200 ms later on this thread's looper, so it
        // runs after dialog.show() below.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) sendet_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(sendet_et, 0);
            }
        }, 200);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The back key does not close the dialog either, so it closes only through the two buttons
        // or dismiss().
        dialog.setCancelable(false);//not outside can be cancle the dialog
        dialog.setCanceledOnTouchOutside(false);//not outside can be cancle the dialog
        dialog.show();


    }

    public interface DialogInterface {
        void clickSend(String sendMessage);

        void clickCancel();
    }

    /**
     * dismiss the join group dialog if it exists
     **/
    public static void dismiss() {
        // The null check covers a call made before any show().
        if (dialog != null)
            dialog.dismiss();
    }
}
