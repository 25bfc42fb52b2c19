/*
 * Shows a centred confirmation dialog with a message, a remove button and a cancel button, and
 * reports the choice to a DialogInterface.
 */
package com.telmetia.easechat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmetia.chat.R;

public class RemoveContactDialog {

    /**
     * Holds only the latest dialog. dismiss acts on it even after it has closed, and then does
     * nothing.
     */
    private static Dialog dialog = null;

    public static void show(Context context,@NonNull String content,final DialogInterface dialogInterface){
        // Like the other dialogs, an earlier instance is dismissed before this field is
        // overwritten.
        if (dialog != null){
            dialog.dismiss();
        }
        dialog = new Dialog(context,R.style.permission_dialog_style);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remove_contact,null);
        dialog.setContentView(view);

        TextView content_tv = (TextView) view.findViewById(R.id.content);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_remove = (Button) view.findViewById(R.id.btn_remove);

        content_tv.setText(content);

        // Both buttons call back without a null check, so dialogInterface must be non-null. Each
        // one dismisses before calling back.
        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogInterface.clickRemove();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogInterface.clickCancel();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Back and outside touches are both turned off, so the dialog closes through its buttons
        // or through a call to dismiss or show.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null){
            dialog.dismiss();
        }
    }

    public interface DialogInterface{
        void clickRemove();
        void clickCancel();
    }
}
