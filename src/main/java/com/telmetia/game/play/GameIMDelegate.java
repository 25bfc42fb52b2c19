/*
 * Routes game traffic between the chat SDK and the game screens. Typed game messages from
 * GameHelper callbacks become RoomModel or BooMessage payloads that are posted to a main-looper
 * Handler, and the Handler calls the registered listeners. Raw in-game payloads skip the Handler
 * and go straight to the receive listener. Outgoing notifications are stamped with the local clock
 * minus a stored offset. Accept requests run as RxJava pipelines that connect the room and notify
 * the peer on the io scheduler, then report success on the main thread. The fields
 * isInvokeAcceptMatch, mAcceptRoomModel and gameSendTimeMe are shared by those pipelines and the
 * friend callback, which use them to decide which of two crossing matches wins.
 */
package com.telmetia.game.play;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.game.battle.ChatBattleGameMsgStatus;
import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.friendsim.GameCallBack;
import com.telmetia.friendssdk.friendsim.GameHelper;
import com.telmetia.friendssdk.friendsim.GameMsgCallBack;
import com.telmetia.game.model.BaseModel;
import com.telmetia.game.model.ErrorModel;
import com.telmetia.game.model.PlayerModel;
import com.telmetia.game.model.RoomModel;
import com.telmetia.game.service.GameService;
import com.telmetia.game.service.OnError;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 描述：IM 类型消息分发代理类
 */

public class GameIMDelegate {
    public final static String TAG = "GameIMDegelate";

    /**
     * Receives raw in-game payloads from the callback set up in registerIMReceive; onDestroyGame
     * clears it.
     */
    private IMReceiveListener mIMReceiveListener;
    /**
     * Receives game events from MainHandler and from the accept pipelines; once onDestroyGame
     * clears it, the guarded dispatch sites drop their events.
     */
    private EventListener mIMTypeListener;
    /**
     * Receives friend GAME_CHATROOM_MATCHED messages that arrive outside an accept handshake, and
     * group ones while isjumpGamePlay is open.
     */
    private ChatRoomListener mChatRoomListener;

    /**
     * Values of msg.what for MainHandler: one per incoming business type, plus ISPALYING for the
     * delayed reopening of the group gate.
     */
    private static final int GAME_ACCEPT = 0;
    private static final int GAME_CHAT_ROOM_MATCHED = 1;
    private static final int GAME_FORCE_QUIT = 2;
    private static final int GAME_MATCHED = 3;
    private static final int GAME_ONCE_MORE = 4;
    private static final int GAME_QUIT = 5;
    private static final int GAME_CHAT_ROOM_MATCH_SUCCESS = 6;
    private static final int ISPALYING = 7;

    /**
     * Gate for group GAME_CHATROOM_MATCHED messages. The first one closes it and the ISPALYING
     * message reopens it three seconds later, so repeats inside that window are dropped.
     */
    private boolean isjumpGamePlay = true;
    /**
     * Send time the peer stamped on its GAME_CHATROOM_MATCHED, compared with gameSendTimeMe in the
     * tie-break.
     */
    private long gameSendTimeOther;
    /**
     * Send time of our own chat-room matched notice. Zero means none is pending, and the tie-break
     * treats zero as losing to the peer.
     */
    private long gameSendTimeMe;
    /**
     * Offset subtracted from System.currentTimeMillis() for every outgoing stamp and copied into
     * each RoomModel; it stays 0 until registerIMReceive loads it.
     */
    private long differenceTime;
    /**
     * Assigned only in registerIMReceive, so sendMsgPub depends on that call having run first.
     */
    private IMGenericFramework mGameIM;
    private static GameIMDelegate sHolder;
    /**
     * When true, friend GAME_CHATROOM_MATCHED messages received outside an accept handshake are
     * dropped instead of posted.
     */
    private boolean isFilterChatRoomMatchedMsg;
    /**
     * Local player id, read once when the delegate is constructed and not refreshed afterwards;
     * rebuildRoomModel compares against it and buildRoomModel(roomId, ...) places it in playerEE.
     */
    private String booId = PreferenceManager.getInstance().getRegisterBooId();
    private GameService mGameService = new GameService();
    /**
     * True while an accept request is in flight. The friend callback and the pipeline filters read
     * it, and whichever side settles the match first clears it so the other side stops.
     */
    private boolean isInvokeAcceptMatch;
    /**
     * Room from our own accepted match, stored just before the peer is notified. A non-null value
     * tells the friend callback that two matches crossed.
     */
    private RoomModel mAcceptRoomModel;
    /**
     * Send time of our last GAME_ONCEMORE, or zero when none is pending; it is cleared on
     * GAME_ACCEPT and after each incoming once-more.
     */
    private long onceMoreSendTime;

    /**
     * Bound to the main looper, so listener calls made from incoming typed IM run on the UI
     * thread.
     */
    private Handler mMainHandler;

    /**
     * Lazy singleton; synchronized so that concurrent first calls share one instance. The
     * constructor is still public, and every instance it creates registers its own type callback.
     */
    public static synchronized GameIMDelegate instance() {
        if (sHolder == null)
            sHolder = new GameIMDelegate();
        return sHolder;
    }

    /**
     * The handler must exist before the callback is registered, because the callback posts through
     * mMainHandler as soon as a message arrives.
     */
    public GameIMDelegate() {

        mMainHandler = new MainHandler(Looper.getMainLooper());
        registerIMTypeReceive();
    }


    /**
     * Creates the publish client used by sendMsgPub, loads the clock offset and registers a
     * payload callback. Inside that callback, a JSON object with an emoji key goes to
     * onReceiveEmojiMsg and any other non-empty payload goes to onReceivePassMsg. These listener
     * calls are made directly in the callback and are not posted to MainHandler.
     */
    public void registerIMReceive() {
        mGameIM = new IMGenericFramework();
        differenceTime = GamePreferenceManager.getInstance().getPubnubTimeDifference();
        GameHelper.getInstance().addGameMsgCallBackListener(new GameMsgCallBack() {
            @Override
            public void onMsg(String msg, long timetoken) {
                LogUtil.d("jsLog", "msg: =" + msg.toString());
                if (!TextUtils.isEmpty(msg)) {

                    JSONObject jsonObject = JSON.parseObject(msg);
                    // Only the presence of the emoji key is tested; its value is never read here.
                    if (jsonObject.containsKey("emoji")) {

                        LogUtil.d("jsLog", "onReceiverEmojiMsg: ================================================");
                        LogUtil.d("jsLog", "mIMReceiveListener: =" + mIMReceiveListener);
                        LogUtil.d("jsLog", "onReceiverEmojiMsg: ================================================");
                        if (EmptyUtil.isNotEmpty(mIMReceiveListener)) {
                            mIMReceiveListener.onReceiveEmojiMsg(msg);
                        }

                    } else {
                        LogUtil.d("jsLog", "onReceiverEmojiMsg1: ================================================");
                        LogUtil.d("jsLog", "mIMReceiveListener: =" + mIMReceiveListener);
                        LogUtil.d("jsLog", "onReceiverEmojiMsg1: ================================================");
                        if (EmptyUtil.isNotEmpty(mIMReceiveListener)) {
                            mIMReceiveListener.onReceivePassMsg(msg);
                        }

                    }


                }
            }
        });

    }

    /**
     * Called once from the constructor. Both branches turn the business type into a MainHandler
     * message: matched, accept and force quit carry a RoomModel built from the message, once-more
     * and chat-room matched carry the raw BooMessage, and quit carries nothing. Only
     * GAME_CHATROOM_MATCHED is handled differently: friends go through the accept tie-break and
     * groups through the isjumpGamePlay gate.
     */
    public void registerIMTypeReceive() {
        LogUtil.d(TAG, "imlog--> 初始化");
        GameHelper.getInstance().addGameCallBackListener(new GameCallBack() {
            @Override
            public void onFriend(String booMessageBusinessType, BooMessage mBooMessage) {
                LogUtil.d(TAG, "imlog--> mBooMessage=" + JSON.toJSONString(mBooMessage));
                if ("GAME_MATCHED".equals(booMessageBusinessType)) {
                    RoomModel model = buildRoomModel(mBooMessage);
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_MATCHED, model));
                } else if ("GAME_ONCEMORE".equals(booMessageBusinessType)) {
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_ONCE_MORE, mBooMessage));
                } else if ("GAME_ACCEPT".equals(booMessageBusinessType)) {
                    RoomModel model = buildRoomModel(mBooMessage);
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_ACCEPT, model));
                } else if ("GAME_QUIT".equals(booMessageBusinessType)) {
                    mMainHandler.sendEmptyMessage(GAME_QUIT);
                } else if ("GAME_FORCEQUIT".equals(booMessageBusinessType)) {
                    RoomModel model = buildRoomModel(mBooMessage);
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_FORCE_QUIT, model));
                } else if ("GAME_CHATROOM_MATCHED".equals(booMessageBusinessType)) {
                    LogUtil.d("tiaoshionFriend", "chat room matched IM receive");
                    // During an accept handshake the peer's notice settles the room here. Because
                    // this branch clears isInvokeAcceptMatch, the accept pipeline's later filter
                    // drops its own emission and success is reported only once.
                    if (isInvokeAcceptMatch) {
                        RoomModel model = buildRoomModel(mBooMessage);
                        // Our accept has not produced a room yet, so the peer's room is connected
                        // and reported directly.
                        if (EmptyUtil.isEmpty(mAcceptRoomModel)) {
                            connectIM(model.getRoomId());
                            mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_CHAT_ROOM_MATCH_SUCCESS, model));
                            LogUtil.d("tiaoshionFriend", "01, chat room matched IM, roomId: " + model.getRoomId());
                        } else {
                            // Both sides created rooms, and the earlier send time wins; a zero
                            // gameSendTimeMe also yields to the peer. Example: peer 900 and ours
                            // 1000 gives 900 < 1000, so we leave our room and switch to the
                            // peer's. With peer 1100, our stored room is reported and no reconnect
                            // is made, since the accept pipeline already connected it.
                            gameSendTimeOther = mBooMessage.getSst();
                            if (gameSendTimeOther < gameSendTimeMe || gameSendTimeMe == 0) {
                                switchConnectIM(mAcceptRoomModel.getRoomId(), model.getRoomId());
                                mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_CHAT_ROOM_MATCH_SUCCESS, model));
                                LogUtil.d("tiaoshionFriend", "02, chat room matched IM, roomId: " + model.getRoomId()
                                        + ", gameSendTimeOther: " + gameSendTimeOther + ", gameSendTimeMe: " + gameSendTimeMe
                                        + ", gameSendTimeOther > gameSendTimeMe: " + (gameSendTimeOther > gameSendTimeMe));
                            } else {
                                mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_CHAT_ROOM_MATCH_SUCCESS, mAcceptRoomModel));
                                LogUtil.d("tiaoshionFriend", "03, chat room matched IM, roomId: " + mAcceptRoomModel.getRoomId()
                                        + ", gameSendTimeOther: " + gameSendTimeOther + ", gameSendTimeMe: " + gameSendTimeMe
                                        + ", gameSendTimeOther > gameSendTimeMe: " + (gameSendTimeOther > gameSendTimeMe));
                            }
                        }
                        // Ends the handshake whichever room won, so the delayed emission in
                        // acceptMatch or retryAcceptMatch fails its filter.
                        gameSendTimeMe = 0l;
                        isInvokeAcceptMatch = false;
                        mAcceptRoomModel = null;
                        LogUtil.d("tiaoshionFriend", "1001, chat room matched IM, gameSendTimeMe 设置为0， gameSendTimeMe: " + gameSendTimeMe);
                    } else {
                        // Outside a handshake, the message starts the normal enter-game path
                        // through ChatRoomListener unless filtering is switched on.
                        if (!isFilterChatRoomMatchedMsg) {
                            mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_CHAT_ROOM_MATCHED, mBooMessage));
                            LogUtil.d("tiaoshionFriend", "正常流程进游戏");
                        }
                    }

                }
            }

            @Override
            public void onGroup(String booMessageBusinessType, BooMessage mBooMessage) {
                // Mirrors onFriend for every type except chat-room matched, which ignores the
                // handshake fields and the filter flag.
                if ("GAME_MATCHED".equals(booMessageBusinessType)) {
                    RoomModel model = buildRoomModel(mBooMessage);
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_MATCHED, model));
                } else if ("GAME_ONCEMORE".equals(booMessageBusinessType)) {
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_ONCE_MORE, mBooMessage));
                } else if ("GAME_ACCEPT".equals(booMessageBusinessType)) {
                    RoomModel model = buildRoomModel(mBooMessage);
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_ACCEPT, model));
                } else if ("GAME_QUIT".equals(booMessageBusinessType)) {
                    mMainHandler.sendEmptyMessage(GAME_QUIT);
                } else if ("GAME_FORCEQUIT".equals(booMessageBusinessType)) {
                    RoomModel model = buildRoomModel(mBooMessage);
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_FORCE_QUIT, model));
                } else if ("GAME_CHATROOM_MATCHED".equals(booMessageBusinessType)) {
                    LogUtil.d("tiaoshionFriend", "chat room matched IM receive");
                    // Only the first group notice within the window is posted; the delayed
                    // ISPALYING message reopens the gate.
                    if (isjumpGamePlay) {
                        isjumpGamePlay = false;
                        mMainHandler.sendMessage(mMainHandler.obtainMessage(GAME_CHAT_ROOM_MATCHED, mBooMessage));
                        // re-allow entering after 3 seconds
                        mMainHandler.sendEmptyMessageDelayed(ISPALYING, 3000);

                    }
                }

            }
        });
    }

    /**
     * Affects only friend messages received outside an accept handshake; group messages never read
     * this flag.
     */
    public void setFilterChatRoomMatchedMsg(boolean isFilterChatRoomMatchedMsg) {
        this.isFilterChatRoomMatchedMsg = isFilterChatRoomMatchedMsg;
    }

    /**
     * Every notify method stamps System.currentTimeMillis() minus differenceTime. For example, a
     * local time of 10000 with an offset of 250 sends 9750.
     */
    public void notifyMatched(String toBooId, String roomId, String gaId) {
        com.telmetia.pubnubsdk.type.game.GameSend.gameTo(toBooId, roomId, "GAME_MATCHED", gaId, System.currentTimeMillis() - differenceTime);
    }

    /**
     * Stores the stamp in gameSendTimeMe before sending, so the friend tie-break can compare it
     * with the peer's; from is only written to the log.
     */
    public void notifyChatRoomMatched(String msgId, String toBooId, String roomId, String gaId, String from) {
        gameSendTimeMe = System.currentTimeMillis() - differenceTime;
        com.telmetia.pubnubsdk.type.game.GameSend.gameToChat(msgId, toBooId, roomId, "GAME_CHATROOM_MATCHED", gaId, gameSendTimeMe);
        LogUtil.d("tiaoshi", "notifyChatRoomMatched 1 , differenceTime: " + differenceTime + ", gameSendTimeMe: " + gameSendTimeMe + ", from: " + from);
    }

    /**
     * Group variant of notifyChatRoomMatched. It also sets gameSendTimeMe, which is compared only
     * in the friend callback.
     */
    public void notifyChatGroupRoomMatched(String msgId, String toGroupChatId, String roomId, String gaId, String from) {
        gameSendTimeMe = System.currentTimeMillis() - differenceTime;
        com.telmetia.pubnubsdk.type.game.GameSend.gameToGroup(msgId, toGroupChatId, roomId, "GAME_CHATROOM_MATCHED", gaId, gameSendTimeMe);
        LogUtil.d("tiaoshi", "notifyChatRoomMatched 2, differenceTime: " + differenceTime + ", gameSendTimeMe: " + gameSendTimeMe + ", from: " + from);
    }

    public void notifyAccept(String toBooId, String roomId, String gaId) {
        com.telmetia.pubnubsdk.type.game.GameSend.gameTo(toBooId, roomId, "GAME_ACCEPT", gaId, System.currentTimeMillis() - differenceTime);
    }

    /**
     * Keeps the stamp so that MainHandler can compare an incoming GAME_ONCE_MORE against it.
     */
    public void notifyOnceMore(String toBooId, String roomId, String gaId) {
        onceMoreSendTime = System.currentTimeMillis() - differenceTime;
        com.telmetia.pubnubsdk.type.game.GameSend.gameTo(toBooId, roomId, "GAME_ONCEMORE", gaId, onceMoreSendTime);
    }

    public void notifyGameQuit(String toBooId, String roomId, String gaId) {
        com.telmetia.pubnubsdk.type.game.GameSend.gameTo(toBooId, roomId, "GAME_QUIT", gaId, System.currentTimeMillis() - differenceTime);
    }

    /**
     * Unlike the other notifications, it goes through gameIM with chatType, which picks the route.
     */
    public void notifyGameForceQuit(int chatType, String toBooId, String roomId, String gaId) {
        com.telmetia.pubnubsdk.type.game.GameSend.gameIM(chatType, toBooId, roomId, "GAME_FORCEQUIT", gaId, System.currentTimeMillis() - differenceTime);
    }

    /**
     * Saves the room id to preferences and then calls startIM on the friends SDK. It is called on
     * the io scheduler from enterGame and the accept pipelines, and from the friend callback in
     * the handshake branch.
     */
    public void connectIM(String roomId) {
        LogUtil.e("imlog-->IM链接=" + roomId);
        com.orhanobut.logger.Logger.e("GAMEIM_  connectIM   --- roomId  = " + roomId);
        PreferenceManager.getInstance().setGameRoomId(roomId);
        FriendsSdkHelper.getInstance(BooApplication.applicationContext).startIM();
    }

    /**
     * Leaves the old room with diessGameConnect before saving the new id and restarting IM; the
     * tie-break uses it when the peer's room wins.
     */
    public void switchConnectIM(String oldRoomId, String newRoomId) {
        IMGenericFramework.getInstance().diessGameConnect(oldRoomId);
        LogUtil.e("imlog-->oldRoomId=" + oldRoomId + "     newRoomId=" + newRoomId);
        PreferenceManager.getInstance().setGameRoomId(newRoomId);
        com.orhanobut.logger.Logger.e("GAMEIM_  switchConnectIM   --- roomId  = " + newRoomId);
        FriendsSdkHelper.getInstance(BooApplication.applicationContext).startIM();
    }


    /**
     * Clears the stored room id to an empty string, leaves the room and calls startIM again.
     */
    public void disConnectIM(String roomId) {
        PreferenceManager.getInstance().setGameRoomId("");
        IMGenericFramework.getInstance().diessGameConnect(roomId);
        com.orhanobut.logger.Logger.e("GAMEIM_  disConnectIM   --- roomId  = " + roomId);
        FriendsSdkHelper.getInstance(BooApplication.applicationContext).startIM();
    }

    /**
     * The message is turned into text with String.valueOf and parsed as a JSON object before
     * publishing; empty text is skipped. The success callback is empty, so the publish result is
     * never observed.
     */
    public void sendMsgPub(String roomId, Object msg) {
        String content = String.valueOf(msg);
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JSON.parseObject(content);
            mGameIM.Gsend(jsonObject, roomId, new IMGenericFramework.OnCallBacklistener() {
                @Override
                public void onSuccess(int requestType, PNPublishResult result, PNStatus status) {
                }
            });
        }
    }

    /**
     * Builds the room from values the caller already has, not from the service. On the io thread
     * it connects the room and builds the model with the local player first, then it reports
     * chatRoomMatchSuccess on the main thread if a listener is set.
     */
    public void enterGame(final String roomId, final String gaId, final String remoteBooId, final String remoteSex, final String remoteNickName, final String remoteAvatar, final String msgId) {
        Observable.just(1)
                .map(new Function<Integer, RoomModel>() {
                    @Override
                    public RoomModel apply(Integer value) throws Exception {
                        connectIM(roomId);
                        return buildRoomModel(roomId, gaId, remoteBooId, remoteSex, remoteNickName, remoteAvatar, msgId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RoomModel>() {
                    @Override
                    public void accept(RoomModel model) throws Exception {
                        if (EmptyUtil.isNotEmpty(mIMTypeListener))
                            mIMTypeListener.chatRoomMatchSuccess(model);
                    }
                });


    }

    /**
     * Accepts a one-to-one invite. The flag is raised before the request so that a peer
     * GAME_CHATROOM_MATCHED arriving meanwhile takes the tie-break branch. The server room is
     * reordered with the local player first, stored in mAcceptRoomModel, connected and announced
     * to roomAuthor. The three-second delay gives the peer's own notice time to arrive. If the
     * service is null, nothing is requested and the flag stays true.
     */
    public void acceptMatch(final String gaid, String toBooId, final String roomAuthor, final String msgId) {
        isInvokeAcceptMatch = true;
        if (mGameService != null)
            mGameService.acceptMatch(gaid, toBooId, roomAuthor)
                    .map(new Function<RoomModel, RoomModel>() {
                        @Override
                        public RoomModel apply(RoomModel roomModel) throws Exception {
                            return rebuildRoomModel(roomModel, msgId);
                        }
                    })

                    .flatMap(new Function<RoomModel, ObservableSource<RoomModel>>() {
                        @Override
                        public ObservableSource<RoomModel> apply(RoomModel model) throws Exception {
                            // The peer's notice already ended the handshake while the request ran,
                            // so no room is connected and no notice is sent.
                            if (!isInvokeAcceptMatch)
                                return Observable.<RoomModel>empty();
                            mAcceptRoomModel = model;
                            connectIM(model.getRoomId());
                            notifyChatRoomMatched(msgId, roomAuthor, model.getRoomId(), gaid, "acceptMatch");
                            return Observable.just(model).delay(3000, TimeUnit.MILLISECONDS);
                        }
                    })
                    .filter(new Predicate<RoomModel>() {
                        @Override
                        public boolean test(RoomModel model) throws Exception {
                            // Checked again after the delay, because the friend callback may have
                            // cleared the flag during those three seconds.
                            return EmptyUtil.isNotEmpty(mIMTypeListener) && isInvokeAcceptMatch;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RoomModel>() {
                        @Override
                        public void accept(RoomModel model) throws Exception {

                            LogUtil.d(TAG, "acceptMatch, gameSendTimeMe: " + gameSendTimeMe + ", gameSendTimeOther: " + gameSendTimeOther);
                            mIMTypeListener.chatRoomMatchSuccess(model);
                            // Success clears the same three fields as the friend callback, which
                            // leaves the state ready for the next accept.
                            mAcceptRoomModel = null;
                            LogUtil.d("tiaoshi", "04, chat room matched IM, roomId: " + model.getRoomId());

                            gameSendTimeMe = 0;
                            isInvokeAcceptMatch = false;
                            LogUtil.d("tiaoshi", "1002, chat room matched IM, gameSendTimeMe 设置为0， gameSendTimeMe: " + gameSendTimeMe);
                        }
                    }, new OnError() {
                        @Override
                        protected void error(ErrorModel model) {
                            // On a user-playing error, getMsg() is passed to retryAcceptMatch as
                            // the room id to store, and the flag stays true through the retry.
                            if (model.isUserPlaying())
                                retryAcceptMatch(model.getMsg(), gaid, toBooId, roomAuthor, msgId);
                            else
                                endAcceptHandshake();
                        }
                    });
    }

    /**
     * Group variant of acceptMatch. It skips the flag check before connecting and uses a zero
     * delay, so success is reported as soon as the group has been notified.
     */
    public void acceptGroupMatch(final String gaid, String toBooId, final String roomAuthor, final String msgId, final String random, final String groupId, final String roomId) {
        isInvokeAcceptMatch = true;
        if (mGameService != null)
            mGameService.groupAcceptMatch(gaid, toBooId, roomAuthor, random, roomId)
                    .map(new Function<RoomModel, RoomModel>() {
                        @Override
                        public RoomModel apply(RoomModel roomModel) throws Exception {
                            return rebuildRoomModel(roomModel, msgId);
                        }
                    })

                    .flatMap(new Function<RoomModel, ObservableSource<RoomModel>>() {
                        @Override
                        public ObservableSource<RoomModel> apply(RoomModel model) throws Exception {
                            mAcceptRoomModel = model;
                            connectIM(model.getRoomId());
                            notifyChatGroupRoomMatched(msgId, groupId, model.getRoomId(), gaid, "acceptMatch");
                            // A zero delay still goes through RxJava's default scheduler for delay
                            // before the filter runs.
                            return Observable.just(model).delay(0, TimeUnit.MILLISECONDS);
                        }
                    })
                    .filter(new Predicate<RoomModel>() {
                        @Override
                        public boolean test(RoomModel model) throws Exception {
                            return EmptyUtil.isNotEmpty(mIMTypeListener) && isInvokeAcceptMatch;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RoomModel>() {
                        @Override
                        public void accept(RoomModel model) throws Exception {

                            LogUtil.d(TAG, "acceptMatch, gameSendTimeMe: " + gameSendTimeMe + ", gameSendTimeOther: " + gameSendTimeOther);
                            mIMTypeListener.chatRoomMatchSuccess(model);
                            mAcceptRoomModel = null;
                            LogUtil.d("tiaoshi", "04, chat room matched IM, roomId: " + model.getRoomId());

                            gameSendTimeMe = 0;
                            isInvokeAcceptMatch = false;
                            LogUtil.d("tiaoshi", "1002, chat room matched IM, gameSendTimeMe 设置为0， gameSendTimeMe: " + gameSendTimeMe);
                        }
                    }, new OnError() {
                        @Override
                        protected void error(ErrorModel model) {
                            // A "user playing" error retries after storing the old game. Any other
                            // error ends the handshake, and a "group playing" error also notifies
                            // the listener.
                            if (model.isUserPlaying())
                                retryGroupAcceptMatch(model.getMsg(), gaid, toBooId, roomAuthor, msgId, random, groupId, roomId);
                            else {
                                endAcceptHandshake();
                                if (model.isIGroupPlaying() && EmptyUtil.isNotEmpty(mIMTypeListener))
                                    mIMTypeListener.otherGamePlaying();
                            }
                        }
                    });
    }


    /** Closes the accept handshake after an error that no retry takes over. */
    private void endAcceptHandshake() {
        // Clears the same fields the success paths clear, so a later friend GAME_CHATROOM_MATCHED
        // takes the normal path.
        gameSendTimeMe = 0;
        isInvokeAcceptMatch = false;
        mAcceptRoomModel = null;
    }

    /**
     * Stores the game named by roomId with an empty second argument, then repeats the group accept
     * against chatGroupRoomId; playeeBooId and playerBooId receive acceptGroupMatch's toBooId and
     * roomAuthor. There is no filter, so the listener check happens in the subscriber. An
     * invalid-room-id error restarts acceptGroupMatch from the beginning, and other errors end the
     * handshake and report otherGamePlaying for a group-playing error.
     */
    private void retryGroupAcceptMatch(String roomId, final String gaid, final String playeeBooId, final String playerBooId, final String msgId, final String random, final String groupId, final String chatGroupRoomId) {
        if (mGameService != null)
            mGameService.storeGame(roomId, "")

                    .flatMap(new Function<BaseModel, ObservableSource<RoomModel>>() {
                        @Override
                        public ObservableSource<RoomModel> apply(BaseModel jsonObject) throws Exception {
                            return mGameService.groupAcceptMatch(gaid, playeeBooId, playerBooId, random, chatGroupRoomId);
                        }
                    })
                    .map(new Function<RoomModel, RoomModel>() {
                        @Override
                        public RoomModel apply(RoomModel roomModel) throws Exception {
                            return rebuildRoomModel(roomModel, msgId);
                        }
                    })
                    .flatMap(new Function<RoomModel, ObservableSource<RoomModel>>() {
                        @Override
                        public ObservableSource<RoomModel> apply(RoomModel model) throws Exception {
                            mAcceptRoomModel = model;
                            connectIM(model.getRoomId());
                            notifyChatGroupRoomMatched(msgId, groupId, model.getRoomId(), gaid, "retryAcceptMatch");
                            return Observable.just(model).delay(0, TimeUnit.MILLISECONDS);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RoomModel>() {
                        @Override
                        public void accept(RoomModel model) throws Exception {
                            LogUtil.d(TAG, "retryAcceptMatch, gameSendTimeMe: " + gameSendTimeMe + ", gameSendTimeOther: " + gameSendTimeOther);
                            if (EmptyUtil.isNotEmpty(mIMTypeListener))
                                mIMTypeListener.chatRoomMatchSuccess(model);
                            LogUtil.d("tiaoshi", "05, chat room matched IM, roomId: " + model.getRoomId());
                            gameSendTimeMe = 0;
                            mAcceptRoomModel = null;
                            isInvokeAcceptMatch = false;
                            LogUtil.d("tiaoshi", "1003, chat room matched IM, gameSendTimeMe 设置为0， gameSendTimeMe: " + gameSendTimeMe);
                        }
                    }, new OnError() {
                        @Override
                        protected void error(ErrorModel model) {
                            if (model.isInValidateRoomId())
                                acceptGroupMatch(gaid, playeeBooId, playerBooId, msgId, random, groupId, chatGroupRoomId);
                            else {
                                endAcceptHandshake();
                                if (model.isIGroupPlaying() && EmptyUtil.isNotEmpty(mIMTypeListener))
                                    mIMTypeListener.otherGamePlaying();
                            }
                        }
                    });
    }

    /**
     * Stores the game named by roomId, then repeats the one-to-one accept. A filter before
     * notifying stops the retry if a peer notice arrived during storeGame or the request. A second
     * filter after the three-second delay works as it does in acceptMatch.
     */
    private void retryAcceptMatch(String roomId, final String gaid, final String playeeBooId, final String playerBooId, final String msgId) {
        if (mGameService != null)
            mGameService.storeGame(roomId, "")

                    .flatMap(new Function<BaseModel, ObservableSource<RoomModel>>() {
                        @Override
                        public ObservableSource<RoomModel> apply(BaseModel jsonObject) throws Exception {
                            return mGameService.acceptMatch(gaid, playeeBooId, playerBooId);
                        }
                    })
                    .map(new Function<RoomModel, RoomModel>() {
                        @Override
                        public RoomModel apply(RoomModel roomModel) throws Exception {
                            return rebuildRoomModel(roomModel, msgId);
                        }
                    })
                    .filter(new Predicate<RoomModel>() {
                        @Override
                        public boolean test(RoomModel model) throws Exception {
                            return isInvokeAcceptMatch;
                        }
                    })
                    .flatMap(new Function<RoomModel, ObservableSource<RoomModel>>() {
                        @Override
                        public ObservableSource<RoomModel> apply(RoomModel model) throws Exception {
                            mAcceptRoomModel = model;
                            connectIM(model.getRoomId());
                            notifyChatRoomMatched(msgId, playerBooId, model.getRoomId(), gaid, "retryAcceptMatch");
                            return Observable.just(model).delay(3000, TimeUnit.MILLISECONDS);
                        }
                    })
                    .filter(new Predicate<RoomModel>() {
                        @Override
                        public boolean test(RoomModel model) throws Exception {
                            return EmptyUtil.isNotEmpty(mIMTypeListener) && isInvokeAcceptMatch;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RoomModel>() {
                        @Override
                        public void accept(RoomModel model) throws Exception {
                            LogUtil.d(TAG, "retryAcceptMatch, gameSendTimeMe: " + gameSendTimeMe + ", gameSendTimeOther: " + gameSendTimeOther);
                            mIMTypeListener.chatRoomMatchSuccess(model);
                            LogUtil.d("tiaoshi", "05, chat room matched IM, roomId: " + model.getRoomId());
                            gameSendTimeMe = 0;
                            mAcceptRoomModel = null;
                            isInvokeAcceptMatch = false;
                            LogUtil.d("tiaoshi", "1003, chat room matched IM, gameSendTimeMe 设置为0， gameSendTimeMe: " + gameSendTimeMe);
                        }
                    }, new OnError() {
                        @Override
                        protected void error(ErrorModel model) {
                            // On failure, the flag and send time are cleared three seconds later
                            // on the main thread, so a peer notice arriving within that window
                            // still takes the handshake branch.
                            mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gameSendTimeMe = 0;
                                    isInvokeAcceptMatch = false;
                                    LogUtil.d("tiaoshi", "1004, chat room matched IM, gameSendTimeMe 设置为0， gameSendTimeMe: " + gameSendTimeMe);
                                }
                            }, 3000);
                        }
                    });
    }

    /**
     * Builds a room from caller-supplied values. The local player, with id booId and registration
     * preferences, becomes playerEE with isMe 1, and the remote player becomes playerER with isMe
     * 0. The local display name is the registered nickname, or the username when the nickname is
     * empty.
     */
    private RoomModel buildRoomModel(final String roomId, final String gaId, final String remoteBooId, final String remoteSex, final String remoteNickName, final String
            remoteAvatar, final String msgId) {

        String registerIconAvater = PreferenceManager.getInstance().getRegisterIconAvater();
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        String registerUsername = nickname;
        if (TextUtils.isEmpty(nickname)) {
            registerUsername = PreferenceManager.getInstance().getRegisterUsername();
        }
        String registerSEX = PreferenceManager.getInstance().getRegisterSEX();
        PlayerModel playerEE = PlayerModel.create(booId, registerSEX, registerUsername, registerIconAvater, String.valueOf(1));
        PlayerModel playerER = PlayerModel.create(remoteBooId, remoteSex, remoteNickName, remoteAvatar, String.valueOf(0));

        RoomModel model = new RoomModel();
        model.setChatMsgId(msgId);
        model.setRoomId(roomId);
        model.setGameId(gaId);
        // Each room carries the clock offset in effect when it was built.
        model.setStandTimestamp(differenceTime);
        model.setPlayerEE(playerEE);
        model.setPlayerER(playerER);
        LogUtil.d(TAG, "buildRoomModel, player ee" + model.getPlayerEE().toString());
        LogUtil.d(TAG, "buildRoomModel, player er" + model.getPlayerER().toString());
        return model;
    }

    /**
     * Reorders a server room around booId. If playerEE already has booId, only the flags are set.
     * Otherwise the two players swap. Example: EE A, ER B with local id B moves A to ER with isMe
     * 0 and B to EE with isMe 1. Both players and EE's id must be non-null.
     */
    private RoomModel rebuildRoomModel(RoomModel roomModel, String msgId) {
        if (roomModel.getPlayerEE().getBooId().equals(booId)) {
            roomModel.getPlayerEE().setIsMe("1");
            roomModel.getPlayerER().setIsMe("0");
        }
        else {
            PlayerModel playerER = roomModel.getPlayerER();
            roomModel.getPlayerEE().setIsMe("0");
            roomModel.setPlayerER(roomModel.getPlayerEE());
            playerER.setIsMe("1");
            roomModel.setPlayerEE(playerER);
        }
        roomModel.setChatMsgId(msgId);
        roomModel.setStandTimestamp(differenceTime);
        LogUtil.d(TAG, "rebuildRoomModel, player ee" + roomModel.getPlayerEE().toString());
        LogUtil.d(TAG, "rebuildRoomModel, player er" + roomModel.getPlayerER().toString());
        return roomModel;
    }

    /**
     * Builds a room from an incoming message. The sender becomes playerER with isMe 0 and has its
     * username set separately, and the local player becomes playerEE with isMe 1. When
     * getBoo_message_source() is 0, the local id comes from the message's to-id; otherwise it
     * comes from getBoo_from_user_username(). Profile fields always come from registration
     * preferences.
     */
    private RoomModel buildRoomModel(BooMessage msg) {
        String registerIconAvater = PreferenceManager.getInstance().getRegisterIconAvater();
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        String registerUsername = nickname;
        if (TextUtils.isEmpty(nickname)) {
            registerUsername = PreferenceManager.getInstance().getRegisterUsername();
        }
        String registerSEX = PreferenceManager.getInstance().getRegisterSEX();

        PlayerModel playerEE;
        if (msg.getBoo_message_source() == 0) {
            playerEE = PlayerModel.create(msg.getBoo_message_to_id(), registerSEX, registerUsername, registerIconAvater, String.valueOf(1));
        } else {
            playerEE = PlayerModel.create(msg.getBoo_from_user_username(), registerSEX, registerUsername, registerIconAvater, String.valueOf(1));
        }
        PlayerModel playerER = PlayerModel.create(msg.getBoo_message_from_id(), msg.getBoo_from_user_gender(), msg.getBoo_from_user_nickname(), msg.getBoo_from_user_avatar(),
                String.valueOf(0));
        playerER.setUserName(msg.getBoo_from_user_username());
        RoomModel model = new RoomModel();
        model.setChatMsgId(msg.getMsgId());
        model.setRoomId(msg.getRoomId());
        model.setGameId(msg.getGaid());
        model.setStandTimestamp(differenceTime);
        model.setPlayerEE(playerEE);
        model.setPlayerER(playerER);
        LogUtil.d(TAG, "buildRoomModel, player ee" + model.getPlayerEE().toString());
        LogUtil.d(TAG, "buildRoomModel, player er" + model.getPlayerER().toString());
        return model;
    }

    /**
     * Same layout as buildRoomModel(BooMessage), except that a source of 0 takes the local id from
     * the registered booId in preferences, read fresh on each call.
     */
    private RoomModel buildGroupRoomModel(BooMessage msg) {
        String registerIconAvater = PreferenceManager.getInstance().getRegisterIconAvater();
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        String registerUsername = nickname;
        if (TextUtils.isEmpty(nickname)) {
            registerUsername = PreferenceManager.getInstance().getRegisterUsername();
        }
        String registerSEX = PreferenceManager.getInstance().getRegisterSEX();

        PlayerModel playerEE;
        if (msg.getBoo_message_source() == 0) {
            playerEE = PlayerModel.create(PreferenceManager.getInstance().getRegisterBooId(), registerSEX, registerUsername, registerIconAvater, String.valueOf(1));
        } else {
            playerEE = PlayerModel.create(msg.getBoo_from_user_username(), registerSEX, registerUsername, registerIconAvater, String.valueOf(1));
        }
        PlayerModel playerER = PlayerModel.create(msg.getBoo_message_from_id(), msg.getBoo_from_user_gender(), msg.getBoo_from_user_nickname(), msg.getBoo_from_user_avatar(),
                String.valueOf(0));
        playerER.setUserName(msg.getBoo_from_user_username());
        RoomModel model = new RoomModel();
        model.setChatMsgId(msg.getMsgId());
        model.setRoomId(msg.getRoomId());
        model.setGameId(msg.getGaid());
        model.setStandTimestamp(differenceTime);
        model.setPlayerEE(playerEE);
        model.setPlayerER(playerER);
        LogUtil.d(TAG, "buildRoomModel, player ee" + model.getPlayerEE().toString());
        LogUtil.d(TAG, "buildRoomModel, player er" + model.getPlayerER().toString());
        return model;
    }

    /**
     * Game event callbacks, called on the main thread by MainHandler and the accept pipelines;
     * gameIMWin is the one called when the peer force-quits.
     */
    public interface EventListener {
        void gameIMMatched(RoomModel model);

        void gameIMWin(RoomModel model);

        void gameIMOnceMore(String roomId);

        void gameIMAccept(RoomModel model);

        void gameIMQuit();

        void chatRoomMatchSuccess(RoomModel model);

        void otherGamePlaying();
    }

    /**
     * The payload callback reads this field on every message, so a new listener applies from the
     * next payload.
     */
    public void setIMReceiveListener(IMReceiveListener listener) {
        mIMReceiveListener = listener;
    }

    /**
     * Both methods receive the raw JSON text; emoji payloads go to the first and all other
     * non-empty payloads to the second.
     */
    public interface IMReceiveListener {
        void onReceiveEmojiMsg(String msg);

        void onReceivePassMsg(String msg);
    }

    public void setIMTypeListener(EventListener listener) {
        mIMTypeListener = listener;
    }

    /**
     * onDestroyGame does not clear this listener, unlike the other two.
     */
    public void setChatRoomListener(ChatRoomListener listener) {
        this.mChatRoomListener = listener;

    }

    /**
     * Drops the receive and event listeners only. The SDK callbacks, ChatRoomListener and any
     * pending handler messages stay in place.
     */
    public void onDestroyGame() {
        if (EmptyUtil.isNotEmpty(mIMReceiveListener))
            mIMReceiveListener = null;
        if (EmptyUtil.isNotEmpty(mIMTypeListener))
            mIMTypeListener = null;
    }

    /**
     * Receives GAME_CHATROOM_MATCHED messages that start the normal enter-game path.
     */
    public interface ChatRoomListener {

        void enterGame(BooMessage message);

    }

    /**
     * Non-static inner handler that reads and writes the delegate's fields; since it runs on the
     * main looper, its field changes happen on the UI thread.
     */
    class MainHandler extends Handler {

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GAME_MATCHED:
                    if (EmptyUtil.isNotEmpty(mIMTypeListener))
                        mIMTypeListener.gameIMMatched((RoomModel) msg.obj);
                    break;
                case GAME_ACCEPT:
                    if (EmptyUtil.isNotEmpty(mIMTypeListener))
                        mIMTypeListener.gameIMAccept((RoomModel) msg.obj);
                    // Accepting ends any pending once-more exchange, so the stored send time is
                    // cleared.
                    onceMoreSendTime = 0;
                    break;
                case GAME_CHAT_ROOM_MATCHED:

                    // A stored chat game message with this id that is still in ACCEPT state is
                    // marked EXPIRED in the chat database, and other states are left unchanged. An
                    // empty msgId skips the database step but is still forwarded.
                    BooMessage mBooMessage = (BooMessage) msg.obj;
                    final String uuid = mBooMessage.getMsgId();
                    if (!TextUtils.isEmpty(uuid)) {
                        ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(uuid);
                        if (chatGameMsg != null && chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.ACCEPT.getValue()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("game_status", ChatBattleGameMsgStatus.EXPIRED.getValue());
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatGameMsg(uuid, contentValues);
                        }

                    }

                    if (EmptyUtil.isNotEmpty(mChatRoomListener))
                        mChatRoomListener.enterGame((BooMessage) msg.obj);

                    break;
                case GAME_CHAT_ROOM_MATCH_SUCCESS: {
                    RoomModel roomModel = (RoomModel) msg.obj;
                    if (EmptyUtil.isNotEmpty(mIMTypeListener)) {
                        mIMTypeListener.chatRoomMatchSuccess(roomModel);
                    }
                }
                break;

                // The peer's force quit is reported to the local player through gameIMWin.
                case GAME_FORCE_QUIT:
                    if (EmptyUtil.isNotEmpty(mIMTypeListener))
                        mIMTypeListener.gameIMWin((RoomModel) msg.obj);
                    break;
                case GAME_ONCE_MORE: {
                    BooMessage booMessage = (BooMessage) msg.obj;
                    // Forwards the peer's once-more only if its send time is later than ours or we
                    // have not sent one. Example: with ours at 5000, a peer stamp of 4000 is
                    // dropped and 6000 is forwarded. The stored time is cleared either way.
                    if ((booMessage.getSst() > onceMoreSendTime || onceMoreSendTime == 0)) {
                        if (EmptyUtil.isNotEmpty(mIMTypeListener))
                            mIMTypeListener.gameIMOnceMore(booMessage.getRoomId());
                    }
                    onceMoreSendTime = 0;
                }
                break;
                case GAME_QUIT:
                    if (EmptyUtil.isNotEmpty(mIMTypeListener))
                        mIMTypeListener.gameIMQuit();
                    break;
                // Reopens the group matched gate three seconds after it closed.
                case ISPALYING:
                    isjumpGamePlay = true;
                    break;
            }
        }
    }
}
