/*
 * Moves chat data from older storage into the tables managed by ChatDBManager, with each step
 * running on the RxJava io scheduler. UpdateData turns pending downloaded and sent ChatMsgNew rows
 * into ChatMsg rows and buckets them into ChatTimeGroup records through the shared arrGroupDao
 * list and isGroupNew. chatMiGration starts a chain: copy the boom_chat.db content, recompute room
 * ids in updateChatMsgRoomId, refresh conversation rows in dataMiGrationConversation, then delete
 * boom_chat.db. Each step starts the next only from its onComplete, so an error anywhere stops the
 * chain silently. migrationSysMsg and upgradeSysMsg rewrite selected messages as system messages.
 */
package com.telmetia.easechat.db.migration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.db.ChatConversation;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatDao;
import com.telmetia.easechat.db.ChatDbOpenHelper;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatSysMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.database.ChatMsgNew;
import com.telmetia.friendssdk.database.DbOpenHelper;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Instances keep arrGroupDao between calls, so time groups built by one UpdateData run stay the
 * comparison base for later runs on the same object.
 */
public class DataMiGration{

    private String TAG = DataMiGration.class.getSimpleName();
    private Context mContext = null;
    public DataMiGration(Context context) {
        this.mContext=context;
    }

    /**
     * Runs MiGration off the main thread and ignores its result. The observer callbacks are empty,
     * so an exception thrown partway through is dropped without logging.
     */
    public void UpdateData(){

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                MiGration();

                // The single empty item only marks completion; the observer does nothing with it.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 迁移老版本的聊天数据
     */
    private   void  MiGration(){

       // The registered id prefixes every room id built below, in the form booid-peer.
       String booid =  PreferenceManager.getInstance().getRegisterBooId();
        //下载消息的转换
        ArrayList<ChatMsg> arrDownLoadChatMsg = new ArrayList<>();
        ArrayList<ChatMsgNew> arrDownLoadChatMsgNew = new ArrayList<>();
        // Received messages are converted first. The send loop later compares against whatever
        // group the received messages left at the end of arrGroupDao.
        arrDownLoadChatMsgNew = BoomDBManager.getInstance(BooApplication.applicationContext).getDownLoadMsg();
        ChatMsgNew chatmsgnew ;
        for (int i = 0; i < arrDownLoadChatMsgNew.size(); i++) {
            String receiver_id;
            String sender_id ;

                // For group messages the ids are swapped: the group id becomes the sender and the
                // original sender becomes the receiver. The local sender_id is then set to the
                // group id, so the room and group keys below are built from the group rather than
                // from the person.
                if (arrDownLoadChatMsgNew.get(i).getgroupImid().length()>0){
                    receiver_id = arrDownLoadChatMsgNew.get(i).getgroupImid();
                    sender_id = arrDownLoadChatMsgNew.get(i).getSender_id();
                    arrDownLoadChatMsgNew.get(i).setReceiver_id( sender_id);
                    arrDownLoadChatMsgNew.get(i).setSender_id(receiver_id);
                    sender_id = receiver_id;
                }else{
                    // One-to-one messages are addressed to the registered user and keep their
                    // original sender.
                    receiver_id = PreferenceManager.getInstance().getRegisterBooId();
                    sender_id = arrDownLoadChatMsgNew.get(i).getSender_id();
                    arrDownLoadChatMsgNew.get(i).setReceiver_id(receiver_id);
                    arrDownLoadChatMsgNew.get(i).setSender_id( sender_id);
                }
                String time = String.valueOf(arrDownLoadChatMsgNew.get(i).getTimestamp());
                // With an empty list the first message always opens a group. Its id is the peer id
                // followed by the timestamp text; for example, sender u7 at 1500000 gives group id
                // u71500000, time 1500000 and room booid-u7.
                if (arrGroupDao.size() == 0) {
                    ChatTimeGroup chatTimeGroup = new ChatTimeGroup();
                    chatTimeGroup.setGroup_id(sender_id + time);
                    chatTimeGroup.setGroup_time(Long.valueOf(time));
                    chatTimeGroup.setRoom_id(booid+"-"+sender_id);
                    arrGroupDao.add(chatTimeGroup);
                    ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(chatTimeGroup);
            } else {
                // Later messages open a new group only when isGroupNew returns true; otherwise
                // they join the group that was last added.
                if  (isGroupNew(Long.valueOf(time),booid+"-"+sender_id)) {
                    ChatTimeGroup chatTimeGroup = new ChatTimeGroup();
                    chatTimeGroup.setGroup_id(sender_id + time);
                    chatTimeGroup.setGroup_time(Long.valueOf(time));
                    chatTimeGroup.setRoom_id(booid+"-"+sender_id);
                    arrGroupDao.add(chatTimeGroup);
                    ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(chatTimeGroup);
                }
                }
            // The message always takes its room and group from the last entry of arrGroupDao. That
            // entry is the group just created or, when none was created, the most recent group in
            // the list.
            arrDownLoadChatMsgNew.get(i).setRoom_id(arrGroupDao.get(arrGroupDao.size() - 1).getRoom_id());
            arrDownLoadChatMsgNew.get(i).setGroup_id(arrGroupDao.get(arrGroupDao.size() - 1).getGroup_id());
            chatmsgnew = arrDownLoadChatMsgNew.get(i);
            // Field-by-field copy into the new ChatMsg type; for received messages the stored read
            // flag is carried over unchanged.
            ChatMsg chatmsg = new ChatMsg();
            chatmsg.setDirect(chatmsgnew.getDirect());
            chatmsg.setContent(chatmsgnew.getContent());
            chatmsg.setDown_status(chatmsgnew.getDown_status());
            chatmsg.setFile_local_url(chatmsgnew.getFile_local_url());
            chatmsg.setFile_remote_url(chatmsgnew.getFile_remote_url());
            chatmsg.setGroup_id(chatmsgnew.getGroup_id());
            chatmsg.setIs_sending(chatmsgnew.is_sending());
            chatmsg.setMime_type(chatmsgnew.getMime_type());
            chatmsg.setMsg_id(chatmsgnew.getMsg_id());
            chatmsg.setMsg_type(chatmsgnew.getMsg_type());
            chatmsg.setRead(chatmsgnew.isRead());
            chatmsg.setReceiver_id(chatmsgnew.getReceiver_id());
            chatmsg.setRoom_id(chatmsgnew.getRoom_id());
            chatmsg.setSend_status(chatmsgnew.getSend_status());
            chatmsg.setSender_id(chatmsgnew.getSender_id());
            chatmsg.setTimestamp(chatmsgnew.getTimestamp());

            arrDownLoadChatMsg.add(chatmsg);
            // Each converted message is written at once, so a failure later in the loop leaves the
            // earlier rows saved.
            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatmsg);
        }

        //发送消息的转换
        ArrayList<ChatMsgNew> arrSendChatMsgNew = new ArrayList<>();
        arrSendChatMsgNew = BoomDBManager.getInstance(BooApplication.applicationContext).getSendMsg();
        // Sent messages are keyed by their receiver, so room ids become booid-receiver and group
        // ids are the receiver id plus the timestamp.
        for (int i = 0; i < arrSendChatMsgNew.size(); i++) {
            String receiver_id = arrSendChatMsgNew.get(i).getReceiver_id();
            String time = String.valueOf(arrSendChatMsgNew.get(i).getTimestamp());
            if (arrGroupDao.size() == 0) {
                ChatTimeGroup chatTimeGroup = new ChatTimeGroup();
                chatTimeGroup.setGroup_id(receiver_id + time);
                chatTimeGroup.setGroup_time(Long.valueOf(time));
                chatTimeGroup.setRoom_id(booid+"-"+receiver_id);
                arrGroupDao.add(chatTimeGroup);
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(chatTimeGroup);
            } else {
                if  (isGroupNew(Long.valueOf(time),booid+"-"+receiver_id)) {
                    ChatTimeGroup chatTimeGroup = new ChatTimeGroup();
                    chatTimeGroup.setGroup_id(receiver_id + time);
                    chatTimeGroup.setGroup_time(Long.valueOf(time));
                    chatTimeGroup.setRoom_id(booid+"-"+receiver_id);
                    arrGroupDao.add(chatTimeGroup);
                    ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(chatTimeGroup);
                }
            }
            String webpath = arrSendChatMsgNew.get(i).getFile_remote_url();
            // A sent message with no remote file URL, null or empty, gets send status 2 before
            // copying; messages that have a URL keep their stored status.
            if (webpath==null || webpath.equals("")){
                arrSendChatMsgNew.get(i).setSend_status(2);
            }
            arrSendChatMsgNew.get(i).setRoom_id(arrGroupDao.get(arrGroupDao.size() - 1).getRoom_id());
            arrSendChatMsgNew.get(i).setGroup_id(arrGroupDao.get(arrGroupDao.size() - 1).getGroup_id());
            // The sender is overwritten with the registered id, so every migrated sent message is
            // attributed to the current account.
            arrSendChatMsgNew.get(i).setSender_id(booid);
            chatmsgnew = arrSendChatMsgNew.get(i);
            ChatMsg chatmsg = new ChatMsg();
            chatmsg.setDirect(chatmsgnew.getDirect());
            chatmsg.setContent(chatmsgnew.getContent());
            chatmsg.setDown_status(chatmsgnew.getDown_status());
            chatmsg.setFile_local_url(chatmsgnew.getFile_local_url());
            chatmsg.setFile_remote_url(chatmsgnew.getFile_remote_url());
            chatmsg.setGroup_id(chatmsgnew.getGroup_id());
            chatmsg.setIs_sending(chatmsgnew.is_sending());
            chatmsg.setMime_type(chatmsgnew.getMime_type());
            chatmsg.setMsg_id(chatmsgnew.getMsg_id());
            chatmsg.setMsg_type(chatmsgnew.getMsg_type());
            // Sent messages are always marked read, unlike the received loop, which copies the
            // stored flag.
            chatmsg.setRead(true);
            chatmsg.setReceiver_id(chatmsgnew.getReceiver_id());
            chatmsg.setRoom_id(chatmsgnew.getRoom_id());
            chatmsg.setSend_status(chatmsgnew.getSend_status());
            chatmsg.setSender_id(chatmsgnew.getSender_id());
            chatmsg.setTimestamp(chatmsgnew.getTimestamp());

            arrDownLoadChatMsg.add(chatmsg);
            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatmsg);
        }
        //清空下载和发送消息
        BoomDBManager.getInstance(BooApplication.applicationContext).deletDownLoadandSend();

    }
    /**
     * Time groups created so far, in creation order; the last entry is the group that new messages
     * attach to. It is never cleared, so it spans both loops and repeated calls.
     */
    ArrayList<ChatTimeGroup> arrGroupDao = new ArrayList<>();

    /**
     * Returns false for a null or empty list, since callers handle that case themselves. A time
     * 300000 or more past the last group's time is new. Otherwise it is new only when no group
     * with the last group's time belongs to roomid. Example: last group at 1000000 in room A; a
     * room A message at 1200000 differs by 200000 and finds a match, so false; the same time in
     * room B gives true; 1400000 differs by 400000, so true.
     */
    private boolean isGroupNew(Long timegroup,String roomid){
        boolean isnew = false;
        if (arrGroupDao!=null && arrGroupDao.size()>0) {
            // The difference is signed, so a timestamp earlier than the last group's time also
            // takes this branch.
            if (timegroup - arrGroupDao.get(arrGroupDao.size() - 1).group_time < 300000) {
                    long lasttime = arrGroupDao.get(arrGroupDao.size() - 1).group_time;
                    // The loop stops at the first group that shares both the last group's time and
                    // roomid. Any non-matching entry before it sets true, which a later match
                    // resets to false.
                    for (int j1 = 0; j1 < arrGroupDao.size(); j1++) {
                        if (arrGroupDao.get(j1).group_time == lasttime && arrGroupDao.get(j1).getRoom_id().equals(roomid)) {
                            isnew = false;
                            break;
                        }else {
                            isnew = true;
                        }
                    }
            }
            else
                isnew = true;
            }
        return  isnew;
    }


    /// 根据user_type判断ChatMsg表中的msg是私聊/群聊/boo家族,并更新room_id

    private void updateChatMsgRoomId () {
        // Runs on the io scheduler inside one transaction on the ChatDbOpenHelper database. It
        // rewrites room_id on every ChatMSG row, and on that row's ChatTimeGroup, from the peer's
        // user type. Its onComplete starts dataMiGrationConversation.
        Logger.d(TAG +" updateChatMsgRoomId");
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                ChatDbOpenHelper dbHelper = ChatDbOpenHelper.getInstance(BooApplication.applicationContext);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                Logger.d(TAG +" isOpen= "+db.isOpen());
                // If the database is not open nothing is updated, but the emitter still completes
                // and the chain goes on.
                if (db.isOpen()) {
                    db.beginTransaction();
                    // 查询ChatMsg表数据
                    Cursor cursor = db.rawQuery(String.format("select * from %s", "ChatMSG"), new String[]{});
                    // Any exception that escapes the row loop skips setTransactionSuccessful, so
                    // endTransaction rolls back every update made so far; finally always closes
                    // the cursor.
                    try {
                        Logger.d(TAG +" count= "+cursor.getCount());
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                // Per-row failures are swallowed so that one bad row does not roll
                                // back the others.
                                try {
                                    String msg_id = cursor.getString(cursor.getColumnIndex(ChatDao.COLUMN_MSG_ID));
                                    String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                                    String groupid = cursor.getString(cursor.getColumnIndex("group_id"));
                                    String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));
                                    int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                                    Logger.d(TAG +" msg_id= "+msg_id+" =receiver_id= "+receiver_id+" =groupid= "+groupid+" =sender_id= "+sender_id+" =direct= "+direct);
                                    String room_id;
                                    // For received messages the sender is the peer. User type 4 on
                                    // either side gives a group room named after the receiver.
                                    // Type 2 on the sender maps to the private room with
                                    // WopConstant.sendboofimaly. Any other value, including 0 for
                                    // an id missing from friends, gives the private room with the
                                    // sender.
                                    if (direct == ChatMsgDirectType.ACCEPT.getValue()){
                                        int user_type = queryUserType(sender_id);
                                        int user_type_02 = queryUserType(receiver_id);
                                        Logger.d(TAG +" user_type= "+user_type);
                                        if (user_type == 4 || user_type_02 == 4){
                                            room_id = "group_chat_"+receiver_id;
                                        } else if (user_type == 2){
                                            room_id = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(),WopConstant.sendboofimaly);
                                        } else {
                                            room_id = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(),sender_id);
                                        }
                                    } else if (direct == ChatMsgDirectType.SEND.getValue()){
                                        int user_type = queryUserType(receiver_id);
                                        int user_type_02 = queryUserType(sender_id);
                                        if (user_type == 4 || user_type_02 == 4){
                                            room_id = "group_chat_"+receiver_id;
                                        } else if (user_type == 2){
                                            room_id = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(),WopConstant.sendboofimaly);
                                        } else {
                                            room_id = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(),receiver_id);
                                        }
                                    } else {
                                        // Rows with any other direct value keep their current room
                                        // id.
                                        continue;
                                    }
                                    Logger.d(TAG +" room_id= "+room_id);
                                    if (!TextUtils.isEmpty(room_id)){
                                        Logger.d(TAG +" update chatmsg room_Id");
                                        // 更新ChatMsg表room_id
                                        ContentValues values = new ContentValues();
                                        values.put("room_id", room_id);
                                        // Keyed by msg_id, so every row with that id gets the same
                                        // room.
                                        db.update("ChatMSG", values, ChatDao.COLUMN_MSG_ID + " = ?", new String[]{String.valueOf(msg_id)});
                                    }
                                    if (!TextUtils.isEmpty(room_id)){
                                        Logger.d(TAG +" update chatTimeGroup room_Id");
                                        // 更新ChatTimeGroup表room_id
                                        ContentValues values = new ContentValues();
                                        values.put("room_id", room_id);
                                        // The time group named by the message's group_id is
                                        // rewritten too. When several messages share a group, the
                                        // last one processed decides its room.
                                        db.update("ChatTimeGroup", values, "group_id = ?", new String[]{String.valueOf(groupid)});
                                    }
                                } catch (Exception exception) {
                                    // 跳过无法处理的记录
                                }
                            }
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                        cursor.close();
                    }
                }
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Reached only on success; an error goes to the empty onError, which ends the
                    // chain and leaves boom_chat.db in place.
                    @Override
                    public void onComplete() {
                        // conversation表中is_delete数据
                        dataMiGrationConversation();
                    }
                });

    }

    /**
     * Reads userType for boo_id from the friends table of the DbOpenHelper database, using only
     * the first matching row. Returns 0 when the database is closed or no row matches. This is a
     * different database from the one holding the transaction in updateChatMsgRoomId.
     */
    private int queryUserType(String boo_id){
        int user_type = 0;
        DbOpenHelper dbHelper = DbOpenHelper.getInstance(BooApplication.applicationContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {

            String sql = String.format("select * from %s where %s = ?", "friends", "booid");
            Cursor cursor = db.rawQuery(sql, new String[]{boo_id});
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                user_type = cursor.getInt(cursor.getColumnIndex("userType"));
            }
            cursor.close();
        }
        return user_type;
    }

    // 将旧的聊天数据整理到新的表中
    public void chatMiGration(){
        // Runs only when the app has a database named boom_chat.db; without it none of the chain
        // below runs, including the final deletion.
        String[] databaseNameList = BooApplication.applicationContext.databaseList();
        for (String dbName : databaseNameList) {
            if (dbName.equals("boom_chat.db")){
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                        // Each old message is marked read, and the literal id "boo family" on
                        // either side is replaced with WopConstant.sendboofimaly. Only a replaced
                        // sender also gets thumbnail height 180 and width 101.
                        List<ChatMsg> chatmsgs = MGChatDBManager.getChatMsgAll();
                        if (chatmsgs != null && chatmsgs.size() > 0){
                            for (ChatMsg mChatMsg:chatmsgs) {
                                mChatMsg.setRead(true);
                                if (mChatMsg.getSender_id().equals("boo family")){
                                    mChatMsg.setSender_id(WopConstant.sendboofimaly);
                                    mChatMsg.setThumb_height(180);
                                    mChatMsg.setThumb_width(101);
                                }
                                if (mChatMsg.getReceiver_id().equals("boo family")){
                                    mChatMsg.setReceiver_id(WopConstant.sendboofimaly);
                                }
                                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatMsg);
                            }
                            // Old messages are deleted only after all of them are saved; an
                            // exception during the loop leaves them for the next run.
                            MGChatDBManager.deleteAllChatMsg();
                        }

                        // Time groups and then conversations are copied the same way, and each old
                        // table is cleared only when it returned rows.
                        List<ChatTimeGroup> groupList = MGChatDBManager.getAllTimeGroup();
                        if (groupList != null && groupList.size() > 0){
                            for (ChatTimeGroup chatTimeGroup:groupList) {
                                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(chatTimeGroup);
                            }
                            MGChatDBManager.deleteAllChatTimeGroup();
                        }

                        List<ChatConversation> conversationList = MGChatDBManager.getAllChatConversation();
                        if (conversationList != null && conversationList.size() > 0){
                            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatConversations(conversationList);
                            MGChatDBManager.deleteAllConversation();
                        }
                        observableEmitter.onNext("");
                        observableEmitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Object>() {
                            @Override
                            public void onNext(Object o) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            // updateChatMsgRoomId runs only after all three copies succeed.
                            @Override
                            public void onComplete() {
                                // 重新为ChatMsg表添加room_id
                                updateChatMsgRoomId();
                            }
                        });
            }
        }
    }

    // conversation表中is_delete数据
    public void dataMiGrationConversation(){

        // Handles each message whose room, sender and receiver are all non-empty. It writes
        // room_id, is_delete 0, boo_id and, when the user is known, update_time into the
        // conversation for that room. Messages are taken in query order, so later ones overwrite
        // earlier values for the same room.
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter observableEmitter) throws Exception {
                List<ChatMsg> chatMsgs = ChatDBManager.getInstance(BooApplication.applicationContext).queryAllChatMsg();
                for (ChatMsg chatMsg : chatMsgs) {
                    if (!TextUtils.isEmpty(chatMsg.getRoom_id()) && !TextUtils.isEmpty(chatMsg.getSender_id()) && !TextUtils.isEmpty(chatMsg.getReceiver_id())){
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("room_id",chatMsg.getRoom_id());
                        //是否已删除
                        contentValues.put("is_delete", 0);
                        EaseUser easeUser;
                        // boo_id is the sender only when the sender is WopConstant.sendboofimaly;
                        // otherwise it is the receiver, and that id's user record also supplies
                        // update_time.
                        if (chatMsg.getSender_id().equals(WopConstant.sendboofimaly)) {
                            contentValues.put("boo_id", chatMsg.getSender_id());
                            easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsg.getSender_id());
                        } else {
                            contentValues.put("boo_id", chatMsg.getReceiver_id());
                            easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsg.getReceiver_id());
                        }
                        if (easeUser != null){
                            contentValues.put("update_time", easeUser.getUpdate_time());
                        }
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(chatMsg.getRoom_id(), contentValues);
                    }
                }
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the io thread because no observeOn is applied. It posts the
                        // list-refresh event, then deletes boom_chat.db, so later calls to
                        // chatMiGration find nothing to do.
                        EventBus.getDefault().post(new IMChatListEvent());
                        // 删除掉老版本聊天数据
                        BooApplication.applicationContext.deleteDatabase("boom_chat.db");
                    }
                });
    }

    /**
     * For each message from queryNotFriendSysMsg, saves a ChatSysMsg of type 4 with empty from and
     * to fields and the same msg_id, then retypes the message as a system message. The work runs
     * on io, and the outcome is only logged on the main thread. An error stops the loop with the
     * earlier rows already converted.
     */
    public void migrationSysMsg(){
        Observable.just("").doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                List<ChatMsg> chatMsgs = ChatDBManager.getInstance(BooApplication.applicationContext).queryNotFriendSysMsg();
                for (ChatMsg chatMsg : chatMsgs) {
                    ChatSysMsg chatSysMsg = new ChatSysMsg();
                    chatSysMsg.setSys_to("");
                    chatSysMsg.setSys_from("");
                    chatSysMsg.setType(4);
                    chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                    ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("msg_type", ChatMsgType.MSG_SYS.getValue());
                    contentValues.put("mime_type", ChatMsgMimeType.SYSTEM.getValue());
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), contentValues);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.d(TAG + " migrationSysMsg success ");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d(TAG + " migrationSysMsg error ");
                    }
                });
    }

    /**
     * Retypes every message from querySysUnKnownMsg as a system message and clears its content.
     * Both outcomes are ignored, and a failure leaves the earlier updates in place.
     */
    public void upgradeSysMsg(){
        Observable.just("").doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                List<ChatMsg> chatMsgs = ChatDBManager.getInstance(BooApplication.applicationContext).querySysUnKnownMsg();
                for (ChatMsg chatMsg : chatMsgs) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("mime_type", ChatMsgMimeType.SYSTEM.getValue());
                    contentValues.put("msg_type", ChatMsgType.MSG_SYS.getValue());
                    contentValues.put("content", "");
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), contentValues);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

}
