/*
 * Declares the calls between a chat room screen and its presenter. The Presenter is configured
 * with the room, the other side's id, the chat type and the mini id, and is started and stopped.
 * The screen asks it to load, page and fetch messages, to send, resend and save messages and
 * stickers, to pin and unpin, to look up users and blocks, and to clear what it holds. The View
 * gets back message lists and single messages with a send status, history and paging results, pin
 * results, friend info, and event objects for ban, report, block, removal and refresh.
 */
package com.telmetia.easechat.room;

import android.content.ContentValues;
import android.content.Context;

import com.telmetia.app.sinch.event.SinchCallEvent;
import com.telmetia.easechat.chatmore.ChatMoreItemClickEvent;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.event.BlockMsgEvent;
import com.telmetia.easechat.event.BlockStateEvent;
import com.telmetia.easechat.event.IMGameMsgAcceptEvent;
import com.telmetia.easechat.event.IMRoomHistoryEvent;
import com.telmetia.easechat.event.RefreshRoomEvent;
import com.telmetia.easechat.objectbox.MiniChatScene;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.event.BanEvent;
import com.telmetia.easechat.room.event.RemoveMsgEvent;
import com.telmetia.easechat.room.event.ReportEvent;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.List;

/**
 * Contract between the chat room screen (ChatRoomFragment) and its presenter (ChatRoomPresenter).
 */
public interface ChatRoomContract {

    interface View {

        /**
         * First page of the room, or the page reloaded after history came in.
         */
        void showContent(List<MessageInfo> messageInfoList, boolean isLoadMoreData);

        void refreshUI(List<MessageInfo> messageInfoList);

        /**
         * Older messages to put above the shown ones.
         */
        void OnLoadMore(List<MessageInfo> messageInfoList);

        /**
         * Two overloads report a send status, one for a batch of messages and one for a single
         * message.
         */
        void refreshSendMsg(List<MessageInfo> messageInfoList, SendMsgEvent.SendStatus sendStatus);

        void refreshSendMsg(MessageInfo messageInfo, SendMsgEvent.SendStatus sendStatus);

        void refreshReceiveMsg(MessageInfo messageInfo);

        int getCurrentAdapterCount();

        void refreshHistoryLoading(IMRoomHistoryEvent historyEvent, boolean isLoadMoreData);

        void refreshWhenContactChange(String booid);

        void acceptGameMsgEvent(IMGameMsgAcceptEvent event);

        void clickMoreMenu(ChatMoreItemClickEvent itemClickEvent);

        /**
         * The tapped view is written as android.view.View because View inside this contract names
         * the interface itself.
         */
        void jumpChatPlay(android.view.View view, MessageInfo messageInfo);

        /**
         * Pin results arrive as the room and message id on success, only the room id on unpin, or
         * the throwable on failure.
         */
        void getPinMsgSuccess(String room_id, String pin_msg_id);

        void onUnPinSuccess(String room_id);

        void showPinFail(Throwable e);

        void hideSoftInput();

        void exitGroup(String groupId);

        void setSinchCallEvent(SinchCallEvent event);

        void setBlockStateEventBus(BlockStateEvent block);

        void friensInfo(EaseUser friendRequestObj, int from);

        void friensError();

        void showSaveStickerFail(Throwable throwable);

        void showSaveStickerSucess();

        void pageJump();

        void toBan(BanEvent banEvent);

        void report(ReportEvent reportEvent);

        void blockMsg(BlockMsgEvent blockMsgEvent);

        void removeMsg(RemoveMsgEvent removeMsgEvent);

        void refreshRecyclerView(RefreshRoomEvent refreshRoomEvent);
    }

    interface Presenter {

        void start();

        void stop();

        /**
         * These four setters configure the presenter with the room, the other side's id, the chat
         * type as an int, and the mini id.
         */
        void setRoomId(String room_id);

        void setBooId(String booId);

        void setChatType(int chatType);

        void setMiniId(String miniId);

        void resetAtMsg(String roomId);

        void resetUnRead(String roomId);

        /**
         * Returns the mini chat scene as a value, unlike most calls here, which return nothing.
         */
        MiniChatScene queryMiniScene();

        boolean isShowGroup();

        void updateSendGameMsgExpired(String roomId);

        EaseUser getUser();

        String getBooName();

        /**
         * The page of older messages after the first start_size shown ones.
         */
        void loadMore(int start_size);

        /**
         * Asks the server for the room's history older than time_line.
         */
        void fetchHistoryMsg(String time_line, long from_time, boolean loadMoreHistory);

        void queryChatData();

        /**
         * Sending takes a Context from the caller; the @ variant adds an at_param string alongside
         * the content.
         */
        void sendChatTextMsg(Context context, String text_content);

        void sendAtChatTextMsg(Context context, String content, String at_param);

        /**
         * Takes the stored ChatMsg to send again.
         */
        void reSendChatMsg(Context context, ChatMsg chatMsg);

        void refreshAllData();

        void refreshHistoryData();

        /**
         * saveChatGIF alone carries a boolean flag, and saveChatPic alone needs a Context.
         */
        void saveChatGIF(ChatSticker chatSticker, boolean isBoomoji);

        void saveChatDownLoadGIF(ChatSticker chatSticker);

        void saveChatPic(Context mContext, ChatSticker chatSticker);

        void sendGameMsg(ChatGameMsg chatGameMsg);

        void saveSticker(ChatSticker chatSticker);

        /**
         * Status changes come as ContentValues for the message with msg_id.
         */
        void updateGameMsgStatus(ContentValues contentValues, String msg_id);

        void insertGameRulesMsg(String roomId, String toId);

        void getFriendsInfo(String booid, int type);

        void getBlockService(Context mCon, String booid, int type);

        void stopSinch();

        /**
         * Pin and unpin both take the other side's id and a message id.
         */
        void pinMsg(String boo_id, String msgId);

        void unPinMsg(String boo_id, String msgId);

        void insertGroupMuteSysMsg(String roomId, String toId);

        void clearDisposable();

        void removeGroupMsgData(String groupId);
    }
}
