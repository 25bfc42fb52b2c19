/*
 * Drives an anonymous chat room: it reads pages of stored messages for room_id from
 * AnonymousDBManager on the io scheduler, wraps each AnonChatMsg in an AnonMessageInfo with the
 * sender's display fields, a show-time flag and a left, right or center layout type, and hands the
 * list to the view on the main thread. Loading also marks those messages read in the database.
 * setRoomId must come before any load, since every query and event handler uses room_id. start
 * registers for EventBus events that trigger reloads after a message is received or sent and when
 * history arrives; stop unregisters and disposes the report query. Text sending and history
 * fetching are passed on to AnonSendUtil and ChatHistoryUtil.
 */
package com.telmetia.discover.anonymous.chat.room;

import android.content.ContentValues;
import android.content.Context;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.chat.db.AnonymousChatConversation;
import com.telmetia.discover.anonymous.chat.db.AnonymousDBManager;
import com.telmetia.discover.anonymous.chat.model.AnonChatMsg;
import com.telmetia.discover.anonymous.chat.room.enity.AnonMessageInfo;
import com.telmetia.discover.anonymous.chat.room.enity.ReportUserInfo;
import com.telmetia.discover.anonymous.chat.room.event.AnonReceiveMsgEvent;
import com.telmetia.discover.anonymous.chat.room.event.AnonSendMsgEvent;
import com.telmetia.discover.anonymous.chat.room.util.MsgDirectViewType;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgDirectType;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgMimeType;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgType;
import com.telmetia.discover.anonymous.chat.util.AnonSendUtil;
import com.telmetia.discover.anonymous.service.AnonymousService;
import com.telmetia.easechat.chatim.history.ChatHistoryUtil;
import com.telmetia.easechat.event.IMRoomHistoryEvent;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnonymousRoomPresenter implements AnonymousRoomContract.Presenter {

    /**
     * All results go here; every callback to it runs on the Android main thread.
     */
    AnonymousRoomContract.View mChatRoomView;

    /**
     * Start value passed to queryChatMsgByPage; set by loadMore and reused by queryChatData and
     * sendMsgEventBus.
     */
    private int page;

    private String room_id;

    private String boo_id;//自已boo_id

    /**
     * Replaced with the latest list each time queryChatData finishes loading.
     */
    private ArrayList<AnonMessageInfo> messageInfos;
    /**
     * Refreshed on every getConversation call, not read anywhere else here.
     */
    private AnonymousChatConversation user;
    /**
     * Only the queryReport subscription is added, so stop cancels that request but not the
     * message-loading observables.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Number of messages fetched per page and by refreshHistoryData.
     */
    private int size = 20;

    /**
     * Remembered from fetchHistoryMsg so the asynchronous history event can report which kind of
     * fetch finished.
     */
    private boolean loadMoreHistory;

    public AnonymousRoomPresenter(AnonymousRoomContract.View view) {
        this.mChatRoomView = view;
        this.page = 0;
        this.compositeDisposable = new CompositeDisposable();
    }

    //注册eventBus
    @Override
    public void start() {
        // EventBus throws if a subscriber registers twice, so a repeated start first removes the
        // old registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
    }

    //取消eventBus
    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
        compositeDisposable.clear();
    }

    @Override
    public void setRoomId(String roomId) {
        // Stored before the database calls below, which clear this room's unread count and mark
        // its messages read.
        this.room_id = roomId;
        //清除未读数
        AnonymousDBManager.getInstance(BooApplication.applicationContext).updateCounts(room_id);
        AnonymousDBManager.getInstance(BooApplication.applicationContext).updateAllMsgRead(room_id);
    }

    @Override
    public void setBooId(String booid) {
        this.boo_id = booid;
    }


    //初始化对方信息
    @Override
    public AnonymousChatConversation getConversation() {
        // Queries the database on each call and looks the user up by room_id, even though the
        // method name says boo id.
        user = AnonymousDBManager.getInstance(BooApplication.applicationContext)
                .findAnonymousUserByBooId(room_id);
        return user;
    }

    @Override
    public String getBooName() {
        // Each call runs a fresh database lookup through getConversation.
        return this.getConversation().getUser_anon_nickname();
    }

    @Override
    public void loadMore(int start_size) {
        // Stored in the field because the io-thread block reads page, and later queryChatData and
        // sendMsgEventBus calls also use it.
        this.page = start_size;
        LOGUtils.LOGE(" page = " + start_size +
                " size = " + start_size);
        Observable.create(new ObservableOnSubscribe<ArrayList<AnonMessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<AnonMessageInfo>> observableEmitter) throws Exception {
                ArrayList<AnonMessageInfo> messageInfos = new ArrayList<>();
                initData(messageInfos, page, size);
                observableEmitter.onNext(messageInfos);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ArrayList<AnonMessageInfo>>() {
            @Override
            public void onNext(ArrayList<AnonMessageInfo> messageInfos) {
                // Only the newly loaded page is passed; the view is left to merge it with what it
                // already shows.
                mChatRoomView.OnLoadMore(messageInfos);
            }

            // A failed database query ends here, so the view gets no callback.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void queryChatData() {
        Observable.create(new ObservableOnSubscribe<ArrayList<AnonMessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<AnonMessageInfo>> observableEmitter) throws Exception {
                // Each load fills a new list, so a list the view already holds is never changed
                // from the io thread.
                ArrayList<AnonMessageInfo> loaded = new ArrayList<>();
                initData(loaded, page, size);
                // Written on the io thread; the view receives the same list object on the main
                // thread.
                messageInfos = loaded;
                observableEmitter.onNext(loaded);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ArrayList<AnonMessageInfo>>() {
            @Override
            public void onNext(ArrayList<AnonMessageInfo> messageInfos) {
                mChatRoomView.showContent(messageInfos);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //加载本地聊天数据
    private void initData(List<AnonMessageInfo> messageInfoList, int page, int size) {
        // Stays a blank conversation if no stored conversation has this room_id.
        AnonymousChatConversation mBooFriend = new AnonymousChatConversation();
        List<AnonymousChatConversation> chatUserArray = AnonymousDBManager.getInstance(BooApplication.applicationContext).getAllAnonymousChatConversation();
        List<AnonChatMsg> allAnonymousUserMsgList = AnonymousDBManager.getInstance(BooApplication.applicationContext)
                .queryChatMsgByPage(room_id, page, size);
        // Sorted oldest first by timestamp, for example 1700, 1500, 1600 becomes 1500, 1600, 1700,
        // whatever order the query returned.
        Collections.sort(allAnonymousUserMsgList, new SortComparator());
        for (AnonChatMsg chatMsg : allAnonymousUserMsgList) {
            //修改已读信息
            if (!chatMsg.isRead()) {
                // Only the database row is updated; the chatMsg object in this list keeps its old
                // isRead value.
                ContentValues values = new ContentValues();
                values.put("isRead", 1);
                AnonymousDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values);
            }
            //获取一个boo朋友的情况
            for (int i = 0; i < chatUserArray.size(); i++) {
                if (chatUserArray.get(i).getRoom_id().equals(room_id)) {
                    mBooFriend = chatUserArray.get(i);
                }
            }
            //把数据设值到 AnonymousChatConversation对象里，前端显示用到这个
            AnonymousChatConversation anonymousChatConversation = new AnonymousChatConversation();
            // A message from the conversation's public booid gets the public emoji, color, booid
            // and nickname; any other sender gets the anon set of the same four fields.
            if (chatMsg.getSender_id().equals(mBooFriend.getUser_public_booid())) {
                anonymousChatConversation.setUser_public_emoJi(mBooFriend.getUser_public_emoJi());
                anonymousChatConversation.setUser_public_avater_color(mBooFriend.getUser_public_avater_color());

                anonymousChatConversation.setUser_public_booid(mBooFriend.getUser_public_booid());
                anonymousChatConversation.setUser_public_nickname(mBooFriend.getUser_public_nickname());
            } else {
                anonymousChatConversation.setUser_anon_avater_color(mBooFriend.getUser_anon_avater_color());
                anonymousChatConversation.setUser_anon_emoJi(mBooFriend.getUser_anon_emoJi());

                anonymousChatConversation.setUser_anon_booid(mBooFriend.getUser_anon_booid());
                anonymousChatConversation.setUser_anon_nickname(mBooFriend.getUser_anon_nickname());
            }
            //将所取的信息对应放到 AnonMessageInfo信息当中
            AnonMessageInfo anonMessageInfo = new AnonMessageInfo();
            anonMessageInfo.chatMsg = chatMsg;
            anonMessageInfo.user = anonymousChatConversation;
            //显示时间逻辑判断
            boolean isFirst = AnonymousDBManager
                    .getInstance(BooApplication.getInstance()).isFirstChatMsgByTimeStamp(anonMessageInfo.chatMsg.getTimestamp(), anonMessageInfo.chatMsg.getGroup_id());
            if (isFirst) {
                anonMessageInfo.isShowTime = true;
            } else {
                anonMessageInfo.isShowTime = false;
            }
            //判断type 标记 directViewType(用作business的判断)
            if (anonMessageInfo.chatMsg.getMsg_type() == AnonChatMsgType.MSG_TYPE_NORMAL.getValue()) {
                if (anonMessageInfo.chatMsg.getDirect() == AnonChatMsgDirectType.SEND.getValue()) {
                    anonMessageInfo.directViewType = MsgDirectViewType.RIGHT;
                } else if (anonMessageInfo.chatMsg.getDirect() == AnonChatMsgDirectType.ACCEPT.getValue()) {
                    anonMessageInfo.directViewType = MsgDirectViewType.LEFT;
                }
            } else if (anonMessageInfo.chatMsg.getMsg_type() == AnonChatMsgType.MSG_TYPE_FRIEND_NOT_FRIEND.getValue()) {
                anonMessageInfo.directViewType = MsgDirectViewType.CENTER;
            } else if (anonMessageInfo.chatMsg.getMsg_type() == AnonChatMsgType.MSG_TYPE_WELCOME.getValue()) {
                anonMessageInfo.directViewType = MsgDirectViewType.CENTER;
                // Welcome messages show a localized resource string in place of their stored
                // content; only the in-memory message is changed.
                anonMessageInfo.chatMsg.setContent(String.format(BooApplication.getInstance().getApplicationContext().getResources().getString(R.string.chat_verifi_msg_03)));
            } else {
                if (anonMessageInfo.chatMsg.getDirect() == AnonChatMsgDirectType.SEND.getValue()) {
                    anonMessageInfo.directViewType = MsgDirectViewType.RIGHT;
                } else if (anonMessageInfo.chatMsg.getDirect() == AnonChatMsgDirectType.ACCEPT.getValue()) {
                    anonMessageInfo.directViewType = MsgDirectViewType.LEFT;
                }
            }
            messageInfoList.add(anonMessageInfo);
        }

    }

    //发送文本消息
    @Override
    public void sendChatTextMsg(Context context, String text_content, String avater, String emoji) {
        // Sends with the stored room_id and boo_id, so setRoomId and setBooId must have been
        // called first.
        AnonSendUtil.getInstance().SendAnonMessageText(context, text_content, room_id, boo_id, avater, emoji, true);
    }

    //重发消息
    @Override
    public void reSendChatMsg(Context context, AnonChatMsg item) {
        if (item.getMime_type() == AnonChatMsgMimeType.TEXT.getValue()) {
            // Text messages are resent by msg id alone.
            AnonSendUtil.getInstance().ReSendAnonMessageText(context, item.getMsg_id());
        } else if (item.getMime_type() == AnonChatMsgMimeType.PHOTO.getValue()) {
        } else if (item.getMime_type() == AnonChatMsgMimeType.VIDEO.getValue()) {
        }
    }

    @Override
    public void refreshAllData() {
        Observable.create(new ObservableOnSubscribe<List<AnonMessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AnonMessageInfo>> observableEmitter) throws Exception {
                List<AnonMessageInfo> messageInfos = new ArrayList<>();
                // Reloads from the start with as many messages as the adapter now holds, for
                // example 35 shown gives a query for 35. getCurrentAdapterCount is called on the
                // io thread.
                initData(messageInfos, 0, mChatRoomView.getCurrentAdapterCount());
                observableEmitter.onNext(messageInfos);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<List<AnonMessageInfo>>() {
            @Override
            public void onNext(List<AnonMessageInfo> messageInfos) {
                mChatRoomView.refreshUI(messageInfos);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void refreshHistoryData() {
        Observable.create(new ObservableOnSubscribe<List<AnonMessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AnonMessageInfo>> observableEmitter) throws Exception {
                List<AnonMessageInfo> messageInfos = new ArrayList<>();
                // Replaces the displayed content with just the first page of size 20, whatever
                // page was before.
                initData(messageInfos, 0, size);
                observableEmitter.onNext(messageInfos);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<List<AnonMessageInfo>>() {
            @Override
            public void onNext(List<AnonMessageInfo> messageInfos) {
                mChatRoomView.showContent(messageInfos);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsgEventBus(final AnonReceiveMsgEvent msgEvent) {
        Observable.create(new ObservableOnSubscribe<List<AnonMessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AnonMessageInfo>> observableEmitter) throws Exception {
                List<AnonMessageInfo> messageInfos = new ArrayList<>();
                // Asks for one more than is shown, so with 20 displayed it loads 21 and the new
                // incoming message is included.
                initData(messageInfos, 0, mChatRoomView.getCurrentAdapterCount() + 1);
                observableEmitter.onNext(messageInfos);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<List<AnonMessageInfo>>() {
            @Override
            public void onNext(List<AnonMessageInfo> messageInfos) {
                mChatRoomView.refreshReceiveMsg(messageInfos);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMsgEventBus(AnonSendMsgEvent event) {
        // Runs the query and mapping directly on the main thread, since EventBus delivers this
        // handler there, with a count of page + size; for example page 20 loads 40.
        List<AnonMessageInfo> messageInfos = new ArrayList<>();
        initData(messageInfos, 0, page + size);
        mChatRoomView.refreshNewMsg(messageInfos);
    }

    @Override
    public void queryReport(String userid) {
        LOGUtils.LOGE("userid=" + userid);
        // A success calls showReportFlag and any error calls showReportFail, both on the main
        // thread.
        Disposable disposable = AnonymousService.getInstance().getAnonymousApi()
                .queryFlag(userid)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ReportUserInfo>() {
                    @Override
                    public void accept(ReportUserInfo mReportUserInfo) throws Exception {

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(
                        new Consumer<ReportUserInfo>() {
                            @Override
                            public void accept(ReportUserInfo mReportUserInfo) throws Exception {
                                mChatRoomView.showReportFlag(mReportUserInfo);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mChatRoomView.showReportFail();
                            }
                        }
                );
        // Tracked so stop can cancel a report query still in progress.
        compositeDisposable.add(disposable);

    }

    @Override
    public void fetchHistoryMsg(String time_line, long time_before, boolean loadMoreHistory) {
        LOGUtils.LOGI("Anonymous fetchHistoryMsg time_line= " + time_line + " =room_id= " + this.room_id);
        // History arrives later as an IMRoomHistoryEvent; if two fetches overlap, the flag from
        // the later call is the one reported.
        this.loadMoreHistory = loadMoreHistory;
        ChatHistoryUtil chatHistoryUtil = new ChatHistoryUtil();
        chatHistoryUtil.getHistoryLists(this.room_id, time_line, time_before, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAnonyRoomHistoryEventBus(IMRoomHistoryEvent imRoomHistoryEvent) {
        LOGUtils.LOGI("IMRoomHistoryEvent");
        // Passes the event's success flag together with the remembered loadMoreHistory so the view
        // can end the right loading state.
        mChatRoomView.refreshHistoryLoading(imRoomHistoryEvent.isSuccess, this.loadMoreHistory);
    }

    /**
     * Raw Comparator that casts both arguments, so it works only on lists of AnonChatMsg;
     * Long.compare orders timestamps without the overflow a subtraction could cause.
     */
    public class SortComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            AnonChatMsg p1 = (AnonChatMsg) o1;
            AnonChatMsg p2 = (AnonChatMsg) o2;
            return Long.compare(p1.getTimestamp(), p2.getTimestamp());
        }
    }
}
