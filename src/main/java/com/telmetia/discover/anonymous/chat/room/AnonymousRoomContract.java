/*
 * Defines the contract between the chat room screen and its presenter. The View takes lists of
 * AnonMessageInfo for first display, paging, new and received messages, plus report results and
 * history-loading state. The Presenter handles sending and resending text, fetching history by
 * room and timestamp, paging, queries, and reports, and exposes the conversation and a name.
 */
package com.telmetia.discover.anonymous.chat.room;

import android.content.Context;

import com.telmetia.discover.anonymous.chat.db.AnonymousChatConversation;
import com.telmetia.discover.anonymous.chat.model.AnonChatMsg;
import com.telmetia.discover.anonymous.chat.room.enity.AnonMessageInfo;
import com.telmetia.discover.anonymous.chat.room.enity.ReportUserInfo;

import java.util.List;

public interface AnonymousRoomContract {
    interface View {
        /**
         *  显示聊天室内容
         */
        void showContent(List<AnonMessageInfo> messageInfos);

        /**
         * 加载更多
         */
        void OnLoadMore(List<AnonMessageInfo> messageInfos);

        void refreshNewMsg(List<AnonMessageInfo> messageInfoList);
        /**
         * 刷新界面
         * @param messageInfos
         */
        void refreshUI(List<AnonMessageInfo> messageInfos);

        /**举报的反馈*/
        void showReportFlag(ReportUserInfo reportUserInfo);

        void refreshReceiveMsg(List<AnonMessageInfo> messageInfos);

        void showReportFail();

        /**
         * Lets the presenter read how many items the list holds, the kind of count that loadMore
         * takes.
         */
        int getCurrentAdapterCount();

        /**
         * The implementation names these parameters isSuccess and loadMoreHistory.
         */
        void refreshHistoryLoading(boolean b, boolean isHistory);
    }
    interface Presenter {
        void start();
        void stop();
        void sendChatTextMsg(Context context, String chatRoomId, String booId, String messageContent);
        void setBooId(String booId);
        /**
         * Takes the room id and a timestamp to fetch from, with a flag that marks the first
         * request.
         */
        void fetchHistoryMsg(String roomId,long timeStamp,boolean isFirstRequest);
        void reSendChatMsg(Context context, AnonChatMsg dataInfo);
        void setRoomId(String roomId);
        /**
         * Takes the number of items already shown, for example the value from
         * getCurrentAdapterCount.
         */
        void loadMore(int currentAdapterCount);

        void refreshAllData();

        AnonymousChatConversation getConversation();

        void refreshHistoryData();

        void queryChatData();

        void queryReport(String chatRoomId);

        String getBooName();
    }

}
