/*
 * Loads another user's profile for a profile screen, sends or accepts friend requests, and fetches
 * that user's latest posts, passing each result or error to the view. Each network call is an
 * RxJava chain that works on a background scheduler, delivers to the main thread, and is added to
 * one shared CompositeDisposable, so onStop cancels them together. Friend payloads are serialized
 * with fastjson and encrypted with KeyAes under one key, and responses are decoded the same way
 * before parsing. Profile responses go through handleProfileData, which writes local contact and
 * group member rows before building the EaseUser. Accepting a friend chains a second profile fetch
 * that also updates invite messages, group members and the private chat conversation.
 */
package com.telmetia.my.profile;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.days.DaysNewService;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.requestmodel.DiaryInfoResponse;
import com.telmetia.discover.days.requestmodel.LatestRequest;
import com.telmetia.discover.days.requestmodel.LatestResponse;
import com.telmetia.discover.days.requestmodel.ResultData;
import com.telmetia.discover.days.requestmodel.Status;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.friends.FriendsStatisticsHelper;
import com.telmetia.friends.OpenType;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.schooltool.data.SchoolHideFriendsInfo;
import com.telmetia.friends.schooltool.data.SchoolHideInfo;
import com.telmetia.friends.search.data.FriendRequest;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * package: com.telmetia.my.profile
 * describe: UserProfilePresenter 用户搜索到的时，显示用户信息的 界面
 */
public class UserProfilePresenter implements UserProfileContract.Presenter {
    // AES key for the request/response payloads
    private static final String AES_KEY = "YOUR_AES_KEY";

    private String TAG = UserProfilePresenter.class.getSimpleName();
    private UserProfileContract.View view;

    private FriendService friendService;
    /**
     * Holds every subscription this presenter starts, so one clear in onStop stops all pending
     * requests and their callbacks into the view.
     */
    private CompositeDisposable compositeDisposable;
    private DaysNewService daysNewService;

    /**
     * The view is kept for the whole life of the presenter; each callback below calls it on the
     * main thread.
     */
    public UserProfilePresenter(UserProfileContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
        daysNewService = new DaysNewService();
    }

    @Override
    public void onStop() {
        // clear disposes the current subscriptions but keeps the container usable, so requests
        // started after onStop are still tracked and run normally.
        compositeDisposable.clear();
    }

    @Override
    public void fetchFriendInfo(final String user_name) {
        // Looks the user up by name, decrypts and parses the reply on the io thread, then gives
        // the view the resulting EaseUser with a success flag of true.
        compositeDisposable.add(
                friendService.getFriendApi().getUserByName(user_name)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<RequestData, EaseUser>() {
                            @Override
                            public EaseUser apply(RequestData requestData) throws Exception {
                                String data = requestData.getData();
                                // The response data field is encrypted; it must be decoded with
                                // the same key used for requests before it can be read as JSON.
                                data = KeyAes.decode(AES_KEY, data);
                                Logger.d(TAG+"fetchUserInfo data= "+data);
                                // Parsing also writes the profile into the local contact and group
                                // member tables, so the database is updated before the view sees
                                // the user.
                                return handleProfileData(data, user_name);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<EaseUser>() {
                            @Override
                            public void accept(EaseUser user) throws Exception {
                                view.refreshUI(true, user);
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                // Any failure in the request, decoding or parsing ends here and
                                // the view gets false with a null user.
                                view.refreshUI(false, null);
                            }
                        })
        );
    }


    @Override
    public void accpteFriend(Context context, EaseUser easeUser, final String opentype) {
        // Only the username, message and booid are copied from the given user; the Follow is kept
        // so runAcceptIm can reuse its username and booid after the server call.
        final Follow follow = new Follow();
        follow.setUsername(easeUser.getUsername());
        follow.setMsg("Accept");
        follow.setBooid(easeUser.getBooid());
        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setMsg(follow.getMsg());
        friendRequest.setOtherusername(follow.getUsername());
        RequestData requestData = new RequestData();
        // The request body is the fastjson form of the FriendRequest, encrypted into the data
        // field of RequestData.
        String data = KeyAes.encode(AES_KEY, JSON.toJSONString(friendRequest));
        requestData.setData(data);
        compositeDisposable.add(
                friendService.getFriendApi().relationShipFollow(requestData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String requestData) throws Exception {
                                // A null opentype or the des type records no statistic; any other
                                // value records at most one event matching its OpenType name, and
                                // unmatched values record none.
                                if (opentype != null && !opentype.equals(OpenType.des.toString())) {
                                    if (opentype.equals(OpenType.contacts.toString())) {
                                        FriendsStatisticsHelper.frinedContactsSug();
                                    } else if (opentype.equals(OpenType.bump.toString())) {
                                        FriendsStatisticsHelper.frinedBump(true);
                                    } else if (opentype.equals(OpenType.scan_camera.toString())) {
                                        FriendsStatisticsHelper.frinedScanCamera(true);
                                    } else if (opentype.equals(OpenType.scan_photolib.toString())) {
                                        FriendsStatisticsHelper.frinedScanPhotolib(true);
                                    } else if (opentype.equals(OpenType.search.toString())) {
                                        FriendsStatisticsHelper.frinedSearch(true);
                                    } else if (opentype.equals(OpenType.suggestion.toString())) {
                                        FriendsStatisticsHelper.frinedSug(true);
                                    } else if (opentype.equals(OpenType.group_chatroom.toString())) {
                                        FriendsStatisticsHelper.frinedGroupChatRoom();
                                    } else if (opentype.equals(OpenType.group_member.toString())) {
                                        FriendsStatisticsHelper.frinedGroupMember();
                                    }
                                }
                                // Runs after the accept call succeeds and whatever the opentype,
                                // so local state is updated only once the server has accepted.
                                runAcceptIm(follow, false);
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                // Only a failure of the accept request itself reaches this
                                // handler; failures in the follow-up profile sync are reported by
                                // runAcceptIm.
                                view.accpteFriendError(throwable);
                            }
                        }));
    }


    /**
     * Refetches the accepted user's profile and, on the io thread, marks them as a friend across
     * the local contact, message, group member and conversation tables before telling the view the
     * accept is done.
     */
    private void runAcceptIm(final Follow follow, boolean isSendNotification) {
        compositeDisposable.add(
                friendService.getFriendApi().getUserByName(follow.getUsername()).subscribeOn(Schedulers.io())
                .map(new Function<RequestData, EaseUser>() {
                    @Override
                    public EaseUser apply(RequestData requestData) throws Exception {
                        String data = requestData.getData();
                        data = KeyAes.decode(AES_KEY, data);
                        LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   1 " + data);
                        // handleProfileData writes the contact and group member rows first; the
                        // doOnNext below then overwrites some of those fields.
                        return handleProfileData(data, follow.getUsername());
                    }
                }).doOnNext(new Consumer<EaseUser>() {
            @Override
            public void accept(EaseUser easeUser) throws Exception {
                LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   1 ");
                // saveContact runs after updateContactBooid in handleProfileData, so the contact
                // row exists with the server's latest fields.
                BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(easeUser);
                ContentValues values = new ContentValues();
                // The invite message row for this booid gets the contact flags exactly as the
                // server reported them, stored as 1 or 0.
                values.put("inMyContacts", easeUser.isInMyContacts() ? 1 : 0);
                values.put("beInContacts", easeUser.isBeInContacts() ? 1 : 0);
                values.put("msg_time","1000");
                values.put("isPushed", 1);
                values.put("delete_time", System.currentTimeMillis());
                BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(easeUser.getBooid(), values);


                // Unlike the message row above, group member rows for this user are set to both
                // contact flags true and status ADDED no matter what the server returned.
                ContentValues groupMemberValues = new ContentValues();
                groupMemberValues.put("inMyContacts", 1);
                groupMemberValues.put("beInContacts", 1);
                groupMemberValues.put("status", GroupMember.GroupMemberStatus.ADDED.ordinal());
                groupMemberValues.put("msg_time","1000");
                BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutFriends(easeUser.getUsername(), easeUser.getBooid(), groupMemberValues);


                // A second update to the invite message, keyed by the booid kept in the Follow,
                // sets status ADDED and marks it pushed.
                ContentValues acceptValues = new ContentValues();
                acceptValues.put("isPushed", 1);
                acceptValues.put("status", InviteMessage.InviteMesageStatus.ADDED.ordinal());
                acceptValues.put("msg_time","1000");
                acceptValues.put("delete_time", System.currentTimeMillis());
                //修改消息的状态
                BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(follow.getBooid(), acceptValues);
                LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   3 ");

                // The room id is built from the registered user's own booid and the friend's
                // booid, so it must match the id the chat side derives for the same private chat.
                String room_id = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), easeUser.getBooid());

                ContentValues contentValues = new ContentValues();
                contentValues.put("room_id", room_id);//房间room_id
                contentValues.put("delete_time",System.currentTimeMillis());
                LOGUtils.LOGE("删除时间 USER PROFILE  ORE      ....   198 ");
                contentValues.put("boo_id", easeUser.getBooid());//boo_id
                contentValues.put("is_delete", 1);//is_delete 改为显示
                contentValues.put("offline_unread",0);//offline_unread
                // The conversation type depends on where the chat helper says the user came from:
                // nearby chat gives NEARBYUSER_CHAT, every other source gives FRIEND_CHAT.
                if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                    contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());//conver_type 会话属性
                } else {
                    contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());//conver_type 会话属性
                }
                ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(room_id, contentValues);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<EaseUser>() {
            @Override
            public void accept(EaseUser easeUser) throws Exception {
                LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   4 ");
                view.showAccpteFriend();
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   5 ");
                // Errors from the profile fetch, decoding, parsing or any of the database writes
                // above end here with the same view error as a failed accept request.
                view.accpteFriendError(throwable);
            }
        }));
    }



    /**
     * @param username         对方的添加好友的关系id
     * @param msg              打招呼的内容
     */
    @Override
    public void sendFirendVerify(Context context, final String booid, String username, String msg, boolean isQrcode) {
        // The Follow collects the target and message; its booid is later used both to update the
        // local invite row and to hide the user from school suggestions.
        final Follow follow = new Follow();
        follow.setUsername(username);
        follow.setMsg(msg);
        follow.setBooid(booid);
        String registerUsername = PreferenceManager.getInstance().getRegisterUsername();
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        // The request shows the sender's nickname when one is set; a null or empty nickname falls
        // back to the registered username.
        if (nickname != null && !nickname.equals("")) {
            follow.setRequestName(nickname);
        } else {
            follow.setRequestName(registerUsername);
        }

        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setMsg(follow.getMsg());
        friendRequest.setOtherusername(follow.getUsername());
        friendRequest.setRequestName(follow.getRequestName());
        // A request made from a QR code scan is tagged with friendtype scan; all others send an
        // empty friendtype.
        if (isQrcode) {
            friendRequest.setFriendtype("scan");
        } else {
            friendRequest.setFriendtype("");
        }
        // As with accepting, the FriendRequest is serialized with fastjson and then encrypted
        // before being sent in RequestData.
        String data = JSON.toJSONString(friendRequest);
        data = KeyAes.encode(AES_KEY, data);
        RequestData requestData = new RequestData();
        requestData.setData(data);
        Logger.d("UserProfilePresenter 发送friendrequest 请求开始="+follow.getBooid());
        // This chain runs on the single scheduler rather than io, so its network call and database
        // work are done one after another with other single scheduler tasks such as
        // hideSchoolFriends.
        compositeDisposable.add(
                friendService.getFriendApi().friendRequest(requestData)
                        .subscribeOn(Schedulers.single())
                        .doOnNext(new Consumer<RequestData>() {
                            @Override
                            public void accept(RequestData requestData) throws Exception {
                                // After the request succeeds, a stored invite from this same booid
                                // that is not yet ACCEPT is marked REFUSED and pushed; with no
                                // stored invite, or an ACCEPT one, nothing changes.
                                InviteMessage inviteMessage = BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(booid);
                                if (inviteMessage != null && inviteMessage.getStatus() != InviteMessage.InviteMesageStatus.ACCEPT) {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("isPushed", 1);
                                    contentValues.put("status", InviteMessage.InviteMesageStatus.REFUSED.ordinal());
                                    contentValues.put("msg_time","1000");
                                    contentValues.put("delete_time",System.currentTimeMillis());
                                    BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(follow.getBooid(), contentValues);
                                }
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
                            public void accept(RequestData data) throws Exception {
                                Logger.d("UserProfilePresenter 发送friendrequest 请求结束="+follow.getBooid());
                                SchoolHideInfo schoolBeanHide = new SchoolHideInfo();
                                // The hide request carries an array with just this one booid, and
                                // hideSchoolFriends relies on that by reading index 0.
                                String[] users = {follow.getBooid()};
                                schoolBeanHide.setUsers(users);
                                view.showSendFirendVerify();
                                // The view is told of success before the hide request starts, so a
                                // failure in hiding never affects what the user sees.
                                hideSchoolFriends(schoolBeanHide);
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                view.sendFirendVerifyError(throwable);
                            }
                        }));
    }


    /**
     * Asks the server to hide the given users from school suggestions and, if it answers ok,
     * removes the first user's school friend row locally.
     */
    private void hideSchoolFriends(final SchoolHideInfo schoolBeanHide){
        compositeDisposable.add(
                friendService.getFriendApi()
                        .hideSchool(schoolBeanHide)
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SchoolHideFriendsInfo>() {
                            @Override
                            public void accept(SchoolHideFriendsInfo requestData) throws Exception {
                                // The server message is compared to ok without regard to case; any
                                // other message leaves the local table untouched.
                                if (requestData.getData().getMsg().equalsIgnoreCase("ok")){
                                    // Only index 0 is deleted, which matches the single user array
                                    // built in sendFirendVerify.
                                    long delCode = BoomDBManager.getInstance(BooApplication.applicationContext).deleteSchoolFriend(schoolBeanHide.getUsers()[0]);
                                    // A result of -1 means the delete failed, so the suggestions
                                    // broadcast is sent only when the delete went through.
                                    if (delCode != -1){
                                        BooApplication.applicationContext.sendBroadcast(new Intent("action_suggestions_uploaded_resume"));
                                    }
                                }
                            }
                        },new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                //  Nothing
                            }
                        })
        );
    }



    /**
     * Turns the decrypted profile JSON into local contact and group member updates and an
     * EaseUser, doing database work on the calling thread, so it must run off the main thread.
     * Missing or JSON null fields default to false or an empty string, and invalid JSON throws
     * JSONException, which fails the calling chain.
     */
    private EaseUser handleProfileData(final String data, String user_name) throws JSONException {
        JSONObject mJson = new JSONObject(data);
        String remarkName = "", nickname = "", booid = "", avatar = "";
        boolean inMyContacts = false, beInContacts = false;
        // isNull is true both for an absent key and for an explicit JSON null, so each field falls
        // back to its default in either case.
        if (!mJson.isNull("inMyContacts")) {
            inMyContacts = mJson.getBoolean("inMyContacts");
        }

        if (!mJson.isNull("beInContacts")) {
            beInContacts = mJson.getBoolean("beInContacts");
        }

        if (!mJson.isNull("nickname")) {
            nickname = mJson.getString("nickname");
        }

        if (!mJson.isNull("remarkName")) {
            remarkName = mJson.getString("remarkName");
        }

        if (!mJson.isNull("booid")) {
            booid = mJson.getString("booid");
        }

        if (!mJson.isNull("avatar")) {
            avatar = mJson.getString("avatar");
        }

        /**
         * 添加好友性别、生日、签名、学校 信息保存到本地
         */
        String sex = "", birthday = "", bio = "", newSchoolName = "", moji = "";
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

        if (!mJson.isNull("moji")) {
            moji = mJson.getString("moji");
        }


        ContentValues values = new ContentValues();
        values.put("beInContacts", beInContacts);
        values.put("inMyContacts", inMyContacts);
        values.put("nickname", nickname);
        values.put("avatar", avatar);
        values.put("sex", sex);
        values.put("bio", bio);
        values.put("birthday", birthday);
        // userType 1 is added only when no local user info exists for this booid; an existing row
        // keeps its current userType.
        if (BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid) == null) {
            values.put("userType", 1);
        }
        values.put("newSchoolName", newSchoolName);
        String booname = "";
        String fristZimu = "";

        // The display name is chosen by priority remarkName, then nickname, then the given
        // user_name, skipping null or empty values; for example an empty remarkName with nickname
        // bob gives bob.
        if (remarkName != null && !remarkName.equals("")) {
            booname = remarkName;
        } else if (nickname != null && !nickname.equals("")) {
            booname = nickname;
        } else if (user_name != null && !user_name.equals("")) {
            booname = user_name;
        }
        // The initial letter is the uppercased first character of the display name, so bob gives
        // B; if StringUtils.check rejects it, a Chinese character is replaced by the uppercased
        // first pinyin letter and anything else by #, and an empty name also gives #.
        if (booname != null && !booname.equals("")) {
            fristZimu += booname.toUpperCase().charAt(0);
            if (!StringUtils.check(fristZimu)) {
                if (StringUtils.isChineseChar(fristZimu)) {
                    fristZimu = "" + StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0);
                } else {
                    fristZimu = "#";
                }

            }
        } else {
            fristZimu = "#";
        }
        values.put("my_booname", booname);
        values.put("initialLetter", fristZimu);
        String me_standard_url = "";
        String avatar_3d_url = "";
        String me_active_url = "";
        String me_bigstandard_url = "";
        String chat_standard_url = "";
        String icon = "";
        String me_tumble_url = "";
        // Moji URL columns are written to the contact only when the moji field is present and not
        // empty; otherwise they stay as they were, but the EaseUser still gets empty strings.
        if (moji != null && !moji.equals("")) {
            JSONObject mJsonMOjiGif = new JSONObject(data);
            // The moji value must be a JSON object; a non-empty moji that is a plain string makes
            // getJSONObject throw, which fails the whole profile fetch.
            JSONObject mJsonMoji = mJsonMOjiGif.getJSONObject("moji");
            if (!mJsonMoji.isNull("me_standard_url")) {
                me_standard_url = mJsonMoji.getString("me_standard_url");
            }
            if (!mJsonMoji.isNull("avatar_3d_url")) {
                avatar_3d_url = mJsonMoji.getString("avatar_3d_url");
            }
            if (!mJsonMoji.isNull("me_active_url")) {
                me_active_url = mJsonMoji.getString("me_active_url");
            }
            if (!mJsonMoji.isNull("me_bigstandard_url")) {
                me_bigstandard_url = mJsonMoji.getString("me_bigstandard_url");
            }
            if (!mJsonMoji.isNull("chat_standard_url")) {
                chat_standard_url = mJsonMoji.getString("chat_standard_url");
            }
            if (!mJsonMoji.isNull("icon")) {
                icon = mJsonMoji.getString("icon");
            }
            if (!mJsonMoji.isNull("me_tumble_url")) {
                me_tumble_url = mJsonMoji.getString("me_tumble_url");
            }
            values.put("avatar_3d_url", avatar_3d_url);
            values.put("chat_standard_url", chat_standard_url);
            values.put("icon", icon);
            values.put("me_active_url", me_active_url);
            values.put("me_bigstandard_url", me_bigstandard_url);
            values.put("me_standard_url", me_standard_url);
            values.put("me_tumble_url", me_tumble_url);
        }


        // The contact row is matched by the server's booid, which is an empty string when the
        // response has none.
        BoomDBManager.getInstance(BooApplication.applicationContext).updateContactBooid(booid, values);

        // Group member rows get the same profile fields as the contact, but not the display name,
        // initial letter, userType or moji URLs, and they are matched by username rather than
        // booid.
        ContentValues group_values = new ContentValues();
        group_values.put("beInContacts", beInContacts);
        group_values.put("inMyContacts", inMyContacts);
        group_values.put("nickname", nickname);
        group_values.put("avatar", avatar);
        group_values.put("sex", sex);
        group_values.put("bio", bio);
        group_values.put("birthday", birthday);
        group_values.put("newSchoolName", newSchoolName);
        //更新群成员信息
        BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberByUserName(user_name, group_values);

        // The returned user is built from the parsed values, not read back from the database;
        // isJsonChange is set to 1 on each user this method returns.
        EaseUser easeUser = new EaseUser(user_name);
        easeUser.setBooid(booid);
        easeUser.setAvatar(avatar);
        easeUser.setNickname(nickname);
        easeUser.setRemarkName(remarkName);
        easeUser.setUsername(user_name);
        easeUser.setBeInContacts(beInContacts);
        easeUser.setInMyContacts(inMyContacts);
        easeUser.setSex(sex);
        easeUser.setSignature(bio);
        easeUser.setBirthday(birthday);
        easeUser.setIsJsonChange(1);
        easeUser.setSchoolName(newSchoolName);
        // getMoji is assumed to return a non-null object on a new EaseUser, since its setters are
        // called directly.
        easeUser.getMoji().setAvatar_3d_url(avatar_3d_url);
        easeUser.getMoji().setChat_standard_url(chat_standard_url);
        easeUser.getMoji().setIcon(icon);
        easeUser.getMoji().setMe_active_url(me_active_url);
        easeUser.getMoji().setMe_bigstandard_url(me_bigstandard_url);
        easeUser.getMoji().setMe_standard_url(me_standard_url);
        easeUser.getMoji().setMe_tumble_url(me_tumble_url);
        return easeUser;
    }

    @Override
    public void getLastFourPost(final LatestRequest latestRequest) {
        // Fetches the user's latest diaries, converts each to a Post, and tells the view whether
        // the posts may be shown in full.
        compositeDisposable.add(
                daysNewService.getDaysApi().getLatestDays(latestRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResultData<LatestResponse>>() {
                            @Override
                            public void accept(ResultData<LatestResponse> latestResponseResultData) throws Exception {
                                // The list starts empty, so a response with no diaries still
                                // reaches the view, as an empty list.
                                List<Post> postList = new ArrayList<>();
                                if (latestResponseResultData.getData().getDiarys() != null) {
                                    for (DiaryInfoResponse diary : latestResponseResultData.getData().getDiarys()) {
                                        Logger.d("==days== 获取到的boos=" + diary.toString());
                                        Post post = new Post();
                                        post.setBooId(diary.getBooId());
                                        post.setCreatedAt(diary.getCreatedAt());
                                        post.setCreateDate(diary.getCreateDate());
                                        // Type, thumbnail and url all come from the first entry of
                                        // the diary's params, so each diary is expected to carry
                                        // at least one; an empty params list throws and ends in
                                        // the error handler.
                                        post.setDataType(diary.getParams().get(0).getType());
                                        post.setAvatar(diary.getAvatar());
                                        post.setLikesNewNum(diary.getLikesNum());
                                        post.setCommentsNewNum(diary.getComentsNum());
                                        post.setLiked(diary.isLiked());
                                        // Every post from this call is marked as followed,
                                        // whatever the relation returned by the server.
                                        post.setFollow(true);
                                        String thumbnailUrl = diary.getParams().get(0).getThumbnialUrl();
                                        String url = diary.getParams().get(0).getUrl();
                                        post.setThumbnailUrl(thumbnailUrl);
                                        post.setUrl(url);
                                        post.setUsername(diary.getUserName());
                                        post.setRemarkName(diary.getRemarkName());
                                        post.setNickName(diary.getNickName());
                                        postList.add(post);
                                    }
                                }
                                Status status = latestResponseResultData.getData().getStatus();
                                // Posts are shown as visible for the user's own booid and for
                                // boofamily, matched without regard to case, before the contact
                                // status is read.
                                if (latestRequest.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())){
                                    view.showLastFourPost(true, postList);
                                }else if (latestRequest.getBooId().equalsIgnoreCase("boofamily")){
                                    view.showLastFourPost(true,postList);
                                }else if (status.isInContacts() && status.isInMyContacts()) {
                                    view.showLastFourPost(true, postList);
                                } else {
                                    view.showLastFourPost(false, postList);
                                }

                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                // Any failure in the request or in converting the response lands
                                // here, and the view gets no posts at all.
                                view.showLastFourPostError();
                                Logger.d("==day== 获取最新的四条post失败");
                            }
                        }));
    }
}
