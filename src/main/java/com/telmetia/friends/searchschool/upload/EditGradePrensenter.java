/*
 * Saves the picked school for the grade-editing screen and builds the suggested-friends rows in
 * the local database. setSchool posts a PickInfo and hands the server's reply or error to the
 * view. The two suggestion methods fetch suggestions, either all or near a point, and store each
 * one's boo id, type and count with saveFriendSchool. They then pass the ids to
 * showSchoolFriendAll, which fetches the profiles, updates the same rows and broadcasts that
 * suggestions are ready. Suggestion failures are reported only as a LoadingContactEvent(false) on
 * the default EventBus, and every subscription shares mCompositeDisposable.
 */
package com.telmetia.friends.searchschool.upload;

import android.content.Intent;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.friends.schooltool.data.LoadingContactEvent;
import com.telmetia.friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.friends.searchschool.pickschool.PickInfo;
import com.telmetia.friends.searchschool.pickschool.bean.SuggestionFriendBean;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditGradePrensenter extends EditGradeContract.Presenter {

    private final EditGradeContract.View view;
    private FriendService friendService;
    /**
     * Holds every subscription made here, including the nested one from showSchoolFriendAll, so a
     * single clear in onStop disposes all of them.
     */
    private CompositeDisposable mCompositeDisposable;



    public EditGradePrensenter(EditGradeContract.View view) {
        this.view = view;
        mCompositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }
    @Override
    void setSchool(PickInfo mPickinfo) {

        GsonUtil.get().toJson(mPickinfo);
      // The request runs on the single Rx thread, and the reply or error is delivered on the main
      // thread so the view can use it directly.
      mCompositeDisposable.add(friendService.getFriendApi().setSchool(mPickinfo)
                .subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<EditBeanInfo>() {
                                      @Override
                                      public void accept(EditBeanInfo requestData) throws Exception {

                                          view.showSchool(requestData);

                                      }
                                  },
                                new BooException() {
                                    @Override
                                    protected void handleException(Throwable e) {
                                        view.showError(e);
                                    }
                                }));

    }

    @Override
    protected void getSuggestionFriend() {
        // The map step sits upstream of subscribeOn, so its database writes run on the single Rx
        // thread rather than the main thread.
        mCompositeDisposable.add(friendService.getFriendApi().get_suggestionFriend_list()
                .map(new Function<SuggestionFriendBean, List<String>>() {

                    @Override
                    public List<String> apply(SuggestionFriendBean requestData) throws Exception {
                        FriendsSchoolBean mFriendContactsInfo;
                        List<String> friednsList = new ArrayList<>();
                        // A null outer data object or an empty list gives an empty id list. Three
                        // suggestions, for example, save three rows and return their three boo ids
                        // in server order.
                        if (requestData.getData() != null) {
                            if (requestData.getData().getData().size() > 0) {
                                for (int i = 0; i < requestData.getData().getData().size(); i++) {
                                    mFriendContactsInfo = new FriendsSchoolBean();
                                    friednsList.add(requestData.getData().getData().get(i).getBoo_id());
                                    mFriendContactsInfo.setType(requestData.getData().getData().get(i).getType());
                                    mFriendContactsInfo.setBooid(requestData.getData().getData().get(i).getBoo_id());
                                    mFriendContactsInfo.setCount(requestData.getData().getData().get(i).getCount());
                                    // Each row is written before any profile lookup;
                                    // showSchoolFriendAll later fills in the profile fields,
                                    // matched by boo id.
                                    BoomDBManager.getInstance(BooApplication.applicationContext).saveFriendSchool(mFriendContactsInfo);

                                }
                            }
                        }
                        LOGUtils.LOGI("getSuggestionFriend====" + friednsList.size());
                        return friednsList;
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(
                                new Consumer<List<String>>() {
                                    @Override
                                    public void accept(List<String> requestData) throws Exception {
                                        // An empty list stops the flow here: no profile request is
                                        // made, no broadcast is sent and no LoadingContactEvent is
                                        // posted.
                                        if (requestData.size() != 0) {
                                            showSchoolFriendAll(requestData);
                                        }
                                    }
                                },
                                new BooException() {
                                    @Override
                                    protected void handleException(Throwable e) {
                                        // Any failure in the request or in the map step, including
                                        // a database error thrown there, ends up here.
                                        EventBus.getDefault().post(new LoadingContactEvent(false));
                                    }
                                }));

    }


    @Override
    protected void getSuggestionLocationFriend(String lat,String lon) {
        // Same flow as getSuggestionFriend, except that the request carries lat and lon and the id
        // count is not logged.
        mCompositeDisposable.add(friendService.getFriendApi().get_suggestionFriend_location_list(lat,lon)
                .map(new Function<SuggestionFriendBean, List<String>>() {

                    @Override
                    public List<String> apply(SuggestionFriendBean requestData) throws Exception {
                        FriendsSchoolBean mFriendContactsInfo;
                        List<String> friednsList = new ArrayList<>();
                        if (requestData.getData() != null) {
                            if (requestData.getData().getData().size() > 0) {
                                for (int i = 0; i < requestData.getData().getData().size(); i++) {
                                    mFriendContactsInfo = new FriendsSchoolBean();
                                    friednsList.add(requestData.getData().getData().get(i).getBoo_id());
                                    mFriendContactsInfo.setType(requestData.getData().getData().get(i).getType());
                                    mFriendContactsInfo.setBooid(requestData.getData().getData().get(i).getBoo_id());
                                    mFriendContactsInfo.setCount(requestData.getData().getData().get(i).getCount());
                                    BoomDBManager.getInstance(BooApplication.applicationContext).saveFriendSchool(mFriendContactsInfo);

                                }
                            }
                        }
                        return friednsList;
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(
                                new Consumer<List<String>>() {
                                    @Override
                                    public void accept(List<String> requestData) throws Exception {
                                        if (requestData.size() != 0) {
                                            showSchoolFriendAll(requestData);
                                        }
                                    }
                                },
                                new BooException() {
                                    @Override
                                    protected void handleException(Throwable e) {
                                        LOGUtils.LOGI("requestData=================SSSS=============");
                                        EventBus.getDefault().post(new LoadingContactEvent(false));
                                    }
                                }));

    }
    /**
     * Second stage of both suggestion flows; its subscription joins the same composite, so onStop
     * cancels it as well.
     */
    private void showSchoolFriendAll(List<String> list) {
        // The array is sized to the list, so toArray fills it in place; for example ["a","b"]
        // becomes a String[2] sent to getUserSchoolBooid.
        String[] booids = new String[list.size()];
        list.toArray(booids);
        mCompositeDisposable.add(friendService.getFriendApi().getUserSchoolBooid(booids)
                .subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<SchoolFriendInfo>() {
                                      @Override
                                      public void accept(SchoolFriendInfo requestData) throws Exception {

                                          // A null reply or an empty data list skips the updates
                                          // but still reaches the broadcast below.
                                          if (requestData != null && requestData.getData().size() > 0) {
                                              String data = GsonUtil.get().toJson(requestData);
                                              LOGUtils.LOGE("  获取 推荐列表的  data 的详情 " + data);
                                              for (int i = 0; i < requestData.getData().size(); i++) {
                                                  // Rows are matched by the booid the server returns,
                                                  // not by their position in the request.
                                                  BoomDBManager.getInstance(BooApplication.applicationContext).updateFriendSchool(requestData.getData().get(i).getBooid(), school2InviteMessage(requestData.getData().get(i)));
                                              }

                                          }
                                          // Sent after every successful reply, even when no
                                          // profile came back.
                                          BooApplication.applicationContext.sendBroadcast(new Intent("action_suggestions_uploaded_resume"));
                                      }
                                  },
                                new BooException() {
                                    @Override
                                    protected void handleException(Throwable e) {
                                        // On failure the rows saved in the first stage remain
                                        // without profile fields, and only the loading event is
                                        // posted.
                                        EventBus.getDefault().post(new LoadingContactEvent(false));
                                    }
                                }));

    }

    /**
     * Copies the profile fields into a new FriendsSchoolBean; type and count are not set here,
     * since they were written in the suggestion stage.
     */
    private FriendsSchoolBean school2InviteMessage(SchoolFriendInfo.DataBean userInfo) {
        FriendsSchoolBean inviteMessage = new FriendsSchoolBean();

        inviteMessage.setAvatar(userInfo.getAvatar());
        inviteMessage.setBooid(userInfo.getBooid());
        inviteMessage.setNewSchoolName(userInfo.getNewSchoolName());
        inviteMessage.setNewSchooleId(userInfo.getNewSchooleId());
        inviteMessage.setNewSchoolGrandYear(userInfo.getNewSchoolGrandYear());
        inviteMessage.setUsername(userInfo.getUsername());
        inviteMessage.setNickname(userInfo.getNickname());
        inviteMessage.setInMyContacts(userInfo.isInMyContacts());
        inviteMessage.setBeInContacts(userInfo.isBeInContacts());
        return inviteMessage;
    }
    @Override
    void onStop() {
        // clear disposes every pending subscription but leaves the composite usable, so this
        // presenter can still start new requests after onStop.
        mCompositeDisposable.clear();
    }
}
