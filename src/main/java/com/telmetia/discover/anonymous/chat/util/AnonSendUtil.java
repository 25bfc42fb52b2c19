/*
 * Sends anonymous chat text messages over the IM framework on background threads, keeping a local
 * copy of each message in the anonymous-chat database. A send or resend first picks the room's
 * latest time group, or starts a new one when there is none or the last one is older than five
 * minutes. It then saves the message row as sending and posts an AnonSendMsgEvent so listeners can
 * refresh, and only then publishes a BooMessage. The publish callback writes the outcome back to
 * the same row by message id, with send_status 200 or 3 and is_sending cleared, and posts another
 * event. A resend reloads a stored row by id, moves it into the current group with a fresh
 * timestamp and publishes it again under the same id; both paths call the inherited
 * changeIsContact on a 403 access-denied status.
 */
package com.telmetia.discover.anonymous.chat.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.anonymous.chat.db.AnonymousDBManager;
import com.telmetia.discover.anonymous.chat.model.AnonChatMsg;
import com.telmetia.discover.anonymous.chat.model.AnonChatTimeGroup;
import com.telmetia.discover.anonymous.chat.room.event.AnonSendMsgEvent;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.easechat.chatim.send.ChatIMBaseSend;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageChat;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

import java.util.Random;

import org.apache.http.client.methods.HttpPost;
import org.greenrobot.eventbus.EventBus;

/**
 * Single shared sender; callers obtain it through getInstance rather than constructing it.
 */
public class AnonSendUtil extends ChatIMBaseSend {
    /**
     * Created lazily on first getInstance call and kept for the process lifetime.
     */
    private static AnonSendUtil instance = null;

    private AnonSendUtil() {
    }

    /**
     * Synchronized so two threads making the first call at the same time cannot each create an
     * instance.
     */
    public static synchronized AnonSendUtil getInstance() {
        if (instance == null)
            instance = new AnonSendUtil();
        return instance;
    }

    /**
     * 发送文本
     */
    public void SendAnonMessageText(final Context mContext, final String content, final String roomid, final String booid, final String avater, final String emoji , boolean isPush){
        // Returns at once and reports nothing to the caller; the outcome reaches the UI only
        // through AnonSendMsgEvent posts and the database row.
        LOGUtils.LOGE("发送匿名文本");
        // Copied into a final local so the anonymous Runnable and callback below can capture it.
        final boolean mIsPush = isPush;
        // Database reads and writes and the publish call all run on this new thread, off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BooMessageChat mBoo_message_chat = new BooMessageChat();
                mBoo_message_chat.setContent(content);
                final BooMessage mBoomMessage = new BooMessage();
                mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
                // One timestamp feeds the message id, the group time, the row timestamp and the
                // sent time, so all of them agree for this message.
                final long systime = System.currentTimeMillis();
                String tempAvater =SharedPreferencesUtil.share().getAvaterBgColor();
                String tempEmoji = SharedPreferencesUtil.share().getEmoji();
                // The outgoing avatar is built from stored preferences as "color|emoji", for
                // example "red" and "x" give "red|x".
                final String myAvater = tempAvater + "|" + tempEmoji;
                // Id is the registered id followed by the millisecond time, for example "u1" at
                // 1000 gives "u11000"; the callback later updates the row by this exact string.
                final String msgid = PreferenceManager.getInstance().getRegisterBooId() + systime;
                mBoomMessage.setBoo_message_source(3);
                //存储在DB
                AnonChatTimeGroup mChatTimeGroup = AnonymousDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomid);
                String group_id = "";
                // No group for the room yet, so a new one keyed roomid plus time is created and
                // saved before the message that refers to it.
                if(mChatTimeGroup==null){
                    group_id = roomid + systime;
                    mChatTimeGroup = new AnonChatTimeGroup();
                    mChatTimeGroup.setRoom_id(roomid);
                    mChatTimeGroup.setGroup_time(systime);
                    mChatTimeGroup.setGroup_id(group_id);
                    AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatTimeGroup);
                }else{
                    //比较一下时间间距
                    group_id = mChatTimeGroup.getGroup_id();
                    // 5*60*1000 is 300000 ms; with a group time of 1000, a send at 301001 differs
                    // by 300001 and opens a new group, while one at 301000 differs by exactly
                    // 300000 and reuses the old group.
                    if(systime - mChatTimeGroup.getGroup_time() > 5*60*1000){//大于五分钟
                        group_id = roomid + systime;
                        mChatTimeGroup = new AnonChatTimeGroup();
                        mChatTimeGroup.setRoom_id(roomid);
                        mChatTimeGroup.setGroup_time(systime);
                        mChatTimeGroup.setGroup_id(group_id);
                        AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatTimeGroup);
                    }
                }

                // The row is saved before publishing so the callback's updateChatMsg has a row to
                // update, and the UI can show the message as pending.
                AnonChatMsg chatMsg = new AnonChatMsg();
                chatMsg.setRoom_id(roomid);
                chatMsg.setMsg_id(msgid);
                chatMsg.setTimestamp(systime);
                chatMsg.setGroup_id(group_id);
                chatMsg.setDirect(1);//1 为上传
                // Outgoing messages are stored already read, so they never count as unread.
                chatMsg.setRead(true);
                chatMsg.setMsg_type(1);
                chatMsg.setSend_status(0);//0 为未发送
                chatMsg.setDown_status(0);//0 未下载完成
                chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
                chatMsg.setReceiver_id(booid);
                // is_sending stays true until the callback writes 0 on either outcome.
                chatMsg.setIs_sending(true);
                chatMsg.setMime_type(1);//0 图片 1 文本 2 音频 3 视频
                chatMsg.setContent(content);
                AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);

                // Type 3 and source 3 are set on both the first send and the resend.
                mBoomMessage.setBoo_message_to_id(booid);
                mBoomMessage.setBoo_message_type(3);
                mBoomMessage.setMsgId(msgid);
                mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
                mBoomMessage.setBoo_message_chat(mBoo_message_chat);

                // The isPush argument only affects this first send; a resend always sets push to
                // true.
                mBoomMessage.getBoo_message_push().setHas_push(mIsPush);
                mBoomMessage.setBoo_from_user_avatar(myAvater);
                mBoomMessage.setSendTime(systime+"");
                // Room id and sent time travel with the message so the receiver can place it in
                // the same room and order.
                mBoomMessage.setRoomId(roomid);
                //进行发送消息时，应该把界面显示内容进行更改
                EventBus.getDefault().post(new AnonSendMsgEvent());
                // Posted after the row is saved, so listeners reloading on this event already see
                // the pending message.
                IMGenericFramework mIMGenericFramework = new IMGenericFramework();
                // The callback is named onSuccess but receives every outcome; the status decides
                // whether the row is marked sent or failed.
                mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
                    @Override
                    public void onSuccess(int code, PNPublishResult result, PNStatus status) {
                        // A null status cannot be checked for an error, so it is treated as
                        // failure with send_status 3.
                        if (status == null) {
                            LOGUtils.LOGE("send ddd -- onFaiture  ");
                            ContentValues values = new ContentValues();
                            values.put("send_status", 3);//3代表请求错误
                            values.put("is_sending", 0);
                            AnonymousDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgid, values);
                            EventBus.getDefault().post(new AnonSendMsgEvent());
                        } else {
                            // Failure path mirrors the null case, then checks whether the failure
                            // was a denied publish.
                            if (status.isError()) {
                                LOGUtils.LOGE("send ddd -- onFaiture  ");
                                ContentValues values = new ContentValues();
                                values.put("send_status", 3);//3代表请求错误
                                values.put("is_sending", 0);
                                AnonymousDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgid, values);
                                EventBus.getDefault().post(new AnonSendMsgEvent());

                                // Only a 403 in the access-denied category triggers
                                // changeIsContact for the recipient, called with an empty second
                                // argument; other errors just mark the row failed.
                                if (status.getCategory().equals(PNStatusCategory.PNAccessDeniedCategory)
                                        && status.getStatusCode() == 403) {
                                    String toid = mBoomMessage.getBoo_message_to_id();
                                    changeIsContact(toid, "");
                                }
                            } else {
                                LOGUtils.LOGE("send ddd -- onSuccess ");
                                ContentValues values = new ContentValues();
                                // 200 marks a delivered message, set alongside the is_sending
                                // reset.
                                values.put("send_status", 200);
                                values.put("is_sending", 0);
                                AnonymousDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgid, values);
                                EventBus.getDefault().post(new AnonSendMsgEvent());
                            }
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Adds fixed headers plus a per-call CurTime, Nonce and CheckSum, and a bearer token when one
     * is stored.
     */
    private static void setHeader(HttpPost post) {
        post.addHeader("Accept-Encoding", "gb2312");
        post.addHeader("AppKey", "YOUR_APP_KEY");
        post.addHeader("Accept-Version", WopConstant.version);
        // User-Agent combines the app version, device brand and model, SDK and OS versions, and
        // screen width, height and density.
        String phone = "Boo-" + PreferenceManager.getInstance().getAppVersionName()
                + "-ANDROID (android;brand:" + Build.BRAND +
                ",phone models:" + Build.MODEL + ",SDKversion :" + Build.VERSION.SDK +
                ",OSVersion:"
                + Build.VERSION.RELEASE + ";WIDTH:" + WopConstant.APP_WIDTH
                + ",HEIGHT:" + WopConstant.APP_HEIGHT + ",DENSITY:" + WopConstant.APP_DENSITY + ")";
        post.addHeader("User-Agent", phone);
        long dateString = System.currentTimeMillis();
        post.addHeader("CurTime", dateString + "");
        // nextInt(20) gives 0 to 19 and % 11 maps that to 0 to 10, so the nonce is 10 to 20; for
        // example 15 gives 15 % 11 = 4, then 4 + 10 = 14.
        int nonce = new Random().nextInt(20) % (20 - 10 + 1) + 10;
        post.addHeader("Nonce", nonce + "");
        // The checksum input is the secret, then the nonce, then the time, concatenated as text,
        // so it matches the Nonce and CurTime headers sent with it.
        String checkSum = "YOUR_APP_SECRET" + nonce + dateString;
        checkSum = KeyAes.getSHA(checkSum);
        post.addHeader("CheckSum", checkSum);

        String token = PreferenceManager.getInstance().getAccessToken();
        // Authorization is added only for a non-null, non-empty token; without one the request
        // carries no Authorization header.
        if (null != token && !token.equals("")) {
            post.addHeader("Authorization", "Bearer " + token);
        }
    }

    /**
     * 重新发送文本
     * @param msgidOld 原始消息ID
     */
    public void ReSendAnonMessageText(final Context mContext, final String msgidOld){
        // Like the first send, this returns at once and does its work on a new thread.
        LOGUtils.LOGE("重新发送文本");
        new Thread(new Runnable() {
            @Override
            public void run() {

                AnonChatMsg chatMsgOld = AnonymousDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgidOld);
                // A message id with no stored row ends the resend silently, posting no event.
                if(chatMsgOld == null)return;

                // Same five-minute grouping rule as the first send, using the room id from the
                // stored row.
                AnonChatTimeGroup mChatTimeGroup = AnonymousDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(chatMsgOld.getRoom_id());
                final long systime = System.currentTimeMillis();
                String group_id = "";
                if(mChatTimeGroup==null){
                    group_id = chatMsgOld.getRoom_id() + systime;
                    mChatTimeGroup = new AnonChatTimeGroup();
                    mChatTimeGroup.setRoom_id(chatMsgOld.getRoom_id());
                    mChatTimeGroup.setGroup_time(systime);
                    mChatTimeGroup.setGroup_id(group_id);
                    AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatTimeGroup);
                }else{
                    //比较一下时间间距
                    group_id = mChatTimeGroup.getGroup_id();
                    if(systime - mChatTimeGroup.getGroup_time() > 5*60*1000){//大于五分钟
                        group_id = chatMsgOld.getRoom_id() + systime;
                        mChatTimeGroup = new AnonChatTimeGroup();
                        mChatTimeGroup.setRoom_id(chatMsgOld.getRoom_id());
                        mChatTimeGroup.setGroup_time(systime);
                        mChatTimeGroup.setGroup_id(group_id);
                        AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatTimeGroup);
                    }
                }

                // The old row is deleted and saved again under the same id, so the retry appears
                // with the new group and timestamp instead of its original ones.
                AnonymousDBManager.getInstance(BooApplication.applicationContext).deleteChatMsgAboutMsgId(chatMsgOld.getMsg_id());

                chatMsgOld.setMsg_id(msgidOld);
                chatMsgOld.setGroup_id(group_id);
                // Only id, group, sending flag and timestamp are changed; every other field is
                // kept from the stored row.
                chatMsgOld.setIs_sending(true);
                chatMsgOld.setTimestamp(systime);
                AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsgOld);

                // Re-read after saving; content, receiver and room for the outgoing message come
                // from this copy, and a missing row stops the resend.
                final AnonChatMsg chatMsg = AnonymousDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgidOld);
                if(chatMsg==null)return;
                //进行发送消息时，应该把界面显示内容进行更改
                EventBus.getDefault().post(new AnonSendMsgEvent());

                    final BooMessageChat mBoo_message_chat = new BooMessageChat();
                    mBoo_message_chat.setContent(chatMsg.getContent());
                    final BooMessage mBoomMessage = new BooMessage();
                    mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
                    // Unlike the first send, the resend also carries the stored nickname, used for
                    // both the nickname and username fields.
                    String Mynickname = SharedPreferencesUtil.share().getNickName();
                    String tempAvater =SharedPreferencesUtil.share().getAvaterBgColor();
                    String tempEmoji = SharedPreferencesUtil.share().getEmoji();
                    final String Myavater = tempAvater + "|" + tempEmoji;
                    mBoomMessage.setBoo_message_source(3);
                    mBoomMessage.setBoo_message_to_id(chatMsg.getReceiver_id());
                    mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
                    mBoomMessage.setBoo_message_type(3);
                    // Reuses the original id, so the callback updates the same row the retry just
                    // saved.
                    mBoomMessage.setMsgId(msgidOld);
                    mBoomMessage.setBoo_message_chat(mBoo_message_chat);
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_from_user_avatar(Myavater);
                    mBoomMessage.setBoo_from_user_nickname(Mynickname);
                    mBoomMessage.setBoo_from_user_username(Mynickname);
                    mBoomMessage.setSendTime(systime+"");
                    mBoomMessage.setRoomId(chatMsg.getRoom_id());
                    //进行发送消息时，应该把界面显示内容进行更改
                    EventBus.getDefault().post(new AnonSendMsgEvent());
                    IMGenericFramework mIMGenericFramework = new IMGenericFramework();
                    // Same outcome handling as the first send, keyed by msgidOld: 200 on success,
                    // 3 on a null or error status, plus changeIsContact on a 403 access denial.
                    mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
                        @Override
                        public void onSuccess(int code, PNPublishResult result, PNStatus status) {
                            if (status == null) {
                                ContentValues values = new ContentValues();
                                values.put("send_status", 3);//3代表请求错误
                                values.put("is_sending", 0);
                                AnonymousDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgidOld, values);
                                EventBus.getDefault().post(new AnonSendMsgEvent());
                            } else {
                                if (status.isError()) {
                                    LOGUtils.LOGE("send ddd -- onFaiture  ");
                                    ContentValues values = new ContentValues();
                                    values.put("send_status", 3);//3代表请求错误
                                    values.put("is_sending", 0);
                                    AnonymousDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgidOld, values);
                                    EventBus.getDefault().post(new AnonSendMsgEvent());

                                    if (status.getCategory().equals(PNStatusCategory.PNAccessDeniedCategory)
                                            && status.getStatusCode() == 403) {
                                        String toid = mBoomMessage.getBoo_message_to_id();
                                        changeIsContact(toid, "");
                                    }
                                } else {
                                    LOGUtils.LOGE("send ddd -- onSuccess ");
                                    ContentValues values = new ContentValues();
                                    values.put("send_status", 200);
                                    values.put("is_sending", 0);
                                    AnonymousDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgidOld, values);
                                    EventBus.getDefault().post(new AnonSendMsgEvent());
                                }
                            }
                        }
                    });

            }
        }).start();
    }
}
