/*
 * Feeds chat messages to an EasyRecyclerView list and keeps game-download progress on those rows
 * current. Each message's directViewType picks a send, accept or system view holder. Every holder
 * receives the click listener held here, so the listener and the single-chat flag must be set
 * before rows are created. The adapter registers with EventBus when it is constructed. Download
 * events then update matching accepted game messages and, when a download succeeds, may start play
 * through the listener; stopEvent ends the registration.
 */
package com.telmetia.easechat.room.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.BooApplication;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.db.ChatMinisite;
import com.telmetia.easechat.game.ChatGameDownloadHelper;
import com.telmetia.easechat.game.DownloadGame;
import com.telmetia.easechat.game.battle.ChatBattleGameMsgStatus;
import com.telmetia.easechat.game.event.DownloadGameEvent;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.room.adapter.holder.ChatAcceptViewHolder;
import com.telmetia.easechat.room.adapter.holder.ChatSendViewHolder;
import com.telmetia.easechat.room.adapter.holder.ChatSystemViewHolder;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.MsgDirectViewType;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomAdapter extends RecyclerArrayAdapter<MessageInfo> {
    /**
     * Callbacks handed to each view holder; every method gets the row position and its message,
     * plus the extra object or view involved.
     */
    public interface OnItemClickListener{

        void onMinisiteClick(int position, MessageInfo msg, ChatMinisite chatMinisite);
        void onWebsiteClick(int position, MessageInfo msg, ChatWebsite chatWebsite);
        void onVoiceCallClick(int position, MessageInfo msg, ChatVoiceCall voiceCall);
        void onGameMsgClick(int position, MessageInfo msg, ChatGameMsg chatGameMsg);

        void onUserCardClick(int position, MessageInfo msg);
        void onVerifyFriendMsg(int position, MessageInfo msg);
        void onMiniNoticeClick(int position, MessageInfo msg, String url);

        void onGameMsgTimerEnd(int position, MessageInfo msg);

        void onReSendMsg(int position, MessageInfo msg);
        void onAudioClick(int position, MessageInfo msg, LinearLayout audioLayout, TextView durationView, LottieAnimationView lottieView);
        void onLocationClick(int position, MessageInfo msg);
        void onFileClick(int position, MessageInfo msg, View view);
        void onAvatarClick(int position, MessageInfo msg);
        void onDeleteGroup(int position, MessageInfo msg);

        void onLongClickText(int position, MessageInfo msg);
        void onLongClickAudio(int position, MessageInfo msg);
        void onLongClickVoiceCall(int position, MessageInfo msg);
        void onLongClickGif(int position, MessageInfo msg);
        void onLongClickLocation(int position, MessageInfo msg);
        void onLongClickFile(int position, MessageInfo msg);
        void onLongClickMinisite(int position, MessageInfo msg);
        void onLongClickWebsite(int position, MessageInfo msg);
        void onLongClickSticker(int position, MessageInfo msg);
        void onLongClickUserCard(int position, MessageInfo msg);
        void onLongClickBan(int position, MessageInfo msg);
        void onLongClickGame(int position, MessageInfo msg);

        void onClickTextUrl(int position, MessageInfo msg, String url);
        void onClickTextPhone(int position, MessageInfo msg, String phone);
        void onClickAtText(int position, MessageInfo msg);


        void audioIntoGamePlay(int position,MessageInfo messageInfo,ChatGameMsg chatGameMsg);
    }



    private String TAG = ChatRoomAdapter.class.getSimpleName();

    /**
     * Registering here means download events arrive as soon as the adapter exists, and the bus
     * keeps a reference to it until stopEvent is called.
     */
    public ChatRoomAdapter(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Handed to holders when they are built, so a listener set later is not seen by holders that
     * already exist; it is also called directly when a download finishes.
     */
    private ChatRoomAdapter.OnItemClickListener onItemClickListener;

    /**
     * Passed to send and accept holders when they are created; system holders never receive it.
     */
    private boolean isSingleChat;

    public void setSingleChat(boolean isSingleChat) {
        this.isSingleChat = isSingleChat;
    }

    public void stopEvent(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the given list itself as the backing data, so later edits to that list change what
     * the adapter shows once it is notified. A null list throws at the size log.
     */
    public void setData(List<MessageInfo> dataList){
        Logger.d(TAG + " size= " +dataList.size());

        mObjects = dataList;

        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder<MessageInfo> holder;

        if (viewType == MsgDirectViewType.RIGHT.getValue()) {
            holder = new ChatSendViewHolder(parent, onItemClickListener, isSingleChat);
        } else if (viewType == MsgDirectViewType.LEFT.getValue()){
            holder = new ChatAcceptViewHolder(parent, onItemClickListener, isSingleChat);
        } else {
            holder = new ChatSystemViewHolder(parent, onItemClickListener);
        }

        return holder;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);
    }



    @Override
    public MessageInfo getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getViewType(int position) {
       return getAllData().get(position).directViewType.getValue();
    }



    public void addItemClickListener(ChatRoomAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getAdapterCount() {
        return getAllData().size();
    }

    /**
     * MAIN_ORDERED delivers on the main thread and always queues the call, even when the event is
     * posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void refreshDownloadGameEventBus(DownloadGameEvent downloadGameEvent)
    {
        Logger.d(TAG + " refreshDownloadGameEventBus sourceUrl= " +downloadGameEvent.sourceUrl
                + " pro= " + downloadGameEvent.pro + " status= " +downloadGameEvent.downloadStatus.getValue());

        String sourceUrl = downloadGameEvent.sourceUrl;
        int pro = downloadGameEvent.pro;
        DownloadGame.DownloadStatus downloadStatus = downloadGameEvent.downloadStatus;

        final List<MessageInfo> datas = getAllData();

        if (datas != null && datas.size()>0)
        {
            for (final MessageInfo messageInfo : datas)
            {

                // Every message in the list is looked up in the database by its message id. Only
                // accepted game messages whose zip url equals the event's url are touched, so
                // several messages sharing one game zip all get the same progress.
                ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(messageInfo.chatMsg.getMsg_id());

                if (chatGameMsg!=null &&
                        chatGameMsg.getGame_status() ==ChatBattleGameMsgStatus.ACCEPT.getValue() &&
                        chatGameMsg.getSource_zip().equals(sourceUrl)) {

                    if (downloadStatus == DownloadGame.DownloadStatus.SUCCESS &&
                            chatGameMsg.getGame_status() ==ChatBattleGameMsgStatus.ACCEPT.getValue())
                    {
                        boolean isGameMsgDownload = ChatGameDownloadHelper.getInstance().isGameMsgDownload();
                        // A success marks the row fully downloaded. For example, two accepted
                        // messages using the same zip both get downloadPro 100 and a refresh.
                        messageInfo.downloadPro = 100;
                        int position = datas.indexOf(messageInfo);
                        update(messageInfo,position);

                        // The helper's flag was read above, before this removal, so the play check
                        // below uses the value from before removeRoomGame ran.
                        ChatGameDownloadHelper.getInstance().removeRoomGame(downloadGameEvent.chatGameMsgId);

                        // The play callback fires only when the helper had flagged a pending
                        // download and the event's game message id equals this message's id. The
                        // flag is cleared by that message alone, before play, so a later success
                        // event does not start play again.
                        if (isGameMsgDownload)
                        {
                            if (!TextUtils.isEmpty(downloadGameEvent.chatGameMsgId) &&
                                    downloadGameEvent.chatGameMsgId.equals(chatGameMsg.getMsg_id()))
                            {
                                ChatGameDownloadHelper.getInstance().setGameMsgDownload(false);
                                onItemClickListener.audioIntoGamePlay(datas.indexOf(messageInfo),messageInfo,chatGameMsg);
                            }
                        }

                    }else {
                        // Any status other than success copies the event's pro value, for example
                        // 40, into downloadPro. The row refresh is posted to a Handler on the
                        // current main-thread looper with the position taken now, so it runs after
                        // this event has been handled.
                        messageInfo.downloadPro = pro;
                        final int position = datas.indexOf(messageInfo);
                        Logger.d(TAG + " position= " +position);
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                update(messageInfo,position);

                            }
                        });

                    }

                }
            }
        }
    }

}
