/*
 * Shows a user's profile card built from a passed EaseUser: display name, username and circular
 * avatar, with an add-friend button and an optional card-share button. The name line shows the
 * remark name if it is set, otherwise the nickname, otherwise nothing. Pressing add dismisses and
 * then posts message 0, so the listener gets onBack from dismiss before onMeAddFriendBack from the
 * handler. Pressing share dismisses and then calls onUsercardShare directly, which also comes
 * after onBack.
 */
package com.telmetia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.IconUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import mytypeface.BooTextView;

public class MeQrCodeAddFriendsDialog_wop extends Dialog {
    private Context mActivity;
    private ImageView me_myfriends_info_avater;
    private BooTextView me_myfriends_info_nick;
    private BooTextView me_myfriends_info_username;
    private ImageView userCardShare;
    public interface OnMeQrCodeAddFriendsDialogBackListener{
        void onBack() ;
        void onMeAddFriendBack();
        void onUsercardShare();
    }
    /**
     * Defers onMeAddFriendBack to a later turn of the constructing thread's looper, so it runs
     * after dismiss and its onBack callback have finished.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listener.onMeAddFriendBack();
                    break;
            }
        }
    };
    private OnMeQrCodeAddFriendsDialogBackListener listener;
    public MeQrCodeAddFriendsDialog_wop(Context context, boolean cancelable, EaseUser easeuser, boolean isShowShare, OnMeQrCodeAddFriendsDialogBackListener listener){
        super(context, R.style.dialog);
        mActivity = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.w_me_qrcode_addfriends_dialog, null);
        this.setContentView(view);
        setCancelable(cancelable);
        // Back key events are only logged; returning false lets the dialog's normal Back handling
        // run, which cancels only when the dialog is cancelable.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    Log.e("sdfsdf","sdfdsf");
                }
                return false;
            }
        });
        me_myfriends_info_avater=(ImageView)view.findViewById(R.id.me_myfriends_info_avater);
        me_myfriends_info_nick=(BooTextView) view.findViewById(R.id.me_myfriends_info_nick);
        me_myfriends_info_username=(BooTextView)view.findViewById(R.id.me_myfriends_info_username);
        userCardShare=(ImageView)view.findViewById(R.id.userCardShare);
        String avatar = easeuser.getAvatar();
        String username = easeuser.getUsername();
        String nickname = easeuser.getNickname();
        String remarkName = easeuser.getRemarkName();
        if(remarkName != null && !remarkName.equals("")) {
            me_myfriends_info_nick.setText(remarkName);
        } else if(nickname != null && !nickname.equals("")) {
            me_myfriends_info_nick.setText(nickname);
        } else {
            me_myfriends_info_nick.setText("");
        }
        me_myfriends_info_username.setText(username);
        // Avatars containing the DEFAULT_AWS_USER_ marker are resolved through
        // IconUtils.getStringIcon instead of being loaded as given. Any exception while starting
        // the load falls back to the default avatar, as does a null or empty value.
        if(me_myfriends_info_avater != null && avatar != null && !avatar.equals("")) {
            try {
                if(avatar.contains("DEFAULT_AWS_USER_")) {
                    Glide.with(mActivity).load(IconUtils.getStringIcon(avatar)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(me_myfriends_info_avater);
                } else {
                    Glide.with(mActivity).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar)).into(me_myfriends_info_avater);
                }
            } catch (Exception e) {
                Glide.with(mActivity).load(R.drawable.me_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(me_myfriends_info_avater);
            }

        } else {
            Glide.with(mActivity).load(R.drawable.me_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(me_myfriends_info_avater);
        }
        view.findViewById(R.id.isFriendsOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeQrCodeAddFriendsDialog_wop.this.dismiss();
                handler.sendEmptyMessage(0);
            }
        });
        // GONE, unlike INVISIBLE, also removes the share button from the layout.
        if (isShowShare){
            userCardShare.setVisibility(View.VISIBLE);
        }else{
            userCardShare.setVisibility(View.GONE);
        }
        userCardShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener!=null){
                    listener.onUsercardShare();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * cancel also passes through dismiss, so Back or an outside touch on a cancelable dialog calls
     * onBack as well.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener!=null){
            listener.onBack();
        }
    }
}
