/*
 * Shows a notice with fixed content whose OK button is the only way to close it:
 * setCancelable(false) overrides the cancelable argument. The dismiss override then calls the
 * listener's onBack when one is set.
 */
package com.telmetia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telmetia.chat.R;

public class MeQrCodeIsMeDialog_wop extends Dialog {
    private Context mActivity;
    public interface OnBackListener{
        void onBack() ;
    }
    private OnBackListener listener;
    public MeQrCodeIsMeDialog_wop(Context context, boolean cancelable, OnBackListener lis){
        super(context, R.style.dialog);
        mActivity = context;
        this.listener = lis;
        View view = LayoutInflater.from(context).inflate(R.layout.w_me_qrcode_isme_dialog, null);
        this.setContentView(view);
        setCancelable(false);

        // In this layout the OK control also uses the isFriendsOk id.
        view.findViewById(R.id.isFriendsOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeQrCodeIsMeDialog_wop.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener!=null){
            listener.onBack();
        }
    }
}
