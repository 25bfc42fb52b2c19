/*
 * Reads all groups from the local database and gives each one a sort letter taken from its name.
 * It then sorts them, flags those found in the stored selection and hands the list to the view on
 * the main thread. The selection shares the "select_user_list" preferences key with the contacts
 * and recent presenters and holds EaseUser entries. A group counts as selected when an entry's
 * booid equals its group id. Work runs on the I/O scheduler and is held in a CompositeDisposable
 * that onStop clears.
 */
package com.telmetia.camera.sendto.data;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * <h3>GroupsPresenter</h3>
 * <p>描述：获取 本地群组 的 Presenter</p>
 */
public class GroupsPresenter extends GroupsContract.Presenter {

    private final GroupsContract.View view;
    /**
     * clear() in onStop disposes pending loads and keeps the container open for the next
     * getLocalGroup call.
     */
    private CompositeDisposable mCompositeDisposable;
    private static final String MD5_DATA = "md5_data";
    private FriendService friendService;

    public GroupsPresenter(GroupsContract.View view) {
        this.view = view;
        this.mCompositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }

    @Override
    public void onStop() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getLocalGroup() {
        // subscribeOn sits after map but still decides where subscription starts, so the database
        // read and the map step both run on the I/O scheduler.
        mCompositeDisposable.add(Observable.fromCallable(new Callable<List<GroupInfo>>() {
            @Override
            public List<GroupInfo> call() throws Exception {
                List<GroupInfo> allGroups = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfoList();
                // A null result is swapped for an empty list because RxJava 2's fromCallable would
                // otherwise raise a NullPointerException instead of emitting.
                if (allGroups == null) {
                    allGroups = Collections.emptyList();
                }
                return allGroups;
            }
        })
                .map(new Function<List<GroupInfo>, List<GroupInfo>>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public List<GroupInfo> apply(List<GroupInfo> allGroups) throws Exception {
                        if (allGroups != null) {
                            if (allGroups.size() > 0) {
                                for (int i = 0; i < allGroups.size(); i++) {
                                    String booname = allGroups.get(i).getName();
                                    // This reads the first character of the name after
                                    // upper-casing it. An empty name is sorted under "#".
                                    String fristZimu = booname.equals("") ? "#" : booname.toUpperCase().charAt(0) + "";

                                    // A character that StringUtils.check rejects is remapped. A
                                    // Chinese character becomes the upper-cased first letter of
                                    // the name's pinyin initials, and anything else becomes "#".
                                    // An accepted character is kept as it is.
                                    if (!StringUtils.check(fristZimu)) {
                                        if (StringUtils.isChineseChar(fristZimu)) {
                                            fristZimu = StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0) + "";
                                        } else {
                                            fristZimu = "#";
                                        }
                                    }
                                    // Every group must carry a sort letter before compareGroups
                                    // runs, because the comparator reads getSortLetters on each
                                    // pair.
                                    allGroups.get(i).setSortLetters(fristZimu);
                                }
                            }
                            compareGroups(allGroups);
                        }

                        /** 拿到上次选中的用户 */
                        List<EaseUser> easeUserList = loadSelectEaseUser();
                        // Each stored entry is compared with each group. A match only sets the
                        // flag and never clears one. Example: stored booids {g1} against groups
                        // {g1, g2} flag g1 alone.
                        if (allGroups.size() > 0 && easeUserList != null && easeUserList.size() > 0) {
                            for (EaseUser easeUserb : easeUserList) {
                                for (int i = 0; i < allGroups.size(); i++) {
                                    /** 通过比对唯一id, 进行比对。重置选中的状态 */
                                    if (easeUserb.getBooid().equals(allGroups.get(i).getGroupId())) {
                                        allGroups.get(i).setSelect(true);
                                    }
                                }
                            }
                        }


                        return allGroups;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupInfo>>() {
                    @Override
                    public void accept(List<GroupInfo> groups) throws Exception {
                        LOGUtils.LOGE("获取好友群组  " + groups.size());
                        view.showGroup(groups);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // Errors from the read, the letter assignment or the sort reach the view
                        // here, and no retry is made.
                        view.showGroupError(throwable);

                    }
                }));
    }

    private void compareGroups(List<GroupInfo> contactInfos) {
        Collections.sort(contactInfos, new Comparator<GroupInfo>() {
            @Override
            public int compare(GroupInfo lhs, GroupInfo rhs) {
                // Equal sort letters fall back to comparing group names. "#" is forced last even
                // though '#' comes before letters by char code. Example: lhs "#" against rhs "C"
                // returns 1, so the "C" group comes first.
                if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                    return lhs.getName().compareTo(rhs.getName());
                } else {
                    if ("#".equals(lhs.getSortLetters())) {
                        return 1;
                    } else if ("#".equals(rhs.getSortLetters())) {
                        return -1;
                    }
                    return lhs.getSortLetters().compareTo(rhs.getSortLetters());
                }
            }
        });
    }

    @Override
    protected void saveSelectEaseUser(List<EaseUser> easeUsers) {
        // Writes the same key the contacts and recent presenters read, so saving here replaces any
        // selection they saved.
        String data = JSON.toJSONString(easeUsers);
        LOGUtils.LOGE("groups 保存选中用户的数据，便于多界面调用 : " + data);
        SharedPreferencesUtil.share().save("select_user_list", data);
    }

    @Override
    protected List<EaseUser> loadSelectEaseUser() {
        String data = SharedPreferencesUtil.share().getString("select_user_list");
        LOGUtils.LOGE("groups 获取选中用户的数据，便于多界面调用 : " + data);
        List<EaseUser> easeUserList = JSONUtils.fromJson(data, new TypeToken<ArrayList<EaseUser>>() {
        });

        // A null parse result becomes an empty list, so the caller can always iterate.
        if (easeUserList == null) {
            easeUserList = new ArrayList<>();
        }
        return easeUserList;
    }

}
