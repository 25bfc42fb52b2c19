/*
 * Lazily created, synchronized singleton that receives push notices split by business type: lens
 * notify, friend signup and seventy notify. Each handler gets the raw message, its typed payload
 * and a history flag. Of the three, only onFriendSignup has a body, which writes a log line. None
 * of them touches the database or sends a broadcast.
 */
package com.telmetia.friendssdk.friendsim;

import android.content.Context;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.businesstype.BooMessagePushFriendSignup;
import com.telmetia.pubnubsdk.type.businesstype.BooMessagePushLensNotify;
import com.telmetia.pubnubsdk.type.businesstype.BooMessagePushSeventyNotify;

public class PushHelper {
    private static PushHelper instance = null;

    private PushHelper() {
    }

    /**
     * 获取唯一的静全局入口
     */
    public synchronized static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }


    public void onLensNotify(Context applicationContext, BooMessage mBooMessage, BooMessagePushLensNotify immsg,boolean isHistory) {
    }

    public void onFriendSignup(Context applicationContext, BooMessage mBooMessage, BooMessagePushFriendSignup immsg,boolean isHistory) {
        LOGUtils.LOGE("ACCEPT MEGS --- 通讯录好友注册通知");
    }

    public void onSeventyNotify(Context applicationContext, BooMessage mBooMessage, BooMessagePushSeventyNotify immsg,boolean isHistory) {
    }
}
