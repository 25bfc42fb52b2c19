/*
 * Acts as the presenter of a chat room screen. It holds the room's identity (room id, peer boo id,
 * chat type, minisite id), loads pages of stored messages from ChatDBManager, turns each ChatMsg
 * into a MessageInfo and hands send, resend, sticker-saving, pin and block requests to sender and
 * network helpers. The list loads run their database work on RxJava io threads and deliver results
 * to ChatRoomContract.View on the main thread. start registers the presenter on the default
 * EventBus, and its main-thread @Subscribe handlers pass room events to the view until stop
 * unregisters it. setChatType and setRoomId are expected before setBooId, because the peer lookup
 * branches on both.
 */
package com.telmetia.easechat.room;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.sinch.event.SinchCallEvent;
import com.telmetia.camera.sticker.event.RefreshStoreEvent;
import com.telmetia.camera.sticker.model.StoreModel;
import com.telmetia.camera.sticker.service.sticker.StickerService;
import com.telmetia.camera.sticker.tools.StickerStoreDelegate;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.KeyAes;
import com.telmetia.easechat.album.AlbumHelper;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.history.ChatHistoryUtil;
import com.telmetia.easechat.chatim.send.ChatIMFileSend;
import com.telmetia.easechat.chatim.send.ChatIMGameSend;
import com.telmetia.easechat.chatim.send.ChatIMGifFileSend;
import com.telmetia.easechat.chatim.send.ChatIMGifSend;
import com.telmetia.easechat.chatim.send.ChatIMLocationSend;
import com.telmetia.easechat.chatim.send.ChatIMMiniSiteSend;
import com.telmetia.easechat.chatim.send.ChatIMStickerSend;
import com.telmetia.easechat.chatim.send.ChatIMSysSend;
import com.telmetia.easechat.chatim.send.ChatIMTextSend;
import com.telmetia.easechat.chatim.send.ChatIMUserCardSend;
import com.telmetia.easechat.chatim.send.ChatIMVoiceCallSend;
import com.telmetia.easechat.chatim.send.ChatIMVoiceNoteSend;
import com.telmetia.easechat.chatim.send.ChatImAtSend;
import com.telmetia.easechat.chatim.send.ChatImWebSiteSend;
import com.telmetia.easechat.chatmore.ChatMoreItemClickEvent;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGame;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.db.ChatSysMsg;
import com.telmetia.easechat.event.BlockMsgEvent;
import com.telmetia.easechat.event.BlockStateEvent;
import com.telmetia.easechat.event.GroupExitEvent;
import com.telmetia.easechat.event.IMGameMsgAcceptEvent;
import com.telmetia.easechat.event.IMRoomHistoryEvent;
import com.telmetia.easechat.event.RefreshRoomEvent;
import com.telmetia.easechat.game.ChatGameExtraMsg;
import com.telmetia.easechat.game.ChatGameType;
import com.telmetia.easechat.group.net.PinMsgManager;
import com.telmetia.easechat.group.net.request.Block;
import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.group.net.response.CheckBlockState;
import com.telmetia.easechat.minisites.MiniChatRepository;
import com.telmetia.easechat.net.response.MiniChatResponse;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.objectbox.MiniChatScene;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.event.BanEvent;
import com.telmetia.easechat.room.event.GetPinMsgEvent;
import com.telmetia.easechat.room.event.JumpPlayEvent;
import com.telmetia.easechat.room.event.PageJumpEvent;
import com.telmetia.easechat.room.event.ReceiveMsgEvent;
import com.telmetia.easechat.room.event.RemoveMsgEvent;
import com.telmetia.easechat.room.event.ReportEvent;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.easechat.room.event.UnPinMsgEvent;
import com.telmetia.easechat.room.util.ChatType;
import com.telmetia.easechat.room.util.MsgDirectViewType;
import com.telmetia.easechat.util.ChatPreference;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.ContactChangeEvent;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.user.service.UserService;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class ChatRoomPresenter implements ChatRoomContract.Presenter {
    private String TAG = ChatRoomPresenter.class.getSimpleName();
    ChatRoomContract.View mChatRoomView;
    private String room_id;
    private String boo_id;
    private int chatType;
    /**
     * Page size for message loads: loadMore, queryChatData and refreshHistoryData read this many
     * rows, refreshAllData falls back to it when the view is empty, and refreshHistoryData resets
     * adapter_count to it.
     */
    private int max_size = 20;
    /**
     * Position passed as the page argument of queryChatMsgByPage; loadMore overwrites it, and
     * queryChatData reuses whatever value it last held, which is 0 until loadMore runs.
     */
    private int page;
    /**
     * Flag from the latest fetchHistoryMsg call, passed to the view with every IMRoomHistoryEvent.
     */
    private boolean loadMoreHistory;
    private String miniId;
    /**
     * Peer shown in this room, rebuilt by setBooId, getUser and getBooName. reSendChatMsg reads
     * its user type for Giphy resends and isShowGroup reads its group flag, so those calls depend
     * on one of the builders having run.
     */
    private EaseUser user;
    /**
     * Tracks only the observers of loadMore, queryChatData, refreshAllData and refreshHistoryData,
     * so clearDisposable can stop their pending results; sticker, pin, profile and event-driven
     * subscriptions are not added here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * List reused by queryChatData: it is created on first use and cleared on later calls, so
     * entries never pile up across calls.
     */
    private ArrayList<MessageInfo> messageInfos;
    /**
     * Number of rows covered by the last send-triggered reload. sendMsgEventBus grows it by one
     * for a START event and then sets it to the loaded size, and refreshHistoryData sets it back
     * to max_size.
     */
    private int adapter_count;
    /**
     * Handles of the block-state and friend-info requests, kept so stopSinch can dispose them.
     */
    private Disposable disposableSinchBlock;
    private Disposable disposableSinchFriend;
    /**
     * Value 1 is set after a reply parses to a block state, so 0 also covers a reply that parsed
     * to nothing.
     */
    private int netTypeSinchBlock = 0;//2 错误的请求  0 没有请求
    /**
     * Uses the same codes for getFriendsInfo with 1 for success; stopSinch only sends its call
     * record when this is not 1.
     */
    private int netTypeSinchFriend = 0;//2 错误的请求  0 没有请求
    private int giphy_offset;
    private int giphy_limit;


    /**
     * Keeps the view and starts from page 0 with an adapter count of 0; no events arrive until
     * start registers the presenter.
     */
    public ChatRoomPresenter(ChatRoomContract.View view) {
        mChatRoomView = view;
        page = 0;
        giphy_offset = 0;
        giphy_limit = 50;
        adapter_count = 0;
    }

    /**
     * The isRegistered check lets start be called more than once, since EventBus throws when the
     * same subscriber registers twice.
     */
    @Override
    public void start() {
        Logger.d(TAG + "EventBus start");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        Logger.d(TAG + "EventBus stop");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the room id and, only when no scene row exists locally for it, fetches the room info
     * through MiniChatRepository so a later queryMiniScene can find it. The local check runs on
     * the calling thread, and the fetch and save run on an io thread.
     */
    @Override
    public void setRoomId(String room_id) {
        this.room_id = room_id;
        MiniChatScene miniChatScene = ChatDBManager.getInstance(BooApplication.applicationContext).queryMiniScene(room_id);
        if (miniChatScene == null) {
            // The save sits in doOnNext so it runs on the io thread chosen by subscribeOn. The
            // final subscriber does nothing, and any error, including a response lacking data or
            // room, ends in the empty error consumer.
            MiniChatRepository.getRepository().getChatInfo(room_id).doOnNext(new io.reactivex.functions.Consumer<MiniChatResponse>() {
                @Override
                public void accept(MiniChatResponse miniChatResponse) throws Exception {
                    Gson gson = new Gson();
                    Log.d(TAG, " MiniChatRepository getChatInfo " + gson.toJson(miniChatResponse) + " room_id= " + room_id);
                    MiniChatResponse.DataBean.RoomBean roomBean = miniChatResponse.data.room;
                    MiniChatResponse.DataBean.RoomBean.SceneBean scene = roomBean.scene;
                    // A room without a scene writes nothing, so the next setRoomId for that room
                    // fetches again.
                    if (scene != null) {
                        Log.d(TAG, " MiniChatRepository scene");
                        MiniChatScene chatScene = new MiniChatScene();
                        chatScene.setRoom_id(room_id);
                        chatScene.setImg_url(scene.img_url);
                        chatScene.setMinisite_url(scene.minisite_url);
                        chatScene.setTitle(scene.title);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateMiniScene(chatScene);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MiniChatResponse>() {
                        @Override
                        public void accept(MiniChatResponse miniChatResponse) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Resolves the peer into the user field. Friend chats read the contact row; other chat types
     * branch on the room id prefix, so setChatType and setRoomId must run first. A room id
     * matching neither prefix leaves user unchanged.
     */
    @Override
    public void setBooId(String booId) {
        this.boo_id = booId;
        if (chatType == ChatType.FRIEND_CHAT.getValue()) {
            user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
        } else {
            Logger.d(TAG + " setBooId booId= " + booId + " room_id= " + room_id);
            // In mc_ rooms the stored minisite pair describes both sides, and the side whose id
            // equals booId becomes the peer; e.g. booId equal to from_id takes from_name,
            // from_avatar and from_gender, and any other id takes the to_ fields.
            if (room_id.contains("mc_")) {
                MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(room_id);
                if (booId.equals(minisitesUser.getFrom_id())) {
                    user = new EaseUser(minisitesUser.getFrom_name());
                    user.setBooid(minisitesUser.getFrom_id());
                    user.setAvatar(minisitesUser.getFrom_avatar());
                    user.setSex(String.valueOf(minisitesUser.getFrom_gender()));
                } else {
                    user = new EaseUser(minisitesUser.getTo_name());
                    user.setBooid(minisitesUser.getTo_id());
                    user.setAvatar(minisitesUser.getTo_avatar());
                    user.setSex(String.valueOf(minisitesUser.getTo_gender()));
                }
                // Peers built for mc_ rooms get group flag 0, so isShowGroup returns false for
                // them.
                user.setIsShowGroup(0);
            } else if (room_id.contains("mn_")) {
                // mn_ rooms get a user that carries only the notifications title as its name.
                user = new EaseUser(BooApplication.applicationContext.getResources().getString(R.string.s_common_notifications));
            }
        }

    }

    /**
     * Clears the is_at flag on the conversation row of the given room on an io thread; nothing is
     * reported back and failures are dropped.
     */
    @Override
    public void resetAtMsg(String roomId) {
        Observable.just(roomId).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String room_id) throws Exception {
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_at", 0);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(room_id, contentValues);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String room_id) throws Exception {

                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Reads the scene for the current room on the caller's thread; it can be null when no scene
     * has been stored, the same case setRoomId checks for.
     */
    @Override
    public MiniChatScene queryMiniScene() {
        return ChatDBManager.getInstance(BooApplication.applicationContext).queryMiniScene(room_id);
    }

    @Override
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    /**
     * True only when a user has been resolved and its group flag is non-zero; before any user is
     * built it returns false.
     */
    @Override
    public boolean isShowGroup() {
        if (user != null && user.getIsShowGroup() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks every message of the presenter's room_id read and resets that room's offline unread
     * count on an io thread. The roomId argument only starts the stream, and the field decides
     * which room is updated.
     */
    @Override
    public void resetUnRead(String roomId) {
        Observable.just(roomId).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String room_id) throws Exception {
                ChatDBManager.getInstance(BooApplication.applicationContext).updateAllMsgRead(ChatRoomPresenter.this.room_id);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateConversationOfflineUnread(ChatRoomPresenter.this.room_id);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String room_id) throws Exception {
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Follows the same io-thread pattern to mark this room's sent game messages expired;
     * sendGameMsg runs the same update synchronously before each new game.
     */
    @Override
    public void updateSendGameMsgExpired(String roomId) {
        Observable.just(roomId).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String room_id) throws Exception {
                ChatDBManager.getInstance(BooApplication.applicationContext).updateSendGameMsgExpired(ChatRoomPresenter.this.room_id);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String room_id) throws Exception {

                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Rebuilds the peer on every call with the same rules as setBooId and stores it in user. When
     * neither the chat type nor the room prefix matches, it returns the previously cached value,
     * which may be null. Each call queries the database, which createMsgInfoModel repeats up to
     * six times for one system message.
     */
    @Override
    public EaseUser getUser() {
        if (chatType == ChatType.FRIEND_CHAT.getValue()) {
            user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
        } else if (room_id.contains("mc_")) {
            MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(room_id);
            if (boo_id.equals(minisitesUser.getFrom_id())) {
                user = new EaseUser(minisitesUser.getFrom_name());
                user.setBooid(minisitesUser.getFrom_id());
                user.setAvatar(minisitesUser.getFrom_avatar());
                user.setSex(String.valueOf(minisitesUser.getFrom_gender()));
            } else {
                user = new EaseUser(minisitesUser.getTo_name());
                user.setBooid(minisitesUser.getTo_id());
                user.setAvatar(minisitesUser.getTo_avatar());
                user.setSex(String.valueOf(minisitesUser.getTo_gender()));
            }
            user.setIsShowGroup(0);
        } else if (room_id.contains("mn_")) {
            user = new EaseUser(BooApplication.applicationContext.getResources().getString(R.string.s_common_notifications));
        }
        return user;
    }

    /**
     * Chooses the display name of the peer. Friend chats go by user type and then by remark,
     * nickname and username, mc_ rooms use the matching side of the minisite pair, and mn_ rooms
     * use the notifications title. It returns an empty string when the contact row is missing or
     * no branch applies.
     */
    @Override
    public String getBooName() {
        String booName = "";
        if (chatType == ChatType.FRIEND_CHAT.getValue()) {
            user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
            if (user != null) {
                // Type 4 uses the booname and type 2 a fixed nickname constant. Other types take
                // the first non-empty of remark name, nickname and username, e.g. remark "" and
                // nickname "nick" give "nick".
                if (user.getUserType() == 4) {
                    booName = user.getBooname();
                } else if (user.getUserType() == 2) {
                    booName = WopConstant.boofimalyNickName;
                } else if (!TextUtils.isEmpty(user.getRemarkName())) {
                    booName = user.getRemarkName();
                } else if (!TextUtils.isEmpty(user.getNickname())) {
                    booName = user.getNickname();
                } else {
                    booName = user.getUsername();
                }
            }
        } else if (room_id.contains("mc_")) {
            MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(room_id);
            if (boo_id.equals(minisitesUser.getFrom_id())) {
                booName = minisitesUser.getFrom_name();
            } else {
                booName = minisitesUser.getTo_name();
            }
        } else if (room_id.contains("mn_")) {
            user = new EaseUser(BooApplication.applicationContext.getResources().getString(R.string.s_common_notifications));
            booName = BooApplication.applicationContext.getResources().getString(R.string.s_common_notifications);
        }
        return booName;
    }

    /**
     * Loads the page at start_size on an io thread and hands it to OnLoadMore. Each call builds a
     * new list, unlike queryChatData, and the observer is kept in disposables so clearDisposable
     * can stop a late delivery.
     */
    @Override
    public void loadMore(int start_size) {
        // Stored in the page field, which the io-thread body reads when it runs and which
        // queryChatData uses afterwards.
        page = start_size;
        LOGUtils.LOGE(TAG + " page = " + page + " max_size = " + max_size);

        DisposableObserver<ArrayList<MessageInfo>> disposableObserver = new DisposableObserver<ArrayList<MessageInfo>>() {
            @Override
            public void onNext(ArrayList<MessageInfo> messageInfos) {
                mChatRoomView.OnLoadMore(messageInfos);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };
        Observable.create(new ObservableOnSubscribe<ArrayList<MessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<MessageInfo>> observableEmitter) throws Exception {
                ArrayList<MessageInfo> messageInfos = new ArrayList<>();
                initData(messageInfos, page, max_size);
                observableEmitter.onNext(messageInfos);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        disposables.add(disposableObserver);
    }

    /**
     * Starts a server history fetch for this room from the given time line and start time. Nothing
     * is returned here; the flag is saved so refreshRoomHistoryEventBus can pass it to the view
     * with each history event.
     */
    @Override
    public void fetchHistoryMsg(String time_line, long from_time, boolean loadMoreHistory) {
        Logger.d(TAG + "fetchHistoryMsg time_line= " + time_line + " =room_id= " + room_id);
        this.loadMoreHistory = loadMoreHistory;
        ChatHistoryUtil chatHistoryUtil = new ChatHistoryUtil();
        chatHistoryUtil.getHistoryLists(room_id, time_line, from_time, boo_id);

    }

    /**
     * Fills the shared messageInfos list with the page at the current page position and shows it
     * with the false flag; refreshHistoryData makes the same view call with true.
     */
    @Override
    public void queryChatData() {
        Logger.d(TAG + "queryChatData");
        DisposableObserver<ArrayList<MessageInfo>> disposableObserver = new DisposableObserver<ArrayList<MessageInfo>>() {
            @Override
            public void onNext(ArrayList<MessageInfo> messageInfos) {
                mChatRoomView.showContent(messageInfos, false);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };
        Observable.create(new ObservableOnSubscribe<ArrayList<MessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<MessageInfo>> observableEmitter) throws Exception {
                if (messageInfos == null) {
                    messageInfos = new ArrayList<>();
                } else {
                    messageInfos.clear();
                }
                initData(messageInfos, page, max_size);
                observableEmitter.onNext(messageInfos);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        disposables.add(disposableObserver);
    }

    /**
     * Reads up to size messages of this room at the given page position, reverses the returned
     * order and appends one MessageInfo per row to the caller's list. It runs on whatever thread
     * the caller uses, and every row causes further database reads inside createMsgInfoModel.
     */
    private void initData(List<MessageInfo> messageInfos, int page, int size) {
        List<ChatMsg> chatMsgs = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByPage(room_id,
                page, size);
        // The reversal comes before the loop so the index check below works on the reversed order;
        // e.g. rows returned as c, b, a are added as a, b, c, and only a is forced to show its
        // time.
        Collections.reverse(chatMsgs);
        for (ChatMsg chatMsg : chatMsgs) {
            Logger.d(TAG + "msg_time= " + chatMsg.getTimestamp());
            // indexOf scans the list from the start on each step, so it yields 0 for the first
            // element of the reversed page.
            messageInfos.add(createMsgInfoModel(chatMsg, chatMsgs.indexOf(chatMsg) == 0));
        }
    }

    /**
     * Turns a stored message into the view model. It marks the message read in the database,
     * resolves the sender's profile, decides time visibility and bubble side, and for system
     * messages rewrites the content text on the ChatMsg object passed in.
     */
    private MessageInfo createMsgInfoModel(ChatMsg chatMsg, boolean isShowTime) {
        // Every message built for display is written back as read, which is why receiveMsgEventBus
        // bypasses this method for messages of other rooms.
        if (!chatMsg.isRead()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("isRead", 1);
            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(),
                    contentValues);
        }
        // Local variable that shadows the user field: the field keeps the peer, while this one
        // holds the sender of this single message.
        EaseUser user = null;
        if (chatType == ChatType.FRIEND_CHAT.getValue()) {
            // The user's own messages take the profile from the stored registration preferences
            // instead of the contact table.
            if (chatMsg.getSender_id().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                String user_name = PreferenceManager.getInstance().getRegisterUsername();
                String avatar_url = PreferenceManager.getInstance().getRegisterIconAvater();
                String nickName = PreferenceManager.getInstance().getRegisterNickname();
                String boo_id = chatMsg.getSender_id();
                user = new EaseUser(user_name);
                user.setAvatar(avatar_url);
                user.setBooid(boo_id);
                user.setNickname(nickName);
            } else {
                user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsg.getSender_id());
                // A sender who is not a contact falls back to a group member row, and failing that
                // to a blank profile carrying only the sender id, so every friend-chat message
                // gets a non-null user.
                if (user == null) {
                    GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfoNoAbout(chatMsg.getSender_id());
                    if (groupMember != null) {
                        user = new EaseUser(groupMember.getUsername());
                        user.setAvatar(groupMember.getAvatar());
                        user.setBooid(groupMember.getBooid());
                        user.setRemarkName(groupMember.getRemarkName());
                        user.setNickname(groupMember.getNickname());
                        user.setUsername(groupMember.getUsername());
                        user.setBeInContacts(groupMember.isBeInContacts());
                        user.setInMyContacts(groupMember.isInMyContacts());
                    } else {
                        user = new EaseUser("");
                        user.setAvatar("");
                        user.setBooid(chatMsg.getSender_id());
                        user.setRemarkName("");
                        user.setNickname("");
                        user.setUsername("");
                    }
                }
            }
        } else if (room_id.contains("mc_")) {
            MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(room_id);
            // Uses the same from/to matching as setBooId but keys on the message sender, so each
            // bubble gets the profile of its own side.
            if (chatMsg.getSender_id().equals(minisitesUser.getFrom_id())) {
                user = new EaseUser(minisitesUser.getFrom_name());
                user.setBooid(minisitesUser.getFrom_id());
                user.setAvatar(minisitesUser.getFrom_avatar());
                user.setSex(String.valueOf(minisitesUser.getFrom_gender()));
            } else {
                user = new EaseUser(minisitesUser.getTo_name());
                user.setBooid(minisitesUser.getTo_id());
                user.setAvatar(minisitesUser.getTo_avatar());
                user.setSex(String.valueOf(minisitesUser.getTo_gender()));
            }
        } else if (room_id.contains("mn_")) {
            user = new EaseUser(BooApplication.applicationContext.getResources().getString(R.string.s_common_notifications));
            // mn_ rooms take the avatar from the minisite info stored for miniId, so setMiniId
            // must have run with an id that has stored info.
            MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
            user.setAvatar(minisitesInfo.getIcon());
        }
        // For chat types and rooms outside these branches the user stays null.
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.chatMsg = chatMsg;
        msgInfo.user = user;
        msgInfo.chatType = chatType;
        // toId is always the peer boo_id, whatever the message direction.
        msgInfo.toId = boo_id;

        // The time is shown for the earliest message of its group by timestamp, or when the caller
        // asks, such as the first row of a page; every other message hides it.
        boolean isFirstChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).isFirstChatMsgByTimeStamp(msgInfo.chatMsg.getTimestamp(), msgInfo.chatMsg.getGroup_id());
        if (isFirstChatMsg || isShowTime) {
            msgInfo.isShowTime = true;
        } else {
            msgInfo.isShowTime = false;
        }

        // Normal and unknown messages go right when sent and left when received; a direction
        // matching neither leaves directViewType at MessageInfo's default.
        if (msgInfo.chatMsg.getMsg_type() == ChatMsgType.MSG_TYPE_NORMAL.getValue() || msgInfo.chatMsg.getMsg_type() == ChatMsgType.MSG_UNKNOWN.getValue()) {
            if (msgInfo.chatMsg.getDirect() == ChatMsgDirectType.SEND.getValue()) {
                msgInfo.directViewType = MsgDirectViewType.RIGHT;
            } else if (msgInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
                msgInfo.directViewType = MsgDirectViewType.LEFT;
            }
        } else if (msgInfo.chatMsg.getMsg_type() == ChatMsgType.MSG_SYS.getValue()) {
            // System messages are centred, and their text comes from the system-message row with
            // the same id.
            msgInfo.directViewType = MsgDirectViewType.CENTER;
            ChatSysMsg chatSysMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatSysMsgByMsgId(chatMsg.getMsg_id());
            if (chatSysMsg != null) {
                // Type 4 formats a verification string with the peer's first non-empty remark
                // name, nickname or username, and each getUser call here queries the database
                // again. Types 100 and 101 get fixed tokens, and other types keep their stored
                // content.
                if (chatSysMsg.getType() == 4) {
                    String name = "";
                    if (!TextUtils.isEmpty(getUser().getRemarkName())) {
                        name = getUser().getRemarkName();
                    } else if (!TextUtils.isEmpty(getUser().getNickname())) {
                        name = getUser().getNickname();
                    } else if (!TextUtils.isEmpty(getUser().getUsername())) {
                        name = getUser().getUsername();
                    }
                    msgInfo.chatMsg.setContent(String.format(BooApplication.getInstance().getApplicationContext().getResources().getString(R.string.chat_verifi_msg_01), name));
                } else if (chatSysMsg.getType() == 100) {
                    msgInfo.chatMsg.setContent("BOO_MESSAGE_SYSTEM_TYPE_GROUP_CREATE");
                } else if (chatSysMsg.getType() == 101) {
                    msgInfo.chatMsg.setContent("BOO_MESSAGE_SYSTEM_TYPE_GROUP_INVITE");
                }
            } else {
                // With no system row, the content becomes the unknown-message text.
                msgInfo.chatMsg.setContent(BooApplication.applicationContext.getResources().getString(R.string.s_common_unknown_msg));
            }
        }
        return msgInfo;
    }


    /**
     * Sends only in two cases: friend chats with a stored contact, passing the contact's user
     * type, and minisite user chats with a stored minisite pair, passing type 0. In any other case
     * nothing is sent or reported.
     */
    @Override
    public void sendChatTextMsg(Context context, String text_content) {
        if (chatType == ChatType.FRIEND_CHAT.getValue()) {
            EaseUser mUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
            if (mUser != null) {
                ChatIMTextSend.newInstance().sendText(text_content, boo_id, mUser.getUserType());
            } else {
                Logger.d(TAG + " sendChatTextMsg user == null");
            }
        } else if (chatType == ChatType.MINI_USER_CHAT.getValue()) {
            MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(room_id);
            if (minisitesUser != null) {
                ChatIMTextSend.newInstance().sendText(text_content, boo_id, 0);
            }
        }
    }

    /**
     * Sends an @-mention text with its parameter string only in friend chats with a stored
     * contact; other chat types send nothing.
     */
    @Override
    public void sendAtChatTextMsg(Context context, String content, String at_param) {
        Logger.d(TAG + " content= " + content + " =at_param= " + at_param);
        if (chatType == ChatType.FRIEND_CHAT.getValue()) {
            EaseUser mUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
            if (mUser != null) {
                ChatImAtSend.newInstance().sendAtText(content, at_param, boo_id);
            } else {
                Logger.d(TAG + " sendAtChatTextMsg user == null");
            }
        }
    }


    /**
     * Routes a failed message to the sender for its mime type, using only the message id for most
     * types; a mime type matching no branch does nothing.
     */
    @Override
    public void reSendChatMsg(Context context, final ChatMsg chatMsg) {
        if (chatMsg.getMime_type() == ChatMsgMimeType.TEXT.getValue()) {
            ChatIMTextSend.newInstance().reSendText(chatMsg.getMsg_id());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.ATCARD.getValue()) {
            ChatImAtSend.newInstance().reSendTextAT(chatMsg.getMsg_id());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue() || chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue() || (chatMsg.getMime_type() == ChatMsgMimeType.GIPHY.getValue() && !TextUtils.isEmpty(chatMsg.getAlbum_source_path()))) {
            String album_source_path = chatMsg.getAlbum_source_path();
            // For album-sourced media, a compressed local copy is deleted and rebuilt from the
            // album source, an existing uncompressed file is resent as it is, and a missing or
            // unset local file is rebuilt.
            if (!TextUtils.isEmpty(album_source_path)) {
                if (!TextUtils.isEmpty(chatMsg.getFile_local_url())) {
                    File file = new File(chatMsg.getFile_local_url());
                    if (file.exists()) {
                        if (chatMsg.isAlbum_is_compress()) {
                            file.delete();
                            AlbumHelper.newInstance().resendChatMsg(context, chatMsg);
                        } else {
                            ChatIMFileSend.newInstance().resendFile(chatMsg.getMsg_id());
                        }
                    } else {
                        AlbumHelper.newInstance().resendChatMsg(context, chatMsg);
                    }
                } else {
                    AlbumHelper.newInstance().resendChatMsg(context, chatMsg);
                }
            } else {
                // Media without an album source has nothing to rebuild from and is resent by id.
                ChatIMFileSend.newInstance().resendFile(chatMsg.getMsg_id());
            }
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.GIPHY.getValue()) {
            // Reads the cached user field's type, so a user must have been resolved before a Giphy
            // resend.
            ChatIMGifSend.newInstance().resendGiphy(context, chatMsg.getMsg_id(), user.getUserType());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.STICKER.getValue()) {
            ChatIMStickerSend.newInstance().resendSticker(BooApplication.applicationContext, chatMsg.getMsg_id());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.GIF.getValue()) {
            ChatIMGifFileSend.newInstance().resendGifFileMsg(context, chatMsg.getMsg_id());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.USERCARD.getValue()) {
            ChatIMUserCardSend.newInstance().reSendUserCardMsg(chatMsg.getMsg_id());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.GAME.getValue()) {
            ChatIMGameSend.newInstance().resendGame(BooApplication.applicationContext, chatMsg.getMsg_id());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.VOICE_NOTE.getValue()) {
            ChatIMVoiceNoteSend.newInstance().resendVoice(chatMsg.getMsg_id());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.LOCATION.getValue()) {
            ChatIMLocationSend.newInstance().resendLocation(chatMsg.getMsg_id());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.MINISITE.getValue()) {
            ChatIMMiniSiteSend.newInstance().resendMinisites(BooApplication.applicationContext, chatMsg.getMsg_id());
        } else if (chatMsg.getMime_type() == ChatMsgMimeType.WEBSITE.getValue()) {
            ChatImWebSiteSend.newInstance().reSendWebSite(chatMsg.getMsg_id());
        }
    }


    /**
     * Reloads from position 0 as many rows as the view now shows, or max_size when it shows none,
     * and passes them to refreshUI; e.g. 35 visible rows reload 35, and an empty view loads 20.
     */
    @Override
    public void refreshAllData() {
        DisposableObserver<List<MessageInfo>> disposableObserver = new DisposableObserver<List<MessageInfo>>() {
            @Override
            public void onNext(List<MessageInfo> messageInfos) {
                mChatRoomView.refreshUI(messageInfos);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };
        Observable.create(new ObservableOnSubscribe<List<MessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MessageInfo>> observableEmitter) throws Exception {
                Logger.d(TAG + " adapter count= " + mChatRoomView.getCurrentAdapterCount());
                List<MessageInfo> messageInfos = new ArrayList<>();
                // The adapter count is read inside subscribe on the io thread, at the moment the
                // load actually runs.
                initData(messageInfos, 0, mChatRoomView.getCurrentAdapterCount() > 0 ? mChatRoomView.getCurrentAdapterCount() : max_size);
                observableEmitter.onNext(messageInfos);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        disposables.add(disposableObserver);
    }

    /**
     * Resets adapter_count to max_size and shows the first page from position 0 with the true
     * flag, so the next send-triggered reload counts from 20 rows.
     */
    @Override
    public void refreshHistoryData() {
        Logger.d(TAG + "refreshHistoryData");
        adapter_count = max_size;
        DisposableObserver<List<MessageInfo>> disposableObserver = new DisposableObserver<List<MessageInfo>>() {
            @Override
            public void onNext(List<MessageInfo> messageInfos) {
                mChatRoomView.showContent(messageInfos, true);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };
        Observable.create(new ObservableOnSubscribe<List<MessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MessageInfo>> observableEmitter) throws Exception {
                List<MessageInfo> messageInfos = new ArrayList<>();
                initData(messageInfos, 0, max_size);
                observableEmitter.onNext(messageInfos);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        disposables.add(disposableObserver);
    }

    /**
     * Saves a chat sticker as a gif favourite through StickerStoreDelegate. Only when that save
     * completes does it put the model into the ObjectBox StoreModel box and post
     * RefreshStoreEvent; a failure goes to showSaveStickerFail and skips the local put.
     */
    @Override
    public void saveChatGIF(final ChatSticker chatSticker, boolean isBoomoji) {
        final StoreModel model = new StoreModel();
        StickerStoreDelegate mStickerStoreDelegate = new StickerStoreDelegate();
        model.setAnimationUrl(chatSticker.getSticker_gif_url());
        model.setHeight(chatSticker.getSticker_height());
        model.setWidth(chatSticker.getSticker_width());
        model.setStaticUrl(chatSticker.getSticker_thumb_url());
        model.setType("gif");
        // One below the current minimum sort value, e.g. 5 gives 4, so the new favourite sorts
        // ahead of every stored one.
        model.setSort(mStickerStoreDelegate.getMinSort() - 1);
        model.setStickerId(chatSticker.getSticker_id());
        mStickerStoreDelegate.saveSticker(model).subscribeOn(Schedulers.io()).subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        LOGUtils.LOGE("收藏=====GIF=成功");
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mChatRoomView.showSaveStickerFail(throwable);
                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {
                        BooApplication.getInstance().getBoxStore().boxFor(StoreModel.class).put(model);
                        LOGUtils.LOGE("sort===" + model.getSort());
                        EventBus.getDefault().post(new RefreshStoreEvent());
                    }
                });


    }

    /**
     * Uploads the chat gif by its url first. The StoreModel that comes back gets the chat
     * sticker's width and height and is saved through saveDownChatGIF. On failure it calls
     * ChatHistoryUtil.getAuth before reporting to the view.
     */
    @Override
    public void saveChatDownLoadGIF(final ChatSticker chatSticker) {
        final StickerStoreDelegate mStickerStoreDelegate = new StickerStoreDelegate();
        final StoreModel model = new StoreModel();
        model.setAnimationUrl(chatSticker.getSticker_gif_url());
        model.setHeight(chatSticker.getSticker_height());
        model.setWidth(chatSticker.getSticker_width());
        model.setStaticUrl(chatSticker.getSticker_thumb_url());
        model.setType("gif");
        model.setSort(mStickerStoreDelegate.getMinSort() - 1);
        model.setStickerId(chatSticker.getSticker_id());
        mStickerStoreDelegate.uploadChatroomStickerGif(chatSticker.getSticker_gif_url()).subscribeOn(Schedulers.io()).subscribe(new Consumer<StoreModel>() {
            @Override
            public void accept(StoreModel mStoreModel) throws Exception {
                LOGUtils.LOGE("收藏=====GIF=成功");
                // The size comes from the chat sticker and overrides whatever the upload result
                // holds.
                mStoreModel.setWidth(chatSticker.getSticker_width());
                mStoreModel.setHeight(chatSticker.getSticker_height());
                saveDownChatGIF(mStoreModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatHistoryUtil chatHistoryUtil = new ChatHistoryUtil();
                chatHistoryUtil.getAuth();
                mChatRoomView.showSaveStickerFail(throwable);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });


    }


    /**
     * Copies the uploaded model into a fresh gif StoreModel with a new minimum-minus-one sort and
     * saves it remotely. On completion it stores the model locally, posts RefreshStoreEvent and
     * reports success to the view, which saveChatGIF does not do.
     */
    private void saveDownChatGIF(StoreModel mStoreModel) {
        final StickerStoreDelegate mStickerStoreDelegate = new StickerStoreDelegate();
        final StoreModel model = new StoreModel();
        model.setAnimationUrl(mStoreModel.getAnimationUrl());
        model.setHeight(mStoreModel.getHeight());
        model.setWidth(mStoreModel.getWidth());
        model.setStaticUrl(mStoreModel.getStaticUrl());
        model.setType("gif");
        model.setSort(mStickerStoreDelegate.getMinSort() - 1);
        model.setStickerId(mStoreModel.getStickerId());
        mStickerStoreDelegate.saveSticker(model).subscribeOn(Schedulers.io()).subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        LOGUtils.LOGE("收藏=====DownLoad==GIF=成功");
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mChatRoomView.showSaveStickerFail(throwable);
                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {
                        BooApplication.getInstance().getBoxStore().boxFor(StoreModel.class).put(model);
                        LOGUtils.LOGE("sort===" + model.getSort());
                        EventBus.getDefault().post(new RefreshStoreEvent());
                        mChatRoomView.showSaveStickerSucess();

                    }
                });
    }

    @Override
    public void saveChatPic(Context mContext, ChatSticker chatSticker) {

    }


    /**
     * Copies a game message into a ChatGame, with update_at set to an empty string, and sends it
     * to the peer with a NORMAL extra carrying the beat-score text.
     */
    @Override
    public void sendGameMsg(ChatGameMsg chatGameMsg) {
        ChatGame chatGame = new ChatGame();
        chatGame.setDesc(chatGameMsg.getDesc());
        chatGame.setCreate_at(chatGameMsg.getCreate_at());
        chatGame.setEmoji_enabled(chatGameMsg.getEmoji_enabled());
        chatGame.setGameid(chatGameMsg.getGameid());
        chatGame.setIcon(chatGameMsg.getIcon());
        chatGame.setLandscape(chatGameMsg.getLandscape());
        chatGame.setName(chatGameMsg.getName());
        chatGame.setPlayer_count(chatGameMsg.getPlayer_count());
        chatGame.setPlayers(chatGameMsg.getPlayers());
        chatGame.setSource(chatGameMsg.getSource());
        chatGame.setType(chatGameMsg.getType());
        chatGame.setUpdate_at("");
        chatGame.setVersion(chatGameMsg.getVersion());
        chatGame.setSource_zip(chatGameMsg.getSource_zip());
        chatGame.setSource_md5(chatGameMsg.getSource_md5());
        chatGame.setBg_image(chatGameMsg.getBg_image());
        chatGame.setShare_image(chatGameMsg.getShare_image());
        //发新的游戏消息前，把之前发的参战消息，更新为过期游戏消息状态
        ChatDBManager.getInstance(BooApplication.applicationContext).updateSendGameMsgExpired(room_id);
        // The expiry update above is synchronous on the calling thread, so it completes before the
        // new game message is created.
        ChatIMGameSend.newInstance().sendGame(BooApplication.applicationContext, boo_id, chatGame, new ChatGameExtraMsg(ChatGameType.NORMAL.getValue(), BooApplication.applicationContext.getString(R.string.s_beat_score)));
    }

    /**
     * Follows the same save flow as saveChatGIF, but the model is typed webp and tagged with the
     * registered user's boo id, and success is reported to the view once the local put is done.
     */
    @Override
    public void saveSticker(ChatSticker chatSticker) {
        StickerService mStickerService = new StickerService();
        final StoreModel storeModel = new StoreModel();

        StickerStoreDelegate mStickerStoreDelegate = new StickerStoreDelegate();
        storeModel.setAnimationUrl(chatSticker.getSticker_gif_url());
        storeModel.setHeight(chatSticker.getSticker_height());
        storeModel.setStickerId(chatSticker.getSticker_id());
        storeModel.setStaticUrl(chatSticker.getSticker_thumb_url());
        storeModel.setUserBooId(PreferenceManager.getInstance().getRegisterBooId());
        storeModel.setWidth(chatSticker.getSticker_width());
        storeModel.setType("webp");
        // Sorted one below the current minimum so the sticker comes first.
        storeModel.setSort(mStickerStoreDelegate.getMinSort() - 1);
        mStickerStoreDelegate.saveSticker(storeModel).subscribeOn(Schedulers.io()).subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        LOGUtils.LOGE("收藏===sticker===成功");
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mChatRoomView.showSaveStickerFail(throwable);
                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {
                        BooApplication.getInstance().getBoxStore().boxFor(StoreModel.class).put(storeModel);
                        EventBus.getDefault().post(new RefreshStoreEvent());
                        mChatRoomView.showSaveStickerSucess();
                    }
                });
    }


    /**
     * Handles each received message on the main thread: it looks the message up by id, builds a
     * full model only for this room and passes it to refreshReceiveMsg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsgEventBus(ReceiveMsgEvent receiveMsgEvent) {
        Logger.d(TAG + "ReceiveMsgEvent msg id = " + receiveMsgEvent.getMsgId());
        Observable.just(receiveMsgEvent).map(new Function<ReceiveMsgEvent, MessageInfo>() {
            @Override
            public MessageInfo apply(ReceiveMsgEvent receiveMsgEvent) throws Exception {
                // A lookup that returns no row makes this throw, and the empty
                // onError drops that exception.
                ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByMsgId(receiveMsgEvent.getMsgId());
                // Messages of other rooms are wrapped without calling createMsgInfoModel, so they
                // are not marked read and need no profile lookup; onNext then discards them by
                // room id.
                if (!chatMsg.getRoom_id().equals(room_id)) {
                    MessageInfo otherRoomInfo = new MessageInfo();
                    otherRoomInfo.chatMsg = chatMsg;
                    return otherRoomInfo;
                }
                return createMsgInfoModel(chatMsg, false);
            }
        }).subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<MessageInfo>() {
            @Override
            public void onNext(MessageInfo messageInfo) {
                if (messageInfo.chatMsg.getRoom_id().equals(room_id))
                    mChatRoomView.refreshReceiveMsg(messageInfo);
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
     * 更新游戏消息状态
     */
    @Override
    public void updateGameMsgStatus(ContentValues contentValues, String msg_id) {
        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatGameMsg(msg_id, contentValues);
    }


    /**
     * Works in two modes. An event with a message id refreshes that one message, and an event
     * without one reloads the newest adapter_count rows so the message being sent shows up in the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMsgEventBus(final SendMsgEvent sendMsgEvent) {
        Logger.d(TAG + "SinchEvent");

        if (!TextUtils.isEmpty(sendMsgEvent.msg_id)) {
            Observable.just(sendMsgEvent).map(new Function<SendMsgEvent, MessageInfo>() {
                @Override
                public MessageInfo apply(SendMsgEvent sendMsgEvent) throws Exception {
                    // The room filter is applied in onNext, after the model has been built.
                    ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByMsgId(sendMsgEvent.msg_id);
                    return createMsgInfoModel(chatMsg, false);
                }
            }).subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<MessageInfo>() {
                @Override
                public void onNext(MessageInfo messageInfo) {
                    if (messageInfo.chatMsg.getRoom_id().equals(room_id))
                        mChatRoomView.refreshSendMsg(messageInfo, sendMsgEvent.sendStatus);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Takes the view's row count when it has rows; otherwise it keeps the last value,
            // which refreshHistoryData sets to max_size.
            if (mChatRoomView.getCurrentAdapterCount() > 0) {
                adapter_count = mChatRoomView.getCurrentAdapterCount();
            }
            Observable.just(sendMsgEvent).map(new Function<SendMsgEvent, List<MessageInfo>>() {
                @Override
                public List<MessageInfo> apply(SendMsgEvent sendMsgEvent) throws Exception {
                    List<MessageInfo> messageInfos = new ArrayList<>();
                    Logger.d(TAG + "sendStatus= " + sendMsgEvent.sendStatus.getValue());
                    Logger.d(TAG + " adapter count= " + adapter_count);
                    // A START event widens the window by one row for the new message, e.g. 20
                    // shown rows reload 21; other statuses reload the same count so the existing
                    // row's state updates.
                    if (sendMsgEvent.sendStatus == SendMsgEvent.SendStatus.START) {
                        initData(messageInfos, 0, ++adapter_count);
                    } else {
                        initData(messageInfos, 0, adapter_count);
                    }
                    return messageInfos;
                }
            }).subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<List<MessageInfo>>() {
                @Override
                public void onNext(List<MessageInfo> messageInfos) {
                    mChatRoomView.refreshSendMsg(messageInfos, sendMsgEvent.sendStatus);
                    Logger.d(TAG + " current adapter count= " + mChatRoomView.getCurrentAdapterCount());
                    // Stores the number actually loaded, which can be below the requested count
                    // when the room holds fewer rows.
                    adapter_count = messageInfos.size();
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.d(TAG + " current adapter count onError " + throwable);

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 界面进入页面 插入游戏规则
     */
    @Override
    public void insertGameRulesMsg(String roomId, String toId) {
        // Runs once per room: only while the room's ChatPreference flag is set and only for
        // game_chat or mc_ rooms. The flag is cleared at the end so later visits skip this.
        if (ChatPreference.getInstance().isInsertSysMsg(roomId) && (roomId.contains("game_chat") || roomId.contains("mc_"))) {
            long timeStamp = System.currentTimeMillis();
            // The id is the registered boo id followed by the millisecond timestamp, e.g. id u1 at
            // time 12345 gives u112345.
            String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
            // Creates a local system message of type 300 with empty texts for the room and peer.
            ChatIMSysSend.newInstance().createNewSysMsg(roomId, toId, msgid, timeStamp, "", "", 300, false);
            if (roomId.contains("game_chat")) {
                // game_chat rooms also get their conversation row written with is_delete 0 and the
                // nearby-user conversation type.
                ContentValues contentValues = new ContentValues();
                contentValues.put("room_id", roomId);
                contentValues.put("boo_id", toId);
                contentValues.put("is_delete", 0);
                contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
                ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
            }
            ChatPreference.getInstance().setIsInsertSysMsg(roomId, false);
        }
    }


    /**
     * Fetches the peer's profile, decrypts its data field with KeyAes, stores it through
     * handleProfileData and passes the result and the caller's type to friensInfo.
     * netTypeSinchFriend is 0 while pending, 1 on success and 2 on failure.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getFriendsInfo(String booid, final int type) {
        netTypeSinchFriend = 0;
        // The handle is kept so stopSinch can cancel the request.
        disposableSinchFriend = FriendService.getInstance().getFriendApi().getUriUserInfo(booid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RequestData>() {
                            @Override
                            public void accept(RequestData requestData) throws Exception {
                                String encodeStr = requestData.getData();
                                encodeStr = KeyAes.decode("YOUR_AES_KEY", encodeStr);
                                Logger.d("getFriendsInfo data=" + encodeStr);
                                // A JSONException thrown here is routed by RxJava to the error
                                // handler below, so unparseable data ends in friensError and state
                                // 2.
                                EaseUser easeUser = handleProfileData(encodeStr);
                                netTypeSinchFriend = 1;
                                mChatRoomView.friensInfo(easeUser, type);
                            }
                        }
                        , new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                super.handleException(throwable);
                                mChatRoomView.friensError();
                                netTypeSinchFriend = 2;
                            }
                        });
    }

    /**
     * Parses the decrypted profile JSON, writes it into the local contact row and into the group
     * member rows with the same username, and returns an EaseUser built from it. Keys that are
     * missing or JSON null keep their defaults of empty string or false.
     */
    private EaseUser handleProfileData(String data) throws JSONException {
        EaseUser easeUser;

        org.json.JSONObject mJson = new org.json.JSONObject(data);

        String nickname = "";
        String remarkName = "";
        String booid = "";
        String sex = "";
        String avatar = "";
        String birthday = "";
        String user_name = "";
        String newSchoolName = "";
        String bio = "";
        boolean beInContacts = false;
        boolean inMyContacts = false;
        //是否在我的好友列表中
        if (!mJson.isNull("inMyContacts")) {
            inMyContacts = mJson.getBoolean("inMyContacts");
        }
        if (!mJson.isNull("username")) {
            user_name = mJson.getString("username");
        }

        //是否在对方好友列表中
        if (!mJson.isNull("beInContacts")) {
            beInContacts = mJson.getBoolean("beInContacts");
        }
        if (!mJson.isNull("nickname")) {
            nickname = mJson.getString("nickname");
        }
        if (!mJson.isNull("remarkName")) {
            remarkName = mJson.getString("remarkName");
        }

        if (!mJson.isNull("booid")) {
            booid = mJson.getString("booid");
        }

        if (!mJson.isNull("avatar")) {
            avatar = mJson.getString("avatar");
        }


        if (!mJson.isNull("sex")) {
            sex = mJson.getString("sex");
        }

        if (!mJson.isNull("birthday")) {
            birthday = mJson.getString("birthday");
        }

        if (!mJson.isNull("bio")) {
            bio = mJson.getString("bio");
        }
        if (!mJson.isNull("newSchoolName")) {
            newSchoolName = mJson.getString("newSchoolName");
        }

        ContentValues values = new ContentValues();
        values.put("beInContacts", beInContacts);
        values.put("inMyContacts", inMyContacts);
        values.put("nickname", nickname);
        values.put("avatar", avatar);
        values.put("sex", sex);
        values.put("bio", bio);
        values.put("birthday", birthday);

        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
        // userType 1 is written only when no contact row exists yet, so an existing contact keeps
        // its type.
        if (mEaseUser == null) {
            values.put("userType", 1);
        }

        values.put("newSchoolName", newSchoolName);
        String my_booname = "";
        // The stored display name prefers the remark name, then the nickname, then the username;
        // e.g. an empty remark and nickname x give x.
        if (remarkName != null && !remarkName.equals("")) {
            my_booname = remarkName;
        } else if (nickname != null && !nickname.equals("")) {
            my_booname = nickname;
        } else {
            my_booname = user_name;
        }

        // The index letter is the upper-cased first character of the display name. If
        // StringUtils.check rejects it, a Chinese character is replaced by the upper-cased first
        // pinyin head character and anything else by #; an empty name also yields #.
        String letter = "#";
        if (my_booname != null && !my_booname.equals("")) {
            letter = "" + my_booname.toUpperCase().charAt(0);
            if (!StringUtils.check(letter)) {
                if (StringUtils.isChineseChar(letter)) {
                    letter = "" + StringUtils.getPinYinHeadChar(my_booname).toUpperCase().charAt(0);
                } else {
                    letter = "#";
                }
            }
        }

        values.put("my_booname", my_booname);
        values.put("initialLetter", letter);

        // The contact row is keyed by booid, while group member rows are keyed by username and get
        // the profile fields without the display name, letter or user type.
        BoomDBManager.getInstance(BooApplication.applicationContext).updateContactBooid(booid, values);
        ContentValues group_values = new ContentValues();
        group_values.put("beInContacts", beInContacts);
        group_values.put("inMyContacts", inMyContacts);
        group_values.put("nickname", nickname);
        group_values.put("avatar", avatar);
        group_values.put("sex", sex);
        group_values.put("bio", bio);
        group_values.put("birthday", birthday);
        group_values.put("newSchoolName", newSchoolName);
        BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberByUserName(user_name, group_values);
        easeUser = new EaseUser(user_name);
        easeUser.setBooid(booid);
        easeUser.setAvatar(avatar);
        easeUser.setNickname(nickname);
        easeUser.setRemarkName(remarkName);
        easeUser.setUsername(user_name);
        easeUser.setBeInContacts(beInContacts);
        easeUser.setInMyContacts(inMyContacts);
        easeUser.setSex(sex);
        easeUser.setSignature(bio);
        easeUser.setBirthday(birthday);
        easeUser.setSchoolName(newSchoolName);


        return easeUser;
    }


    /**
     * 查询与对方的屏蔽状态
     */
    @Override
    public void getBlockService(final Context mCon, final String booid, final int type) {
        // Asks the server for the block state between the user and booid. The request body is the
        // Block JSON encrypted with KeyAes, and the reply is decrypted with the same key and
        // parsed into CheckBlockState. The view receives a BlockStateEvent carrying the caller's
        // type, with the parsed state on success or a null state after a failure.
        Block block = new Block();
        block.setBlock_booid(booid);
        netTypeSinchBlock = 0;
        UserService mUserService = new UserService();
        RequestData requestData = new RequestData();
        String data = JSON.toJSONString(block);
        requestData.setData((KeyAes.encode("AES_KEY_PLACEHOLDER", data)));
        disposableSinchBlock = mUserService.getUserApi().checkBlockState(requestData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RequestData>() {
                            @Override
                            public void accept(RequestData requestData) throws Exception {
                                String encodeStr = requestData.getData();
                                encodeStr = KeyAes.decode("AES_KEY_PLACEHOLDER", encodeStr);
                                Logger.d("getBlockService data=" + encodeStr);
                                CheckBlockState mCheckBlockState = JSONUtils.getPerson(encodeStr, CheckBlockState.class);
                                // When parsing yields null, nothing reaches the view and
                                // netTypeSinchBlock stays 0.
                                if (mCheckBlockState != null) {
                                    mChatRoomView.setBlockStateEventBus(new BlockStateEvent(mCheckBlockState, type));
                                    netTypeSinchBlock = 1;
                                }
                            }
                        }
                        , new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                // The failure is passed to ExceptionHandler with the given context
                                // before the null-state event is sent.
                                ExceptionHandler.handException(throwable, mCon);
                                mChatRoomView.setBlockStateEventBus(new BlockStateEvent(null, type));
                                netTypeSinchBlock = 2;
                            }
                        });
    }

    /**
     * Cancels the block and friend requests, then reads the call details saved in
     * PreferenceManager. When both caller and callee ids are set and the friend-info request did
     * not succeed, it sends a voice call message for the saved room with status 6 and the saved
     * duration and type.
     */
    @Override
    public void stopSinch() {
        if (disposableSinchBlock != null) {
            disposableSinchBlock.dispose();
        }
        if (disposableSinchFriend != null) {
            disposableSinchFriend.dispose();
        }

        int time = PreferenceManager.getInstance().getCallTime();
        String type = PreferenceManager.getInstance().getCallType();
        String booid = PreferenceManager.getInstance().getCallBooid();
        String tobooid = PreferenceManager.getInstance().getCallToBooid();
        String roomId = PreferenceManager.getInstance().getCallRoomId();

        // Both 0 and 2 pass this check, so a friend request still pending when it was cancelled
        // above also leads to the call message.
        if (!booid.equals("") && !tobooid.equals("") && netTypeSinchFriend != 1) {
            ChatVoiceCall chatVoiceCall = new ChatVoiceCall();
            chatVoiceCall.setCallStatus(6);
            chatVoiceCall.setVoice_time(time);
            chatVoiceCall.setType(type);
            ChatIMVoiceCallSend.newInstance().sendVoiceCallMsg(roomId, booid, tobooid, chatVoiceCall);
        }
    }


    /**
     * Pins a message through PinMsgManager; success needs no action here, and a failure goes to
     * showPinFail.
     */
    @SuppressLint("CheckResult")
    @Override
    public void pinMsg(String boo_id, final String msgId) {
        PinMsgManager.getInstance().pinMsg(boo_id, msgId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mChatRoomView.showPinFail(throwable);
            }
        });
    }

    /**
     * On success it removes the local pin only if this message is stored as pinned for the room,
     * then posts UnPinMsgEvent, which this presenter's own setUnPinMsgEventBus turns into
     * onUnPinSuccess.
     */
    @SuppressLint("CheckResult")
    @Override
    public void unPinMsg(String boo_id, final String msgId) {
        PinMsgManager.getInstance().unPinMsg(boo_id, msgId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                ChatPinMsg pinMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(room_id, msgId);
                if (pinMsg != null) {
                    // The deletion is keyed on the room id alone.
                    ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatPinMsg(room_id);
                    EventBus.getDefault().post(new UnPinMsgEvent());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mChatRoomView.showPinFail(throwable);
            }
        });
    }

    /**
     * Adds a one-time muted-group system message of type 500, only for a stored group with at
     * least 20 members whose notifications are off and whose ChatPreference flag is still set;
     * e.g. a 19-member group never gets it.
     */
    @Override
    public void insertGroupMuteSysMsg(String roomId, String toId) {
        GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(toId);
        if (groupInfo != null) {
            //                只在大群里进行判断
            if (groupInfo.getMemberCount() >= 20) {
                if (!groupInfo.isNotification() && ChatPreference.getInstance().getGroupMuteSysMsg(roomId)) {
                    long timeStamp = System.currentTimeMillis();
                    // The message id is built as in insertGameRulesMsg, and the flag is cleared
                    // after the insert so the message is not added again.
                    String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
                    ChatIMSysSend.newInstance().createNewSysMsg(roomId, toId, msgid, timeStamp, "", "", 500, true);
                    ChatPreference.getInstance().setGroupMuteSysMsg(roomId, false);
                }
            }
        }
    }

    /**
     * clear disposes the tracked load observers but, unlike dispose, leaves the
     * CompositeDisposable usable for later loads.
     */
    @Override
    public void clearDisposable() {
        disposables.clear();
    }

    /**
     * Deletes the group's messages, its conversation, its contact entry and its group row,
     * synchronously on the calling thread.
     */
    @Override
    public void removeGroupMsgData(String groupId) {
        //删除群消息、群会话
        //删除消息
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteMessage(groupId);
        // Group conversation ids carry the group_chat_ prefix, e.g. group 42 maps to
        // group_chat_42.
        String roomid = "group_chat_" + groupId;
        ChatDBManager.getInstance(BooApplication.applicationContext).deleteConversation(roomid);
        //删除好友关系
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteContactByBooId(groupId);
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteGroupId(groupId);
    }


    /**
     * Passes each history result to the view along with the loadMoreHistory flag saved by the
     * latest fetchHistoryMsg call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRoomHistoryEventBus(IMRoomHistoryEvent imRoomHistoryEvent) {
        Logger.d(TAG + "IMRoomHistoryEvent success -  " + imRoomHistoryEvent.isSuccess);
        mChatRoomView.refreshHistoryLoading(imRoomHistoryEvent, loadMoreHistory);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameMsgAcceptEventBus(IMGameMsgAcceptEvent gameMsgAcceptEvent) {
        Logger.d(TAG + " game gameMsgAcceptEventBus");
        mChatRoomView.acceptGameMsgEvent(gameMsgAcceptEvent);

    }

    /**
     * Events without a boo id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contactChangeEventBus(ContactChangeEvent contactChangeEvent) {
        Logger.d(TAG + " game gameMsgAcceptEventBus");
        if (!TextUtils.isEmpty(contactChangeEvent.booid)) {
            mChatRoomView.refreshWhenContactChange(contactChangeEvent.booid);
        }

    }

    /**
     * From here down, handlers mostly pass their event on to the matching view method on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickMoreMenu(ChatMoreItemClickEvent event) {
        mChatRoomView.clickMoreMenu(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitGroup(GroupExitEvent event) {
        mChatRoomView.exitGroup(event.groupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSinchCallEvent(SinchCallEvent event) {
        mChatRoomView.setSinchCallEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBlockStateEventBus(BlockStateEvent event) {
        mChatRoomView.setBlockStateEventBus(event);
    }


    /**
     * Pairs the pinned message id with this presenter's room_id, not with a room taken from the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGetPinMsgEventBus(GetPinMsgEvent event) {
        mChatRoomView.getPinMsgSuccess(room_id, event.msgId);
    }


    /**
     * Also receives the event that unPinMsg posts, which completes that unpin flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUnPinMsgEventBus(UnPinMsgEvent event) {
        mChatRoomView.onUnPinSuccess(room_id);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setJumpPlayEventBus(JumpPlayEvent event) {
        mChatRoomView.jumpChatPlay(event.view, event.messageInfo);
    }


    /**
     * Shares its name with the JumpPlayEvent handler; EventBus chooses handlers by parameter type,
     * so this one receives only PageJumpEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setJumpPlayEventBus(PageJumpEvent event) {
        mChatRoomView.pageJump();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBanEventBus(BanEvent event) {
        // Only bans aimed at this room's peer reach the view.
        if (event.toId.equals(boo_id)) {
            mChatRoomView.toBan(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setReportEventBus(ReportEvent event) {
        mChatRoomView.report(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBlockMsgEventBus(BlockMsgEvent event) {
        mChatRoomView.blockMsg(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshRoomEventBus(RefreshRoomEvent event) {
        mChatRoomView.refreshRecyclerView(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRemoveMsgEventBus(RemoveMsgEvent event) {
        mChatRoomView.removeMsg(event);
    }


}
