/*
 * Builds the list of recent chat partners from cached conversations. Rooms whose id contains
 * certain prefixes are skipped. Each remaining partner is looked up in the local database and
 * marked as pinned or not. The work runs on the io scheduler, and the list is delivered on the
 * main thread. A failure triggers a new call, up to three failed attempts in total, before the
 * error reaches the view. The failure count is a field that nothing resets, so that budget covers
 * the presenter's whole life.
 */
package com.telmetia.friends.friendstool.data;

import android.annotation.SuppressLint;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.easechat.conversation.ChatConversationHelper;
import com.telmetia.easechat.conversation.Conversation;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RecentPresenter extends RecentContract.Presenter {
  private static final String MD5_DATA = "md5_data";
  //VIEW对象
  private final RecentContract.View view;

  /**
   * Counts failed loads; only handleException changes it, and only upward.
   */
  private int recentsCount = 0;

  private CompositeDisposable mCompositeDisposable;

  public RecentPresenter(RecentContract.View view) {
    this.view = view;
    mCompositeDisposable = new CompositeDisposable();
  }

  @Override public void onStop() {
    mCompositeDisposable.clear();
  }

  /**
   * 获取最近会话
   */

  @SuppressLint("CheckResult") @Override public void getAllRecentsList() {
    mCompositeDisposable.add(Observable.fromCallable(new Callable<List<EaseUser>>() {
      @Override
      public List<EaseUser> call() throws Exception {
        List<EaseUser> allRecents = new ArrayList<EaseUser>();
        List<Conversation> cacheConveration = ChatConversationHelper.queryConversations(
                ConversationMimeType.SEND_TO.getValue(), 0,"");
        // A null or empty conversation list gives an empty result, not an error.
        if (null != cacheConveration && cacheConveration != null && cacheConveration.size() > 0) {
          for (Conversation conversation : cacheConveration) {
            // contains matches these markers anywhere in room_id, not only at the start.
            if (conversation.room_id.contains("mc_") || conversation.room_id.contains("mn_") ||
                conversation.room_id.contains("mini_") || conversation.room_id.contains("public_group_")) {
              continue;
            }
            // Partners missing from the database come back as null and are left out. The list
            // keeps the order of the conversations returned by queryConversations.
            EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(conversation.easeUser.getBooid());
            // Both branches add the user; only the top flag differs.
            if (conversation.isStickTop) {
              if (null != easeUser) {
                easeUser.setTop(true);
                allRecents.add(easeUser);
              }
            } else {
              if (null != easeUser) {
                easeUser.setTop(false);
                allRecents.add(easeUser);
              }
            }
          }
        }
        return allRecents;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<EaseUser>>() {
          @Override public void accept(List<EaseUser> allRecents) throws Exception {
            view.showAllRecentsResult(allRecents);
          }
        }, new BooException() {
          @Override protected void handleException(Throwable throwable) {
            // Example: the first failure sets the count to 1 and the second to 2, and each one
            // retries. The third sets it to 3, and the error goes to showRecentsError. Each retry
            // adds a new subscription to the composite.
            recentsCount++;
            if (recentsCount < 3) {
              getAllRecentsList();
            } else {
              view.showRecentsError(throwable);
            }
          }
        }));

  }
}
