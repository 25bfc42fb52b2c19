/*
 * Loads groups from the local database and gives each a sort letter taken from its name. It sorts
 * them by that letter and then by name, and hands them to the view on the main thread. The first
 * character of the upper-cased name is the letter, unless StringUtils.check rejects it. In that
 * case a Chinese character is replaced by the first character of the name's pinyin head letters,
 * and anything else becomes "#". The list from getGroupInfoList is changed and sorted in place.
 * The subscription lives in a CompositeDisposable that onStop clears.
 */
package com.telmetia.friends.friendstool.data;

import android.annotation.SuppressLint;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class GroupsPresenter extends GroupsContract.Presenter {
  private static final String MD5_DATA = "md5_data";
  //VIEW对象
  private final GroupsContract.View view;

  private CompositeDisposable mCompositeDisposable;
  private FriendService friendService;

  public GroupsPresenter(GroupsContract.View view) {
    this.view = view;
    mCompositeDisposable = new CompositeDisposable();
    friendService = new FriendService();
  }

  @Override public void onStop() {
    mCompositeDisposable.clear();
  }

  /**
   * 获取本地群组
   */

  @SuppressLint("CheckResult") @Override
  public void getLocalGroup() {

    // subscribeOn is placed after map but applies to the whole chain above it, so reading,
    // lettering and sorting all run on the io scheduler.
    mCompositeDisposable.add(Observable.fromCallable(new Callable<List<GroupInfo>>() {
      @Override
      public List<GroupInfo> call() throws Exception {
        List<GroupInfo> allGroups = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfoList();
        if (null == allGroups) {
          // An empty list skips the lettering loop, and the view then receives an empty list.
          allGroups = Collections.emptyList();
        }
        return allGroups;
      }
    }).map(new Function<List<GroupInfo>, List<GroupInfo>>() {
      @Override
      public List<GroupInfo> apply(List<GroupInfo> allGroups)
          throws Exception {
        if (allGroups != null) {
          if (allGroups.size() > 0) {
            for (int i = 0; i < allGroups.size(); i++) {
              String booname = allGroups.get(i).getName();
              // A null name throws here. An empty name is sorted under '#'.
              if (!booname.equals("")) {
                // The letter comes from the upper-cased first character, so "team" gives "T".
                String fristZimu = booname.toUpperCase().charAt(0) + "";
                if (!StringUtils.check(fristZimu)) {
                  if (StringUtils.isChineseChar(fristZimu)) {
                    // The pinyin head letters are taken from the whole name, then upper-cased, and
                    // only the first one is kept.
                    fristZimu = StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0) + "";
                  } else {
                    fristZimu = "#";
                  }
                }
                allGroups.get(i).setSortLetters(fristZimu);
              } else {
                allGroups.get(i).setSortLetters("#");
              }
            }
          }

          compareGroups(allGroups);

        }
        return allGroups;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<GroupInfo>>() {
          @Override public void accept(List<GroupInfo> groups) throws Exception {
            LOGUtils.LOGE("获取好友群组  " + groups.size());
            view.showGroup(groups);
          }
        }, new BooException() {
        @Override protected void handleException(Throwable throwable) {
          view.showGroupError(throwable);
        }
        }));



  }



  /**
   * Orders by sort letter, with "#" after every other letter and equal letters ordered by name.
   * For example, letters "C", "#" and "A" come out as A, C, #. This relies on every group having a
   * letter set by the map step above.
   */
  private void compareGroups(List<GroupInfo> contactInfos) {
    Collections.sort(contactInfos, new Comparator<GroupInfo>() {
      @Override
      public int compare(GroupInfo lhs, GroupInfo rhs) {
        return lhs.getSortLetters().equals(rhs.getSortLetters()) ? lhs.getName().compareTo(rhs.getName())
            : "#".equals(lhs.getSortLetters()) ? 1
                : "#".equals(rhs.getSortLetters()) ? -1 : lhs.getSortLetters().compareTo(rhs.getSortLetters());
      }
    });
  }


}
