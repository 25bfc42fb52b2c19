/*
 * Lazily created singleton that forwards minisite notice messages to one registered
 * MinisiteNoticeCallBack. Registering again replaces the earlier listener. onMiniSiteNotice logs
 * each notice and passes the message, timetoken and history flag straight through; with no
 * listener registered the notice is only logged. The context argument is not used.
 */
package com.telmetia.friendssdk.friendsim;

import android.content.Context;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.pubnubsdk.type.BooMessage;

public class MinisiteNoticeHelper {
    private static MinisiteNoticeHelper instance = null;
    private MinisiteNoticeCallBack mMinisiteNoticeCallBack = null;

    private MinisiteNoticeHelper() {
    }

    /**
     * 获取唯一的静全局入口
     */
    public synchronized static MinisiteNoticeHelper getInstance() {
        // getInstance is synchronized, so concurrent first calls still create one instance.
        if (instance == null) {
            instance = new MinisiteNoticeHelper();
        }
        return instance;
    }

    /**
     * 注册一个内部监听
     *
     * @param callback MinisiteNoticeCallBack的回调参数
     */
    public void addMinisiteNoticeCallBackListener(MinisiteNoticeCallBack callback) {
        mMinisiteNoticeCallBack = callback;
    }

    public void onMiniSiteNotice(Context applicationContext, BooMessage mBooMessage, long timetoken,boolean history) {
        LOGUtils.LOGE("minisite notice MEGS --- 发来的消息");
        if (mMinisiteNoticeCallBack != null) {
            mMinisiteNoticeCallBack.onNotice(mBooMessage, timetoken,history);
        }

    }
}
