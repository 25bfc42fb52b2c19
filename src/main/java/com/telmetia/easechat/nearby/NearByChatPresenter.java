package com.telmetia.easechat.nearby;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.ChatListContract;
import com.telmetia.easechat.chatim.history.ChatHistoryUtil;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatConversation;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.event.IMChatListEvent;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads nearby chat data off the main thread and reports the unread count to the view.
 */
public class NearByChatPresenter implements NearByChatContract.Presenter {
    private ChatListContract.View view;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private String TAG = NearByChatPresenter.class.getSimpleName();
    public NearByChatPresenter(ChatListContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // clear disposes pending unread queries but keeps the container usable for the next start.
        compositeDisposable.clear();
    }

    @Override
    public void deleteTimeOutChat() {
        // Skipped until history has loaded, so conversations whose messages have not arrived yet
        // are not treated as stale.
        if(!ChatHistoryUtil.isLoadHistoryOver){
            Logger.d(TAG +" ChatHistoryUtil.isLoadHistoryOver= " +ChatHistoryUtil.isLoadHistoryOver);
            return;
        }
        Observable.just("")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        List<ChatConversation> lists = ChatDBManager.getInstance(BooApplication.applicationContext).queryAllConversation(ConversationMimeType.NEARBYUSER_CHAT.getValue());
                        if(lists != null && lists.size() > 0){
                            for(ChatConversation chatConversation : lists) {
                                int unread = ChatDBManager.getInstance(BooApplication.applicationContext).queryUnreadNearbyMsgAll(chatConversation.getRoom_id());
                                // Only fully read conversations are removed; any unread message,
                                // local or offline, keeps the conversation.
                                if (unread == 0 && chatConversation.getOffline_unread() == 0) {
                                    ChatMsg msg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatLastMsgByRoomId(chatConversation.getRoom_id());
                                    long lastMsgTime = 0;
                                    if (msg != null) {
                                        lastMsgTime = msg.getTimestamp();
                                    } else {
                                        // Falls back to the conversation update time when the room
                                        // has no messages.
                                        lastMsgTime = chatConversation.getUpdate_time();
                                    }
                                    long currentTime = System.currentTimeMillis();
                                    // Deletes conversations idle for more than 48 hours:
                                    // 2*24*60*60*1000 = 172800000 ms, which fits in an int.
                                    if (currentTime - lastMsgTime > 2 * 24 * 60 * 60 * 1000) {
                                        ChatDBManager.getInstance(BooApplication.applicationContext).deleteConversation(chatConversation.getRoom_id());
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Posted even when nothing was deleted, so the list always refreshes once
                        // the cleanup ends.
                        EventBus.getDefault().post(new IMChatListEvent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void getUnReadMsg() {
        DisposableObserver<Integer> disposableObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer number) {
                view.showUnRead(number);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // Total badge count is offline unread plus locally stored unread nearby
                        // messages.
                        return ChatDBManager.getInstance(BooApplication.applicationContext).queryNearbyConversionOfflineUnread() +
                                ChatDBManager.getInstance(BooApplication.applicationContext).queryUnreadNearbyMsgAll();
                    }
                })
                .subscribeOn(Schedulers.io())//指定的是它之上的操作在Io线程
                .observeOn(AndroidSchedulers.mainThread())//指定的是它之下的操作在主线程
                .subscribe(disposableObserver);

        // Tracked so stop can cancel it before the view is gone.
        compositeDisposable.add(disposableObserver);

    }

}
