/*
 * Presents three options. Save and share each dismiss the dialog and then post a message, so the
 * listener receives SAVE or SHARE after the dismissal has completed. Cancel only dismisses and
 * sets WopConstant.ismove to true, with no listener call. The dialog cannot be cancelled with Back
 * or outside touches, so one of the three buttons must close it.
 */
package com.telmetia.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;

public class QrShareDialog_wop extends Dialog {
    private Activity mActivity;
    private OnQrShareBackListener listener;
    public enum QrShareDialogResult {
        SAVE, SHARE;
    }
    public interface OnQrShareBackListener{
        void onRegisterAddPhotoDialogBack(QrShareDialogResult result);
    }
    /**
     * Message 0 maps to SAVE and 1 to SHARE; any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listener.onRegisterAddPhotoDialogBack(QrShareDialogResult.SAVE);
                    break;
                case 1:
                    listener.onRegisterAddPhotoDialogBack(QrShareDialogResult.SHARE);
                    break;
            }
        }
    };
    public QrShareDialog_wop(Activity context, boolean cancelable, OnQrShareBackListener listener){
        super(context, R.style.dialog);
        mActivity = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.w_me_qrcode_share_dialog, null);
        this.setContentView(view);
        setCancelable(false);
        view.findViewById(R.id.my_qr_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrShareDialog_wop.this.dismiss();
                handler.sendEmptyMessage(0);
            }
        });
        view.findViewById(R.id.my_qr_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrShareDialog_wop.this.dismiss();
                handler.sendEmptyMessage(1);
            }
        });
        view.findViewById(R.id.my_qr_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrShareDialog_wop.this.dismiss();
                // Cancel is the only path that sets the shared WopConstant.ismove flag; save and
                // share leave it unchanged.
                WopConstant.ismove = true;
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
    /**
     * Unlike the other dialogs in this package, dismiss here reports nothing to the listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
