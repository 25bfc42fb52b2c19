/*
 * Searches the local database for friends and groups whose text contains the query, then hands the
 * combined list to the view. getSearch wraps the scan in a Callable that runs on the io scheduler.
 * The result is delivered on the main thread to showSearch, or to showSearchError on failure. Each
 * subscription is kept in a CompositeDisposable that onStop clears, which drops any pending
 * result. Groups are turned into EaseUser rows by zhuanhuan, so one list can hold both kinds.
 */
package com.telmetia.friends.friendstool;

import com.telmetia.app.BooApplication;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FriendsToolPresenter extends FriendsToolContract.Presenter {
  //VIEW对象
  private final FriendsToolContract.View view;
  /**
   * clear() disposes every pending search but leaves the container usable, so getSearch still
   * works after onStop.
   */
  private CompositeDisposable mCompositeDisposable;
  private FriendService friendService;

  public FriendsToolPresenter(FriendsToolContract.View view) {
    this.view = view;
    this.mCompositeDisposable = new CompositeDisposable();
    this.friendService = new FriendService();
  }

  @Override protected void onStop() {
    mCompositeDisposable.clear();
  }

  /**
   * Each field is upper-cased before contains, so the caller must pass name already upper-cased
   * for letters to match. An stype other than 1, 2 or 3 gives an empty list.
   */
  @Override protected void getSearch(String name,int stype) {
    mCompositeDisposable.add(Observable.fromCallable(new Callable<List<EaseUser>>() {
      @Override public List<EaseUser> call() throws Exception {
        List<EaseUser> matches = new ArrayList<>();

        if (stype == SearchType.SEARCH_CONTACTS || stype == SearchType.SEARCH_ALL) {
          List<EaseUser> friends =
              BoomDBManager.getInstance(BooApplication.applicationContext).getMyFriendsList(true);
          // Friends are tested in three passes: remark, then nickname for those not yet matched,
          // then username for the rest. Each friend is therefore added at most once, and remark
          // hits come first. For example, with the query "BO", a friend with remark "BOB" and
          // nickname "BOBBY" appears once, among the remark hits.
          List<EaseUser> notMatchedByRemark = new ArrayList<>();
          // A null username throws here, and the error reaches showSearchError.
          for (EaseUser easeUser : friends) {
            if (easeUser.getRemarkName() != null && easeUser.getRemarkName().toUpperCase().contains(name)) {
              matches.add(easeUser);
            } else {
              notMatchedByRemark.add(easeUser);
            }
          }
          List<EaseUser> notMatchedByNickname = new ArrayList<>();
          for (EaseUser easeUser : notMatchedByRemark) {
            if (easeUser.getNickname() != null && easeUser.getNickname().toUpperCase().contains(name)) {
              matches.add(easeUser);
            } else {
              notMatchedByNickname.add(easeUser);
            }
          }
          for (EaseUser easeUser : notMatchedByNickname) {
            if (easeUser.getUsername().toUpperCase().contains(name)) {
              matches.add(easeUser);
            }
          }
        }

        // For SEARCH_ALL, group hits are appended after all friend hits. A group with a null name
        // throws here, and the whole search fails to showSearchError.
        if (stype == SearchType.SEARCH_GROUPS || stype == SearchType.SEARCH_ALL) {
          List<GroupInfo> allGroups =
              BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfoList();
          for (GroupInfo group : allGroups) {
            if (group.getName().toUpperCase().contains(name)) {
              matches.add(zhuanhuan(group));
            }
          }
        }

        // When nothing matches, the result is an empty list, not an error.
        return matches;
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<EaseUser>>() {
          @Override public void accept(final List<EaseUser> matches) throws Exception {
            view.showSearch(matches,name);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            // Any exception from the database reads or the string checks arrives here, on the main
            // thread.
            view.showSearchError(throwable);
          }
        }));
  }

  /**
   * The group id fills nickname, booid and username, and the name fills the constructor argument
   * and booname. Code reading those fields on a search row therefore gets the group id where a
   * friend row would hold a user's names.
   */
  private EaseUser zhuanhuan(GroupInfo group) {
    EaseUser mEaseUser = new EaseUser(group.getName());
    mEaseUser.setAvatar(group.getAvatar());
    mEaseUser.setNickname(group.getGroupId());
    mEaseUser.setIsShowGroup(1);
    mEaseUser.setMemberCount(group.getMemberCount());
    mEaseUser.setBooid(group.getGroupId());
    // The initial letter is the first character of the upper-cased name, so "team" gives "T". A
    // null or empty name gives "".
    if (group.getName() != null && !group.getName().equals("")) {
      mEaseUser.setInitialLetter(group.getName().toUpperCase().substring(0, 1));
    } else {
      mEaseUser.setInitialLetter("");
    }
    mEaseUser.setUsername(group.getGroupId());
    mEaseUser.setIs_new_friend(1);
    mEaseUser.setHaveMsg(0);
    mEaseUser.setBooname(group.getName());
    mEaseUser.setReMsgNumber(0);
    // Stores the current time in epoch milliseconds as a decimal string.
    mEaseUser.setLast_msg_time(System.currentTimeMillis() + "");
    mEaseUser.setInMyContacts(true);
    mEaseUser.setBeInContacts(true);
    mEaseUser.setUserType(4);
    return mEaseUser;
  }


}
