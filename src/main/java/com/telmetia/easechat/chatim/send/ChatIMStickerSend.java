/*
 * Sends sticker and GIF chat messages through a fixed sequence. Each entry point that builds an
 * Observable first writes local rows on an RxJava io thread: the conversation, a time group if
 * needed, and a ChatMsg. It then posts a SendMsgEvent START carrying the new message id and checks
 * connectivity. When offline, the row is set to UPLOAD_FILE_FAIL with is_sending 0 and
 * handleMsgFail is called; when online, the row is read back by id and handed to startImSend,
 * ChatIMFileSend.sendFile or ChatIMFileSend.sendBooMsg. The fromChatType field is set by
 * sendSticker and resendSticker and read later on the io thread by saveChatMsg and
 * startBooMsgSend; the other save methods ask ChatIMHelper for the chat type instead.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;
import android.content.Context;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.album.AlbumFileUtil;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgDownStatus;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageSticker;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.melvirix.BooFileMagager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ChatIMStickerSend extends ChatIMBaseSend {
    private String TAG= ChatIMStickerSend.class.getSimpleName();

    /**
     * Instances come only from newInstance, so each caller gets its own fromChatType field.
     */
    private ChatIMStickerSend(){}
    /**
     * Chat type used by the sendSticker and resendSticker paths: assigned on the caller's thread,
     * then read on the io thread by saveChatMsg and startBooMsgSend.
     */
    private FromChatType fromChatType;
    public static ChatIMStickerSend newInstance(){
        return new ChatIMStickerSend();
    }


    /**
     * Convenience overload that takes the chat type currently held by ChatIMHelper.
     */
    public void sendSticker(Context context, String booid, ChatSticker chatSticker){
        sendSticker(context, booid, chatSticker, ChatIMHelper.getInstance().getFromChatType());
    }

    /**
     * Sends a stored-sticker message. The row is built by saveChatMsg and the message object by
     * startBooMsgSend from that row, so any value the send needs has to be written to the row
     * first.
     */
    public void sendSticker(final Context context, final String booid, final ChatSticker chatSticker, FromChatType fromChatType){
        this.fromChatType = fromChatType;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {

                // Returns an empty id, and writes no rows, when the chat is not a minisite chat
                // and booid has no user record; the empty id still flows into the event and the
                // steps below.
                String msgid = saveChatMsg(context, booid,chatSticker);
                // Posted before the network check, so listeners get START on both the offline and
                // the online path.
                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, msgid));

                InterfaceManagement mInterfaceManagement = new InterfaceManagement();

                // Offline path: the row is marked failed and not sending, then the base class's
                // handleMsgFail runs. Unlike the other send paths, no toast is shown here.
                if( !mInterfaceManagement.isNetworkConnected(context)){
                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(context).updateChatMsg(msgid, values);
                    handleMsgFail(booid, msgid);

                }else {
                    // isBeInContact from the base class gates the send; when it returns false this
                    // method sends nothing further.
                    EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                    if(isBeInContact(mEaseUser, msgid)){
                        startBooMsgSend(msgid);
                    }

                }

                // Emits one placeholder item and completes; the main-thread observer ignores both.
                // Any exception thrown inside subscribe is routed by Observable.create to the
                // empty onError, so it never reaches the caller.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Resends a stored sticker message by id. The chat type comes from ChatIMHelper, not from a
     * parameter, and the send again goes through startBooMsgSend.
     */
    public void resendSticker(final Context mContext, final String msgidOld){
        fromChatType = ChatIMHelper.getInstance().getFromChatType();

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {

                // When no row exists for msgidOld, nothing is sent and the stream still completes
                // normally.
                ChatMsg chatMsgOld = ChatDBManager.getInstance(mContext).getChatAboutMsgId(msgidOld);
                if(chatMsgOld != null){
                    String roomId = chatMsgOld.getRoom_id();
                    // The current time is handed to the base class's handleResendMsg, which
                    // receives the old row and its room id.
                    long timeStamp = System.currentTimeMillis();
                    handleResendMsg(timeStamp, chatMsgOld, roomId);
                    // The row is read again after handleResendMsg, so the send uses whatever that
                    // call left stored under msgidOld, together with the msg id held in that row.
                    ChatMsg chatMsg = ChatDBManager.getInstance(mContext).getChatAboutMsgId(msgidOld);
                    if( chatMsg != null){
                        startBooMsgSend(chatMsg.getMsg_id());
                    }
                }


                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Builds the outgoing BooMessage entirely from the stored row plus the sender's profile from
     * PreferenceManager, then passes it to the base class's startImSend. If no row is found for
     * msgid, nothing is sent.
     */
    private void startBooMsgSend(String msgid){
        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId( msgid);
        if( mChatMsg != null){
            // The receiver's user record is consulted only in the group check below, which is
            // reached only when the chat is neither minisite nor nearby.
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mChatMsg.getReceiver_id());

            BooMessageSticker mBoo_message_sticker = new BooMessageSticker();
            // Sticker id, URLs and thumbnail size all come from the row; for rows written by
            // saveChatMsg these are the sticker's gif url and a fixed 120 by 120 size.
            mBoo_message_sticker.setSticker_id(mChatMsg.getMsg_sticker_id());
            // Duration, file format and the md5_verify field are fixed literals, not derived from
            // the sticker.
            mBoo_message_sticker.setDuration(1.0);
            mBoo_message_sticker.setFile_format("WEBP");

            // Web and thumbnail URL both take file_remote_url, so the receiver gets a single
            // address for both.
            mBoo_message_sticker.setWeb_url(mChatMsg.getFile_remote_url());
            mBoo_message_sticker.setThumbnail_url(mChatMsg.getFile_remote_url());

            mBoo_message_sticker.setTnH(mChatMsg.getThumb_height());
            mBoo_message_sticker.setTnW(mChatMsg.getThumb_width());

            mBoo_message_sticker.setMd5_verify("MD5");

            // The sender's nickname, avatar and username are read from PreferenceManager and
            // copied onto the message below.
            String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
            String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
            String MyUsername = PreferenceManager.getInstance().getRegisterUsername();

            BooMessage mBoomMessage = new BooMessage();
            mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());

            mBoomMessage.setRoomId(mChatMsg.getRoom_id());
            mBoomMessage.setMsgId(mChatMsg.getMsg_id());

            // Chat type is tested before user type, so minisite and nearby chats never read
            // mEaseUser. Only the group branch turns push off and attaches the group's avatar and
            // name; every other branch turns push on, and each branch sets its own source code.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(7);
                // Minisite messages also carry the result of the base class's toMiniInfo for this
                // room.
                mBoomMessage.setMinisiteChatFormat(toMiniInfo( mChatMsg.getRoom_id()));

            }else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(4);
            } else if(mEaseUser.getUserType() == UserType.GROUP.getValue()){
                mBoomMessage.setBoo_message_source(1);
                mBoomMessage.getBoo_message_push().setHas_push(false);

                mBoomMessage.setBoo_message_group_avatar(mEaseUser.getAvatar());
                mBoomMessage.setBoo_message_group_name(mEaseUser.getBooname());
            }else {
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(0);
            }

            mBoomMessage.setBoo_message_to_id(mChatMsg.getReceiver_id());

            // Message type code 14 is set for every message built here.
            mBoomMessage.setBoo_message_type(14);

            mBoomMessage.setBoo_message_sticker(mBoo_message_sticker);

            mBoomMessage.setBoo_from_user_avatar(Myavater);
            mBoomMessage.setBoo_from_user_nickname(Mynickname);
            mBoomMessage.setBoo_from_user_username(MyUsername);
            // The row's stored millisecond timestamp is sent as a decimal string, e.g.
            // 1234567890123 becomes "1234567890123".
            mBoomMessage.setSendTime(mChatMsg.getTimestamp()+"");

            startImSend(mBoomMessage);
        }

    }

    /**
     * Writes the conversation, time-group and message rows for a sticker and returns the new
     * message id. The id is booid followed by the millisecond time, e.g. "u42" at 1234567890123
     * gives "u421234567890123".
     */
    private String saveChatMsg(final Context mContext, final String booid,final ChatSticker chatSticker){
        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
        String msgid ;
        // The guard skips the whole save unless the chat is a minisite chat or a user record
        // exists; minisite chats proceed even when the user is unknown.
        if( fromChatType != FromChatType.FROM_MINISITE_CHAT && mEaseUser == null){
            msgid = "";
        }else {
            long time_stamp = System.currentTimeMillis();
            msgid = booid + time_stamp;
            String roomId ;
            // Room id choice: the helper's mini room id for minisite chats, friendCreateRoomid
            // with "game_chat" for nearby chats, "group_chat_" plus booid for groups (booid "g7"
            // gives "group_chat_g7"), and friendCreateRoomid with "private_chat" otherwise.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                roomId = ChatIMHelper.getInstance().getMiniRoomId();
            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
            } else {
                if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                    roomId = "group_chat_" + booid;
                } else {
                    roomId = BooidSort.friendCreateRoomid("private_chat",
                            PreferenceManager.getInstance().getRegisterBooId(), booid);
                }
            }

            // Conversation values always carry the room id and set is_delete to 0.
            ContentValues contentValues = new ContentValues();
            contentValues.put("room_id", roomId);
            contentValues.put("is_delete", 0);

            // Minisite chats fill their values through the base class's setMiniContentValue.
            // Nearby chats store booid with NEARBYUSER_CHAT; every other chat, groups included,
            // stores booid with FRIEND_CHAT.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                setMiniContentValue(contentValues, roomId, booid);
            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                contentValues.put("boo_id", booid);
                contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
            } else {
                contentValues.put("boo_id", booid);
                contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
            }


            // updateConversation is keyed by roomId, so all messages in one room touch the same
            // conversation entry.
            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);

            // updateUserHaveMsg from the base class runs for booid on every save that passes the
            // guard.
            updateUserHaveMsg(booid);

            // Messages are grouped by time per room. The room's last group is reused unless more
            // than five minutes have passed since that group's group_time; otherwise a new group
            // with id booid plus the current time is saved.
            ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);
            String group_id;
            if (mChatTimeGroup == null) {
                group_id = booid + time_stamp;

                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(time_stamp);
                mChatTimeGroup1.setGroup_id(group_id);

                ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup1);

            } else {
                group_id = mChatTimeGroup.getGroup_id();

                // 5*60*1000 is 300000 ms. With a group_time of 1000000, a message at 1250000 (gap
                // 250000) joins it, while one at 1400000 (gap 400000) starts a new group.
                // group_time is not advanced on reuse, so the window is measured from the group's
                // first message.
                if ((time_stamp - mChatTimeGroup.getGroup_time()) > 5 * 60 * 1000) {
                    group_id = booid + time_stamp;

                    ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                    mChatTimeGroup1.setRoom_id(roomId);
                    mChatTimeGroup1.setGroup_time(time_stamp);
                    mChatTimeGroup1.setGroup_id(group_id);

                    ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup1);

                }

            }

            // The new row is an outgoing, already-read, normal-type message with no send or
            // download status yet and is_sending true; its mime type is STICKER.
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setRoom_id(roomId);
            chatMsg.setMsg_id(msgid);
            chatMsg.setTimestamp(time_stamp);
            chatMsg.setGroup_id(group_id);
            chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
            chatMsg.setRead(true);
            chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
            chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
            chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());

            chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
            chatMsg.setReceiver_id(booid);
            chatMsg.setIs_sending(true);
            chatMsg.setMime_type(ChatMsgMimeType.STICKER.getValue());


            // The sticker's gif url becomes file_remote_url, which startBooMsgSend later uses as
            // both web and thumbnail URL.
            chatMsg.setFile_remote_url(chatSticker.getSticker_gif_url());
            chatMsg.setThumb_url(chatSticker.getSticker_thumb_url());
            chatMsg.setThumb_local_url(chatSticker.getSticker_thumb_local_url());

            // Thumbnail size is fixed at 120 by 120 and ignores the sticker's own dimensions.
            chatMsg.setThumb_width(120);
            chatMsg.setThumb_height(120);

            chatMsg.setMsg_sticker_id(chatSticker.getSticker_id());


            // Saved before the id is returned, so the lookup by id in startBooMsgSend can find the
            // row.
            ChatDBManager.getInstance(mContext).saveChatMsg(chatMsg);
        }


        return msgid;
    }

    /**
     * Sends a GIF taken from a local file. The file is copied to an output path, a thumbnail is
     * created, and a GIF row pointing at the copy is saved. When online, the copy is uploaded
     * through startBooGifMsgSend with no isBeInContact check. This path does not touch
     * fromChatType.
     */
    public void sendGifSticker(final Context context, final String booid, final ChatSticker chatSticker){
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // The destination path comes from BooFileMagager; the copy made there is the file
                // that the row and the upload refer to.
                String out_gif_path = BooFileMagager.getDBInstence().getOutputGifThumbFile();

                AlbumFileUtil.copyFile(chatSticker.getSticker_gif_local_url(),  out_gif_path);

                try {
                    // The thumbnail is created from the source path, not from the copy. Any
                    // exception is printed and ignored, so a thumbnail failure does not stop the
                    // send.
                    AlbumFileUtil.createThumbByGif(BooApplication.applicationContext, chatSticker.getSticker_gif_local_url());
                } catch ( Exception e) {
                    e.printStackTrace();
                }

                String msgid = saveGifChatMsg(context, booid, chatSticker, out_gif_path);
                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, msgid));

                InterfaceManagement mInterfaceManagement = new InterfaceManagement();

                if( !mInterfaceManagement.isNetworkConnected(context)){
                    // The toast call runs on the io scheduler thread; any exception it throws is
                    // printed and swallowed, so the failure update below still runs.
                    try {
                        ToastUtil.showNoNetworkToast(context,context.getString(R.string.no_internet));
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }

                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(context).updateChatMsg(msgid, values);
                    handleMsgFail(booid, msgid);

                }else {

                    // The online path uploads directly, without the contact check used by the
                    // sticker and pic paths.
                    startBooGifMsgSend(msgid);

                }

                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reads the row back and passes its thumb_url and file_local_url to ChatIMFileSend.sendFile.
     * For rows from saveGifChatMsg both equal the copied output path.
     */
    private void startBooGifMsgSend(String msgid){
        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId( msgid);
        ChatIMFileSend.newInstance().sendFile(mChatMsg.getThumb_url(), mChatMsg.getFile_local_url());

    }

    /**
     * Same room, conversation and time-group steps as saveChatMsg, without its empty-id guard. The
     * chat type is read from ChatIMHelper on each check instead of from the fromChatType field.
     */
    private String saveGifChatMsg(final Context mContext, final String booid, final ChatSticker chatSticker, final String out_gif_path){
        long time_stamp = System.currentTimeMillis();
        String msgid = booid + time_stamp;
        String roomId ;
        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            roomId = ChatIMHelper.getInstance().getMiniRoomId();
        }else if( ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT){
            roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
        }else {
            // The user record is looked up only for chats that are neither minisite nor nearby,
            // where its user type decides between a group room and a private room.
            EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
            if( mEaseUser.getUserType() == UserType.GROUP.getValue()){
                roomId = "group_chat_" + booid;
            }else {
                roomId = BooidSort.friendCreateRoomid("private_chat",
                        PreferenceManager.getInstance().getRegisterBooId(), booid);
            }
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id", roomId);
        contentValues.put("is_delete", 0);

        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            setMiniContentValue(contentValues, roomId, booid);
        }else if( ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT){
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
        }else {
            contentValues.put("boo_id",  booid);
            contentValues.put("conver_type" ,  ConversationMimeType.FRIEND_CHAT.getValue());
        }


        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);

        updateUserHaveMsg(booid);

        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);
        String group_id;
        if( mChatTimeGroup == null){
            group_id = booid + time_stamp;

            ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
            mChatTimeGroup1.setRoom_id(roomId);
            mChatTimeGroup1.setGroup_time(time_stamp);
            mChatTimeGroup1.setGroup_id(group_id);

            ChatDBManager.getInstance(mContext).saveChatTimeGroup( mChatTimeGroup1);

        }else {
            group_id = mChatTimeGroup.getGroup_id();

            // Same five-minute rule as in saveChatMsg: a gap over 300000 ms from the last group's
            // start creates a new group.
            if( (time_stamp - mChatTimeGroup.getGroup_time()) > 5*60*1000){
                group_id = booid + time_stamp;

                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(time_stamp);
                mChatTimeGroup1.setGroup_id(group_id);

                ChatDBManager.getInstance(mContext).saveChatTimeGroup( mChatTimeGroup1);

            }

        }

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setRoom_id(roomId);
        chatMsg.setMsg_id(msgid);
        chatMsg.setTimestamp(time_stamp);
        chatMsg.setGroup_id(group_id);
        chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
        chatMsg.setRead(true);
        chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
        chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());

        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        chatMsg.setReceiver_id(booid);
        chatMsg.setIs_sending(true);
        // The row's mime type is GIF and its send status starts at NONE, as in saveChatMsg.
        chatMsg.setMime_type(ChatMsgMimeType.GIF.getValue());

        // The remote url is left empty; thumbnail, thumbnail-local and file-local paths all point
        // at the copied file.
        chatMsg.setFile_remote_url("");
        chatMsg.setThumb_url(out_gif_path);
        chatMsg.setThumb_local_url(out_gif_path);

        chatMsg.setFile_local_url(out_gif_path);

        chatMsg.setThumb_width(120);
        chatMsg.setThumb_height(120);

        // The sticker id is still recorded, even though this message carries a local file.
        chatMsg.setMsg_sticker_id(chatSticker.getSticker_id());


        ChatDBManager.getInstance(mContext).saveChatMsg( chatMsg);

        return msgid;
    }

    /**
     * Sends a sticker as a picture. The row comes from saveStickerPicChatMsg, and after the
     * contact check the send goes through startBooPicMsgSend. Offline handling shows the
     * no-network toast before marking the row failed.
     */
    public void sendPicSticker(final Context context, final String booid, final ChatSticker chatSticker){
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {

                String msgid = saveStickerPicChatMsg(context, booid, chatSticker);
                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, msgid));

                InterfaceManagement mInterfaceManagement = new InterfaceManagement();

                if( !mInterfaceManagement.isNetworkConnected(context)){
                    try {
                        ToastUtil.showNoNetworkToast(context,context.getString(R.string.no_internet));
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }

                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(context).updateChatMsg(msgid, values);
                    handleMsgFail(booid, msgid);

                }else {
                    EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                    // Only when isBeInContact returns true is the row handed to ChatIMFileSend.
                    if(isBeInContact(mEaseUser, msgid)){
                        startBooPicMsgSend(msgid, booid);
                    }
                }

                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow as sendPicSticker, but the row comes from saveStickerGifChatMsg, so it is stored
     * with mime type GIF; the send still goes through startBooPicMsgSend.
     */
    public void sendCollectionGif(final Context context, final String booid, final ChatSticker chatSticker){
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {

                String msgid = saveStickerGifChatMsg(context, booid, chatSticker);
                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, msgid));

                InterfaceManagement mInterfaceManagement = new InterfaceManagement();

                if( !mInterfaceManagement.isNetworkConnected(context)){
                    try {
                        ToastUtil.showNoNetworkToast(context,context.getString(R.string.no_internet));
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }

                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(context).updateChatMsg(msgid, values);
                    handleMsgFail(booid, msgid);

                }else {
                    EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                    if(isBeInContact(mEaseUser, msgid)){
                        startBooPicMsgSend(msgid, booid);
                    }
                }

                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Saves a STICKER row that refers only to remote URLs, using the same room, conversation and
     * time-group steps as the other save methods.
     */
    private String saveStickerPicChatMsg(final Context mContext, final String booid, final ChatSticker chatSticker){
        long time_stamp = System.currentTimeMillis();
        String msgid = booid + time_stamp;
        String roomId ;
        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            roomId = ChatIMHelper.getInstance().getMiniRoomId();
        }else if( ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT){
            roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
        }else {

            EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
            if( mEaseUser.getUserType() == UserType.GROUP.getValue()){
                roomId = "group_chat_" + booid;
            }else {
                roomId = BooidSort.friendCreateRoomid("private_chat",
                        PreferenceManager.getInstance().getRegisterBooId(), booid);
            }
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id", roomId);
        contentValues.put("is_delete", 0);

        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            setMiniContentValue(contentValues, roomId, booid);
        }else if( ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT){
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
        }else {
            contentValues.put("boo_id",  booid);
            contentValues.put("conver_type" ,  ConversationMimeType.FRIEND_CHAT.getValue());
        }

        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);

        updateUserHaveMsg(booid);

        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);
        String group_id;
        if( mChatTimeGroup == null){
            group_id = booid + time_stamp;

            ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
            mChatTimeGroup1.setRoom_id(roomId);
            mChatTimeGroup1.setGroup_time(time_stamp);
            mChatTimeGroup1.setGroup_id(group_id);

            ChatDBManager.getInstance(mContext).saveChatTimeGroup( mChatTimeGroup1);

        }else {
            group_id = mChatTimeGroup.getGroup_id();

            if( (time_stamp - mChatTimeGroup.getGroup_time()) > 5*60*1000){
                group_id = booid + time_stamp;

                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(time_stamp);
                mChatTimeGroup1.setGroup_id(group_id);

                ChatDBManager.getInstance(mContext).saveChatTimeGroup( mChatTimeGroup1);

            }

        }

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setRoom_id(roomId);
        chatMsg.setMsg_id(msgid);
        chatMsg.setTimestamp(time_stamp);
        chatMsg.setGroup_id(group_id);
        chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
        chatMsg.setRead(true);
        chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        // The send status starts at UPLOAD_FILE_SUCCESS rather than NONE; nothing on this path
        // uploads a local file.
        chatMsg.setSend_status(ChatMsgSendStatus.UPLOAD_FILE_SUCCESS.getValue());
        chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());

        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        chatMsg.setReceiver_id(booid);
        chatMsg.setIs_sending(true);
        chatMsg.setMime_type(ChatMsgMimeType.STICKER.getValue());

        // Remote and thumbnail url both take the sticker's thumb url; both local paths are empty
        // strings.
        chatMsg.setFile_remote_url(chatSticker.getSticker_thumb_url());
        chatMsg.setThumb_url(chatSticker.getSticker_thumb_url());
        chatMsg.setThumb_local_url("");
        chatMsg.setFile_local_url("");

        // Unlike the other save methods, the thumbnail size comes from the sticker's own width and
        // height.
        chatMsg.setThumb_width(chatSticker.getSticker_width());
        chatMsg.setThumb_height(chatSticker.getSticker_height());

        chatMsg.setMsg_sticker_id(chatSticker.getSticker_id());


        ChatDBManager.getInstance(mContext).saveChatMsg( chatMsg);

        return msgid;

    }

    /**
     * Saves a GIF row for a sticker that is already remote. It is like saveStickerPicChatMsg, but
     * with mime type GIF, the gif url as remote url and a fixed 120 by 120 size.
     */
    private String saveStickerGifChatMsg(final Context mContext, final String booid, final ChatSticker chatSticker){
        long time_stamp = System.currentTimeMillis();
        String msgid = booid + time_stamp;
        String roomId ;
        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            roomId = ChatIMHelper.getInstance().getMiniRoomId();
        }else if( ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT){
            roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
        }else {

            EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
            if( mEaseUser.getUserType() == UserType.GROUP.getValue()){
                roomId = "group_chat_" + booid;
            }else {
                roomId = BooidSort.friendCreateRoomid("private_chat",
                        PreferenceManager.getInstance().getRegisterBooId(), booid);
            }
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id", roomId);
        contentValues.put("is_delete", 0);

        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            setMiniContentValue(contentValues, roomId, booid);
        }else if( ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT){
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
        }else {
            contentValues.put("boo_id",  booid);
            contentValues.put("conver_type" ,  ConversationMimeType.FRIEND_CHAT.getValue());
        }

        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);

        updateUserHaveMsg(booid);

        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);
        String group_id;
        if( mChatTimeGroup == null){
            group_id = booid + time_stamp;

            ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
            mChatTimeGroup1.setRoom_id(roomId);
            mChatTimeGroup1.setGroup_time(time_stamp);
            mChatTimeGroup1.setGroup_id(group_id);

            ChatDBManager.getInstance(mContext).saveChatTimeGroup( mChatTimeGroup1);

        }else {
            group_id = mChatTimeGroup.getGroup_id();

            if( (time_stamp - mChatTimeGroup.getGroup_time()) > 5*60*1000){
                group_id = booid + time_stamp;

                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(time_stamp);
                mChatTimeGroup1.setGroup_id(group_id);

                ChatDBManager.getInstance(mContext).saveChatTimeGroup( mChatTimeGroup1);

            }

        }

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setRoom_id(roomId);
        chatMsg.setMsg_id(msgid);
        chatMsg.setTimestamp(time_stamp);
        chatMsg.setGroup_id(group_id);
        chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
        chatMsg.setRead(true);
        chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        // The status starts at UPLOAD_FILE_SUCCESS, matching the picture path, since both rows
        // point at remote URLs only.
        chatMsg.setSend_status(ChatMsgSendStatus.UPLOAD_FILE_SUCCESS.getValue());
        chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());

        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        chatMsg.setReceiver_id(booid);
        chatMsg.setIs_sending(true);
        chatMsg.setMime_type(ChatMsgMimeType.GIF.getValue());

        // The remote url is the sticker's gif url while the thumb url stays its thumbnail, so the
        // two URLs differ here, unlike in saveStickerPicChatMsg.
        chatMsg.setFile_remote_url(chatSticker.getSticker_gif_url());
        chatMsg.setThumb_url(chatSticker.getSticker_thumb_url());
        chatMsg.setThumb_local_url("");
        chatMsg.setFile_local_url("");

        chatMsg.setThumb_width(120);
        chatMsg.setThumb_height(120);

        chatMsg.setMsg_sticker_id(chatSticker.getSticker_id());


        ChatDBManager.getInstance(mContext).saveChatMsg( chatMsg);

        return msgid;

    }

    /**
     * Reads the stored row and delegates the send to ChatIMFileSend.sendBooMsg with the receiver
     * id and the chat type currently held by ChatIMHelper.
     */
    private void startBooPicMsgSend(String msgid, String boo_id){
        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId( msgid);
        ChatIMFileSend.newInstance().sendBooMsg(mChatMsg, boo_id, ChatIMHelper.getInstance().getFromChatType());

    }

}
