/*
 * Drives the new-friends list and the accept, add and hide actions behind it, with server calls on
 * io or single threads and every view callback on the Android main thread. getRelationShip fetches
 * the server relationship list, merges it with the local invite rows keyed by booid, hides entries
 * whose local delete_time is not older than the server time, sorts newest first with ACCEPT rows
 * in front, shows the result and caches it as JSON that loadLocalMessage reads back on the next
 * start. The accept paths (addWhoInvitedMe, relationshipFollow) fetch the other user's profile,
 * decrypt it and pass it to runAcceptIm, which writes the contact, invite, group-member and
 * conversation rows. updateMesssage and addFriendRequst stamp delete_time on the invite row, which
 * is what hides that row on the next merge. All subscriptions share one CompositeDisposable that
 * onStop clears.
 */
package com.telmetia.friends.newfriend;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.common.util.StringUtils;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.send.ChatIMTextSend;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.friends.FriendsStatisticsHelper;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.newfriend.data.InvitedRequest;
import com.telmetia.friends.schooltool.data.SchoolHideFriendsInfo;
import com.telmetia.friends.schooltool.data.SchoolHideInfo;
import com.telmetia.friends.search.data.FriendRequest;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.RequestDataJX;
import com.telmetia.friendssdk.server.network.model.UserInfo;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendsPresenter extends NewFriendsContract.Presenter {
    /**
     * Receives every result and error; the call sites switch to the main thread before reaching
     * it, except that saveInviteMessages never touches it.
     */
    private final NewFriendsContract.View view;
    /**
     * Holds every subscription this presenter starts so that onStop can cancel them together;
     * clear() keeps the container usable, so calls made after onStop still register.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Source of getFriendApi(), used by every network call here; one instance serves the
     * presenter's whole life.
     */
    private FriendService friendService;

    public NewFriendsPresenter(NewFriendsContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }

    /**
     * Hides one invite in two steps: first, on an io thread, the local row for its booid becomes
     * REFUSED with delete_time set to now; then, on the main thread, hideSchoolFriends sends the
     * same booid to the server. If the local update fails, the server call never runs and the view
     * gets the error with the invite's list position.
     */
    @Override
    protected void updateMesssage(final InviteMessage inviteMessage) {
        LOGUtils.LOGE(" delete -updateMesssage  booid = " + inviteMessage.getBooid());
        Observable<String> observable_update = Observable.fromCallable(new Callable<String>() {

            @Override
            public String call() throws Exception {
                /**
                 * 存储设置删除时的系统时间戳
                 */
                long deleteTime = System.currentTimeMillis();
                // Because delete_time is now non-zero, getRelationShip keeps this row hidden until
                // the server reports a time later than this timestamp.
                ContentValues values = new ContentValues();
                values.put("isPushed", 1);
                values.put("status", InviteMessage.InviteMesageStatus.REFUSED.ordinal());
                values.put("delete_time", deleteTime);
                values.put("msg_time", "1000");

                Logger.e(" deleteTime #######booid=" + inviteMessage.getBooid() + "== deleteTime=" + deleteTime);
                BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage.getBooid(), values);
                return "update";
            }
        });

        // The success consumer runs only after the database write has returned, so the server hide
        // always follows the local one.
        compositeDisposable.add(observable_update.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                SchoolHideInfo schoolBeanHide = new SchoolHideInfo();
                // hideSchoolFriends reads only users[0], so the array must hold at least this one
                // booid.
                String[] strings = {inviteMessage.getBooid()};
                schoolBeanHide.setUsers(strings);
                LOGUtils.LOGE("1 delete --booId:  " + inviteMessage.getBooid() + " position - " + inviteMessage.getPosiiton());
                hideSchoolFriends(schoolBeanHide, "", inviteMessage.getPosiiton());
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                view.showUpdateMessageError(throwable, inviteMessage.getPosiiton());
                LOGUtils.LOGE("1 delete showUpdateMessageError --booId:  " + inviteMessage.getBooid() + " position - " + inviteMessage.getPosiiton());
            }
        }));
    }

    /**
     * Posts the hide request on the single scheduler and handles the reply on the main thread.
     * Only when the reply message equals "ok", ignoring case, is the local school-friend row for
     * users[0] deleted and success reported with the same position. Any other message is reported
     * as an error with a null throwable. A network failure, or an exception thrown in the success
     * consumer, reaches the error handler with its throwable.
     */
    public void hideSchoolFriends(final SchoolHideInfo schoolBeanHide, String url, final int position) {
        compositeDisposable.add(friendService.getFriendApi().hideSchool(schoolBeanHide)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SchoolHideFriendsInfo>() {
                    @Override
                    public void accept(SchoolHideFriendsInfo requestData) throws Exception {
                        // A reply of "OK" or "ok" both pass; a null data or msg throws here and
                        // lands in the error handler below.
                        if (requestData.getData().getMsg().equalsIgnoreCase("ok")) {
                            //删除本地的好友
                            BoomDBManager.getInstance(BooApplication.applicationContext).deleteSchoolFriend(schoolBeanHide.getUsers()[0]);
                            view.showUpdateMessageResult(schoolBeanHide, position);
                            LOGUtils.LOGE("2 delete --booId:  " + schoolBeanHide.getUsers()[0] + " position - " + position);
                        } else {
                            // A null throwable tells the view the server answered but refused, as
                            // opposed to a transport failure.
                            view.showUpdateMessageError(null, position);
                            LOGUtils.LOGE("3 delete --booId:  " + schoolBeanHide.getUsers()[0] + " position - " + position);
                        }

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showUpdateMessageError(throwable, position);
                        LOGUtils.LOGE("4 delete --booId:  " + schoolBeanHide.getUsers()[0] + " position - " + position);
                    }
                }));
    }

    /**
     * Cancels every pending request and database job, so none of their callbacks reach the view
     * after this.
     */
    @Override
    protected void onStop() {
        compositeDisposable.clear();
    }

    /**
     * Runs a two-pass merge in a single map on an io thread. Pass one writes each server entry
     * into the database: it inserts unknown booids, refreshes rows that are not newer than the
     * server, and clears delete_time on deleted rows the server has since updated. Pass two
     * reloads the home list, drops contacts already in the address book and deleted rows, and
     * appends server entries missing from the list. The result is then sorted and shown. Any parse
     * or database exception aborts the whole merge and reaches view.showError.
     */
    @Override
    protected void getRelationShip() {
        compositeDisposable.add(friendService.getFriendApi()
                .getRelationships()
                .map(new Function<RequestData, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(RequestData requestData) throws Exception {
                        // fastjson returns null for a null or empty payload, which skips pass one
                        // entirely.
                        List<UserInfo> userInfoList = JSON.parseArray(requestData.getData(), UserInfo.class);

                        if (userInfoList != null) {
                            for (int i = 0; i < userInfoList.size(); i++) {
                                UserInfo userInfo = userInfoList.get(i);
                                // A null row means this booid has never been stored, in any state.
                                InviteMessage inviteMessage2 = BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(userInfo.getBooid());
                                //判断该条信息是否存在数据库中
                                if (inviteMessage2 == null) {
                                    // New rows start with status ACCEPT and delete_time untouched,
                                    // as built by userInfo2InviteMessage.
                                    BoomDBManager.getInstance(BooApplication.applicationContext).saveMessage(userInfo2InviteMessage(userInfo));
                                } else {

                                    // The server time must be a numeric string; an empty or
                                    // non-numeric value throws NumberFormatException and fails the
                                    // whole merge.
                                    Long serviceTime_user = Long.parseLong(userInfo.getTime());


                                    // A delete_time of zero marks a row that was never hidden (or
                                    // has been unhidden).
                                    if (inviteMessage2.getDeleteTime() == 0) {//代表没有删除

                                        String msg_time = inviteMessage2.getMsg_time();
                                        // An empty stored time counts as 0, so any server time
                                        // refreshes such a row.
                                        if (msg_time.isEmpty()) {
                                            msg_time = "0";
                                        }
                                        // Example: stored "1500", server "2000" gives 1500 - 2000
                                        // = -500 <= 0, so the row is refreshed; equal times
                                        // refresh as well.
                                        long serviceTime_db = Long.parseLong(msg_time);

                                        //用户的时间比数据库的时间新。更新
                                        if (serviceTime_db - serviceTime_user <= 0) {
                                            inviteMessage2.setAvatar(userInfo.getAvatar());
                                            inviteMessage2.setBooid(userInfo.getBooid());
                                            inviteMessage2.setNickname(userInfo.getNickname());
                                            inviteMessage2.setMsg_time(userInfo.getTime());
                                            inviteMessage2.setUsername(userInfo.getUsername());
                                            inviteMessage2.setReason(userInfo.getMsg());


                                            // Only these columns are written; nickname and
                                            // username are updated on the in-memory object alone,
                                            // and status is forced to ACCEPT.
                                            ContentValues values = new ContentValues();
                                            values.put("msg_time", userInfo.getTime());
                                            values.put("reason", userInfo.getMsg());
                                            values.put("avatar", userInfo.getAvatar());

                                            values.put("newSchooleId", userInfo.getNewSchooleId());
                                            values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());
                                            values.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage2.getBooid(),
                                                    values);

                                        }

                                    } else {//代表删除过
                                        //服务器上的时间比删除时间新。重新显示该条友朋信息
                                        if (inviteMessage2.getDeleteTime() - serviceTime_user < 0) {

                                            // Reached only for a deleted row; the refresh happens
                                            // only when delete_time is strictly earlier than the
                                            // server time, e.g. deleted at 1000 and server time
                                            // 1200.
                                            inviteMessage2.setAvatar(userInfo.getAvatar());
                                            inviteMessage2.setBooid(userInfo.getBooid());
                                            inviteMessage2.setNickname(userInfo.getNickname());
                                            inviteMessage2.setMsg_time(userInfo.getTime());
                                            inviteMessage2.setUsername(userInfo.getUsername());
                                            inviteMessage2.setReason(userInfo.getMsg());


                                            // Resetting delete_time to 0 unhides the row, so later
                                            // merges treat it as never deleted.
                                            ContentValues values = new ContentValues();
                                            values.put("delete_time", 0);

                                            values.put("msg_time", userInfo.getTime());
                                            values.put("reason", userInfo.getMsg());
                                            values.put("avatar", userInfo.getAvatar());
                                            values.put("newSchooleId", userInfo.getNewSchooleId());
                                            values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());
                                            values.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage2.getBooid(),
                                                    values);

                                        }
                                    }

                                }


                            }
                        }


                        // delList collects entries to hide and addList collects server entries
                        // missing from the home list; both are applied after the loop.
                        List<InviteMessage> delList = new ArrayList<InviteMessage>();
                        List<InviteMessage> addList = new ArrayList<InviteMessage>();
                        InviteMessage msg = null;
                        //获取数据库中的所有信息
                        List<InviteMessage> msgs = BoomDBManager.getInstance(BooApplication.applicationContext).getMessagesListAll_Home();
                        // The list is read after pass one, so it already reflects that pass's
                        // inserts and updates; the same payload is parsed again below.
                        int msgsSize = msgs.size();
                        List<UserInfo> infos = JSON.parseArray(requestData.getData(), UserInfo.class);

                        if (infos != null && infos.size() > 0) {
                            int size1 = infos.size();
                            for (int i = 0; i < size1; i++) {
                                boolean flag = false;
                                // flag is reset for each server entry, while msg keeps its last
                                // value and is used only when flag is true.
                                UserInfo info = infos.get(i);
                                //如果用户已经是好友则从列表中移除
                                if (info.isInMyContacts()) {

                                    //数据有变化则更新
                                    InviteMessage inviteMessage2 = BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(info.getBooid());
                                    // Only the inMyContacts column is synced, and only when the
                                    // stored value differs.
                                    if (inviteMessage2 != null && inviteMessage2.isInMyContacts() != info.isInMyContacts()) {
                                        ContentValues values = new ContentValues();
                                        values.put("inMyContacts", info.isInMyContacts());
                                        BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(info.getBooid(),
                                                values);
                                    }
                                    // Every home entry with this booid (case-insensitive) is
                                    // queued, so address-book contacts never appear in the result.
                                    for (int j = 0; j < msgsSize; j++) {
                                        if (info.getBooid().equalsIgnoreCase(msgs.get(j).getBooid())) {
                                            delList.add(msgs.get(j));
                                        }
                                    }
                                } else {
                                    // The scan does not stop at a match, so if a booid occurs
                                    // twice, the last index and object win.
                                    int size2 = msgs.size();
                                    int position = 0;
                                    for (int index = 0; index < size2; index++) {
                                        //如果用户booid 是本地数据库中存在的数据
                                        InviteMessage message = msgs.get(index);
                                        //判断数据库中是否保存该条数据
                                        if (info.getBooid().equals(message.getBooid())) {
                                            flag = true;
                                            position = index;
                                            msg = message;
                                        }

                                    }
                                    // The branches below repeat pass one's time rules against the
                                    // reloaded row, and additionally patch the in-memory list.
                                    if (flag) {//数据库中存在此条数据

                                        // Parsed again and with the same rule as in pass one: a
                                        // non-numeric time fails the merge.
                                        Long serviceTime_user = Long.parseLong(info.getTime());


                                        if (msg.getDeleteTime() == 0) {//代表没有删除

                                            String msg_time = msg.getMsg_time();
                                            if (msg_time.isEmpty()) {
                                                msg_time = "0";
                                            }
                                            long serviceTime_db = Long.parseLong(msg_time);

                                            //用户的时间比数据库的时间新。更新
                                            if (serviceTime_db - serviceTime_user <= 0) {
                                                msg.setAvatar(info.getAvatar());
                                                msg.setBooid(info.getBooid());
                                                msg.setNickname(info.getNickname());
                                                msg.setMsg_time(info.getTime());
                                                msg.setUsername(info.getUsername());
                                                msg.setReason(info.getMsg());


                                                // Unlike pass one, status is not written here,
                                                // though the replacement entry built below carries
                                                // ACCEPT.
                                                ContentValues values = new ContentValues();
                                                values.put("msg_time", info.getTime());
                                                values.put("reason", info.getMsg());
                                                values.put("avatar", info.getAvatar());

                                                values.put("newSchooleId", info.getNewSchooleId());
                                                values.put("newSchoolGrandYear", info.getNewSchoolGrandYear());

                                                BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(msg.getBooid(), values);
                                                // The list slot gets a fresh object built from
                                                // server data instead of the stored row, so the
                                                // displayed values are the server's.
                                                msgs.set(position, userInfo2InviteMessage(info));
                                            }

                                        } else {//代表删除过
                                            //服务器上的时间比删除时间新。重新显示该条友朋信息
                                            if (msg.getDeleteTime() - serviceTime_user < 0) {

                                                // Same strict comparison as pass one: a deletion
                                                // earlier than the server time unhides the entry.
                                                msg.setAvatar(info.getAvatar());
                                                msg.setBooid(info.getBooid());
                                                msg.setNickname(info.getNickname());
                                                msg.setMsg_time(info.getTime());
                                                msg.setUsername(info.getUsername());
                                                msg.setReason(info.getMsg());


                                                ContentValues values = new ContentValues();
                                                // Clears the deletion mark in the database,
                                                // mirroring the pass-one reset.
                                                values.put("delete_time", 0);

                                                values.put("msg_time", info.getTime());
                                                values.put("reason", info.getMsg());
                                                values.put("avatar", info.getAvatar());
                                                values.put("newSchooleId", info.getNewSchooleId());
                                                values.put("newSchoolGrandYear", info.getNewSchoolGrandYear());
                                                BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(msg.getBooid(), values);
                                                // Replaces the stale stored object with one built
                                                // from the server data.
                                                msgs.set(position, userInfo2InviteMessage(info));
                                            } else {//删除时间不比服务器上的时间旧。则不显示。
                                                // Example: deleted at 2000 and server time 1500 or
                                                // 2000: the entry stays hidden.
                                                delList.add(msg);
                                            }
                                        }


                                    } else {//处理数据库中没有保存的友朋信息

                                        // Reached when the booid is not in the home list, even
                                        // though it may still exist in the database.
                                        InviteMessage   Msg = userInfo2InviteMessage(info);

                                        //查询被删除的数据
                                        InviteMessage inviteMessage2 = BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(Msg.getBooid());
                                        //判断该条信息是否存在数据库中
                                        if (inviteMessage2 == null) {//当前好友从来没有被删除过  添加到现在联系人列表
                                            // With no stored row at all, the server entry is shown
                                            // as new.
                                            addList.add(userInfo2InviteMessage(info));
                                        } else {//当前已经被删除过
                                            // The time compared here comes from the server entry,
                                            // since Msg was just built from info.
                                            String msg_time = Msg.getMsg_time();

                                            if (msg_time.isEmpty()) {
                                               msg_time = "0";
                                           }

                                            Logger.e(" deleteTime #######booid=" + Msg.getBooid() + " web get data=" + Long.parseLong(msg_time));

                                            //是否删除时间大于 服务器上的时间 大于就隐藏
                                            if (inviteMessage2.getDeleteTime() > Long.parseLong(msg_time)) {
                                                // A deletion strictly later than the server time
                                                // hides it; equal times fall through and show it.
                                                delList.add(inviteMessage2);
                                            } else {//删除的比较旧 添加到联系人列表显示

                                                //显示出来
                                                addList.add(userInfo2InviteMessage(info));

                                                // A row re-shown this way is set to ACCEPT unless it
                                                // already has that status.
                                                InviteMessage msg1 = BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(info.getBooid());
                                                if (msg1 != null && msg1.getStatus().ordinal() != InviteMessage.InviteMesageStatus.ACCEPT.ordinal()) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                                    BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage2.getBooid(), values);
                                                }

                                            }
                                        }
                                    }

                                }
                            }
                        }


                        // removeAll matches using InviteMessage.equals, and the additions go in
                        // before sorting, so they take their place by time.
                        msgs.removeAll(delList);
                        msgs.addAll(addList);

                        // Orders newest first by numeric msg_time, with an empty time counted as
                        // 0. Example: "300", "", "200" sort as 300, 200, 0.
                        Collections.sort(msgs, new Comparator<InviteMessage>() {
                            @Override
                            public int compare(InviteMessage o1, InviteMessage o2) {
                                String time1 = "0";
                                String time2 = "0";
                                time1 = o1.getMsg_time();
                                if (time1.isEmpty()) {
                                    time1 = "0";
                                }
                                time2 = o2.getMsg_time();
                                if (time2.isEmpty()) {
                                    time2 = "0";
                                }

                                if (o1 == null || o2 == null) {
                                    return 0;
                                } else {
                                    if (o1 == null)
                                        return -1;
                                    if (o2 == null)
                                        return 1;
                                    // time2 is compared before time1 to reverse natural order; a
                                    // non-numeric time throws and fails the merge.
                                    return Long.compare(Long.parseLong(time2), Long.parseLong(time1));
                                }


                            }
                        });

                        /**
                         * 开始把accept的和acced的顺序
                         */
                        List<InviteMessage> nexAcceptList = new ArrayList<>();
                        // Keeps the time order while pulling out every ACCEPT entry so it can be
                        // placed at the front.
                        for (InviteMessage accptInvite : msgs) {
                            if (accptInvite.getStatus() == InviteMessage.InviteMesageStatus.ACCEPT) {
                                nexAcceptList.add(accptInvite);
                            }
                        }
                        // What is left is every entry whose status is not ACCEPT.
                        msgs.removeAll(nexAcceptList);
                        for (InviteMessage acce : nexAcceptList) {
                            // Drops any remaining entry whose booid matches an ACCEPT one,
                            // ignoring case. Example: [A ACCEPT b1, B ADDED b1, C ADDED b2]
                            // becomes [A, C].
                            for (int j = 0; j < msgs.size(); j++) {
                                if (acce.getBooid().equalsIgnoreCase(msgs.get(j).getBooid())) {
                                    msgs.remove(msgs.get(j));
                                    // Stepping back keeps the index on the slot that just shifted
                                    // down, so the element after a removed one is still checked.
                                    j--;
                                }
                            }

                        }
                        // Non-ACCEPT entries follow the accepted ones, each group still newest
                        // first.
                        nexAcceptList.addAll(msgs);


                        return nexAcceptList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                               @Override
                               public void accept(List<InviteMessage> msgs) throws Exception {

                                   LOGUtils.LOGE("new friends  -------- Friends size = " + msgs.size());
                                   // The view is shown first; the cache write then runs on its own
                                   // io job with the same list object.
                                   view.showRelationShip(msgs);
                                   saveInviteMessages(msgs);

                               }
                           }, new BooException() {
                               @Override
                               protected void handleException(Throwable throwable) {

                                   LOGUtils.LOGE("new friends  -------- Friends size 出错 " + throwable);
                                   Logger.d("获取relationship 出错");
                                   // Any failure in the network call or the merge ends up here;
                                   // nothing is cached in that case.
                                   view.showError(throwable);
                               }
                           }
                ));
    }


    /**
     * Serializes the list with fastjson on an io thread and stores it under the key that
     * loadLocalMessage reads. Errors are only logged, so a failed save leaves the previous cache
     * in place.
     */
    public void saveInviteMessages(final List<InviteMessage> msgs) {
        compositeDisposable.add(Observable.just("message")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        String result = JSON.toJSONString(msgs);
                        // The key must stay identical to the one in loadLocalMessage, or the
                        // cached list would never be found.
                        SharedPreferencesUtil.share().save("invitemssage_list", result);
                        return "message";
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.d("保存Invitemessage成功");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("保存Invitemessage失败");
                    }
                }));
    }

    /**
     * Builds a fresh invite entry from a server record; getRelationShip uses it both to insert
     * database rows and to replace list slots. Every entry it makes starts as ACCEPT, with
     * where_friend set to 2 and delete_time left unset.
     */
    public static InviteMessage userInfo2InviteMessage(UserInfo info) {

        InviteMessage msg = new InviteMessage();
        msg.setAvatar(info.getAvatar());
        msg.setBooid(info.getBooid());
        msg.setMsg_time(info.getTime());
        msg.setUsername(info.getUsername());
        msg.setNickname(info.getNickname());
        msg.setReason(info.getMsg());
        msg.setWhere_friend(2);
        msg.setInMyContacts(info.isInMyContacts());
        msg.setBeInContacts(info.isBeInContacts());
        //学校友朋信息
        msg.setNewSchooleId(info.getNewSchooleId());
        msg.setNewSchoolGrandYear(info.getNewSchoolGrandYear());
        //给定一个初始化的值 状态 accept
        msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
        //颜文字
        msg.getMoji().setAvatar_3d_url(info.getMoji().getAvatar_3d_url());
        // Both getMoji() results are dereferenced, so a server record without a moji object throws
        // NullPointerException.
        msg.getMoji().setChat_standard_url(info.getMoji().getChat_standard_url());
        msg.getMoji().setIcon(info.getMoji().getIcon());
        msg.getMoji().setMe_active_url(info.getMoji().getMe_active_url());
        msg.getMoji().setMe_bigstandard_url(info.getMoji().getMe_bigstandard_url());
        msg.getMoji().setMe_standard_url(info.getMoji().getMe_standard_url());
        msg.getMoji().setMe_tumble_url(info.getMoji().getMe_tumble_url());
        msg.getMoji().setSelfie(info.getMoji().getSelfie());

        return msg;
    }

    /**
     * Accepts invites from the given usernames, then fetches the profile for follow's booid and
     * stores it through runAcceptIm before switching to the main thread. The greeting message and
     * view.showAccpet follow on the main thread. The body of the addWhoInvitedMe reply is ignored;
     * only its arrival starts the profile fetch. A failure at any step reports showAccpetError
     * with the invite's position.
     */
    @Override
    protected void addWhoInvitedMe(ArrayList<String> usernames, final Follow follow, InviteMessage inviteMessage) {

        final InvitedRequest request = new InvitedRequest();
        request.setUserNames(usernames);
        compositeDisposable.add(friendService.getFriendApi().addWhoInvitedMe(request)
                .subscribeOn(Schedulers.single())
                .concatMap(new Function<String, ObservableSource<RequestData>>() {
                    @Override
                    public ObservableSource<RequestData> apply(String s) throws Exception {
                        // concatMap waits for the accept call before fetching, so the profile
                        // always reflects the accepted state.
                        return friendService.getFriendApi().getUriUserInfo(follow.getBooid());
                    }
                })
                .map(new Function<RequestData, RequestDataJX>() {
                    @Override
                    public RequestDataJX apply(RequestData follow) throws Exception {
                        String data = follow.getData();
                        // The profile payload arrives AES-encrypted and must be decoded before
                        // JSONUtils can parse it.
                        data = KeyAes.decode("YOUR_AES_KEY", data);
                        Logger.d("follow data=" + data);
                        LOGUtils.LOGE("handleAcceptFriend ......addWhoInvitedMe follow data= " + data);
                        RequestDataJX info = JSONUtils.getPerson(data, RequestDataJX.class);

                        return info;
                    }
                })
                .doOnNext(new Consumer<RequestDataJX>() {
                    @Override
                    public void accept(RequestDataJX requestData) throws Exception {
                        // Runs before observeOn, so the database writes and broadcasts in
                        // runAcceptIm stay off the main thread.
                        runAcceptIm(requestData, follow, true);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestDataJX>() {
                    @Override
                    public void accept(RequestDataJX follow) throws Exception {

                        // The greeting text comes from the string resource s_lets_start_chat,
                        // passes through stringToEmoji, and is sent to the new friend's booid as a
                        // normal-friend chat.
                        String msg=BooApplication.applicationContext.getResources().getString(com.telmetia.chat.R.string.s_lets_start_chat);
                        Logger.d("发送好友的booid为==========="+follow.getBooid());
                        ChatIMTextSend.newInstance().sendText(StringUtils.stringToEmoji(msg), follow.getBooid(), UserType.NORMAL_FRIENDS.getValue());
                        LOGUtils.LOGE("handleAcceptFriend ......addWhoInvitedMe follow data= accept");
                        view.showAccpet(inviteMessage);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        LOGUtils.LOGE("handleAcceptFriend ......addWhoInvitedMe follow data= handleException");
                        view.showAccpetError(throwable, inviteMessage.getPosiiton());
                    }
                }));


    }

    /**
     * Persists a freshly accepted friend. It saves the contact, marks the invite row ADDED with
     * delete_time set to now, marks the matching group-member rows ADDED, refreshes the news-tip
     * state, and opens or revives the private conversation row. It ends by broadcasting
     * action_contact_changed. It does blocking database work, so callers run it off the main
     * thread.
     */
    private void runAcceptIm(RequestDataJX requestData, Follow follow, boolean is_add) {
        LOGUtils.LOGE("handleAcceptFriend ......addWhoInvitedMe follow data= runAcceptIm");
        EaseUser mEaseUser = new EaseUser(requestData.getUsername());
        mEaseUser.setNickname(requestData.getNickname());
        mEaseUser.setBooid(requestData.getBooid());
        mEaseUser.setAvatar(requestData.getAvatar());
        mEaseUser.setUsername(requestData.getUsername());

        mEaseUser.setIs_new_friend(0);
        mEaseUser.setIsJsonChange(1);
        mEaseUser.setHaveMsg(1);
        String booname = "";
        String remarkName = requestData.getRemarkName();
        String username = requestData.getUsername();
        String nickname = requestData.getNickname();
        // The display name takes the first non-empty of remark name, nickname and username.
        // Example: remark null, nickname "" and username "amy" give "amy"; if all three are empty
        // it stays "".
        if (remarkName != null && !"".equals(remarkName)) {
            booname = remarkName;
        } else if (nickname != null && !"".equals(nickname)) {
            booname = nickname;
        } else if (username != null && !"".equals(username)) {
            booname = username;
        }
        mEaseUser.setBooname(booname);
        mEaseUser.setRemarkName(requestData.getRemarkName());
        mEaseUser.setReMsgNumber(0);

        mEaseUser.setUserType(1);
        mEaseUser.setIsFriend(1);
        mEaseUser.setLast_msg_time("" + System.currentTimeMillis());
        mEaseUser.setInMyContacts(requestData.isInMyContacts());
        mEaseUser.setBeInContacts(requestData.isBeInContacts());

        mEaseUser.setSex(requestData.getSex());
        mEaseUser.setSignature(requestData.getBio());


        //颜文字
        mEaseUser.getMoji().setAvatar_3d_url(requestData.getMoji().getAvatar_3d_url());
        mEaseUser.getMoji().setChat_standard_url(requestData.getMoji().getChat_standard_url());
        mEaseUser.getMoji().setIcon(requestData.getMoji().getIcon());
        mEaseUser.getMoji().setMe_standard_url(requestData.getMoji().getMe_standard_url());
        LOGUtils.LOGE("handleAcceptFriend ......addWhoInvitedMe follow data= runAcceptIm" + requestData.getUsername());
        Logger.d("开始开始保存accpet 数据,booid=" + requestData.getBooid() + ":name=" + requestData.getUsername());
        // The contact is saved before the invite and group rows are updated, so listeners woken by
        // the later broadcasts find it present.
        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(mEaseUser);
        Logger.d("结束保存accpet 数据,booid=" + requestData.getBooid() + ":name=" + requestData.getUsername());
        // Booleans are stored as 1 or 0 in the invite table.
        ContentValues values = new ContentValues();
        values.put("inMyContacts", requestData.isInMyContacts() ? 1 : 0);
        values.put("beInContacts", requestData.isBeInContacts() ? 1 : 0);
        values.put("msg_time", "1000");
        values.put("isPushed", 1);
        long currentTime = System.currentTimeMillis();
        // A delete_time of now hides this invite in the next getRelationShip merge until the
        // server reports a later time for it.
        values.put("delete_time", currentTime);
        values.put("status", InviteMessage.InviteMesageStatus.ADDED.ordinal());

        BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(requestData.getBooid(), values);

        // Group-member rows for this user are set to ADDED and to being contacts both ways,
        // without regard to the server flags used above.
        ContentValues values2 = new ContentValues();
        values2.put("inMyContacts", 1);
        values2.put("beInContacts", 1);
        values2.put("status", GroupMember.GroupMemberStatus.ADDED.ordinal());
        values2.put("msg_time", "1000");
        BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutFriends(requestData.getUsername(),
                requestData.getBooid(), values2);


        // Must run after saveContact, since it counts stored contacts to decide the news-tip
        // state.
        panduanChatlistNewsTip(BooApplication.applicationContext);


        // The room id is derived from the registered user's booid and the friend's booid with
        // friendCreateRoomid, so both accept paths land on the same conversation row.
        String vc = PreferenceManager.getInstance().getRegisterBooId();
        String roomid = BooidSort.friendCreateRoomid("private_chat", vc, mEaseUser.getBooid());
        ContentValues cv = new ContentValues();
        cv.put("room_id", roomid);
        LOGUtils.LOGE("删除时间 NEW FRIENDS ORE     ....   513 ");
        cv.put("delete_time", System.currentTimeMillis());
        cv.put("boo_id", mEaseUser.getBooid());
        // is_delete 0 revives a conversation row that was previously removed; delete_time gets the
        // current time.
        cv.put("is_delete", 0);
        cv.put("offline_unread", 0);
        cv.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());

        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomid, cv);
        // Sent last, after every table is updated.
        BooApplication.applicationContext.sendBroadcast(new Intent("action_contact_changed"));

    }

    /**
     * Follows a user back, serializing the request with fastjson and AES-encrypting it into
     * RequestData.data. After the server confirms, it fetches and decrypts the user's profile and
     * stores it through runAcceptIm. The greeting here is sent in doOnNext, off the main thread,
     * right after the database writes. Only view.showAccpet runs on the main thread, and errors
     * report the invite's position.
     */
    @Override
    protected void relationshipFollow(FriendRequest request, final Follow follow,
                                      final InviteMessage inviteMessage) {
        String data = JSON.toJSONString(request);
        Logger.d("follow request data=" + data);
        data = KeyAes.encode("YOUR_AES_KEY", data);
        RequestData rd = new RequestData();
        rd.setData(data);
        compositeDisposable.add(friendService.getFriendApi().relationShipFollow(rd)
                .subscribeOn(Schedulers.single())
                .concatMap(new Function<String, ObservableSource<RequestData>>() {
                    @Override
                    public ObservableSource<RequestData> apply(String s) throws Exception {
                        // The follow reply body is ignored; it only gates the profile request.
                        return friendService.getFriendApi().getUriUserInfo(follow.getBooid());
                    }
                })
                .map(new Function<RequestData, RequestDataJX>() {
                    @Override
                    public RequestDataJX apply(RequestData follow) throws Exception {
                        String data = follow.getData();
                        data = KeyAes.decode("YOUR_AES_KEY", data);
                        Logger.d("follow data=" + data);
                        // Here the result of JSONUtils.getPerson goes downstream directly; a parse
                        // failure ends in showAccpetError.
                        return JSONUtils.getPerson(data, RequestDataJX.class);
                    }
                })
                .doOnNext(new Consumer<RequestDataJX>() {
                    @Override
                    public void accept(RequestDataJX requestData) throws Exception {
                        // runAcceptIm must finish before the greeting is sent, so the conversation
                        // row exists when the text goes out.
                        runAcceptIm(requestData, follow, true);
                        String msg=BooApplication.applicationContext.getResources().getString(com.telmetia.chat.R.string.s_lets_start_chat);
                        ChatIMTextSend.newInstance().sendText(StringUtils.stringToEmoji(msg), requestData.getBooid(), UserType.NORMAL_FRIENDS.getValue());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<RequestDataJX>() {
                    @Override
                    public void accept(RequestDataJX follow) throws Exception {
                        Logger.d("发送好友的booid为==========="+follow.getBooid());
                        view.showAccpet(inviteMessage);

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showAccpetError(throwable, inviteMessage.getPosiiton());
                    }
                }));
    }

    /**
     * Sends a contacts-type friend request built from follow and encrypted like the other calls.
     * On success it marks follow's invite row VERIFYING, fetches the user by username, updates
     * is_active from the decrypted profile, and then marks inviteMessage's row REFUSED with
     * delete_time set to now. Finally, on the main thread, it records a statistic and tells the
     * view to remove the entry.
     */
    @Override
    protected void addFriendRequst(Follow follow, final InviteMessage inviteMessage) {
        FriendRequest request = new FriendRequest();
        request.setMsg(follow.getMsg());
        request.setOtherusername(follow.getUsername());
        request.setRequestName(follow.getRequestName());
        // The request type is fixed to "contacts" for this path.
        request.setFriendtype("contacts");
        String data = JSON.toJSONString(request);
        data = KeyAes.encode("YOUR_AES_KEY", data);
        RequestData rd = new RequestData();
        rd.setData(data);
        Logger.d("发送friendrequest 请求开始=" + inviteMessage.getBooid());

        compositeDisposable.add(friendService.getFriendApi().friendRequest(rd)
                .subscribeOn(Schedulers.single())
                .concatMap(new Function<RequestData, ObservableSource<RequestData>>() {
                    @Override
                    public ObservableSource<RequestData> apply(RequestData requestData) throws Exception {
                        // Written once the friend request call has returned, before the profile
                        // fetch starts.
                        ContentValues values = new ContentValues();
                        values.put("isPushed", 1);
                        values.put("status", InviteMessage.InviteMesageStatus.VERIFYING.ordinal());
                        values.put("msg_time", "1000");
                        BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(follow.getBooid(),
                                values);
                        // The lookup is by username, not booid, matching the column saveData
                        // updates.
                        return friendService.getFriendApi().getUserByName(follow.getUsername());
                    }
                })
                .doOnNext(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        String data = requestData.getData();
                        data = KeyAes.decode("YOUR_AES_KEY", data);
                        LOGUtils.LOGE("getUserByName 获取用户信息" + data);
                        // Passing true makes saveData write is_active; a JSONException thrown
                        // there stops the chain before the REFUSED update.
                        saveData(data, true);
                        // If follow and inviteMessage carry the same booid, this REFUSED write
                        // replaces the VERIFYING status set earlier, and the new delete_time hides
                        // the row in the next merge.
                        ContentValues values = new ContentValues();
                        values.put("isPushed", 1);
                        values.put("status", InviteMessage.InviteMesageStatus.REFUSED.ordinal());
                        values.put("msg_time", "1000");
                        long currentTime = System.currentTimeMillis();
                        values.put("delete_time", currentTime);
                        BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage.getBooid(),
                                values);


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
                        FriendsStatisticsHelper.frinedContactsSug();
                        view.removeFriendResult(inviteMessage);
                        Logger.d("发送friendrequest 请求结束=" + inviteMessage.getBooid());

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // Any failure, including one after the VERIFYING write, reports only the
                        // position; database writes already made stay.
                        view.addFriendRequstError(throwable, inviteMessage.getPosiiton());

                    }
                }));
    }

    /**
     * Shows the list cached by saveInviteMessages, reading and parsing it on an io thread and
     * displaying it on the main thread. It can run before getRelationShip so the screen is not
     * blank while the network call is pending.
     */
    @Override
    protected void loadLocalMessage() {
        compositeDisposable.add(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(String s) throws Exception {
                        String message = SharedPreferencesUtil.share().getString("invitemssage_list");
                        // fastjson returns null when nothing is cached or the string is empty.
                        List<InviteMessage> msgs = JSON.parseArray(message, InviteMessage.class);
                        // A missing cache yields an immutable empty list rather than null, so the
                        // view always gets a list.
                        if (msgs == null) {
                            msgs = Collections.emptyList();
                        }

                        return msgs;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                    @Override
                    public void accept(List<InviteMessage> msgs) throws Exception {
                        view.showLocalRelationShip(msgs);
                    }
                }, new BooException() {
                })
        );
    }

    /**
     * Reads a decrypted user profile with org.json, using defaults for absent or null keys, and
     * builds an InviteMessage whose status follows the relationship flags. Its only database
     * effect is when isdelete is true: it then writes is_active for the row matching the username.
     * A key holding a value of the wrong type makes getBoolean or getString throw JSONException.
     */
    private void saveData(String data, boolean isdelete) throws JSONException {


        JSONObject mJson = new JSONObject(data);

        // is_inactive defaults to true, so a profile without that key is written as is_active 1.
        boolean is_inactive = true;
        boolean inMyContacts = false;
        boolean beInContacts = false;

        String nickname = "";
        String username = "";
        String booid = "";
        String avatar = "";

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

        boolean isFollowed = false;
        boolean isFollower = false;
        boolean isFriend = false;
        boolean isDeleted = false;
        boolean isBeDeleted = false;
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
        // The entry's time is the local clock at parse time, not a server value.
        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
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

        msg.setNew_school_name(newSchoolName);
        // Flags are checked in priority order: friend, then followed, then follower. Example:
        // isFriend false, isFollowed false, isFollower true and isDeleted true give READD; all
        // flags false give ADD.
        if (isFriend) {
            msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
        } else if (isFollowed) {
            msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
        } else if (isFollower) {
            if (isDeleted)
                msg.setStatus(InviteMessage.InviteMesageStatus.READD);
            else
                msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
        } else {
            msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
        }
        // The is_active column is written from is_inactive without inversion: true stores 1 and
        // false stores 0.
        if (isdelete) {
            ContentValues values = new ContentValues();
            if (is_inactive) {
                values.put("is_active", 1);
            } else {
                values.put("is_active", 0);
            }
            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageUserName(username,
                    values);
        }
    }
    /**
     * Updates the stored camera-new state from the count returned by
     * getHaveMsgNewFrindContactList, then broadcasts action_news_tip with empty time, imid and
     * booname extras.
     */
    private void panduanChatlistNewsTip(Context context) {

        int count = BoomDBManager.getInstance(context).getHaveMsgNewFrindContactList();
        int xinNumber = count;
        // When the count is positive, a stored value of 0, -1 or any positive number becomes -1; a
        // value below -1 is left unchanged.
        if (xinNumber > 0) {//有新消息
            int number = PreferenceManager.getInstance().getChatListCameraNewState();
            if (number == 0) {
                PreferenceManager.getInstance().setChatListCameraNewState(-1);
            } else if (number == -1) {
                PreferenceManager.getInstance().setChatListCameraNewState(-1);
            } else if (number > 0) {
                PreferenceManager.getInstance().setChatListCameraNewState(-1);
            }
        } else {
            // A count of zero or less always resets the state to 0.
            PreferenceManager.getInstance().setChatListCameraNewState(0);
        }
        // The broadcast is sent in every case, even when the stored state did not change.
        Intent intent = new Intent("action_news_tip");
        intent.putExtra("time", "");
        intent.putExtra("imid", "");
        intent.putExtra("booname", "");
        context.sendBroadcast(intent);
    }



}
