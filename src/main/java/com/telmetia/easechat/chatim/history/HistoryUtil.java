/*
 * Merges a fetched page of history messages into local storage. For each message it inserts or
 * updates the stored status through ChatDBManager, then passes the message body and its creation
 * time to IMUtil.dataToJson.
 */
package com.telmetia.easechat.chatim.history;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatMsgExtra;
import com.telmetia.friendssdk.localalgorithm.IMUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.util.List;

public class HistoryUtil {

    public void margedate(HistoryMsg mHistoryMsg) {
        if (mHistoryMsg == null) {
            return;
        }
        List<MsgData> data = mHistoryMsg.getData();
        if (data == null || data.size() <= 0) {
            return;
        }
        LOGUtils.LOGE("HISTORY -- 》 im 通道 number :  " +data.size());
        // Walks the list from last to first, so messages are stored and handed on in reverse of
        // the server's order.
        for (int i = data.size() - 1; i >= 0; i--) {
            MsgData mMsgData = data.get(i);
            String updated_at = mMsgData.getCreated_at();

            // Looks up the row by message id. An existing row only has its status overwritten;
            // otherwise a new row holding just the id and status is inserted.
            ChatMsgExtra chatMsgExtra = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgExtra(mMsgData.getId());
            if (chatMsgExtra != null) {
                //表示数据库存在,更新status状态
                chatMsgExtra.setStatus(mMsgData.getStatus());
                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsgExtra(chatMsgExtra);
            } else {
                //数据库不存在,添加
                ChatMsgExtra newChatMsgExtra = new ChatMsgExtra();
                newChatMsgExtra.setMsg_id(mMsgData.getId());
                newChatMsgExtra.setStatus(mMsgData.getStatus());
                ChatDBManager.getInstance(BooApplication.applicationContext).insertChatMsgExtra(newChatMsgExtra);
            }
            // A fresh IMUtil handles each message, and only after that message's status has been
            // written.
            IMUtil imUtil = new IMUtil();
            imUtil.dataToJson(mMsgData.getMessage(), updated_at);

        }
    }
}
