/*
 * Relays system notifications, given as an integer type and subType, to one app-supplied listener
 * through a lazily created singleton. addGlobalSystemCallBackListener must be called before
 * notifications arrive, because onGlobalSystem drops the pair when no listener is set.
 */
package com.telmetia.friendssdk.friendsim;

import android.content.Context;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

/**
 * 系统消息
 */
public class GlobalSystemHelper {

    private static GlobalSystemHelper instance = null;

    private GlobalSystemCallBack mGlobalSystemCallBack = null;

    private GlobalSystemHelper() {
    }


    public synchronized static GlobalSystemHelper getInstance() {
        if (instance == null) {
            instance = new GlobalSystemHelper();
        }
        return instance;
    }

    /**
     * @desc 添加addGlobalSystemCallBackListener监听器
     */
    public void addGlobalSystemCallBackListener(GlobalSystemCallBack mGlobalSystemCallBack) {
        // Replaces any earlier listener, since only one is held at a time.
        this.mGlobalSystemCallBack = mGlobalSystemCallBack;
    }

    public void onGlobalSystem(Context mContext, int type, int subType) {
        LOGUtils.LOGE("onGlobalSystem MEGS --- 发来的消息");
            if (null != mGlobalSystemCallBack) {
                // The pair is passed through unchanged, so the listener alone decides what each
                // type and subType combination means.
                mGlobalSystemCallBack.onGolbalSystem(type, subType);
            }


    }
}
