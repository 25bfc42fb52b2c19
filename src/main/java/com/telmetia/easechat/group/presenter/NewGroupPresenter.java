/*
 * Sends a friend request for a Follow and then refreshes the local invite message for that user.
 * addFriendRequst serializes a FriendRequest with fastjson, encrypts it with KeyAes under AES_KEY
 * and posts it. When the reply arrives, the invite message for the follow's booid is set to
 * VERIFYING and the user is fetched by username. That reply is decrypted, saveData parses it and
 * writes the user's active flag to messages with that username, and the invite message is then set
 * to REFUSED with a delete time. The view hears the outcome through removeFriendResult or
 * addFriendRequstError, and stop() clears pending subscriptions.
 */
package com.telmetia.easechat.group.presenter;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.search.data.FriendRequest;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.orhanobut.logger.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGroupPresenter extends NewGroupContract.Presenter {
    /**
     * One key both encrypts the outgoing request and decrypts the getUserByName reply.
     */
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

    public NewGroupContract.View view;
    /**
     * Holds the request subscriptions so stop() can cancel them; clear() keeps it usable for later
     * requests.
     */
    private CompositeDisposable compositeDisposable;
    private FriendService friendService;
    private String TAG = NewGroupPresenter.class.getSimpleName();

    public NewGroupPresenter(NewGroupContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }

    @Override
    public void stop() {
        compositeDisposable.clear();
    }

    @Override
    public void addFriendRequst(final Follow follow) {
        //friendrequest
        FriendRequest friendRequest = new FriendRequest();
        // follow must be non-null. Its message, username and request name fill the request, and
        // its booid keys both invite message updates.
        friendRequest.setMsg(follow.getMsg());
        friendRequest.setOtherusername(follow.getUsername());
        friendRequest.setRequestName(follow.getRequestName());
        friendRequest.setFriendtype("");
        String data = JSON.toJSONString(friendRequest);
        // The JSON text is replaced by its encrypted form, which becomes the data field of the
        // request body.
        data = KeyAes.encode(AES_KEY, data);
        RequestData requestData = new RequestData();
        requestData.setData(data);
        Logger.d("发送friendrequest 请求开始=" + follow.getBooid());
        // The view is touched only in the final consumers, after observeOn moves delivery to the
        // main thread.
        compositeDisposable.add(friendService.getFriendApi().friendRequest(requestData)
                .subscribeOn(Schedulers.single())
                .concatMap(new Function<RequestData, ObservableSource<RequestData>>() {

                    @Override
                    public ObservableSource<RequestData> apply(RequestData data) throws Exception {
                        // The friend request reply's content is not read. Its arrival marks the
                        // follow's invite message as pushed and VERIFYING before the user lookup
                        // starts.
                        ContentValues values = new ContentValues();
                        values.put("isPushed", 1);
                        values.put("status", InviteMessage.InviteMesageStatus.VERIFYING.ordinal());
                        values.put("msg_time", "1000");
                        BoomDBManager.getInstance(BooApplication.applicationContext)
                                .updateMessageBooid(follow.getBooid(), values);
                        // From here on the stream carries the getUserByName reply, not the friend
                        // request reply.
                        return friendService.getFriendApi().getUserByName(follow.getUsername());
                    }
                })
                .doOnNext(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        String data = requestData.getData();
                        // A reply that fails to decrypt or parse throws here. The stream then
                        // errors into addFriendRequstError and the REFUSED update below is
                        // skipped.
                        data = KeyAes.decode(AES_KEY, data);
                        LOGUtils.LOGE("getUserByName 获取用户信息" + data);
                        saveData(data, true);
                        ContentValues values = new ContentValues();
                        values.put("isPushed", 1);
                        // This overwrites the VERIFYING status set in concatMap with REFUSED, and
                        // delete_time is stamped with the current time in milliseconds.
                        values.put("status", InviteMessage.InviteMesageStatus.REFUSED.ordinal());
                        values.put("msg_time", "1000");
                        values.put("delete_time", System.currentTimeMillis());
                        BoomDBManager.getInstance(BooApplication.applicationContext)
                                .updateMessageBooid(follow.getBooid(), values);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        // Reached only after both calls and all database writes have succeeded.
                        view.removeFriendResult();
                        Logger.d("发送friendrequest 请求结束=" + follow.getBooid());
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // Receives any failure from the two requests, decryption, JSON parsing or
                        // the database updates.
                        view.addFriendRequstError(throwable);
                    }
                }));
    }


    /**
     * Parses a user JSON object and, when isDead is true, writes its active flag to the invite
     * messages with the same username. A JSONException is thrown on malformed text or on a key
     * holding a value of the wrong type.
     */
    private void saveData(String data, boolean isDead) throws JSONException {
        JSONObject mJson = new JSONObject(data);
        // A key that is missing or JSON null leaves the default declared here.
        String nickname = "";
        String username = "";
        String booid = "";
        String avatar = "";
        boolean inMyContacts = false;
        boolean beInContacts = false;
        boolean is_active = true;
        if (!mJson.isNull("is_inactive")) {
            is_active = mJson.getBoolean("is_inactive");
        }
        if (!mJson.isNull("inMyContacts")) {
            inMyContacts = mJson.getBoolean("inMyContacts");
        }
        if (!mJson.isNull("beInContacts")) {
            beInContacts = mJson.getBoolean("beInContacts");
        }
        if (!mJson.isNull("nickname")) {
            nickname = mJson.getString("nickname");
        }
        if (!mJson.isNull("username")) {
            username = mJson.getString("username");
        }
        if (!mJson.isNull("booid")) {
            booid = mJson.getString("booid");
        }
        if (!mJson.isNull("avatar")) {
            avatar = mJson.getString("avatar");
        }
        boolean isFollowed = false;
        boolean isFollower = false;
        boolean isDeleted = false;
        boolean isBeDeleted = false;
        boolean isFriend = false;
        String sex = "";
        String birthday = "";
        String bio = "";
        String newSchoolName = "";
        if (!mJson.isNull("sex")) {
            sex = mJson.getString("sex");
        }
        if (!mJson.isNull("birthday")) {
            birthday = mJson.getString("birthday");
        }
        if (!mJson.isNull("bio")) {
            bio = mJson.getString("bio");
        }
        if (!mJson.isNull("newSchoolName")) {
            newSchoolName = mJson.getString("newSchoolName");
        }
        if (!mJson.isNull("isFollowed")) {
            isFollowed = mJson.getBoolean("isFollowed");
        }
        if (!mJson.isNull("isFollower")) {
            isFollower = mJson.getBoolean("isFollower");
        }
        if (!mJson.isNull("isDeleted")) {
            isDeleted = mJson.getBoolean("isDeleted");
        }
        if (!mJson.isNull("isBeDeleted")) {
            isBeDeleted = mJson.getBoolean("isBeDeleted");
        }
        if (!mJson.isNull("isFriend")) {
            isFriend = mJson.getBoolean("isFriend");
        }
        // Status precedence: isFriend gives ADDED, else isFollowed gives VERIFYING, else
        // isFollower gives READD when isDeleted and ACCEPT otherwise, else ADD. For example,
        // isFriend false, isFollowed false, isFollower true and isDeleted true give READD.
        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        msg.setIs_active(is_active);
        msg.setTime(System.currentTimeMillis());
        msg.setReason("");
        msg.setUsername(username);
        msg.setBooid(booid);
        msg.setBeInContacts(beInContacts);
        msg.setInMyContacts(inMyContacts);
        msg.setNickname(nickname);
        msg.setAvatar(avatar);
        msg.setSex(sex);
        msg.setBio(bio);
        msg.setBirthday(birthday);
        msg.setNew_school_name(newSchoolName);
        //朋友关系
        if (isFriend) {
            msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
        } else if (isFollowed) {
            msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
        } else if (isFollower) {
            if (isDeleted) {
                msg.setStatus(InviteMessage.InviteMesageStatus.READD);
            } else {
                msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
            }
        } else {
            msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
        }
        // The only call, from addFriendRequst, passes true.
        if (isDead) {
            ContentValues values = new ContentValues();
            // The boolean is stored as 1 for true and 0 for false.
            if (is_active) {
                values.put("is_active", 1);
            } else {
                values.put("is_active", 0);
            }
            // Rows are matched by username, so every stored message row for that username gets the
            // flag.
            BoomDBManager.getInstance(BooApplication.applicationContext)
                    .updateMessageUserName(username, values);
        }
    }
}
