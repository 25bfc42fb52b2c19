/*
 * Maps the screen that ViewManager recorded last to an integer state. The home and chat list
 * screens give -1, the chat room and chat-clear screens give 4, and the send, add-friend-from-send
 * and avatar-change screens give 1. The settings, friend-list, QR code, terms, privacy, address
 * book, phone search, code and binding screens give 3. The single static method reads
 * ViewManager's singleton at call time, so its result follows whatever screen was recorded last.
 */
package com.fenrevex.boom.wopview.controller.utils;

import android.content.Context;

import com.fenrevex.boom.wopview.controller.ViewManager;
import com.fenrevex.boom.wopview.controller.WopControllerOpenView;

public class ViewStateUtil {

    public static int viewFenJiState (Context context) {
        // Starts at -1, so a screen missing from every list below, and a null last activity, also
        // give -1.
        int state = -1;
        WopControllerOpenView mWopControllerOpenView = ViewManager.getInstance().getLastActivity();
        // The == tests compare enum constants by identity. The branches exclude each other, so the
        // first list that holds the screen decides the result.
        if(mWopControllerOpenView == WopControllerOpenView.ME_HOME
                || mWopControllerOpenView == WopControllerOpenView.CHAT_LIST) {
            //首页聊天列表页
            state = -1;
        } else if(mWopControllerOpenView == WopControllerOpenView.OPEN_CHATROOM
        || mWopControllerOpenView == WopControllerOpenView.CHAT_CLEAR){
            // 聊天页
            state = 4;
        } else if(mWopControllerOpenView == WopControllerOpenView.SEND_TO
                || mWopControllerOpenView == WopControllerOpenView.ADD_FRIENDS_FROM_SEND
                || mWopControllerOpenView == WopControllerOpenView.CHANGE_AVATER_GIF){
            // 更换聊天壳页面
            state = 1;
        } else if(mWopControllerOpenView == WopControllerOpenView.ME_HOME_SETTING
                || mWopControllerOpenView == WopControllerOpenView.ME_HOME_MY_QRCODE
                || mWopControllerOpenView == WopControllerOpenView.ME_HOME_NEW_FRIENDS
                || mWopControllerOpenView == WopControllerOpenView.ME_HOME_ADD_FRIENDS
                || mWopControllerOpenView == WopControllerOpenView.ADD_FRIENDS_FROM_NEW
                || mWopControllerOpenView == WopControllerOpenView.ADD_FRIENDS_FROM_MY
                || mWopControllerOpenView == WopControllerOpenView.ME_HOME_MY_FRIENDS
                || mWopControllerOpenView == WopControllerOpenView.SETTING_TERMS_OF_SERVICE
                || mWopControllerOpenView == WopControllerOpenView.SETTING_PRIVACY_POLICY
                || mWopControllerOpenView == WopControllerOpenView.ADDRESS_BOOK_FROM_ADD
                || mWopControllerOpenView == WopControllerOpenView.ADDRESS_BOOK_FROM_NEW
                || mWopControllerOpenView == WopControllerOpenView.ADDRESS_BOOK_FROM_NEW_ADD
                || mWopControllerOpenView == WopControllerOpenView.ADDRESS_BOOK_FROM_MY_ADD
                || mWopControllerOpenView == WopControllerOpenView.SEARCH_PHONE_FROM_ADD
                || mWopControllerOpenView == WopControllerOpenView.SEARCH_PHONE_FROM_NEW
                || mWopControllerOpenView == WopControllerOpenView.SEARCH_PHONE_FROM_NEW_ADD
                || mWopControllerOpenView == WopControllerOpenView.SEARCH_PHONE_FROM_MY_ADD
                || mWopControllerOpenView == WopControllerOpenView.BOO_CODE_FROM_ADD
                || mWopControllerOpenView == WopControllerOpenView.BOO_CODE_FROM_NEW_ADD
                || mWopControllerOpenView == WopControllerOpenView.BOO_CODE_FROM_MY_ADD
                || mWopControllerOpenView == WopControllerOpenView.SETTING_BIND_IP
                || mWopControllerOpenView == WopControllerOpenView.SETTING_BIND_PHONE
                || mWopControllerOpenView == WopControllerOpenView.CONTACT_BIND_PHONE
                || mWopControllerOpenView == WopControllerOpenView.SETTING_BIND_CODE){
            // 工具设置页面
            state = 3;
        }
        // The only results possible are -1, 1, 3 and 4.
        return state;
    }

}
