/*
 * Records an outgoing camera video or photo as a sent chat message for each chosen receiver, and
 * sends an SMS invitation to receivers known only by phone number. Both public entry points do the
 * per-receiver work on an RxJava io thread inside Observable.create, and when the run completes
 * they send the "action_news_send_start" broadcast. For each receiver they work out a room id,
 * update the contact and conversation rows through BoomDBManager and ChatDBManager, and then call
 * saveChatMsg. saveChatMsg groups messages by a five-minute time window per room. The fromChatType
 * field set by the three-argument handleMsgByBooIds is also read by handleMsgByContactInfos, so
 * the call order on one instance decides which room and conversation types are used.
 */
package com.telmetia.easechat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.receive.BaseMsgProcessor;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.conversation.ConversationMiniSubType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneManagement;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.pubnubsdk.util.BooidSort;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateful helper created through newInstance; the only state it holds is the chat source of its
 * last booid-based run.
 */
public class CameraMsgSendHelper {
    /**
     * Written only by the three-argument handleMsgByBooIds and read by both handlers; stays null
     * on a fresh instance, and then neither the minisite nor the nearby branch matches.
     */
    private FromChatType fromChatType;

    /**
     * Private so that callers go through newInstance.
     */
    private CameraMsgSendHelper() {
    }

    /**
     * Returns a new helper each time, so fromChatType is never shared between two callers that
     * each use their own instance.
     */
    public static CameraMsgSendHelper newInstance() {
        return new CameraMsgSendHelper();
    }

    /**
     * Takes the chat source from the ChatIMHelper singleton at call time and hands it to the full
     * overload.
     */
    public void handleMsgByBooIds(final Context mContext, final List<String> booidList) {
        handleMsgByBooIds(mContext, booidList, ChatIMHelper.getInstance().getFromChatType());
    }

    /**
     * The work runs asynchronously, so this method returns before any database row is written or
     * any SMS is sent.
     */
    public void handleMsgByBooIds(final Context mContext, final List<String> booidList, final FromChatType fromChatType) {
        // Stored on the instance so that a later handleMsgByContactInfos call on the same helper
        // picks the same room and conversation types.
        this.fromChatType = fromChatType;
        // The subscribe body runs on Schedulers.io and onComplete runs on the Android main thread;
        // an exception for any receiver ends the stream through onError, so the remaining
        // receivers are skipped and no broadcast is sent.
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                        // The preference is read once per run: 1 selects video and 2 selects
                        // photo, here and in saveChatMsg; for any other value the SMS branches do
                        // nothing and saved messages get no mime type or file paths.
                        int sendMsgType = PreferenceManager.getInstance().getChatSnedMsgType();

                        // A null or empty list skips the loop, and the stream still emits and
                        // completes, so the broadcast is sent.
                        if (booidList != null && booidList.size() > 0) {
                            for (String booid : booidList) {
                                String roomId;

                                // In minisite mode every receiver shares the single room id held
                                // by ChatIMHelper, and no contact lookup is done.
                                if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                                    roomId = ChatIMHelper.getInstance().getMiniRoomId();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("room_id", roomId);
                                    contentValues.put("is_delete", 0);
                                    // The minisite user row is looked up by that room id, and its
                                    // mini id supplies the value stored as the conversation's
                                    // room_id.
                                    MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(roomId);
                                    String miniId = minisitesUser.getMini_id();
                                    // ContentValues keeps one value per key, so this put replaces
                                    // the room_id set above; the update stays keyed by the
                                    // original roomId, and the stored column becomes "mini_" plus
                                    // the mini id.
                                    contentValues.put("room_id", "mini_" + miniId);
                                    contentValues.put("conver_type", ConversationMimeType.MINISITES_CHAT.getValue());
                                    contentValues.put("conver_mini_sub_type", ConversationMiniSubType.DEFAULT.getValue());
                                    // Updates the minisite conversation list for this receiver
                                    // before the conversation row itself is rewritten with
                                    // is_delete 0.
                                    BaseMsgProcessor.updateMiniListConversation(roomId, false, booid);
                                    ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
                                    // The chat message is saved under the shared minisite room id
                                    // and is addressed to the booid taken from the list.
                                    saveChatMsg(mContext, roomId, booid, sendMsgType);
                                } else {

                                    // A booid with no local contact row falls to the else branch,
                                    // which builds an invite contact from the stored invite
                                    // message.
                                    EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
                                    if (mEaseUser != null) {
                                        ContentValues values = new ContentValues();
                                        values.put("haveMsg", 1);
                                        values.put("rushing_state", 1);
                                        // Each send marks the contact as having a message, raises
                                        // the stored count by one (for example 2 becomes 3) and
                                        // stamps last_msg_time and update_time with the current
                                        // time.
                                        values.put("reMsgNumber", mEaseUser.getReMsgNumber() + 1);
                                        values.put("last_msg_time", System.currentTimeMillis());
                                        values.put("update_time", System.currentTimeMillis() + "");
                                        BoomDBManager.getInstance(mContext).updateContact(mEaseUser.getUsername(), values);
                                        // Nearby mode takes priority over the group check, so even
                                        // a group contact gets a "game_chat" room while nearby
                                        // mode is set.
                                        if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                                            roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), mEaseUser.getBooid());

                                        } else if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                                            // A group room id is the fixed prefix plus the
                                            // contact's booid, so booid "42" gives
                                            // "group_chat_42".
                                            roomId = "group_chat_" + mEaseUser.getBooid();

                                        } else {
                                            roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), mEaseUser.getBooid());

                                        }
                                        // Only real users and groups get a conversation row;
                                        // invite users take the SMS path below.
                                        if (mEaseUser.getUserType() != UserType.INVITE_USER.getValue()) {
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("room_id", roomId);
                                            contentValues.put("is_delete", 0);
                                            // Both branches store boo_id and differ only in the
                                            // conversation type, nearby or friend.
                                            if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                                                contentValues.put("boo_id", booid);
                                                contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
                                            } else {
                                                contentValues.put("boo_id", booid);
                                                contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
                                            }
                                            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);

                                        } else {

                                            // For invite contacts the phone number is kept in the
                                            // remark name field, which the invite branch below
                                            // also fills from the phone.
                                            String phone = mEaseUser.getRemarkName();
                                            mEaseUser.getNickname();

                                            boolean isChatlistSendVideoState = PreferenceManager.getInstance().isChatlistSendVideoState();

                                            // Invited users get an SMS link instead of a stored chat message
                                            if (isChatlistSendVideoState) {
                                                // Each SMS case ends with continue, so no chat
                                                // message is saved for that invite user; a type
                                                // other than 1 or 2 skips both cases and reaches
                                                // saveChatMsg below.
                                                if (sendMsgType == 1) {
                                                    // 视频
                                                    LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：视频视频视频视频视频");
                                                    String message = mContext.getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link";

                                                    message = message.replaceAll("@link", "https://link.example/video-invite");

                                                    PhoneManagement.doSendSMSTo(mContext, phone, message);
                                                    continue;
                                                } else if (sendMsgType == 2) {
                                                    // 图片
                                                    LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：图片图片图片图片图片");
                                                    String message = mContext.getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link";
                                                    message = message.replaceAll("@link", "https://link.example/photo-invite");

                                                    PhoneManagement.doSendSMSTo(mContext, phone, message);
                                                    continue;

                                                }
                                            } else {
                                                // When the chat-list send preference is off, the
                                                // message text is still built and the loop then
                                                // moves on, without an SMS or a saved chat message
                                                // for this receiver.
                                                if (sendMsgType == 1) {
                                                    // 视频
                                                    LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：视频视频视频视频视频");
                                                    String message = mContext.getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link";

                                                    message.replaceAll("@link", "https://link.example/video-invite");
                                                    continue;
                                                } else if (sendMsgType == 2) {
                                                    // 图片
                                                    LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：图片图片图片图片图片");
                                                    String message = mContext.getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link";
                                                    message.replaceAll("@link", "https://link.example/photo-invite");
                                                    continue;

                                                }
                                            }
                                        }

                                        // Reached by users, groups and invite users with a type
                                        // other than 1 or 2; the receiver id is the booid stored
                                        // on the contact row.
                                        saveChatMsg(mContext, roomId, mEaseUser.getBooid(), sendMsgType);

                                    } else {
                                        // Unknown booid: a contact row is created from the invite
                                        // message stored for that booid, and then an SMS is sent.
                                        LOGUtils.LOGE("SEND MEGS --- 发送视频消息，isSendingState mEaseUser == null booid =  ：" + booid);
                                        InviteMessage mInviteMessage = BoomDBManager.getInstance(mContext).getMessageAboutBooid(booid);
                                        // The new contact is marked as not a friend but as new,
                                        // with one message and present in the contacts.
                                        EaseUser mEaseUser1 = new EaseUser("");
                                        mEaseUser1.setLast_msg_time(System.currentTimeMillis() + "");
                                        mEaseUser1.setHaveMsg(1);
                                        mEaseUser1.setAvatar(mInviteMessage.getContact_avatar());
                                        // The synthetic booid and username are the contact name
                                        // joined to the phone, so name "A" and phone "123" give
                                        // "A123".
                                        mEaseUser1.setBooid(mInviteMessage.getContactName() + mInviteMessage.getPhone());
                                        mEaseUser1.setInitialLetter("");
                                        mEaseUser1.setIsFriend(0);
                                        mEaseUser1.setMyFriendsTip(false);
                                        mEaseUser1.setReMsgNumber(1);
                                        mEaseUser1.setIs_new_friend(1);
                                        mEaseUser1.setBooname(mInviteMessage.getContactName());
                                        mEaseUser1.setBeInContacts(true);
                                        mEaseUser1.setInMyContacts(true);
                                        mEaseUser1.setNickname(mInviteMessage.getMcc());
                                        mEaseUser1.setRemarkName(mInviteMessage.getPhone());
                                        // Storing the invite type lets a later run for this
                                        // contact take the invite branch above instead of coming
                                        // back here.
                                        mEaseUser1.setUserType(UserType.INVITE_USER.getValue());
                                        mEaseUser1.setUsername(mInviteMessage.getContactName() + mInviteMessage.getPhone());
                                        mEaseUser1.setSex(mInviteMessage.getSex());
                                        mEaseUser1.setBirthday(mInviteMessage.getBirthday());
                                        mEaseUser1.setSchoolName(mInviteMessage.getNew_school_name());
                                        mEaseUser1.setSignature(mInviteMessage.getBio());
                                        mEaseUser1.setSchoolId(mInviteMessage.getNewSchooleId());
                                        mEaseUser1.setNewSchoolGrandYear(mInviteMessage.getNewSchoolGrandYear());
                                        mEaseUser1.setSignature(mInviteMessage.getBio());
                                        // Each avatar and image URL is copied field by field from
                                        // the invite message's moji into the new contact's moji.
                                        mEaseUser1.getMoji().setAvatar_3d_url(mInviteMessage.getMoji().getAvatar_3d_url());
                                        mEaseUser1.getMoji().setChat_standard_url(mInviteMessage.getMoji().getChat_standard_url());
                                        mEaseUser1.getMoji().setIcon(mInviteMessage.getMoji().getIcon());
                                        mEaseUser1.getMoji().setMe_active_url(mInviteMessage.getMoji().getMe_active_url());
                                        mEaseUser1.getMoji().setMe_bigstandard_url(mInviteMessage.getMoji().getMe_bigstandard_url());
                                        mEaseUser1.getMoji().setMe_standard_url(mInviteMessage.getMoji().getMe_standard_url());
                                        mEaseUser1.getMoji().setMe_tumble_url(mInviteMessage.getMoji().getMe_tumble_url());
                                        mEaseUser1.getMoji().setSelfie(mInviteMessage.getMoji().getSelfie());
                                        // Saved through the application context rather than the
                                        // caller's context.
                                        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(mEaseUser1);

                                        mEaseUser1.getRemarkName();
                                        mEaseUser1.getNickname();

                                        // No chat message or conversation row is written for a new
                                        // invite contact; it only gets the SMS, and only for types
                                        // 1 and 2.
                                        if (sendMsgType == 1) {
                                            // 视频
                                            LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：视频视频视频视频视频");
                                            String message = mContext.getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link";
                                            message = message.replaceAll("@link", "https://link.example/video-invite");
                                            PhoneManagement.doSendSMSTo(mContext, mEaseUser1.getRemarkName(), message);
                                        } else if (sendMsgType == 2) {
                                            // 图片
                                            LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：图片图片图片图片图片");
                                            String message = mContext.getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link";
                                            message = message.replaceAll("@link", "https://link.example/photo-invite");
                                            PhoneManagement.doSendSMSTo(mContext, mEaseUser1.getRemarkName(), message);

                                        }
                                    }

                                }
                            }
                        }
                        // The emitted value is never used; onNext is empty and only completion
                        // triggers the broadcast.
                        observableEmitter.onNext("");
                        observableEmitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Sent on the main thread with the original booid list as the "imidList"
                        // extra.
                        Intent intent = new Intent("action_news_send_start");
                        intent.putStringArrayListExtra("imidList", new ArrayList<String>(booidList));
                        BooApplication.applicationContext.sendBroadcast(intent);
                    }
                });
    }

    /**
     * Handles contacts picked from the address book; it does not set fromChatType and uses
     * whatever the last three-argument booid call on this instance left there.
     */
    public void handleMsgByContactInfos(final Context mContext, final List<ContactInfo> contactInfos) {


        // No observeOn is applied, so onError and onComplete run on the io thread; both send the
        // broadcast, without a list extra.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // Same send type rule as the booid path: 1 is video, 2 is photo.
                int sendMsgType = PreferenceManager.getInstance().getChatSnedMsgType();

                if (contactInfos != null && contactInfos.size() > 0) {
                    for (ContactInfo mContactInfo : contactInfos) {
                        // The contact is looked up by the ContactInfo's booid; a miss builds a new
                        // invite contact from the ContactInfo itself.
                        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(mContactInfo.getBooid());
                        if (mEaseUser != null) {
                            ContentValues values = new ContentValues();
                            values.put("haveMsg", 1);
                            values.put("rushing_state", 1);
                            values.put("reMsgNumber", mEaseUser.getReMsgNumber() + 1);
                            values.put("last_msg_time", System.currentTimeMillis());
                            values.put("update_time", System.currentTimeMillis() + "");
                            BoomDBManager.getInstance(mContext).updateContact(mEaseUser.getUsername(), values);

                            String roomId;
                            // Unlike the booid path, minisite mode here still updates the contact
                            // row first, and every contact gets the shared minisite room.
                            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                                roomId = ChatIMHelper.getInstance().getMiniRoomId();
                            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                                roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), mEaseUser.getBooid());

                            } else if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                                roomId = "group_chat_" + mEaseUser.getBooid();

                            } else {
                                roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), mEaseUser.getBooid());

                            }

                            // Here the message is saved before the conversation row is updated,
                            // and for every existing contact, invite users included; no SMS is
                            // sent on this branch.
                            saveChatMsg(mContext, roomId, mEaseUser.getBooid(), sendMsgType);

                            // Invite users get no conversation row, although their chat message
                            // was already saved above.
                            if (mEaseUser.getUserType() != UserType.INVITE_USER.getValue()) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("room_id", roomId);
                                contentValues.put("is_delete", 0);
                                // A minisite conversation keeps room_id equal to the shared room
                                // id, and boo_id is not written.
                                if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                                    contentValues.put("conver_type", ConversationMimeType.MINISITES_CHAT.getValue());
                                    contentValues.put("conver_mini_sub_type", ConversationMiniSubType.DEFAULT.getValue());
                                } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                                    contentValues.put("boo_id", mContactInfo.getBooid());
                                    contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
                                } else {
                                    contentValues.put("boo_id", mContactInfo.getBooid());
                                    contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
                                }
                                ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);

                            }
                        } else {
                            // Built like the invite contact in the booid path, but from the
                            // ContactInfo and without birthday, school, bio or moji data.
                            EaseUser mEaseUser1 = new EaseUser("");
                            mEaseUser1.setLast_msg_time(System.currentTimeMillis() + "");
                            mEaseUser1.setHaveMsg(1);
                            mEaseUser1.setReMsgNumber(1);
                            mEaseUser1.setMyFriendsTip(false);
                            mEaseUser1.setAvatar(mContactInfo.getAvatar());
                            mEaseUser1.setBooid(mContactInfo.getContactName() + mContactInfo.getPhone());
                            mEaseUser1.setInitialLetter("");
                            mEaseUser1.setIsFriend(0);
                            mEaseUser1.setIs_new_friend(1);
                            mEaseUser1.setBooname(mContactInfo.getContactName());
                            mEaseUser1.setBeInContacts(true);
                            mEaseUser1.setInMyContacts(true);
                            mEaseUser1.setNickname(mContactInfo.getMcc());
                            mEaseUser1.setRemarkName(mContactInfo.getPhone());
                            // The literal 3 is written directly as the user type, where the booid
                            // path uses UserType.INVITE_USER.
                            mEaseUser1.setUserType(3);
                            mEaseUser1.setUsername(mContactInfo.getContactName() + mContactInfo.getPhone());
                            BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(mEaseUser1);

                            mEaseUser1.getRemarkName();
                            mEaseUser1.getNickname();

                            // The SMS goes to the phone just stored as the remark name; a send
                            // type other than 1 or 2 saves the contact and sends nothing.
                            if (sendMsgType == 1) {
                                // 视频
                                LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：视频视频视频视频视频");
                                String message = mContext.getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link";

                                message = message.replaceAll("@link", "https://link.example/video-invite");
                                PhoneManagement.doSendSMSTo(mContext, mEaseUser1.getRemarkName(), message);
                            } else if (sendMsgType == 2) {
                                // 图片
                                LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：图片图片图片图片图片");
                                String message = mContext.getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link";
                                message = message.replaceAll("@link", "https://link.example/photo-invite");
                                PhoneManagement.doSendSMSTo(mContext, mEaseUser1.getRemarkName(), message);
                            }
                        }
                    }
                }
                // Completing the stream leads to the broadcast in onComplete.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The broadcast is sent on failure too, so a listener is told the run has
                        // ended even when a contact's processing threw.
                        Intent intent = new Intent("action_news_send_start");
                        BooApplication.applicationContext.sendBroadcast(intent);
                    }

                    @Override
                    public void onComplete() {
                        // Same action as the error case; neither carries the contact list.
                        Intent intent = new Intent("action_news_send_start");
                        BooApplication.applicationContext.sendBroadcast(intent);
                    }
                });
    }

    //保存聊天数据
    private void saveChatMsg(Context mContext, String roomId, String booid, int sendMsgType) {
        // The file and thumbnail paths come from preferences, so the camera flow must store them
        // before either handler runs.
        String filepath = PreferenceManager.getInstance().getChatVideoPath();
        String thumbpath = PreferenceManager.getInstance().getChatVideoThumbPath();
        int thumbWidth = PreferenceManager.getInstance().getSendThumbWidth();
        int thumbHeight = PreferenceManager.getInstance().getSendThumbHeight();
        // Tall thumbnails are replaced by fixed dimensions: a stored height of 640 becomes 180
        // with width 101, while a height of 299 keeps the stored width and height.
        if (thumbHeight >= 300) {
            thumbHeight = 180;
            thumbWidth = 101;
        }
        // One timestamp is used for the message id, a new group id and the message time, so they
        // match.
        long system = System.currentTimeMillis();
        String msgid = PreferenceManager.getInstance().getRegisterBooId() + system;
        // Only the newest time group of the room is checked, to decide whether the message joins
        // it or starts a new one.
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);
        String group_id;
        if (mChatTimeGroup == null) {
            group_id = booid + system;
            mChatTimeGroup = new ChatTimeGroup();
            mChatTimeGroup.setRoom_id(roomId);
            mChatTimeGroup.setGroup_time(system);
            mChatTimeGroup.setGroup_id(group_id);
            ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup);
        } else {
            group_id = mChatTimeGroup.getGroup_id();
            // Five minutes in milliseconds, 5 * 60 * 1000 = 300000.
            long minimum_time = 5 * 60 * 1000;
            // The strict comparison keeps a message exactly 300000 ms after the group start in
            // that group; 300001 ms starts a new group with id booid plus the timestamp.
            if ((system - mChatTimeGroup.getGroup_time()) > minimum_time) {
                group_id = booid + system;
                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(system);
                mChatTimeGroup1.setGroup_id(group_id);
                ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup1);
            }
        }
        // 创建消息
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setRoom_id(roomId);
        chatMsg.setMsg_id(msgid);
        chatMsg.setTimestamp(system);
        // Stored as an outgoing message that is already read, so it does not count as unread for
        // the sender.
        chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
        chatMsg.setRead(true);

        chatMsg.setGroup_id(group_id);
        chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        // Send and download status start at 0 and is_sending is set to true, with empty remote
        // URLs; the actual upload is left to code outside this file.
        chatMsg.setSend_status(0);
        chatMsg.setDown_status(0);


        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        chatMsg.setReceiver_id(booid);
        chatMsg.setIs_sending(true);
        // Video and photo store the same file, thumbnail and size fields and differ only in the
        // mime type.
        if (sendMsgType == 1) {
            chatMsg.setMime_type(ChatMsgMimeType.VIDEO.getValue());
            chatMsg.setFile_local_url(filepath);
            chatMsg.setFile_remote_url("");
            chatMsg.setThumb_url("");
            chatMsg.setThumb_local_url(thumbpath);
            chatMsg.setThumb_width(thumbWidth);
            chatMsg.setThumb_height(thumbHeight);

        } else if (sendMsgType == 2) {
            chatMsg.setMime_type(ChatMsgMimeType.PHOTO.getValue());
            chatMsg.setFile_local_url(filepath);
            chatMsg.setFile_remote_url("");
            chatMsg.setThumb_url("");
            chatMsg.setThumb_local_url(thumbpath);
            chatMsg.setThumb_width(thumbWidth);
            chatMsg.setThumb_height(thumbHeight);
        }
        // The album source path is set to empty in every case, and then the message is written to
        // the chat database.
        chatMsg.setAlbum_source_path("");
        // Called once per receiver, so a run over several receivers writes one message row for
        // each of them, each with its own message id.
        ChatDBManager.getInstance(mContext).saveChatMsg(chatMsg);
    }
}
