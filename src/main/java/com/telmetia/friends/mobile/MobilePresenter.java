/*
 * Runs the mobile-contacts screen: it loads the user's relationships from the friend API,
 * reconciles each returned user with the invite messages stored through BoomDBManager, and hands
 * the view a friends section and then an invite section of contacts who are not app users.
 * getFriends merges server and database state on an io thread, drops deleted or duplicate entries,
 * orders rows by index letter, then on the main thread shows the friends, starts getContacts and
 * caches the list as JSON under "invitemssage_list". loadLocalMessage and getSearch read that
 * cached list back instead of calling the network. friendRequst sends an encrypted friend request
 * and then rewrites the matching database rows. Every subscription is held in one
 * CompositeDisposable that onStop clears, and the static empty flags on MobileContactsActivity are
 * set by each load.
 */
package com.telmetia.friends.mobile;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.chat.R;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friends.ContactsRepository;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.mobile.data.FriendItem;
import com.telmetia.friends.mobile.data.InviteItem;
import com.telmetia.friends.mobile.data.TextContactItem;
import com.telmetia.friends.mobile.data.TextItem;
import com.telmetia.friends.search.data.FriendRequest;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.UserInfo;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.Items;

import org.json.JSONException;
import org.json.JSONObject;

public class MobilePresenter extends MobileContract.Presenter {

    // Key for encrypting / decrypting friend request payloads
    private static final String OTHERS_K = "YOUR_AES_KEY";

    /**
     * Receives every result and error; all calls to it are made after observeOn(mainThread),
     * except flags and items that are built earlier.
     */
    private final MobileContract.View view;
    /**
     * Holds every subscription this presenter starts, so onStop can cancel all of them together.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Source of getFriendApi() for the relationship, friend-request and user-lookup calls.
     */
    private FriendService friendService;

    /**
     * Each presenter gets its own disposable container and service, so two screens never cancel
     * each other's requests.
     */
    public MobilePresenter(MobileContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }

    @Override
    protected void onStop() {
        // clear() disposes the subscriptions in flight but keeps the container usable, so a later
        // getFriends or getSearch can still add to it.
        compositeDisposable.clear();
    }

    @Override
    protected void getFriends() {
        // subscribeOn(io) moves the network call and the whole reconciling map onto a background
        // thread; only the final consumer runs on the main thread.
        Disposable subscribe = friendService.getFriendApi().getRelationships()
                .map(new Function<RequestData, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(RequestData requestData) throws Exception {
                        //更新朋友的信息
                        List<UserInfo> userInfos = JSON.parseArray(requestData.getData(), UserInfo.class);
                        // The first pass writes to the database only; it inserts or refreshes one
                        // row per returned user before the home list is read below.
                        if (userInfos!=null){
                            for (UserInfo userInfo : userInfos) {
                                InviteMessage inviteMessage=BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(userInfo.getBooid());
                                // No stored row for this booid: a new row is saved with status
                                // ACCEPT and where_friend 2, as built by userInfo2InviteMessage.
                                if (inviteMessage==null){
                                    BoomDBManager.getInstance(BooApplication.applicationContext).saveMessage(userInfo2InviteMessage(userInfo));
                                }else {
                                    // Server time arrives as a string; a non-numeric value throws
                                    // NumberFormatException, which fails the whole map and reaches
                                    // the error handler.
                                    Long time = Long.parseLong(userInfo.getTime());
                                    // A delete time of 0 marks a live row; it is refreshed only
                                    // when the stored time is not newer. Example: stored 1000,
                                    // server 1500 gives -500, so it updates; stored 2000 gives
                                    // 500, so it is left alone.
                                    if (inviteMessage.getDeleteTime() == 0) {
                                        long msgTime = Long.parseLong(inviteMessage.getMsg_time());
                                        if (msgTime - time<=0){
                                            inviteMessage.setAvatar(userInfo.getAvatar());
                                            inviteMessage.setBooid(userInfo.getBooid());
                                            inviteMessage.setNickname(userInfo.getNickname());
                                            inviteMessage.setMsg_time(userInfo.getTime());
                                            inviteMessage.setUsername(userInfo.getUsername());
                                            inviteMessage.setReason(userInfo.getMsg());
                                            ContentValues values = new ContentValues();
                                            values.put("msg_time", userInfo.getTime());
                                            values.put("reason", userInfo.getMsg());
                                            values.put("avatar", userInfo.getAvatar());
                                            values.put("newSchooleId", userInfo.getNewSchooleId());
                                            values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());
                                            // The refresh also forces the row's status to ACCEPT,
                                            // whatever it was before.
                                            values.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());

                                            // Rows are matched by booid, so this writes the same
                                            // row that getMessageAboutBooid returned.
                                            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage.getBooid(), values);
                                        }
                                    }else if (inviteMessage.getDeleteTime()-time<0){
                                        inviteMessage.setAvatar(userInfo.getAvatar());
                                        inviteMessage.setBooid(userInfo.getBooid());
                                        inviteMessage.setNickname(userInfo.getNickname());
                                        inviteMessage.setMsg_time(userInfo.getTime());
                                        inviteMessage.setUsername(userInfo.getUsername());
                                        inviteMessage.setReason(userInfo.getMsg());
                                        ContentValues values = new ContentValues();
                                        values.put("delete_time", 0);
                                        values.put("msg_time", userInfo.getTime());
                                        values.put("reason", userInfo.getMsg());
                                        values.put("avatar", userInfo.getAvatar());
                                        values.put("newSchooleId", userInfo.getNewSchooleId());
                                        values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());
                                        values.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());

                                        BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage.getBooid(), values);
                                    }
                                }
                            }
                        }
                        // Read after the first pass, so rows it just inserted or revived are part
                        // of this list.
                        List<InviteMessage> messages = BoomDBManager.getInstance(BooApplication.applicationContext).getMessagesListAll_Home();
                        // Taken once; the loops below replace entries with set() but never add or
                        // remove while indexing.
                        int totalSize = messages.size();
                        // Removals and additions are collected and applied after the loop, so
                        // indexes into messages stay valid during the scan.
                        List<InviteMessage> removeList = new ArrayList<>();
                        List<InviteMessage> newList = new ArrayList<>();

                        // Parsed again to get separate UserInfo objects for the second pass.
                        List<UserInfo> userInfos1 = JSON.parseArray(requestData.getData(), UserInfo.class);
                        if (userInfos1 != null && userInfos1.size() > 0) {
                            int size=userInfos1.size();
                            for(int i=0;i<size;i++){
                                UserInfo userInfo=userInfos1.get(i);
                                // Users flagged as in my contacts get their stored inMyContacts
                                // flag synced and every list entry with their booid queued for
                                // removal, so they do not stay in this list.
                                if (userInfo.isInMyContacts()){
                                    InviteMessage message1=BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(userInfo.getBooid());
                                    if (message1!=null) {
                                        if (message1.isInMyContacts()!=userInfo.isInMyContacts()){
                                            ContentValues values=new ContentValues();
                                            values.put("inMyContacts",userInfo.isInMyContacts());
                                            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(userInfo.getBooid(),values);
                                        }
                                    }
                                    // Matched ignoring case here, unlike the exact equals used in
                                    // the else branch below.
                                    for (int j = 0; j < totalSize; j++) {
                                        if (userInfo.getBooid().equalsIgnoreCase(messages.get(j).getBooid())) {
                                            removeList.add(messages.get(j));
                                        }
                                    }
                                }else {
                                    // Finds the entry with the same booid using exact equals; when
                                    // several match, the last one's index is kept in spot.
                                    int messagesSize=messages.size();
                                    boolean isHave=false;
                                    InviteMessage message1=null;
                                    int spot=0;
                                    for(int h=0;h<messagesSize;h++){
                                        InviteMessage inviteMessage=messages.get(h);
                                        if (userInfo.getBooid().equals(inviteMessage.getBooid())){
                                            isHave=true;
                                            spot=h;
                                            message1=inviteMessage;
                                        }
                                    }
                                    // Same time rules as the first pass, but no status is written
                                    // and the list slot is replaced by a fresh conversion, so the
                                    // row shown carries the server's data.
                                    if (isHave){

                                        Long time = Long.parseLong(userInfo.getTime());
                                        if (message1.getDeleteTime() == 0) {
                                            long msgTime = Long.parseLong(message1.getMsg_time());
                                            if (msgTime - time<=0){
                                                message1.setAvatar(userInfo.getAvatar());
                                                message1.setBooid(userInfo.getBooid());
                                                message1.setNickname(userInfo.getNickname());
                                                message1.setMsg_time(userInfo.getTime());
                                                message1.setUsername(userInfo.getUsername());
                                                message1.setReason(userInfo.getMsg());

                                                ContentValues values = new ContentValues();
                                                values.put("msg_time", userInfo.getTime());
                                                values.put("reason", userInfo.getMsg());
                                                values.put("avatar", userInfo.getAvatar());
                                                values.put("newSchooleId", userInfo.getNewSchooleId());
                                                values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());

                                                BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(message1.getBooid(), values);
                                                messages.set(spot,userInfo2InviteMessage(userInfo));
                                            }
                                        }else if (message1.getDeleteTime()-time<0){
                                            message1.setAvatar(userInfo.getAvatar());
                                            message1.setBooid(userInfo.getBooid());
                                            message1.setNickname(userInfo.getNickname());
                                            message1.setMsg_time(userInfo.getTime());
                                            message1.setUsername(userInfo.getUsername());
                                            message1.setReason(userInfo.getMsg());

                                            ContentValues values = new ContentValues();
                                            values.put("delete_time", 0);
                                            values.put("msg_time", userInfo.getTime());
                                            values.put("reason", userInfo.getMsg());
                                            values.put("avatar", userInfo.getAvatar());
                                            values.put("newSchooleId", userInfo.getNewSchooleId());
                                            values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());

                                            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(message1.getBooid(), values);
                                            messages.set(spot,userInfo2InviteMessage(userInfo));
                                        }else {
                                            // Deleted at or after the server time. Example:
                                            // deleted 3000, server 2000: the entry is dropped from
                                            // the list.
                                            removeList.add(message1);
                                        }
                                    }else {
                                        // The booid is not in the home list; the database decides
                                        // whether it is new or was deleted earlier.
                                        InviteMessage inviteMessage=userInfo2InviteMessage(userInfo);
                                        InviteMessage inviteMessage1=BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(inviteMessage.getBooid());
                                        if (inviteMessage1==null){
                                            // No stored row at all, so the user is simply added.
                                            newList.add(userInfo2InviteMessage(userInfo));
                                        }else {
                                            Logger.e(" deleteTime #######"+"booid="+inviteMessage.getBooid()+" web get data="+ Long.parseLong(inviteMessage.getMsg_time()));
                                            // The stored delete time wins when it is later than
                                            // the server time. Example: deleteTime 5000, server
                                            // 4000 drops it; deleteTime 0 adds it and makes sure
                                            // its status is ACCEPT.
                                            if (inviteMessage1.getDeleteTime()>Long.parseLong(inviteMessage.getMsg_time())){
                                                removeList.add(inviteMessage1);
                                            }else {
                                                newList.add(userInfo2InviteMessage(userInfo));
                                                InviteMessage inviteMessage2 = BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(userInfo.getBooid());
                                                if (inviteMessage2 != null) {
                                                    if (inviteMessage2.getStatus().ordinal() != InviteMessage.InviteMesageStatus.ACCEPT.ordinal()) {
                                                        ContentValues values = new ContentValues();
                                                        values.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                                        BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage1.getBooid(), values);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Removals are applied before additions, and both before sorting.
                        messages.removeAll(removeList);
                        messages.addAll(newList);
                        // Sorts newest first. Example: times 100 and 300 put 300 ahead; a null
                        // entry compares as 0 and a non-numeric time throws.
                        Collections.sort(messages, new Comparator<InviteMessage>() {
                            @Override
                            public int compare(InviteMessage o1, InviteMessage o2) {
                                int result = -1;
                                if (o1 == null || o2 == null) {
                                    result=0;
                                } else {
                                    if(o1 == null){
                                        result=1;
                                    } else {
                                        if (o2 == null){
                                            result=1;
                                        } else {
                                            result = Long.compare(Long.parseLong(o2.getMsg_time()), Long.parseLong(o1.getMsg_time()));
                                        }
                                    }
                                }
                                return result;
                            }
                        });

                        //把重复的接收消息删掉
                        List<InviteMessage> inviteMessageList=new ArrayList<>();
                        for(InviteMessage inviteMessage1:messages){
                            if (inviteMessage1.getStatus()== InviteMessage.InviteMesageStatus.ACCEPT){
                                inviteMessageList.add(inviteMessage1);
                            }
                        }
                        // Every ACCEPT entry is taken out of the list here. Then any other entry
                        // that shares its booid, compared case-insensitively, is also removed,
                        // and the ACCEPT entries are put back, so each such booid keeps one entry.
                        messages.removeAll(inviteMessageList);
                        // Walks each list backwards so removing an entry does not shift the ones
                        // still to be checked.
                        for(InviteMessage inviteMessage:inviteMessageList){
                            for(int i=messages.size()-1;i>=0;i--){
                                if (inviteMessage.getBooid().equalsIgnoreCase(messages.get(i).getBooid())){
                                    messages.remove(messages.get(i));
                                }
                            }
                        }
                        // ACCEPT entries now sit at the end, which gives no lasting order because
                        // the call below sorts the list again.
                        messages.addAll(inviteMessageList);

                        // Sorts in place by index letter and booname, which replaces the time
                        // order set above.
                        compareInviteMessage(messages);
                        return messages;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                               @Override
                               public void accept(List<InviteMessage> messages) throws Exception {
                                   LOGUtils.LOGE(" ... add data " + messages.size());

                                   {
                                       // The section header always comes first; an empty result
                                       // adds a placeholder row instead of friend rows.
                                       Items items = new Items();
                                       TextItem friend = new TextItem(BooApplication.applicationContext.getResources().getText(R.string.s_booers_mobile_contacts).toString());
                                       items.add(friend);
                                       if (messages != null && messages.size() > 0) {
                                           // Static field on the activity, written here so the
                                           // screen can tell whether the friends section is empty.
                                           MobileContactsActivity.friendSizeEmpty = false;
                                           for (InviteMessage inviteMessage : messages) {
                                               FriendItem friendItem = new FriendItem(inviteMessage);
                                               items.add(friendItem);
                                           }
                                       } else {
                                           TextContactItem textContactItem = new TextContactItem(BooApplication.applicationContext.getResources().getText(R.string.s_boomobile_shown_now).toString());
                                           items.add(textContactItem);
                                           MobileContactsActivity.friendSizeEmpty = true;
                                       }
                                       view.showFriends(items);
                                       // Contacts load only after friends are shown, and the list
                                       // that was shown is then cached for loadLocalMessage and
                                       // getSearch.
                                       getContacts();
                                       saveInviteMessages(messages);
                                   }
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                Logger.d("获取relationship 出错");
                                view.showError(throwable);
                            }
                        });
        compositeDisposable.add(subscribe);
    }

    /**
     * Sets a display name and an index letter on each message, then sorts the list in place; an
     * empty list is only sorted.
     */
    private void compareInviteMessage(List<InviteMessage> inviteMessageList) {
        if (inviteMessageList.size() > 0) {
            for (int i = 0; i < inviteMessageList.size(); i++) {
                // These entries carry no booname, so it is set to the name their row shows:
                // contact name, else nickname, else username.
                InviteMessage message = inviteMessageList.get(i);
                String booname = !TextUtils.isEmpty(message.getContactName()) ? message.getContactName()
                        : !TextUtils.isEmpty(message.getNickname()) ? message.getNickname() : message.getUsername();
                message.setBooname(booname);
                // Takes the first character of the uppercased name; an empty name would throw here
                // and fail the calling stream.
                String fristZimu = "" + booname.toUpperCase().charAt(0);
                // When StringUtils.check rejects the character, a Chinese character is replaced by
                // the uppercased first letter from getPinYinHeadChar and anything else becomes
                // "#".
                if (!StringUtils.check(fristZimu)) {
                    if (StringUtils.isChineseChar(fristZimu)) {
                        fristZimu = "" + StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0);
                    } else {
                        fristZimu = "#";
                    }
                }
                inviteMessageList.get(i).setLetter(fristZimu);
            }
        }
        // Same letter orders by booname; a "#" entry always sorts after a lettered one; otherwise
        // letters order alphabetically. Example: "B" against "#" returns -1, so B comes first.
        Collections.sort(inviteMessageList, new Comparator<InviteMessage>() {
            @Override
            public int compare(InviteMessage lhs, InviteMessage rhs) {

                if (lhs.getLetter().equals(rhs.getLetter())) {
                    // String.compareTo is case-sensitive, so "Zed" sorts before "amy" within the
                    // same letter.
                    return lhs.getBooname().compareTo(rhs.getBooname());
                } else {
                    if ("#".equals(lhs.getLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getLetter())) {
                        return -1;
                    }
                    return lhs.getLetter().compareTo(rhs.getLetter());
                }
            }
        });
    }

    /**
     * Loads contacts from ContactsRepository, keeps only those not in my contacts, and shows them
     * as the invite section.
     */
    private void getContacts() {
        Disposable subscribe = ContactsRepository.getInstance().getNotBooUserContactList()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<InviteMessage>, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(List<InviteMessage> userInfos) throws Exception {
                        Logger.d("从数据库拉取到的Contacts 列表长度为=" + userInfos.size());
                        List<InviteMessage> contactInfos = new ArrayList<>();
                        if (userInfos.size() > 0) {
                            for (InviteMessage userInfo : userInfos) {
                                // Entries flagged inMyContacts are skipped, so the invite section
                                // holds only the rest.
                                if (!userInfo.isInMyContacts()){
                                    contactInfos.add(userInfo);
                                }
                            }
                        }
                        return contactInfos;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                    @Override
                    public void accept(List<InviteMessage> userInfos) throws Exception {
                        Items items = new Items();
                        // The header is added even when the list is empty, and unlike the friends
                        // section no placeholder row follows it.
                        TextItem contacts = new TextItem(BooApplication.applicationContext.getResources().getText(R.string.s_invite_mobile_con).toString());
                        items.add(contacts);
                        if (userInfos != null && userInfos.size() > 0) {
                            // Static flag on the activity marking whether the invite section has
                            // any rows.
                            MobileContactsActivity.inviteSizeEmpty = false;
                            for (InviteMessage userInfo : userInfos) {
                                // Marks these rows with where_friend 1, while rows built by
                                // userInfo2InviteMessage carry 2.
                                userInfo.setWhere_friend(1);
                                InviteItem friendItem = new InviteItem(userInfo);
                                items.add(friendItem);
                            }
                        } else {
                            MobileContactsActivity.inviteSizeEmpty = true;
                        }
                        view.showContacts(items);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showError(throwable);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Serializes the given list on an io thread and stores it in shared preferences; the emitted
     * string carries no data and a failure is only logged.
     */
    public void saveInviteMessages(final List<InviteMessage> userInfos) {
        Disposable disposable = Observable.just("message")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {

                    @Override
                    public String apply(String accountInfo) throws Exception {
                        // The list is serialized when the map runs on the io thread, not when this
                        // method is called.
                        String s = JSON.toJSONString(userInfos);
                        // This key is read back by loadLocalMessage and getSearch, so all three
                        // must use the same spelling.
                        SharedPreferencesUtil.share().save("invitemssage_list", s);
                        return "message";
                    }
                })
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String account) throws Exception {
                                   Logger.d("保存Invitemessage成功");
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                Logger.d("保存Invitemessage失败");
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * Builds a fresh row from server data with status ACCEPT and where_friend 2, used for both
     * database inserts and list entries.
     */
    private InviteMessage userInfo2InviteMessage(UserInfo userInfo) {
        InviteMessage inviteMessage = new InviteMessage();
        inviteMessage.setAvatar(userInfo.getAvatar());
        inviteMessage.setBooid(userInfo.getBooid());
        inviteMessage.setMsg_time(userInfo.getTime());
        inviteMessage.setUsername(userInfo.getUsername());
        inviteMessage.setNickname(userInfo.getNickname());
        inviteMessage.setReason(userInfo.getMsg());
        inviteMessage.setWhere_friend(2);

        inviteMessage.setInMyContacts(userInfo.isInMyContacts());
        inviteMessage.setBeInContacts(userInfo.isBeInContacts());
        inviteMessage.setNewSchooleId(userInfo.getNewSchooleId());
        inviteMessage.setNewSchoolGrandYear(userInfo.getNewSchoolGrandYear());
        inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);

        // Copies the eight moji URL and icon fields one by one onto the new message's own moji
        // object.
        inviteMessage.getMoji().setAvatar_3d_url(userInfo.getMoji().getAvatar_3d_url());
        inviteMessage.getMoji().setChat_standard_url(userInfo.getMoji().getChat_standard_url());
        inviteMessage.getMoji().setIcon(userInfo.getMoji().getIcon());
        inviteMessage.getMoji().setMe_active_url(userInfo.getMoji().getMe_active_url());
        inviteMessage.getMoji().setMe_bigstandard_url(userInfo.getMoji().getMe_bigstandard_url());
        inviteMessage.getMoji().setMe_standard_url(userInfo.getMoji().getMe_standard_url());
        inviteMessage.getMoji().setMe_tumble_url(userInfo.getMoji().getMe_tumble_url());
        inviteMessage.getMoji().setSelfie(userInfo.getMoji().getSelfie());
        return inviteMessage;
    }

    @Override
    protected void friendRequst(Follow user, final InviteMessage inviteMessage, final int position) {
        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setMsg(user.getMsg());
        friendRequest.setOtherusername(user.getUsername());
        friendRequest.setRequestName(user.getRequestName());
        // Requests from this screen are always sent with friendtype "contacts".
        friendRequest.setFriendtype("contacts");
        String jsonString = JSON.toJSONString(friendRequest);
        // The JSON is encrypted with OTHERS_K before it goes into RequestData's data field.
        jsonString = KeyAes.encode(OTHERS_K, jsonString);
        final RequestData requestData = new RequestData();
        requestData.setData(jsonString);

        Logger.d("发送friendrequest 请求开始=" + inviteMessage.getBooid());
        Disposable subscribe = friendService
                .getFriendApi().friendRequest(requestData)
                .subscribeOn(Schedulers.single())
                .concatMap(new Function<RequestData, ObservableSource<RequestData>>() {
                    @Override
                    public ObservableSource<RequestData> apply(RequestData requestData) throws Exception {
                        // Runs only after the server answers the request; the row for
                        // user.getBooid() is marked pushed and VERIFYING.
                        ContentValues values = new ContentValues();
                        values.put("isPushed", 1);
                        values.put("status", InviteMessage.InviteMesageStatus.VERIFYING.ordinal());
                        // msg_time is stored as the string "1000"; in getFriends any later server
                        // time counts as newer and refreshes this row.
                        values.put("msg_time", "" + 1000);
                        BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(user.getBooid(), values);

                        // concatMap swaps the request reply for the user lookup, so the steps
                        // below see the looked-up user, not the request reply.
                        return friendService.getFriendApi().getUserByName(user.getUsername());
                    }
                })
                .doOnNext(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        String data = requestData.getData();
                        // The lookup reply is decrypted with the same key before saveData parses
                        // it; invalid JSON throws JSONException and reaches the error handler.
                        data = KeyAes.decode(OTHERS_K, data);
                        saveData(data, true);
                        ContentValues values = new ContentValues();
                        values.put("isPushed", 1);
                        values.put("status", InviteMessage.InviteMesageStatus.REFUSED.ordinal());
                        values.put("msg_time", "" + 1000);
                        // Writing delete_time as the current time makes getFriends keep this booid
                        // deleted until a server time later than it arrives.
                        values.put("delete_time", System.currentTimeMillis());
                        // Keyed by inviteMessage's booid, which can be a different row from the
                        // one updated with user.getBooid() above.
                        BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(inviteMessage.getBooid(), values);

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
                                   // Uses the position captured when the request started, so the
                                   // view drops that adapter row.
                                   view.removeFriendResult(position);
                                   Logger.d("发送friendrequest 请求结束=" + inviteMessage.getBooid());
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                // Errors after the first database write leave those writes in
                                // place; only the view is told.
                                view.showError(throwable);
                            }
                        });
        compositeDisposable.add(subscribe);
    }

    @Override
    protected void loadLocalMessage() {
        final Disposable disposable = Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(String id) throws Exception {
                        String boo_inviteMessage = SharedPreferencesUtil.share().getString("invitemssage_list");
                        List<InviteMessage> array = JSON.parseArray(boo_inviteMessage, InviteMessage.class);
                        // A missing cache gives null from parseArray here, which becomes an empty
                        // list so the empty placeholder is shown.
                        if (array == null) {
                            // Collections.emptyList() cannot be modified; it is only read below.
                            array = Collections.emptyList();
                        }
                        return array;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                               @Override
                               public void accept(List<InviteMessage> messages) throws Exception {
                                   {
                                       // Builds the same header, rows and empty flag as the
                                       // getFriends consumer, but does not save the list again.
                                       Items items = new Items();
                                       TextItem friend = new TextItem(BooApplication.applicationContext.getResources().getText(R.string.s_booers_mobile_contacts).toString());
                                       items.add(friend);
                                       if (messages != null && messages.size() > 0) {
                                           MobileContactsActivity.friendSizeEmpty = false;
                                           for (InviteMessage inviteMessage : messages) {
                                               FriendItem friendItem = new FriendItem(inviteMessage);
                                               items.add(friendItem);
                                           }
                                       } else {
                                           TextContactItem textContactItem = new TextContactItem(BooApplication.applicationContext.getResources().getText(R.string.s_boomobile_shown_now).toString());
                                           items.add(textContactItem);
                                           MobileContactsActivity.friendSizeEmpty = true;
                                       }
                                       view.showFriends(items);
                                       getContacts();
                                   }
                               }
                           },
                        new BooException());

        compositeDisposable.add(disposable);
    }

    /**
     * Reads a user JSON object field by field; a missing or null key keeps its default, and
     * is_inactive defaults to true.
     */
    private void saveData(String data, boolean isDead) throws JSONException {
        JSONObject mJson = new JSONObject(data);
        String nickname = "";
        String username = "";
        String booid = "";
        String avatar = "";
        boolean inMyContacts = false;
        boolean beInContacts = false;
        boolean isFollowed = false;
        boolean isFollower = false;
        boolean isDeleted = false;
        boolean is_inactive = true;
        boolean isFriend = false;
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
            mJson.getString("birthday");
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
            mJson.getBoolean("isBeDeleted");
        }
        if (!mJson.isNull("isFriend")) {
            isFriend = mJson.getBoolean("isFriend");
        }

        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        msg.setIs_active(is_inactive);
        msg.setTime(System.currentTimeMillis());
        msg.setReason("");
        msg.setUsername(username);
        msg.setBooid(booid);
        //设置是否在我的通讯录之内
        msg.setBeInContacts(beInContacts);
        msg.setInMyContacts(inMyContacts);
        msg.setNickname(nickname);
        msg.setAvatar(avatar);
        // Status precedence: isFriend gives ADDED, then isFollowed gives VERIFYING, then
        // isFollower gives READD when isDeleted else ACCEPT, and anything else gives ADD. Example:
        // false, false, true, true gives READD.
        if (isFriend) {
            msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
        } else if (isFollowed){
            msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
        }else {
            if (isFollower) {
                if (isDeleted){
                    msg.setStatus(InviteMessage.InviteMesageStatus.READD);
                }else {
                    msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                }
            } else {
                msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
            }
        }

        // With isDead set, the value read from is_inactive is written as 1 or 0 to the is_active
        // column of every row matching username.
        if (isDead) {
            ContentValues values = new ContentValues();
            if (is_inactive) {
                values.put("is_active", 1);
            } else {
                values.put("is_active", 0);
            }

            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageUserName(username, values);
        }
    }

    @Override
    public void getSearch(String string) {
        Disposable subscribe = Observable.just("search")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Items>() {
                    @Override
                    public Items apply(String s) throws Exception {
                        String boo_inviteMessage = SharedPreferencesUtil.share().getString("invitemssage_list");
                        List<InviteMessage> inviteMessagesList = JSON.parseArray(boo_inviteMessage, InviteMessage.class);
                        LOGUtils.LOGE(" ... add data " + (inviteMessagesList == null ? 0 : inviteMessagesList.size()));

                        Items items = new Items();
                        String searchT = "";
                        if (inviteMessagesList != null && inviteMessagesList.size() > 0) {
                            // Set from whether the cache has entries at all, not from whether
                            // anything matched.
                            MobileContactsActivity.friendSizeEmpty = false;
                            for (InviteMessage inviteMessage : inviteMessagesList) {
                                // A phone match adds the row at once with the phone number as its
                                // remark name.
                                if (inviteMessage.getPhone().toUpperCase().contains(string.toUpperCase())) {
                                    searchT = inviteMessage.getPhone();
                                    inviteMessage.setRemarkName(searchT);
                                    FriendItem friendItem = new FriendItem(inviteMessage);
                                    items.add(friendItem);
                                } else if (inviteMessage.getNickname().toUpperCase().contains(string.toUpperCase())) {
                                    searchT = inviteMessage.getNickname();
                                } else if (inviteMessage.getUsername().toUpperCase().contains(string.toUpperCase())) {
                                    searchT = inviteMessage.getUsername();
                                } else if (inviteMessage.getContactName().toUpperCase().contains(string.toUpperCase())) {
                                    searchT = inviteMessage.getContactName();
                                }
                                inviteMessage.setRemarkName(searchT);
                                // After the remark name is set from the first field that matched,
                                // the item is added when getSearch() contains the query, unless
                                // the phone match above already added it.
                                if (!inviteMessage.getPhone().toUpperCase().contains(string.toUpperCase())
                                        && inviteMessage.getSearch().toUpperCase().contains(string.toUpperCase())) {
                                    FriendItem friendItem = new FriendItem(inviteMessage);
                                    items.add(friendItem);

                                }
                            }
                        } else {
                            MobileContactsActivity.friendSizeEmpty = true;
                        }
                        return items;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Items>() {
                               @Override
                               public void accept(Items items) throws Exception {
                                   view.showSearchFriends(items);
                                   // Contact search starts only after the friend results are
                                   // shown, using the same query.
                                   getContactsSerch(string);
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                Logger.d("获取relationship 出错");
                                view.showError(throwable);
                            }
                        });
        compositeDisposable.add(subscribe);
    }

    /**
     * Filters the non-user contacts like getContacts and shows those whose phone or getSearch()
     * text contains the query, ignoring case.
     */
    private void getContactsSerch(final String string) {
        Disposable subscribe = ContactsRepository.getInstance().getNotBooUserContactList()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<InviteMessage>, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(List<InviteMessage> userInfos) throws Exception {
                        Logger.d("从数据库拉取到的Contacts 列表长度为=" + userInfos.size());
                        List<InviteMessage> contactInfos = new ArrayList<>();
                        if (userInfos.size() > 0) {
                            for (InviteMessage userInfo : userInfos) {
                                // Same filter as getContacts: contacts flagged inMyContacts are
                                // left out before matching.
                                if (!userInfo.isInMyContacts()){
                                    contactInfos.add(userInfo);
                                }
                            }
                        }
                        return contactInfos;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                    @Override
                    public void accept(List<InviteMessage> userInfos) throws Exception {
                        Items items = new Items();
                        // No header row is added here, and inviteSizeEmpty reflects the filtered
                        // list, not the number of matches.
                        if (userInfos != null && userInfos.size() > 0) {
                            MobileContactsActivity.inviteSizeEmpty = false;
                            for (InviteMessage userInfo : userInfos) {
                                // A phone match is added first; the check below skips phone
                                // matches so a contact is not listed twice.
                                if (userInfo.getPhone().toUpperCase().contains(string.toUpperCase())){
                                    InviteItem friendItem = new InviteItem(userInfo);
                                    items.add(friendItem);
                                }
                                // Set on every contact whether or not it matched, and before any
                                // non-phone match is wrapped.
                                userInfo.setWhere_friend(1);
                                if (!userInfo.getPhone().toUpperCase().contains(string.toUpperCase())
                                        && userInfo.getSearch().toUpperCase().contains(string.toUpperCase())) {
                                    InviteItem friendItem = new InviteItem(userInfo);
                                    items.add(friendItem);
                                }
                            }
                        } else {
                            MobileContactsActivity.inviteSizeEmpty = true;
                        }
                        // Shown even when empty, so an earlier search result is replaced.
                        view.showSearchContacts(items);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showError(throwable);
                    }
                });

        compositeDisposable.add(subscribe);
    }

}
