/*
 * Searches local friends, groups and, when contact access is granted, the invite contact list for
 * a query, and keeps the user's current selection in shared preferences. getSearch does the
 * database work on an io thread, flags results already in the stored selection, delivers them to
 * the view on the main thread, and only then starts the contact search. Both streams sit in one
 * CompositeDisposable so onStop can drop pending results; the selection is written by
 * saveSelectEaseUser, cleared by deleteSelectEaseUser and read by loadSelectEaseUser, which the
 * search itself calls.
 */
package com.telmetia.camera.sendto;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.InviteUtil;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CameraSendToPresenter extends CameraSendToContract.Presenter {

    /**
     * Preference key holding the selection as JSON; being public, other classes can read or write
     * the same entry.
     */
    public static final String SELECT_USER_LIST = "select_user_list";

    private final CameraSendToContract.View view;
    private CompositeDisposable mCompositeDisposable;

    public CameraSendToPresenter(CameraSendToContract.View view) {
        this.view = view;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onStop() {
        // clear() disposes pending searches so no callback reaches the view after stop, but unlike
        // dispose() leaves the container usable for the next getSearch.
        mCompositeDisposable.clear();
    }



    @Override
    protected void getSearch(final String name) {

        mCompositeDisposable.add(Observable
                .fromCallable(new Callable<List<EaseUser>>() {

                    @Override
                    public List<EaseUser> call() throws Exception {
                        // Friends are tried against remark, then nickname, then username, each
                        // pass only over those the previous one missed, so a friend appears at
                        // most once and sits with its first matching field. With query "AN", a
                        // friend with remark "Anna" lands in the first group; one with no remark
                        // and nickname "Dan" lands in the second.
                        List<EaseUser> matches = new ArrayList<EaseUser>();
                        List<EaseUser> friends = BoomDBManager.getInstance(BooApplication.applicationContext).getMyFriendsList(true);
                        List<EaseUser> notMatchedByRemark = new ArrayList<EaseUser>();
                        for (EaseUser easeUser : friends) {
                            // The field is upper-cased but name is not, so only an upper-case
                            // query can match letters. A null remark name is not matched.
                            if (easeUser.getRemarkName() != null && easeUser.getRemarkName().toUpperCase().contains(name)) {
                                matches.add(easeUser);
                            } else {
                                notMatchedByRemark.add(easeUser);
                            }
                        }
                        List<EaseUser> notMatchedByNickname = new ArrayList<EaseUser>();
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

                        // Groups are checked only by booname and appended after every friend
                        // match, so friends always come first.
                        List<EaseUser> allGroups = BoomDBManager.getInstance(BooApplication.applicationContext).getMyGroupsList();
                        for (EaseUser easeUser : allGroups) {
                            if (easeUser.getBooname().toUpperCase().contains(name)) {
                                matches.add(easeUser);
                            }
                        }

                        // This runs on the io thread, so the preferences read happens off the main
                        // thread. Any match whose booid equals a stored user's booid gets its
                        // select flag set; the check is a nested loop over both lists.
                        List<EaseUser> easeUserList = loadSelectEaseUser();
                        if (matches != null && matches.size() > 0 && easeUserList != null && easeUserList.size() > 0) {
                            for (int i = 0; i < matches.size(); i++) {
                                for (EaseUser easeUserb : easeUserList) {
                                    if (easeUserb.getBooid().equals(matches.get(i).getBooid())) {
                                        matches.get(i).setSelect(true);
                                    }
                                }
                            }
                        }

                        return matches;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EaseUser>>() {
                    @Override
                    public void accept(List<EaseUser> matches) throws Exception {
                        view.showSearch(matches, name);
                        // The invite search starts only after friend results are shown and only
                        // with READ_CONTACTS granted, so showSearchInvite never precedes
                        // showSearch for the same query.
                        if(PermissionBaseUtil.getInstance().hasPermission("android.permission.READ_CONTACTS")) {
                            getSearchInvate(name);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown in the callable, including from the database calls,
                        // ends the stream here instead of producing results.
                        view.showSearchError(throwable);
                    }
                }));
    }

    private void getSearchInvate(final String name) {
        mCompositeDisposable.add(Observable
                .fromCallable(new Callable<List<InviteMessage>>() {

                    @Override
                    public List<InviteMessage> call() throws Exception {
                        List<InviteMessage> matches = new ArrayList<InviteMessage>();
                        // Only contact names are compared, upper-cased like the friend fields, so
                        // the query's case matters here as well.
                        List<InviteMessage> unList = InviteUtil.getInstance().getUnBooContactList7(BooApplication.applicationContext);
                        for (InviteMessage inviteMessage : unList) {
                            if (inviteMessage.getContactName().toUpperCase().contains(name)) {
                                matches.add(inviteMessage);
                            }
                        }
                        return matches;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                    @Override
                    public void accept(List<InviteMessage> matches) throws Exception {
                        view.showSearchInvite(matches);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the contact search use the same callback as the friend
                        // search, so the view cannot tell which one failed.
                        view.showSearchError(throwable);
                    }
                }));
    }



    @Override
    protected void deleteSelectEaseUser(){
        LOGUtils.LOGE("sendto 清空选中用户的数据 : ");
        SharedPreferencesUtil.share().save(SELECT_USER_LIST,"");
    }
    @Override
    protected void saveSelectEaseUser(List<EaseUser> easeUsers){
        LOGUtils.LOGE("camera 保存选中用户的数据，便于多界面调用 size : "+easeUsers.size());
        // Serialized with fastjson but parsed back in loadSelectEaseUser through JSONUtils with a
        // Gson TypeToken, so EaseUser fields must stay readable by both libraries.
        String data = JSON.toJSONString(easeUsers);
        LOGUtils.LOGE("camera 保存选中用户的数据，便于多界面调用 : "+data);
        SharedPreferencesUtil.share().save(SELECT_USER_LIST, data);

    }

    @Override
    protected List<EaseUser> loadSelectEaseUser(){
        String data =  SharedPreferencesUtil.share().getString(SELECT_USER_LIST);
        LOGUtils.LOGE("camera 获取选中用户的数据，便于多界面调用 : "+data);
        List<EaseUser> userList =  JSONUtils.fromJson(data,new TypeToken<ArrayList<EaseUser>>(){});
        // A null parse result becomes an empty list, so callers such as getSearch never receive
        // null.
        if(userList==null){
            userList = new ArrayList<EaseUser>();
        }else {
            LOGUtils.LOGE("camera 获取选中用户的数据，便于多界面调用 size : "+userList.size());
        }
        return userList;
    }
}
