/*
 * Loads conversation lists for the chat list screen and keeps related database rows up to date.
 * loadChatListData and refreshChatListData query ChatConversationHelper on an io thread, filtered
 * by converMimeType, miniSubType and miniId, so the three setters must be called before loading.
 * The result is delivered on the main thread to showContent or refreshUI. Both observers are added
 * to a CompositeDisposable that stop clears. resetUnRead and getMiniChatInfo write to the chat
 * database in the background and report nothing back to the view.
 */
package com.telmetia.easechat.conversation;

import android.content.ContentValues;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.minisites.MiniChatRepository;
import com.telmetia.easechat.net.response.MiniChatResponse;
import com.telmetia.easechat.objectbox.MiniChatScene;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ChatConversationPresenter implements ChatConversationContract.Presenter {

  private String TAG = ChatConversationPresenter.class.getSimpleName();
  /**
   * Holds the list-query observers. clear() in stop drops their pending results but leaves the
   * container usable, so a later load still works.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  private ChatConversationContract.View mChatListView;
  private int converMimeType;
  /**
   * Stays 0 until setMiniSubType is called; miniId stays null until setMiniId is called.
   */
  private int miniSubType=0;
  private String miniId;

  public ChatConversationPresenter(ChatConversationContract.View view) {
    this.mChatListView = view;
  }

  @Override public void setConverMimeType(int mime_type) {
    //1好友 2联系人 3小程序 4公共群聊
    Logger.d(TAG+" set converMimeType= "+mime_type);
    this.converMimeType = mime_type;
  }

  @Override
  public void setMiniSubType(int miniSubType) {
    Logger.d(TAG+" setMiniSubType= "+miniSubType);
    this.miniSubType=miniSubType;
  }

  @Override
  public void setMiniId(String miniId) {
    this.miniId=miniId;
  }

  @Override public void start() {

  }

  @Override public void stop() {
    disposables.clear();
  }


  @Override public void getMiniChatInfo(final String room_id) {
    // Fetches from the network only when no scene is cached for the room, so once a scene is
    // stored, later calls make no request.
    MiniChatScene miniChatScene = ChatDBManager.getInstance(BooApplication.applicationContext).queryMiniScene(room_id);
    if(miniChatScene==null){
      MiniChatRepository.getRepository().getChatInfo(room_id).doOnNext(new Consumer<MiniChatResponse>() {
        @Override
        public void accept(MiniChatResponse miniChatResponse) throws Exception {

          MiniChatResponse.DataBean.RoomBean room=miniChatResponse.data.room;
          MiniChatResponse.DataBean.RoomBean.SceneBean scene = room.scene;
          // The scene is saved only when the response includes one; the subscribers below take no
          // further action on the result or on an error.
          if(scene!=null){
            MiniChatScene miniChatScene1 = new MiniChatScene();
            miniChatScene1.setRoom_id(room_id);
            miniChatScene1.setImg_url(scene.img_url);
            miniChatScene1.setMinisite_url(scene.minisite_url);
            miniChatScene1.setTitle(scene.title);
            ChatDBManager.getInstance(BooApplication.applicationContext).updateMiniScene(miniChatScene1);

          }


        }
      }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<MiniChatResponse>() {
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
   * 聊天列表页面 清零未读
   *
   * @param room_id
   */
  public void resetUnRead(final String room_id) {


    // Three database writes run in order on an io thread: mark the room's messages read, update
    // its offline unread count, and set is_at to 0 on the conversation row. This subscription is
    // not added to disposables, so stop does not cancel it.
    Observable.just(room_id).doOnNext(new Consumer<String>() {
      @Override
      public void accept(String s) throws Exception {
        Logger.d(TAG+" doOnNext accept s= "+s);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateAllMsgRead(s);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversationOfflineUnread(s);
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_at", 0);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(s,contentValues);

      }
    }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
      @Override
      public void accept(String s) throws Exception {
        Logger.d(TAG+" resetUnRead accept s= "+s);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        Logger.d(TAG+" resetUnRead throwable");

      }
    });

  }

  /**
   * 刷新当前的会话列表
   */

  public void refreshChatListData() {

    DisposableObserver<ArrayList<Conversation>> disposableObserver = new DisposableObserver<ArrayList<Conversation>>() {
      @Override
      public void onNext(ArrayList<Conversation> mConversations) {

        // Unlike loadChatListData, a refresh does not update the contact rows.
        mChatListView.refreshUI(mConversations);

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    };

    Observable.create(new ObservableOnSubscribe<ArrayList<Conversation>>() {
      @Override
      public void subscribe(ObservableEmitter<ArrayList<Conversation>> emitter) throws Exception {

        // This runs inside subscribe, so subscribeOn puts the query on an io thread. It reads the
        // filter fields as they are when the query runs.
        ArrayList<Conversation> mConversations = ChatConversationHelper.queryConversations(converMimeType,miniSubType,miniId);


        emitter.onNext(mConversations);
        emitter.onComplete();

      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(disposableObserver);

    disposables.add(disposableObserver);

  }

  /**
   * 加载会话列表，并将对应联系人标记为有消息（haveMsg=1）
   */
  public void loadChatListData() {
    DisposableObserver<ArrayList<Conversation>> disposableObserver = new DisposableObserver<ArrayList<Conversation>>() {
      @Override
      public void onNext(ArrayList<Conversation> mConversations) {

        Logger.d(TAG + "queryHaveMsgFriendsList   ---onNext");
        mChatListView.showContent(mConversations);
      }

      @Override
      public void onError(Throwable e) {

        Logger.d(TAG + "queryHaveMsgFriendsList   --- onError  "+e.getMessage());

      }

      @Override
      public void onComplete() {
        Logger.d(TAG + "queryHaveMsgFriendsList   ---onComplete");

      }
    };

    Observable.create(new ObservableOnSubscribe<ArrayList<Conversation>>() {
      @Override
      public void subscribe(ObservableEmitter<ArrayList<Conversation>> emitter) throws Exception {

        ArrayList<Conversation> mConversations = ChatConversationHelper.queryConversations(converMimeType,miniSubType,miniId);
        // Runs before emitting, so the contact rows are marked before the view receives the list.
        updateUserHaveMsg(mConversations);

        emitter.onNext(mConversations);
        emitter.onComplete();

      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(disposableObserver);

    disposables.add(disposableObserver);

  }

  /**
   * Each conversation with an easeUser has its contact row, keyed by booid, set to haveMsg 1 with
   * last_msg_time equal to the conversation's last_timestamp. Conversations without an easeUser
   * are skipped.
   */
  private void updateUserHaveMsg(ArrayList<Conversation> mConversations) {

    for (Conversation conversation : mConversations) {
      ContentValues contentValues=new ContentValues();
      contentValues.put("haveMsg", 1);
      contentValues.put("last_msg_time", conversation.last_timestamp);
      if(conversation.easeUser!=null){
        BoomDBManager.getInstance(BooApplication.applicationContext).updateContactBooid(conversation.easeUser.getBooid(),contentValues);

      }

    }

  }




  /**
   * Builds the preview text for the last message by passing the arguments straight to
   * ChatConversationHelper.
   */
  public String getLastMsgContent(String name, ChatMsg last_msg_chat_msg, EaseUser easeUser) {
  return ChatConversationHelper.getLastMsgContent(name,last_msg_chat_msg,easeUser);

  }



  /**
   * Same as the three-argument form, with showChatType also passed to the helper.
   */
  public String getLastMsgContent(String name, ChatMsg last_msg_chat_msg, EaseUser easeUser, boolean showChatType) {

    return ChatConversationHelper.getLastMsgContent(name,last_msg_chat_msg,easeUser,showChatType);

  }

}
