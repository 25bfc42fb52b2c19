/*
 * Runs a friend-search screen. Each method starts an RxJava chain that calls the friend API on the
 * io scheduler, decrypts the response with KeyAes, parses the JSON into InviteMessage objects and
 * passes the result or the error to the view on the Android main thread. Outgoing requests
 * serialize a FriendRequest with fastjson and encrypt it the same way. friendRequest chains into
 * getUserByName2 on success, and relationShipFollow chains into runAcceptIm, which writes the new
 * friend into the local contact, message, group-member and conversation tables before reporting.
 * Every subscription goes into one CompositeDisposable, and onStop clears it to dispose the chains
 * that are still running.
 */
package com.telmetia.friends.search;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.search.data.FriendRequest;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Presenter side of the SearchContact contract. It keeps the view it reports to and owns every
 * subscription it starts, so one clear in onStop cancels all of them.
 */
public class SearchPresenter extends SearchContact.Presenter{
    /**
     * Receives every result and error. Each chain adds observeOn(AndroidSchedulers.mainThread())
     * before subscribing, so these calls always arrive on the main thread.
     */
    private final SearchContact.View view;
    /**
     * Holds the disposable of each request. onStop uses clear rather than dispose, which keeps the
     * container usable, so the presenter can still add new requests after a stop.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Provides getFriendApi, the source of every network Observable in this class.
     */
    private FriendService friendService;

    /**
     * Creates the disposable container and the service at once, so any request method can run
     * right after construction.
     */
    public SearchPresenter(SearchContact.View view) {
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();
        this.friendService = new FriendService();
    }

    /**
     * Looks up a user by phone number and reports at most one InviteMessage, wrapped in a list. An
     * HttpException is shown as user-not-found. Any other failure goes to showError, including a
     * JSONException thrown in the map step, because an exception thrown in map becomes the chain's
     * error.
     */
    @Override
    protected void getUserByPhone(String phone) {
        compositeDisposable.add(friendService.getFriendApi().getUserByPhone(phone)
                .subscribeOn(Schedulers.io())
                .map(
                        new Function<RequestData, List<InviteMessage>>() {
                            @Override
                            public List<InviteMessage> apply(RequestData requestData) throws Exception {
                                // The data field carries ciphertext. It is decoded into JSON text
                                // before any parsing.
                                String str = requestData.getData();
                                String jsonData = KeyAes.decode("YOUR_AES_KEY", str);
                                Logger.d("解密后="+jsonData);
                                // The decrypted text must be a JSON array. A top-level object or
                                // malformed text throws JSONException here, and the error handler
                                // receives it.
                                JSONArray mJsonArray = new JSONArray(jsonData);
                                    List<InviteMessage> mList = new ArrayList<>();
                                    if(mJsonArray.length()>0) {
                                            // only the first match is returned
                                            JSONObject mJson = mJsonArray.getJSONObject(0);
                                            // All relation flags start as false, so a missing key
                                            // or a JSON null counts as false in the status choice
                                            // below.
                                            boolean isFollowed = false;
                                            boolean isFollower = false;
                                            boolean isDeleted = false;
                                            boolean isBeDeleted = false;
                                            boolean isFriend = false;

                                            boolean inMyContacts = false;
                                            boolean beInContacts = false;
                                            InviteMessage msg = new InviteMessage();
                                            msg.setTime(System.currentTimeMillis());
                                            msg.setReason("");
                                            // isNull is true for a missing key and for an explicit
                                            // JSON null. Checking it first keeps getBoolean and
                                            // getString from throwing on either case.
                                            if (!mJson.isNull("inMyContacts")) {
                                                inMyContacts = mJson.getBoolean("inMyContacts");
                                            }
                                            if (!mJson.isNull("beInContacts")) {
                                                beInContacts = mJson.getBoolean("beInContacts");
                                            }
                                            msg.setBeInContacts(beInContacts);
                                            msg.setInMyContacts(inMyContacts);
                                            // The username fills both the sender field and the
                                            // username field of the message.
                                            if (!mJson.isNull("username")) {
                                                msg.setFrom(mJson.getString("username"));
                                                msg.setUsername(mJson.getString("username"));
                                            }
                                            if (!mJson.isNull("nickname")) {
                                                msg.setNickname(mJson.getString("nickname"));
                                            }
                                            if (!mJson.isNull("booid")) {
                                                msg.setBooid(mJson.getString("booid"));
                                            }

                                            if (!mJson.isNull("avatar")) {
                                                msg.setAvatar(mJson.getString("avatar"));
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
                                            // The status is chosen in priority order. isFriend
                                            // gives ADDED. Otherwise isFollowed gives ADDED when
                                            // isBeDeleted is set and VERIFYING when it is not.
                                            // Otherwise isFollower gives READD when isDeleted is
                                            // set and ACCEPT when it is not. Anything else gives
                                            // ADD. Example: isFriend false, isFollowed true and
                                            // isBeDeleted true give ADDED, while the same input
                                            // through getInviteMessage gives VERIFYING.
                                            if (isFriend) {
                                                msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                                            } else if (isFollowed) {
                                                if (isBeDeleted) {
                                                    msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                                                } else {
                                                    msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
                                                }
                                            } else if (isFollower) {
                                                if (isDeleted) {
                                                    msg.setStatus(InviteMessage.InviteMesageStatus.READD);
                                                } else {
                                                    msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                                                }
                                            } else {
                                                msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
                                            }

                                            // The list always holds exactly one message on this
                                            // path, whatever the array's length.
                                            mList.add(msg);
                                            return mList;
                                    }
                                // An empty array yields an empty list rather than null, so the
                                // view can always iterate the result.
                                return Collections.emptyList();
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<InviteMessage>>() {
                            @Override
                            public void accept(List<InviteMessage> inviteMessages) throws Exception {
                                view.showUserByPhoneResult(inviteMessages);
                            }
                        },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                // Retrofit raises HttpException for a non-2xx response, and this
                                // lookup treats that as no matching user.
                                if (e instanceof HttpException) {
                                    view.showUserNotFound();
                                } else {
                                    view.showError(e);
                                }
                            }
                        }
                )
        );
    }

    /**
     * Runs the same username lookup as getUserByName but reports through showUsernameResult and
     * sends every error, HTTP errors included, to showError. friendRequest calls it after a
     * successful send to refresh that user's status.
     */
    @Override
    protected void getUserByName2(String username){
        compositeDisposable.add(friendService.getFriendApi().getUserByName(username)
                .subscribeOn(Schedulers.io())
                .map(
                        new Function<RequestData, InviteMessage>() {
                            @Override
                            public InviteMessage apply(RequestData requestData) throws Exception {
                                // getInviteMessage decrypts, parses and also writes to the local
                                // database. Because it runs inside map after subscribeOn(io), that
                                // write stays off the main thread.
                                return getInviteMessage(requestData.getData());
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<InviteMessage>() {
                            @Override
                            public void accept(InviteMessage inviteMessage) throws Exception {
                                view.showUsernameResult(inviteMessage);
                            }
                        },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                view.showError(e);
                            }
                        }
                )
        );
    }

    /**
     * Looks up one user by name and reports through showUserByUserNameResult. As in
     * getUserByPhone, an HttpException is shown as not-found and every other failure goes to
     * showError.
     */
    @Override
    protected void getUserByName(String name) {
        compositeDisposable.add(friendService.getFriendApi().getUserByName(name)
                .subscribeOn(Schedulers.io())
                .map(
                        new Function<RequestData, InviteMessage>() {
                            @Override
                            public InviteMessage apply(RequestData requestData) throws Exception {
                                return getInviteMessage(requestData.getData());
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<InviteMessage>() {
                            @Override
                            public void accept(InviteMessage inviteMessage) throws Exception {
                                view.showUserByUserNameResult(inviteMessage);
                            }
                        },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                if (e instanceof HttpException) {
                                    view.showUserNotFound();
                                } else {
                                    view.showError(e);
                                }
                            }
                        }
                )
        );
    }

    /**
     * Decrypts a single JSON object and reads its profile and relation fields, using empty strings
     * and false as defaults. It then derives a status and stores the user's active flag in the
     * local message table keyed by username. It throws JSONException when the decrypted text is
     * not a JSON object, and callers turn that into an error on their chain.
     */
    private InviteMessage getInviteMessage(String str) throws JSONException{
        String responses = KeyAes.decode("YOUR_AES_KEY", str);
        Logger.d("解密后 get user by UserByUsername "+responses);
        JSONObject mJson = new JSONObject(responses);
        String username = "";
        String booid = "";
        String avatar = "";
        String nickname = "";
        String birthday = "";
        boolean isFollowed = false;
        boolean isFollower = false;
        boolean isDeleted = false;
        boolean isBeDeleted = false;
        boolean isFriend = false;

        boolean inMyContacts = false;
        boolean beInContacts = false;
        // Unlike the other flags, this one defaults to true. A response without the key is
        // therefore stored as is_active 1 below.
        boolean is_inactive = true;
        String sex = "";
        String bio = "";
        String new_school_name = "";
        String newSchooleId = "";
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
            new_school_name = mJson.getString("newSchoolName");
        }
        if (!mJson.isNull("newSchooleId")) {
            newSchooleId = mJson.getString("newSchooleId");
        }

        if (!mJson.isNull("is_inactive")) {
            is_inactive = mJson.getBoolean("is_inactive");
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
        if (!mJson.isNull("birthday")) {
            birthday = mJson.getString("birthday");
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


        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        // The is_inactive value goes into setIs_active unchanged, with no inversion.
        msg.setIs_active(is_inactive);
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
        msg.setNew_school_name(new_school_name);
        msg.setNewSchooleId(newSchooleId);

        // The priority order matches getUserByPhone except for followed users. Here any followed
        // user gets VERIFYING whatever isBeDeleted says. Follower users get READD when deleted and
        // ACCEPT otherwise, friends get ADDED, and everyone else gets ADD.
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


        // The column takes 1 when is_inactive is true and 0 when it is false. Example: a missing
        // key leaves the default true, so 1 is written.
        ContentValues contentValues = new ContentValues();
        if (is_inactive){
            contentValues.put("is_active",1);
        } else {
            contentValues.put("is_active",0);
        }
        // Rows are matched by username. When the response lacked a username, the empty string is
        // used as the key.
        BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageUserName(username,contentValues);
        return msg;
    }

    /**
     * Sends a friend request built from the Follow, with friendtype always empty. The request is
     * serialized with fastjson, then encrypted, then wrapped in RequestData, and that order
     * matters because the server receives only the ciphertext. On success the response body is
     * ignored and the target user is fetched again, so the view shows the updated status.
     */
    @Override
    protected void friendRequest(final Follow follow) {
        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setRequestName(follow.getRequestName());
        friendRequest.setOtherusername(follow.getUsername());
        friendRequest.setMsg(follow.getMsg());
        friendRequest.setFriendtype("");
        String data = JSON.toJSONString(friendRequest);
        data = KeyAes.encode("YOUR_AES_KEY", data);
        final RequestData requestData = new RequestData();
        requestData.setData(data);
        compositeDisposable.add(friendService.getFriendApi().friendRequest(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<RequestData>() {
                            @Override
                            public void accept(RequestData requestData) throws Exception {
                                // The response is not read. The follow-up lookup through
                                // getUserByName2 is what updates the view.
                                getUserByName2(follow.getUsername());
                            }
                        },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                view.showError(e);
                            }
                        }
                )
        );
    }

    /**
     * Fetches the local contact record for each message's booid on the io scheduler. The returned
     * list has the same size and order as the input. An empty input produces an empty list, and
     * the view is still called with it. Errors go to a plain BooException with its default
     * handling.
     */
    @Override
    protected void getEasuerList(final List<InviteMessage> inviteMessages) {
        compositeDisposable.add(Observable.fromCallable(new Callable<List<EaseUser>>() {
            @Override
            public List<EaseUser> call() throws Exception {
                List<EaseUser> easeUsers = new ArrayList<>();
                for (InviteMessage inviteMessage : inviteMessages) {
                    // Performs one database lookup per message, all on the io thread. A failure in
                    // any single lookup ends the whole chain with an error.
                    EaseUser mInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(inviteMessage.getBooid());
                    easeUsers.add(mInfo);
                }
                return easeUsers;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EaseUser>>() {
                        @Override
                        public void accept(List<EaseUser> easeUsers) throws Exception {
                            view.showEasuerList(easeUsers);
                        }
                    }, new BooException())
        );

    }

    /**
     * Sends an encrypted follow request that carries only the message and the other username;
     * requestName and friendtype are left unset. On success the returned string is ignored, and
     * runAcceptIm stores the new friend locally and reports it.
     */
    @Override
    protected void relationShipFollow(final Follow follow) {
        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setMsg(follow.getMsg());
        friendRequest.setOtherusername(follow.getUsername());
        final RequestData requestData = new RequestData();
        String data = JSON.toJSONString(friendRequest);
        data = KeyAes.encode("YOUR_AES_KEY", data);
        requestData.setData(data);
        compositeDisposable.add(friendService.getFriendApi().relationShipFollow(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Passes false for the notification flag.
                                runAcceptIm(follow, false);
                            }
                        },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                view.showError(e);
                            }
                        }
                )
        );
    }


    /**
     * Fetches the user's info by the Follow's booid, then decrypts and parses it with
     * getInViteMessage. In doOnNext, which still runs on the io thread because it comes before
     * observeOn, it saves the contact and updates the message, group-member and conversation
     * tables. Only then does it report to the view on the main thread. An exception in any of
     * these writes becomes the chain's error, so the view gets showError instead of the result.
     */
    protected void runAcceptIm(final Follow follow, final boolean isSendNotification){
        compositeDisposable.add(friendService.getFriendApi().getUriUserInfo(follow.getBooid())
                .subscribeOn(Schedulers.io())
                .map(
                        new Function<RequestData, InviteMessage>() {
                            @Override
                            public InviteMessage apply(RequestData requestData) throws Exception {
                                // The text is decrypted here because getInViteMessage parses plain
                                // JSON, unlike getInviteMessage, which decrypts its input itself.
                                String data = requestData.getData();
                                data = KeyAes.decode("YOUR_AES_KEY", data);
                                return getInViteMessage(data);
                            }
                        }
                )
                .doOnNext(
                        new Consumer<InviteMessage>() {
                            @Override
                            public void accept(final InviteMessage inviteMessage) throws Exception {
                                LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   1 ");
                                // Builds the local contact record from the parsed message and
                                // marks it as a friend with no pending message count.
                                EaseUser mEaseUser = new EaseUser(inviteMessage.getUsername());
                                mEaseUser.setNickname(inviteMessage.getNickname());
                                mEaseUser.setBooid(inviteMessage.getBooid());
                                mEaseUser.setAvatar(inviteMessage.getAvatar());
                                mEaseUser.setUsername(inviteMessage.getUsername());
                                mEaseUser.setIs_new_friend(0);
                                mEaseUser.setHaveMsg(0);
                                mEaseUser.setIsJsonChange(1);
                                String remarkName = inviteMessage.getRemarkName();
                                String username = inviteMessage.getUsername();
                                String nickname = inviteMessage.getNickname();
                                String booname = "";
                                //如果备注存在，就取备注
                                if (remarkName != null && !remarkName.equals(""))
                                    booname = remarkName;
                                    //如果昵称存在，则取昵称
                                else if (nickname != null && !nickname.equals(""))
                                    booname = nickname;
                                    //如果用户名存在，则取用户名
                                else if (username != null && !username.equals(""))
                                    booname = username;
                                // Example: with an empty remark name and nickname "Sam", booname
                                // becomes "Sam". When all three values are null or empty, booname
                                // stays the empty string.
                                mEaseUser.setBooname(booname);
                                mEaseUser.setRemarkName(inviteMessage.getRemarkName());
                                mEaseUser.setReMsgNumber(0);
                                mEaseUser.setUserType(1);
                                mEaseUser.setIsFriend(1);
                                // The last message time is stored as a millisecond timestamp
                                // converted to a string.
                                mEaseUser.setLast_msg_time(System.currentTimeMillis() + "");
                                mEaseUser.setInMyContacts(inviteMessage.isInMyContacts());
                                mEaseUser.setBeInContacts(inviteMessage.isBeInContacts());

                                mEaseUser.setSchoolId(inviteMessage.getNewSchooleId());
                                mEaseUser.setNewSchoolGrandYear(inviteMessage.getNewSchoolGrandYear());
                                mEaseUser.setSex(inviteMessage.getSex());
                                mEaseUser.setBirthday(inviteMessage.getBirthday());
                                mEaseUser.setSchoolName(inviteMessage.getNew_school_name());
                                mEaseUser.setSignature(inviteMessage.getBio());

                                // Copies each moji field one at a time from the message's moji
                                // object into the contact's own moji object. If either getMoji
                                // returns null, the call throws and the chain ends in showError.
                                mEaseUser.getMoji().setAvatar_3d_url(inviteMessage.getMoji().getAvatar_3d_url());
                                mEaseUser.getMoji().setChat_standard_url(inviteMessage.getMoji().getChat_standard_url());
                                mEaseUser.getMoji().setIcon(inviteMessage.getMoji().getIcon());
                                mEaseUser.getMoji().setMe_active_url(inviteMessage.getMoji().getMe_active_url());
                                mEaseUser.getMoji().setMe_bigstandard_url(inviteMessage.getMoji().getMe_bigstandard_url());
                                mEaseUser.getMoji().setMe_standard_url(inviteMessage.getMoji().getMe_standard_url());
                                mEaseUser.getMoji().setMe_tumble_url(inviteMessage.getMoji().getMe_tumble_url());
                                mEaseUser.getMoji().setSelfie(inviteMessage.getMoji().getSelfie());

                                // The contact is saved before any of the table updates below, so
                                // they run only after the contact row is written.
                                BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(mEaseUser);

                                // Updates the message rows for the fetched booid: the contact
                                // flags are stored as 1 or 0, msg_time is set to the string
                                // "1000", isPushed to 1 and delete_time to the current time.
                                ContentValues mValues = new ContentValues();

                                mValues.put("inMyContacts", inviteMessage.isInMyContacts() ? 1 : 0);
                                mValues.put("beInContacts", inviteMessage.isBeInContacts() ? 1 : 0);

                                mValues.put("msg_time", "1000");
                                mValues.put("isPushed", 1);
                                mValues.put("delete_time", System.currentTimeMillis());
                                BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage.getBooid(), mValues);

                                // Updates the group-member rows matched by username and booid:
                                // both contact flags become 1 and the status becomes ADDED. The
                                // status is stored as an enum ordinal, so reordering
                                // GroupMemberStatus would change what existing rows mean.
                                ContentValues mValues2 = new ContentValues();

                                mValues2.put("inMyContacts", 1);
                                mValues2.put("beInContacts", 1);
                                mValues2.put("status", GroupMember.GroupMemberStatus.ADDED.ordinal());
                                mValues2.put("msg_time", "1000");
                                BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutFriends(inviteMessage.getUsername()
                                        , inviteMessage.getBooid()
                                        , mValues2);

                                // Updates the message rows keyed by the booid from the original
                                // Follow: they are marked pushed, and the status is set to the
                                // ordinal of InviteMesageStatus.ADDED. As with the group-member
                                // status, reordering the enum would change the meaning of stored
                                // rows.
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("isPushed", 1);
                                contentValues.put("status", InviteMessage.InviteMesageStatus.ADDED.ordinal());
                                contentValues.put("msg_time", "1000");
                                mValues.put("delete_time", System.currentTimeMillis());
                                BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(follow.getBooid(), contentValues);

                                LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   3 ");
                                // Derives the private-chat room id from this device's registered
                                // booid and the new friend's booid. The conversation update below
                                // uses it as its key.
                                String mRoomId = BooidSort.friendCreateRoomid("private_chat",
                                        PreferenceManager.getInstance().getRegisterBooId(),
                                        mEaseUser.getBooid());

                                // Updates that room's conversation row: delete time is set to now,
                                // is_delete to 1, offline unread to 0, and the type to friend
                                // chat.
                                ContentValues mContentValues = new ContentValues();
                                mContentValues.put("room_id", mRoomId);
                                LOGUtils.LOGE("删除时间 SEARCH ORE      ....   520 ");
                                mContentValues.put("delete_time", System.currentTimeMillis());
                                mContentValues.put("boo_id", mEaseUser.getBooid());
                                mContentValues.put("is_delete", 1);
                                mContentValues.put("offline_unread", 0);

                                mContentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
                                ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(mRoomId, mContentValues);

                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<InviteMessage>() {
                            @Override
                            public void accept(InviteMessage inviteMessage) throws Exception {
                                // Runs only after every database write in doOnNext has finished
                                // without throwing.
                                LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   4 ");
                                view.showRelationShipResult(inviteMessage);
                            }
                        },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   5 ");
                                view.showError(e);
                            }
                        }
                )
        );
    }

    /**
     * Parses already-decrypted JSON into an InviteMessage. Unlike getInviteMessage, it also stores
     * the raw relation flags and the remark name on the message, and it writes nothing to the
     * database. It throws JSONException when the input is not a JSON object.
     */
    private InviteMessage getInViteMessage(String str) throws JSONException{
        JSONObject mJson = new JSONObject(str);
        String username = "";
        String booid = "";
        String avatar = "";
        String nickname = "";
        String remarkName = "";
        boolean isFollowed = false;
        boolean isFollower = false;
        boolean isDeleted = false;
        boolean isBeDeleted = false;
        boolean isFriend = false;

        boolean inMyContacts = false;
        boolean beInContacts = false;

        String sex = "";
        String birthday = "";
        String bio = "";
        String new_school_name = "";
        String newSchooleId = "";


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
            new_school_name = mJson.getString("newSchoolName");
        }
        if (!mJson.isNull("newSchooleId")) {
            newSchooleId = mJson.getString("newSchooleId");
        }




        if (!mJson.isNull("username")) {
            username = mJson.getString("username");
        }

        if (!mJson.isNull("imid")) {
            mJson.getString("imid");
        }

        if (!mJson.isNull("booid")) {
            booid = mJson.getString("booid");
        }

        if (!mJson.isNull("avatar")) {
            avatar = mJson.getString("avatar");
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
        if (!mJson.isNull("nickname")) {
            nickname = mJson.getString("nickname");
        }
        if (!mJson.isNull("inMyContacts")) {
            inMyContacts = mJson.getBoolean("inMyContacts");
        }
        if (!mJson.isNull("beInContacts")) {
            beInContacts = mJson.getBoolean("beInContacts");
        }
        if (!mJson.isNull("birthyear")) {
            mJson.getString("birthyear");
        }
        if (!mJson.isNull("remarkName")) {
            remarkName = mJson.getString("remarkName");
        }
        InviteMessage mInviteMessage = new InviteMessage();
        mInviteMessage.setBeInContacts(beInContacts);
        mInviteMessage.setInMyContacts(inMyContacts);
        mInviteMessage.setFollowed(isFollowed);
        mInviteMessage.setUsername(username);
        mInviteMessage.setBooid(booid);
        mInviteMessage.setAvatar(avatar);
        mInviteMessage.setNickname(nickname);
        mInviteMessage.setFollower(isFollower);
        mInviteMessage.setDeleted(isDeleted);
        mInviteMessage.setBeDeleted(isBeDeleted);
        mInviteMessage.setRemarkName(remarkName);
        mInviteMessage.setFriend(isFriend);
        mInviteMessage.setInMyContacts(inMyContacts);
        mInviteMessage.setBeInContacts(beInContacts);
        mInviteMessage.setSex(sex);
        mInviteMessage.setBio(bio);
        mInviteMessage.setBirthday(birthday);
        mInviteMessage.setNew_school_name(new_school_name);
        mInviteMessage.setNewSchooleId(newSchooleId);

        // Here inMyContacts, not isFriend, decides ADDED. Then isFollowed gives VERIFYING,
        // isFollower gives ACCEPT whatever isDeleted says, and everything else gives ADD. Example:
        // inMyContacts false, isFollowed false, isFollower true and isDeleted true give ACCEPT
        // here, but READD in getInviteMessage.
        if (inMyContacts) {
            mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADDED);
        } else if (isFollowed) {
            mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
        } else if (isFollower) {
            mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
        } else {
            mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADD);
        }
        return mInviteMessage;
    }

    /**
     * Disposes every chain still in flight, so its view callbacks and any remaining database steps
     * do not run. The presenter can still start new requests afterwards.
     */
    public void onStop() {
        compositeDisposable.clear();
    }
}
