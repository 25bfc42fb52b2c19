/*
 * Stores anonymous chat conversations and their welcome message off the main thread, then reports
 * back to the view. Each presenter method builds an RxJava Observable whose database work runs on
 * the io scheduler through AnonymousRepository and AnonymousDBManager. The result is delivered on
 * the main thread to the matching MentionPollContract.View callback. Only onNext calls the view,
 * so a failed run produces no callback.
 */
package com.telmetia.discover.anonymous.mention;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.AnonymousRepository;
import com.telmetia.discover.anonymous.chat.db.AnonymousChatConversation;
import com.telmetia.discover.anonymous.chat.db.AnonymousDBManager;
import com.telmetia.discover.anonymous.chat.model.AnonChatMsg;
import com.telmetia.discover.anonymous.chat.model.AnonChatTimeGroup;
import com.telmetia.discover.anonymous.chat.room.enity.AnonMessageInfo;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgType;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public  class MentionPrensenter implements MentionPollContract.Presenter{

    private ArrayList<AnonMessageInfo> messageInfos;
    private int page;
    private String room_id;
    private int size=20;
    private String boo_id;
    private   AnonymousChatConversation user;
    private String group_id;
    /**
     * The welcome-message timestamp, recomputed on the io thread by each saveAnonMsgSystemWelcome
     * run and kept on the presenter instance.
     */
    private long dataTimeStap;

    /**
     * Receives results on the main thread once the database work has finished.
     */
    MentionPollContract.View view;

    public  MentionPrensenter(MentionPollContract.View view){
        this.view=view;
        page=0;
        group_id="";
    }

    @Override
    public void createAnonymousChatConversation(final AnonymousChatConversation anonymousUser) {
        Observable.create(new ObservableOnSubscribe<AnonymousChatConversation>() {
            @Override
            public void subscribe(ObservableEmitter<AnonymousChatConversation> userObservableEmitter) throws Exception {
                // A lookup by room id decides between insert and update; either way, the caller's
                // object is what gets stored and emitted.
                AnonymousChatConversation mUser=  AnonymousRepository.getInstance().findAnonymousConversation(anonymousUser.getRoom_id());
                if (mUser==null){
                    AnonymousDBManager.getInstance(BooApplication.applicationContext).saveAnonymousConversation(anonymousUser);
                }else {
                    // keep the stored delete time when updating an existing conversation
                    anonymousUser.setDelete_time(mUser.getDelete_time());
                    AnonymousDBManager.getInstance(BooApplication.applicationContext).updateAnonymousConversation(anonymousUser);
                }
                // Emits the caller's object, which carries the stored delete time when an earlier
                // record existed.
                userObservableEmitter.onNext(anonymousUser);
                userObservableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<AnonymousChatConversation>() {
            @Override
            public void onNext(AnonymousChatConversation anonymousUser) {
                LOGUtils.LOGI("AAAAAAAAAAAAAAA");
                view.showCreateResult(anonymousUser);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void saveAnonMsgSystemWelcome(final AnonymousChatConversation anonymousUser) {
        Observable.create(new ObservableOnSubscribe<AnonymousChatConversation>() {
            @Override
            public void subscribe(ObservableEmitter<AnonymousChatConversation> userObservableEmitter) throws Exception {
                String roomId=anonymousUser.getRoom_id();
                // The room's most recent time group, or null if the room has none yet.
                AnonChatTimeGroup mChatTimeGroup=AnonymousDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomId);
                long systime=System.currentTimeMillis();
                // place the welcome message one second before the earliest stored message, or now if there is none
                dataTimeStap=AnonymousDBManager.getInstance(BooApplication.applicationContext).queryChatMsgPage(roomId,0,20);
                if (dataTimeStap!=0) {
                    // For example, a returned 50000 stamps the welcome message at 49000, while a
                    // return of 0 (no messages) falls through to the current time.
                    dataTimeStap=dataTimeStap-1000;
                }else {
                    dataTimeStap=systime;
                }
                // the welcome message uses the room id as its message id
                boolean isMsgId=false;
                AnonChatMsg anonymousChatMsg=AnonymousDBManager.getInstance(BooApplication.applicationContext).queryChatFirstMsgByRoomId(roomId);
                // The save is skipped when the room's first stored message already has the room id
                // as its id, so a room that already has its welcome message is left alone.
                if (anonymousChatMsg!=null) {
                    if (anonymousChatMsg.getMsg_id().equals(roomId)) {
                        isMsgId = true;
                    }
                }
                if (isMsgId==false){
                    String group_id;
                    // With no group yet, a new one is created whose id is the room id followed by
                    // the timestamp; for room "r1" at 49000 that gives "r149000".
                    if (mChatTimeGroup==null) {
                        group_id = roomId + dataTimeStap;
                        mChatTimeGroup = new AnonChatTimeGroup();
                        mChatTimeGroup.setRoom_id(roomId);
                        mChatTimeGroup.setGroup_time(dataTimeStap);
                        mChatTimeGroup.setGroup_id(group_id);
                        AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatTimeGroup);
                    } else {
                        // By default the message joins the last group.
                        group_id = mChatTimeGroup.getGroup_id();
                        // start a new time group when the last one is older than five minutes
                        if (systime - mChatTimeGroup.getGroup_time() > 5 * 60 * 1000) {
                            group_id = anonymousUser.getRoom_id() + dataTimeStap;
                            AnonChatTimeGroup newChatTimeGroup = new AnonChatTimeGroup();
                            newChatTimeGroup.setRoom_id(roomId);
                            newChatTimeGroup.setGroup_time(dataTimeStap);
                            newChatTimeGroup.setGroup_id(group_id);
                            AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(newChatTimeGroup);
                        }
                    }
                    // The sender is the anonymous user's boo id and the receiver is the registered
                    // boo id from PreferenceManager; the message is marked unread and not sending,
                    // and its content is empty.
                    AnonChatMsg chatMsg = new AnonChatMsg();
                    chatMsg.setRoom_id(roomId);
                    chatMsg.setMsg_id(roomId);
                    chatMsg.setTimestamp(dataTimeStap);
                    chatMsg.setGroup_id(group_id);
                    chatMsg.setDirect(2);
                    chatMsg.setRead(false);
                    chatMsg.setSend_status(0);
                    chatMsg.setDown_status(0);
                    chatMsg.setMsg_type(AnonChatMsgType.MSG_TYPE_WELCOME.getValue());
                    chatMsg.setSender_id(anonymousUser.getUser_anon_booid());
                    chatMsg.setReceiver_id(PreferenceManager.getInstance().getRegisterBooId());
                    chatMsg.setIs_sending(false);
                    chatMsg.setMime_type(1);
                    chatMsg.setContent("");
                    AnonymousDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);
                }
                // Emits whether or not a welcome message was saved, so showSucesssed fires in both
                // cases.
                userObservableEmitter.onNext(anonymousUser);
                userObservableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<AnonymousChatConversation>() {
            @Override
            public void onNext(AnonymousChatConversation anonymousUser) {
                view.showSucesssed(anonymousUser);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
