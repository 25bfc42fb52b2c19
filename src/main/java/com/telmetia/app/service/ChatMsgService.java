/*
 * Android service that, once created, registers callbacks with the messaging helpers and routes
 * what they deliver. Friend, group, game and minisite chat messages, group admin events, minisite
 * notices and token refreshes go to their processors; global system notices become NewsEvent
 * posts. Anonymous chat messages are stored here: they are filtered by time, deduplicated by
 * message id, placed into five-minute time groups, and then the matching conversation row is
 * created or updated. A sticky IMEvent subscription switches the IM framework between foreground
 * and background mode and starts or stops history polling. onCreate registers every callback
 * before EventBus registration, and onDestroy undoes only the EventBus part.
 */
package com.telmetia.app.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.app.sinch.SinchHelp;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.CheckUtil;
import com.telmetia.common.IMEvent;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.AnonymousRepository;
import com.telmetia.discover.anonymous.chat.db.AnonymousChatConversation;
import com.telmetia.discover.anonymous.chat.db.AnonymousDBManager;
import com.telmetia.discover.anonymous.chat.model.AnonChatMsg;
import com.telmetia.discover.anonymous.chat.model.AnonChatTimeGroup;
import com.telmetia.discover.anonymous.chat.room.event.AnonReceiveMsgEvent;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgType;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.utils.ProfileRandomUtils;
import com.telmetia.discover.days.main.model.NewsEvent;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.history.ChatHistoryUtil;
import com.telmetia.easechat.chatim.receive.ChatImReceiveManager;
import com.telmetia.easechat.chatim.receive.PublicGroupMsgProcessor;
import com.telmetia.friendssdk.friendsim.GameHelper;
import com.telmetia.friendssdk.friendsim.GameMsgCallBack;
import com.telmetia.friendssdk.friendsim.GlobalSystemCallBack;
import com.telmetia.friendssdk.friendsim.GlobalSystemHelper;
import com.telmetia.friendssdk.friendsim.GroupCallBack;
import com.telmetia.friendssdk.friendsim.GroupHelper;
import com.telmetia.friendssdk.friendsim.MessageCallBack;
import com.telmetia.friendssdk.friendsim.MessageHelper;
import com.telmetia.friendssdk.friendsim.MinisiteNoticeCallBack;
import com.telmetia.friendssdk.friendsim.MinisiteNoticeHelper;
import com.telmetia.friendssdk.friendsim.SinchHelper;
import com.telmetia.friendssdk.friendsim.VoiceCallBack;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.TokenCallBack;
import com.telmetia.game.play.GameSinchCallEvent;
import com.telmetia.home.HomeActivity;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupAddManager;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupBanDelete;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupBanWarning;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupClaimMember;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupMemberBanWarning;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupRemoveManager;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupRemoveMember;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupTransferAdminor;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageSinch;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.telmetia.pubnubsdk.util.IMPreferenceManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binding is not supported. All callback registration happens once per onCreate, so a service
 * instance that is created again registers its listeners with the helpers again.
 */
public class ChatMsgService extends Service {
    private String TAG = ChatMsgService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        Log.d(TAG, CheckUtil.checkThread("onBind"));
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, CheckUtil.checkThread("onCreate"));
        // getMessageBack registers its listener on an io thread, so it may finish after the
        // listeners registered synchronously below.
        getMessageBack();
        getGroupBack();
        getGameBack();
        getTokenBack();
        getGlobalSystemBack();
        getSinchComing();
        getMinisiteNoticeBack();
        // EventBus registration comes last because the sticky chatIMEventBus subscriber receives
        // the latest posted IMEvent immediately on register, and that handler relies on the IM
        // listeners already being in place.
        EventBus.getDefault().register(this);
    }

    private void getGroupBack() {
        // Each of the eight group callbacks ignores its context and payload and just triggers
        // PublicGroupMsgProcessor.processor(), so every group admin or member change is handled
        // the same way.
        GroupHelper.getInstance().addGroupCallBackListener(new GroupCallBack() {
            @Override
            public void onGroupTransferAdminor(Context context, BooMessageGroupTransferAdminor mBooMessage) {
                Log.d(TAG, " onGroupTransferAdminor");
                PublicGroupMsgProcessor.processor();
            }

            @Override
            public void onGroupAddManager(Context context, BooMessageGroupAddManager mBooMessage) {
                Log.d(TAG, " onGroupAddManager");
                PublicGroupMsgProcessor.processor();
            }

            @Override
            public void onGroupRemoveManager(Context context, BooMessageGroupRemoveManager mBooMessage) {
                Log.d(TAG, " onGroupRemoveManager");
                PublicGroupMsgProcessor.processor();
            }

            @Override
            public void onGroupRemoveMember(Context context, BooMessageGroupRemoveMember mBooMessage) {
                Log.d(TAG, " onGroupRemoveMember");
                PublicGroupMsgProcessor.processor();
            }

            @Override
            public void onGroupClaimMember(Context context, BooMessageGroupClaimMember mBooMessage) {
                Log.d(TAG, " onGroupClaimMember");
                PublicGroupMsgProcessor.processor();
            }

            @Override
            public void onGroupBanWarning(Context context, BooMessageGroupBanWarning mBooMessage) {
                Log.d(TAG, " onGroupBanWarning");
                PublicGroupMsgProcessor.processor();
            }

            @Override
            public void onGroupBanDelete(Context context, BooMessageGroupBanDelete mBooMessage) {
                Log.d(TAG, " onGroupBanDelete");
                PublicGroupMsgProcessor.processor();
            }

            @Override
            public void onGroupMemberBanWarning(Context context, BooMessageGroupMemberBanWarning mBooMessage) {
                Log.d(TAG, " onGroupMemberBanWarning");
                PublicGroupMsgProcessor.processor();
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, CheckUtil.checkThread("onStartCommand"));
        // The base implementation calls onStart, so each start request logs through both
        // onStartCommand and onStart.
        return super.onStartCommand(intent, 2, startId);
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.d(TAG, CheckUtil.checkThread("onStart"));
    }

    @Override
    public void onDestroy() {
        // Unregistering stops sticky IMEvent deliveries from reaching this instance after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        stopSelf();
        Log.d(TAG, CheckUtil.checkThread("onDestroy"));
    }

    private void startMsgListener() {
        // Friend, group, game and minisite messages are passed to ChatImReceiveManager with the
        // same four arguments. Only anonymous messages are stored inline by the code below.
        MessageHelper.getInstance().addMessageCallBackListener(new MessageCallBack() {
            @Override
            public void onFriend(int messageType, BooMessage mBooMessage, long systime, boolean historylast) {
                Log.d(TAG, CheckUtil.checkThread("onFriend"));
                ChatImReceiveManager.getInstance().processorFriendMsg(messageType, mBooMessage, systime, historylast);
            }

            @Override
            public void onGroup(int messageType, BooMessage mBooMessage, long systime, boolean historylast) {
                Log.d(TAG, CheckUtil.checkThread("onGroup"));
                ChatImReceiveManager.getInstance().processorGroupMsg(messageType, mBooMessage, systime, historylast);
            }

            @Override
            public void onGame(int messageType, BooMessage mBooMessage, long systime, boolean historylast) {
                ChatImReceiveManager.getInstance().processorGameMsg(messageType, mBooMessage, systime, historylast);
            }

            @Override
            public void onMinisiteChat(int messageType, BooMessage mBooMessage, long timetoken, boolean historylast) {
                Log.d(TAG, CheckUtil.checkThread("onMinisiteChat"));
                ChatImReceiveManager.getInstance().processorMiniChatMsg(messageType, mBooMessage, timetoken, historylast);
            }

            @Override
            public void onAnonymous(int messageType, BooMessage mBooMessage, long systime, boolean historylast) {
                Log.d(TAG, CheckUtil.checkThread("onAnonymous"));
                 LOGUtils.LOGE("onAnonymous..............."+"timetoken = "+systime);
                 LOGUtils.LOGE("onAnonymous。。。。。。BooMessage="+ GsonUtil.get().toJson(mBooMessage));
                // Anonymous friend messages may arrive without a room id, so one is built from the
                // registered user's id and the sender's id. saveAnonymousMessage repeats the same
                // rule so that both use one key.
                String roomId = mBooMessage.getRoomId();
                if (roomId == null || roomId.equals("")) {
                    //说明为anonymous朋友，封装、组装roomId
                    roomId = BooidSort.anonymousCreateRoomid(PreferenceManager.getInstance().getRegisterBooId(), mBooMessage.getBoo_message_from_id());
                }
                /**校验时间，是否要存库*/
                long timeLine = Long.valueOf(systime);
                // tmpTime is the later of the room's delete time and the login-history mark. For
                // example, with delete time 1000 and login mark 800 the threshold is 1000: a
                // message at 999 is dropped and one at 1000 is kept, because the check is >=.
                long tmpTime;
                long timeDelete = AnonymousDBManager.getInstance(BooApplication.applicationContext).queryDeleteTime(roomId);
                long timeLogin = IMPreferenceManager.getInstance(BooApplication.applicationContext).getMarkLoginHistoryTime();
                if (timeLogin >= timeDelete) {
                    tmpTime = timeLogin;
                } else {
                    tmpTime = timeDelete;
                }
                // Messages older than the threshold are skipped entirely, so nothing is written,
                // no conversation is updated and no event is posted.
                if (timeLine >= tmpTime) {
                    // Without a server message id, the fallback id is the sender id concatenated
                    // with the send time. It serves as the deduplication key for
                    // getChatAboutMsgId.
                    String msgId = mBooMessage.getMsgId();
                    if (msgId == null || msgId.equals("")) {
                        msgId = mBooMessage.getBoo_message_from_id() + mBooMessage.getSendTime();
                    }
                    AnonChatMsg msg = AnonymousDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgId);
                    // A message id already in the database means a repeated delivery, so the whole
                    // store-and-notify path is skipped.
                    if (msg == null) {
                        //组装数据库
                        AnonChatTimeGroup mChatTimeGroup;
                        // History batches look up the group relevant to this message's time, while
                        // live messages attach to the room's most recent group.
                        if (historylast) {
                            mChatTimeGroup = AnonymousDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOneAboutTime(roomId, systime);
                        } else {
                            mChatTimeGroup = AnonymousDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomId);
                        }
                        String group_id;
                        // A room with no time group yet gets a new one whose id is the room id
                        // followed by the message time, saved before the message row that
                        // references it.
                        if (mChatTimeGroup == null) {
                            //说明为anonymous朋友，创建2个数据库（timegroup chatmsg），
                            group_id = roomId + systime;

                            mChatTimeGroup = new AnonChatTimeGroup();
                            mChatTimeGroup.setRoom_id(roomId);
                            mChatTimeGroup.setGroup_time(systime);
                            mChatTimeGroup.setGroup_id(group_id);
                            AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatTimeGroup);
                        } else {
                            //已经为anonymous朋友，创建chatmsg数据库
                            group_id = mChatTimeGroup.getGroup_id();
                            // 60000L*5 is 300000 ms. With a group time of 1,000,000, a message at
                            // 1,300,001 differs by 300,001 and opens a new group, while one at
                            // 1,300,000 stays in the existing group. The new group is also saved
                            // through saveChatMsg.
                            if ((systime - mChatTimeGroup.getGroup_time()) > 60000L*5) {
                                group_id = roomId + systime;

                                AnonChatTimeGroup mChatTimeGroup1;
                                mChatTimeGroup1 = new AnonChatTimeGroup();
                                mChatTimeGroup1.setRoom_id(roomId);
                                mChatTimeGroup1.setGroup_time(systime);
                                mChatTimeGroup1.setGroup_id(group_id);
                                AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatTimeGroup1);
                            }
                        }
                        /**用户基本信息*/
                        AnonChatMsg chatMsg = new AnonChatMsg();
                        chatMsg.setRoom_id(roomId);
                        chatMsg.setMsg_id(msgId);
                        chatMsg.setTimestamp(systime);
                        chatMsg.setGroup_id(group_id);
                        String registerbooid = PreferenceManager.getInstance().getRegisterBooId();
                        // Messages sent from this account's own id are stored as SEND with status
                        // 200, and all others as ACCEPT with status 0.
                        if (mBooMessage.getBoo_message_from_id().equals(registerbooid)) {
                            chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
                            chatMsg.setSend_status(200);
                        } else {
                            chatMsg.setDirect(ChatMsgDirectType.ACCEPT.getValue());
                            chatMsg.setSend_status(0);
                        }
                        /**历史消息，应为已读*/
                        if (historylast) {
                            chatMsg.setRead(true);
                        } else {
                            chatMsg.setRead(false);
                        }
                        // The remaining fields are fixed defaults for a received message: a
                        // download status of 0, the normal message type and no sending in
                        // progress.
                        chatMsg.setDown_status(0);
                        chatMsg.setMsg_type(AnonChatMsgType.MSG_TYPE_NORMAL.getValue());
                        chatMsg.setSender_id(mBooMessage.getBoo_message_from_id());
                        chatMsg.setReceiver_id(mBooMessage.getBoo_message_to_id());
                        chatMsg.setIs_sending(false);
                        /**消息信息*/
                        if (messageType == 3) {
                            chatMsg.setMime_type(1);
                            chatMsg.setContent(mBooMessage.getBoo_message_chat().getContent());
                        } else {
                            chatMsg.setMime_type(mBooMessage.getBoo_message_type());
                            chatMsg.setMsg_type(AnonChatMsgType.MSG_UNKNOWN.getValue());
                            chatMsg.setContent("**" + "This new message requires the latest verison. Please update." + "**");
                        }
                        // The message row is saved before the conversation list is touched, so the
                        // conversation entry never points at a message that was not stored.
                        AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);
                        /**保存列表消息*/
                        saveAnonymousMessage(mBooMessage, systime, historylast);
                    }
                }
            }
        });
    }

    private void getMessageBack() {
        // startMsgListener runs inside subscribe on Schedulers.io(). The emitted value and
        // completion are ignored, and any exception thrown during registration reaches the empty
        // onError and is dropped.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                startMsgListener();
                e.onNext("");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object t) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @SuppressLint("CheckResult")
    private void saveAnonymousMessage(BooMessage value, long systime, boolean historylast) {
        // An empty room id is rebuilt from both user ids, the same way onAnonymous does.
        final String roomId = (value.getRoomId() == null || value.getRoomId().equals(""))
                ? BooidSort.anonymousCreateRoomid(PreferenceManager.getInstance().getRegisterBooId(), value.getBoo_message_from_id())
                : value.getRoomId();
        // The lookup is keyed by the room id, although the method name mentions a booid. doOnNext
        // does the database write on the io thread, and the final consumer only notifies
        // listeners.
        AnonymousRepository.getInstance().findAnonymousUserByBooId(roomId)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<AnonymousChatConversation>() {
                    @Override
                    public void accept(AnonymousChatConversation anonymousUser) throws Exception {

                        // A non-empty room id on the emitted conversation means the row exists. It
                        // is updated with this message's time, shown again with show = 1, and
                        // keeps its existing delete_time value.
                        if (null != anonymousUser.getRoom_id() && !"".equals(anonymousUser.getRoom_id())) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("last_msg_time", systime);
                            contentValues.put("show", 1);
                            contentValues.put("delete_time", anonymousUser.getDelete_time());
                            AnonymousDBManager.getInstance(BooApplication.applicationContext).updateAnonymousConversation(roomId, contentValues);
                        } else {
                            // Otherwise a new conversation row is built. Each side's nickname,
                            // avatar color and emoji are generated from a key of the room id, an
                            // underscore and that user's id, with gender passed in for names.
                            AnonymousChatConversation mAnonymousChatConversation = new AnonymousChatConversation();
                            mAnonymousChatConversation.setRoom_id(roomId);
                            mAnonymousChatConversation.setUser_public_booid(PreferenceManager.getInstance().getRegisterBooId());
                            mAnonymousChatConversation.setUser_anon_booid(value.getBoo_message_from_id());
                            mAnonymousChatConversation.setUser_public_nickname(ProfileRandomUtils.obtainUserName((roomId + "_" + PreferenceManager.getInstance().getRegisterBooId()), PreferenceManager.getInstance().getRegisterSEX()));
                            mAnonymousChatConversation.setUser_anon_nickname(ProfileRandomUtils.obtainUserName((roomId + "_" + value.getBoo_message_from_id()), value.getBoo_from_user_gender()));
                            mAnonymousChatConversation.setUser_public_avater_color(ProfileRandomUtils.obtainUserAvaterColor(roomId + "_" + PreferenceManager.getInstance().getRegisterBooId()));
                            mAnonymousChatConversation.setUser_public_emoJi(ProfileRandomUtils.obtainUserAvaterEmoji(roomId + "_" + PreferenceManager.getInstance().getRegisterBooId()));
                            mAnonymousChatConversation.setUser_anon_avater_color(ProfileRandomUtils.obtainUserAvaterColor(roomId + "_" + value.getBoo_message_from_id()));
                            mAnonymousChatConversation.setUser_anon_emoJi(ProfileRandomUtils.obtainUserAvaterEmoji(roomId + "_" + value.getBoo_message_from_id()));
                            // The new row's last message time is the device clock at save time,
                            // not the message's systime used in the update branch.
                            mAnonymousChatConversation.setLast_msg_time(System.currentTimeMillis());
                            mAnonymousChatConversation.setShow(1);
                            AnonymousDBManager.getInstance(BooApplication.applicationContext).saveAnonymousConversation(mAnonymousChatConversation);
                        }
                    }
                })
                .subscribe(new Consumer<AnonymousChatConversation>() {
                    @Override
                    public void accept(AnonymousChatConversation anonymousUser) throws Exception {
                        // Only live messages post AnonReceiveMsgEvent, so a history replay updates
                        // storage without triggering listeners once per message.
                        if (!historylast)
                            EventBus.getDefault().post(new AnonReceiveMsgEvent());
                    }
                });
    }

    //游戏内消息
    private void getGameBack() {
        // In-game messages are only logged and are not stored or forwarded.
        GameHelper.getInstance().addGameMsgCallBackListener(new GameMsgCallBack() {
            @Override
            public void onMsg(String str, long timetoken) {
                LOGUtils.LOGE("------- 游戏内消息 start ---- ");
                LOGUtils.LOGE("------- msg  ---- " + str);
                LOGUtils.LOGE("------- timetoken  ---- " + timetoken);
                LOGUtils.LOGE("------- 游戏内消息 start ---- ");

            }
        });
    }

    //SDKToken监听
    private void getTokenBack() {
        LOGUtils.LOGE("------- token ----getTokenBack---- ");
        // The token listener is added on a fresh InterfaceManagement instance created just for
        // this registration.
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        mInterfaceManagement.addTokenCallBackListener(new TokenCallBack() {
            @Override
            public void onToken(int value) {
                // The token value is only logged; every token callback, whatever its value, starts
                // a new ChatHistoryUtil.getAuth() call.
                LOGUtils.LOGE("------- token -------- " + value);
                ChatHistoryUtil chatHistoryUtil = new ChatHistoryUtil();
                chatHistoryUtil.getAuth();
            }
        });
    }

    //全局系统消息设置监听
    private void getGlobalSystemBack() {
        LOGUtils.LOGE("------- net  ----全局系统消息监听---- ");
        GlobalSystemHelper.getInstance().addGlobalSystemCallBackListener(new GlobalSystemCallBack() {
            @Override
            public void onGolbalSystem(int type, int subType) {
                // Only type 1 is handled. Its subtypes 1 to 5 map to NewsEvent codes 0, 3, 2, 4
                // and 1 for post, follower, comment, reply and like; for example, subType 5 posts
                // NewsEvent(1, ""). Any other type or subtype is ignored.
                if (type == 1) {
                    switch (subType) {
                        case 1:
                            //post
                            EventBus.getDefault().post(new NewsEvent(0, ""));
                            LOGUtils.LOGE("------- net  ----全局系统消息监听---- type = " + type + "    subType = " + subType + "   post ");
                            break;
                        case 2:
                            //follower
                            EventBus.getDefault().post(new NewsEvent(3, ""));
                            LOGUtils.LOGE("------- net  ----全局系统消息监听---- type = " + type + "    subType = " + subType + "   follwers ");
                            break;
                        case 3:
                            //comment
                            EventBus.getDefault().post(new NewsEvent(2, ""));
                            LOGUtils.LOGE("------- net  ----全局系统消息监听---- type = " + type + "    subType = " + subType + "   comment ");
                            break;
                        case 4:
                            //reply
                            EventBus.getDefault().post(new NewsEvent(4, ""));
                            LOGUtils.LOGE("------- net  ----全局系统消息监听---- type = " + type + "    subType = " + subType + "   reply ");
                            break;
                        case 5:
                            //like
                            EventBus.getDefault().post(new NewsEvent(1, ""));
                            LOGUtils.LOGE("------- net  ----全局系统消息监听---- type = " + type + "    subType = " + subType + "   like ");
                            break;
                    }
                }
            }
        });
    }

    //minisite notice 监听
    private void getMinisiteNoticeBack() {
        LOGUtils.LOGE("------- net  ----minisite notice  监听---- ");
        MinisiteNoticeHelper.getInstance().addMinisiteNoticeCallBackListener(new MinisiteNoticeCallBack() {
            @Override
            public void onNotice(BooMessage mBooMessage, long timetoken, boolean type) {
                // The mnc field is read only for logging. The message, timetoken and boolean flag
                // are then passed unchanged to processorMiniNotifyMsg.
                LOGUtils.LOGE("------- net  ----minisite notice   消息监听---- " + " " + mBooMessage.getMinisiteNoticeDic().getMnc());
                ChatImReceiveManager.getInstance().processorMiniNotifyMsg(mBooMessage, timetoken, type);
            }
        });
    }

    //电话监听
    private void getSinchComing() {
        LOGUtils.LOGE("sinch ------- im  ----coming---- ");
        // SinchHelp is started with this service as its context before initConnectCom is called,
        // and the voice callback is registered afterwards.
        SinchHelp.getInstance().start(this);
        SinchHelp.getInstance().initConnectCom();
        SinchHelper.getInstance().addVoiceCallBackListener(new VoiceCallBack() {
            @Override
            public void onFriend(BooMessageSinch mBooMessage) {
            }
        });
    }

    /**
     * Being sticky and on the MAIN thread, this handler also runs once on register with the last
     * IMEvent. It decides foreground or background from AppUtil.isAppOnForeground, not from the
     * event's contents.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void chatIMEventBus(IMEvent event) {
        Logger.d(TAG + "  app进入前后台 chatIMEventBus");
        boolean isForeground = AppUtil.isAppOnForeground(this);
        if (isForeground) {
            LOGUtils.LOGE("IMBoo ----- app进入前台回调");
            // The foreground work needs a logged-in user; the background branch below runs whether
            // or not anyone is logged in.
            if (PreferenceManager.getInstance().getLoginState()) {
                IMGenericFramework.getInstance().onApplicationEnterForeground();
                //STORE HISTORY STATE
                if (HomeActivity.disposableFriendsTimer == null) {
                    //IM
                    ChatHistoryUtil chatHistoryUtil = new ChatHistoryUtil();
                    chatHistoryUtil.getHistoryStateList();
                }
                //LOGIN、GET BOOFAMILY
                HomeActivity homeActivity = new HomeActivity();
                homeActivity.addBooFamily();
                //STORE GAME
                EventBus.getDefault().postSticky(new GameSinchCallEvent(false));
            }
        } else {
            LOGUtils.LOGE("IMBoo ----- app进入后台回调");
            IMGenericFramework.getInstance().onApplicationEnterBackground();
            EventBus.getDefault().postSticky(new GameSinchCallEvent(true));
            if (HomeActivity.disposableFriendsTimer != null) {
                // The timer is disposed before the static field is cleared, which stops its work
                // and lets the null check above trigger a new history fetch.
                HomeActivity.disposableFriendsTimer.dispose();
                HomeActivity.disposableFriendsTimer = null;
            }
        }
    }
}
