/*
 * Sends a GIF stored on the device as a chat message. On an IO thread, createGifThumb copies the
 * GIF to a send path and a thumbnail path, then stores both paths and a scaled thumbnail size in
 * PreferenceManager. saveChatMsg reads those values back and writes the conversation, time-group
 * and ChatMsg rows. ChatIMFileSend then uploads the thumbnail and the file. The instance field
 * fromChatType is set by each public call and decides the room id and conversation type. Resend
 * passes the old message id straight to ChatIMFileSend.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.melvirix.BooFileMagager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatIMGifFileSend extends ChatIMBaseSend {
    private String TAG = ChatIMGifFileSend.class.getSimpleName();
    /**
     * Holds the default until a public method sets it; saveChatMsg reads it later on the IO
     * thread.
     */
    private FromChatType fromChatType = FromChatType.FROM_CHAT;


    /**
     * Each call builds a new object, so each send carries its own fromChatType.
     */
    public static ChatIMGifFileSend newInstance() {
        return new ChatIMGifFileSend();
    }

    /**
     * Takes the chat type from ChatIMHelper's current state.
     */
    public void sendGifFileMsg(final Context context, final String booid, final String path) {
        sendGifFileMsg(context, booid, path, ChatIMHelper.getInstance().getFromChatType());
    }

    /**
     * The work runs on Schedulers.io(). Every observer callback is empty, so the caller gets no
     * result or error back from saving or uploading.
     */
    public void sendGifFileMsg(final Context context, final String booid, final String path, FromChatType fromChatType) {
        this.fromChatType = fromChatType;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                ChatMsg chatMsg;
                // Locking on the class object covers every instance. This keeps one GIF send's
                // preference writes and reads from interleaving with another's.
                synchronized (ChatIMGifFileSend.class) {
                    chatMsg = saveChatMsg(context, booid, path);//保存入库
                }
                // The thumbnail path goes first (saveChatMsg stores the local thumb path as
                // thumb_url), then the full local file. The upload runs outside the lock.
                ChatIMFileSend.newInstance().sendFile(chatMsg.getThumb_url(), chatMsg.getFile_local_url());//上传文件
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * No thumbnail is rebuilt and no row is written here; the old message id is handed over as is.
     */
    public void resendGifFileMsg(final Context mContext, final String msgidOld) {
        fromChatType = ChatIMHelper.getInstance().getFromChatType();
        ChatIMFileSend.newInstance().resendFile(msgidOld);
    }

    /**
     * Returns null when there is no local user record and the chat is not minisite. In that case
     * the GIF has still been copied by createGifThumb.
     */
    private ChatMsg saveChatMsg(Context mContext, String booid, String path) {
        ChatMsg chatMsg = null;
        //1.创建缩略图
        createGifThumb(mContext, path);
        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
        // mEaseUser is only dereferenced in the non-minisite, non-nearby branch, which the first
        // condition guarantees to be non-null.
        if (mEaseUser != null || fromChatType == FromChatType.FROM_MINISITE_CHAT) {
            //1.创建msgId、timestamp、room_id
            long timeStamp = System.currentTimeMillis();
            // The message id concatenates booid and the millisecond time, e.g. "u1" and 1000 give
            // "u1" + "1000" = "u11000".
            String msgid = booid + timeStamp;
            //创建room_id
            String roomId = "";
            // Room id source depends on chat type. Minisite uses the helper's mini room id. Nearby
            // uses a "game_chat" id built by BooidSort from both ids. A group uses "group_chat_"
            // plus booid. All others use a "private_chat" id from BooidSort.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                roomId = ChatIMHelper.getInstance().getMiniRoomId() ;
            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                roomId = BooidSort.friendCreateRoomid(
                        "game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
            } else {
                if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                    roomId = "group_chat_" + booid;
                } else {
                    roomId = BooidSort.friendCreateRoomid(
                            "private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                }
            }

            //2更新会话列表
            ContentValues contentValues = new ContentValues();
            contentValues.put("room_id", roomId);
            // is_delete is reset to 0 so sending marks the conversation as not deleted.
            contentValues.put("is_delete", 0);

            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                //如果是从minisite跳转的聊天，如果没有添加就加入正在聊天的会话列表
                setMiniContentValue(contentValues, roomId, booid);

            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                //游戏聊天
                contentValues.put("boo_id", booid);
                contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
            } else {
                //普通聊天和群聊聊天
                contentValues.put("boo_id", booid);
                contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
            }
            // The conversation row is updated by room id with the values collected above.
            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
            //修改用户  您发送过消息
            updateUserHaveMsg(booid);

            //3.1如果超过5分钟或者没有聊天分组创建新的ChatTimeGroup
            String group_id;
            ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);
            // No earlier group for this room, so the message opens a new group keyed like the
            // message id.
            if (mChatTimeGroup == null) {
                group_id = booid + timeStamp;
                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(timeStamp);
                mChatTimeGroup1.setGroup_id(group_id);
                ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup1);
            } else {
                group_id = mChatTimeGroup.getGroup_id();
                // A new group starts only when more than 300000 ms passed since the last group.
                // E.g. a group at 1000000 and now at 1400000 gives 400000 > 300000, so a new
                // group; at 1200000 the old group id is reused.
                if (timeStamp - mChatTimeGroup.getGroup_time() > 5 * 60 * 1000) {
                    group_id = booid + timeStamp;
                    ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                    mChatTimeGroup1.setRoom_id(roomId);
                    mChatTimeGroup1.setGroup_time(timeStamp);
                    mChatTimeGroup1.setGroup_id(group_id);
                    ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup1);
                }
            }
            // These values were written by createGifThumb in this same call; GIF sends hold a
            // class-wide lock from that write through this read.
            String filepath = PreferenceManager.getInstance().getChatVideoPath();
            String thumbpath = PreferenceManager.getInstance().getChatVideoThumbPath();
            int thumbWidth = PreferenceManager.getInstance().getSendThumbWidth();
            int thumbHeight = PreferenceManager.getInstance().getSendThumbHeight();


            //4保存聊天内容
            chatMsg = new ChatMsg();
            chatMsg.setRoom_id(roomId);
            chatMsg.setMsg_id(msgid);
            chatMsg.setTimestamp(timeStamp);
            chatMsg.setGroup_id(group_id);
            // Literal 1 and the zero statuses mark an outgoing message that has not yet been sent
            // or downloaded.
            chatMsg.setDirect(1);
            chatMsg.setRead(true);
            chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
            chatMsg.setSend_status(0);
            chatMsg.setDown_status(0);
            chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
            chatMsg.setReceiver_id(booid);
            chatMsg.setIs_sending(true);
            chatMsg.setMime_type(ChatMsgMimeType.GIF.getValue());
            chatMsg.setFile_local_url(filepath);
            chatMsg.setThumb_local_url(thumbpath);
            // thumb_url holds the local thumbnail path at this point, which is what sendGifFileMsg
            // passes to the uploader.
            chatMsg.setThumb_url(thumbpath);
            chatMsg.setThumb_width(thumbWidth);
            chatMsg.setThumb_height(thumbHeight);

            //4.保存消息到db
            ChatDBManager.getInstance(mContext).saveChatMsg(chatMsg);
        }
        return chatMsg;
    }

    /**
     * 复制gif为缩略图及发送文件，并计算缩略图尺寸
     * @param context
     * @param path
     */
    private void createGifThumb(Context context, String path) {
        // May be null when the storage directory cannot be created; the value is stored and copied
        // to as is.
        String out_path = getOutputImgMediaFile(context);
        PreferenceManager.getInstance().setChatVideoPath(out_path);

        String thumb_save_path = BooFileMagager.getDBInstence().getOutputGifThumbFile();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The full GIF is decoded only to read its dimensions; the bitmap is recycled right after.
        Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
        // Both copies are byte-for-byte the original GIF. The thumbnail file is not resized; only
        // the stored width and height are scaled.
        AbFileUtil.copyFile(path, thumb_save_path);
        AbFileUtil.copyFile(path, out_path);
        PreferenceManager.getInstance().setChatVideoThumbPath(thumb_save_path);

        // The longer side is scaled down to at most 120 pixels and never scaled up.
        int m_nOutPutHeight = 120;
        int pic_height = bitmap.getHeight();
        int pic_width = bitmap.getWidth();
        bitmap.recycle();
        float percent;
        // Example: a 480x240 image takes the else branch, 120/480 = 0.25, giving 120x60. A 100x80
        // image gives 120/100 = 1.2, clamped to 1, keeping 100x80.
        if (pic_height >= pic_width) {
            percent = (float) (m_nOutPutHeight) / pic_height;
            if (percent >= 1) {
                percent = 1;
            }
        } else {
            percent = (float) (m_nOutPutHeight) / pic_width;
            if (percent >= 1) {
                percent = 1;
            }
        }
        // The cast truncates toward zero, e.g. 250 * 0.48 = 120.0 but 333 * 0.36 = 119.88 becomes
        // 119.
        int thumbwidth = (int) (pic_width * percent);
        int thumbheight = (int) (pic_height * percent);

        PreferenceManager.getInstance().setSendThumbWidth(thumbwidth);
        PreferenceManager.getInstance().setSendThumbHeight(thumbheight);

        // A length of 0 and the GIF mime type are recorded with the other send preferences.
        PreferenceManager.getInstance().setChatVideoLength(0);
        PreferenceManager.getInstance().setChatSnedMsgType(ChatMsgMimeType.GIF.getValue());
    }


    /**
     * 创建存放正常发送的的图片本地路径
     *
     * @param context
     * @return 文件路径，目录无法创建时为null
     */
    private String getOutputImgMediaFile(Context context) {

        // The directory is the external storage root joined to the BooChatSend string resource.
        String strpath = Environment.getExternalStorageDirectory() + context.getResources().getString(R.string.BooChatSend);
        File mediaStorageDir = new File(strpath);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
        // Millisecond time in the name keeps successive sends from reusing one path.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        String pathNew = mediaFile.getPath();

        return pathNew;

    }
}
