/*
 * Shows a notice that cannot be cancelled, saying that a person looked up in the local database by
 * booid is already a friend. The name is the remark name, otherwise the nickname, otherwise the
 * username, followed by a localized suffix; if no record is found, the layout's own text stays.
 * The OK button dismisses, and every dismissal calls the listener's onBack when one is set.
 */
package com.telmetia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telmetia.chat.R;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import mytypeface.BooTextView;

public class MeQrCodeIsFriendsDialog_wop extends Dialog {
    private Context mActivity;
    private BooTextView isFriendsTip;
    public interface OnBackListener{
        void onBack() ;
    }
    private OnBackListener listener;
    public MeQrCodeIsFriendsDialog_wop(Context context, boolean cancelable, String booid, OnBackListener lis){
        super(context, R.style.dialog);
        mActivity = context;
        this.listener = lis;
        View view = LayoutInflater.from(context).inflate(R.layout.w_me_qrcode_isfriends_dialog, null);
        this.setContentView(view);
        // Passing false here overrides the cancelable argument, so Back and outside touches do not
        // close the dialog and only the OK button does.
        setCancelable(false);
        isFriendsTip=(BooTextView) view.findViewById(R.id.isFriendsTip);
        BoomDBManager dbManager = BoomDBManager.getInstance(context);
        EaseUser easeUserThis =dbManager.getUserInfo(booid);
        if (easeUserThis!=null){
            String nickname = easeUserThis.getNickname();
            String usernames = easeUserThis.getUsername();
            String remarkName = easeUserThis.getRemarkName();
            String boonbame;
            if(remarkName != null && !remarkName.equals("")) {
                boonbame = remarkName;
            } else if(nickname != null && !nickname.equals("")) {
                boonbame = nickname;
            } else {
                boonbame = usernames;
            }
            isFriendsTip.setText(boonbame+" "+mActivity.getResources().getString(R.string.qrcode_isfriends_dialog));
        }
        view.findViewById(R.id.isFriendsOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeQrCodeIsFriendsDialog_wop.this.dismiss();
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
