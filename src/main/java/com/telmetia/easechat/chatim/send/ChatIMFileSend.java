/*
 * Sends photo, video, GIF and sticker chat messages whose rows already exist in the local chat
 * database. For each send it stores the thumbnail path and an MD5 of the file, uploads the
 * thumbnail and then the file through InterfaceManagement, and publishes the result with
 * sendBooMsg. sendFile handles the first row found for a local path, and sendFileMoreFriend
 * spreads one upload over every row sharing that path. The two resend methods replay a failed row
 * according to its stored send_status. Invite users get an SMS instead, and all work runs on the
 * RxJava IO scheduler, with fromChatType and startTime carrying state into later callbacks.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.camera.CameraStatisticsHelper;
import com.telmetia.chat.Boosetings;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.ChatStatisticsHelper;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgFileStatus;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.easechat.util.EMSendUtil;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.NoNetworkDialog;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageGif;
import com.telmetia.pubnubsdk.type.messagetype.BooMessagePhoto;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageSticker;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageVideo;
import com.orhanobut.logger.Logger;
import com.melvirix.BooFileMagager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Instances come only from newInstance, so startTime and fromChatType belong to one instance.
 * Every upload and callback started through that instance reads and writes the same two fields.
 */
public class ChatIMFileSend extends ChatIMBaseSend {

    /**
     * Prefix for the Logger output in sendFile; holds the simple class name.
     */
    private String TAG = ChatIMFileSend.class.getSimpleName();
    /**
     * Millisecond clock reading taken just before each upload starts. Upload callbacks subtract it
     * from the current time and pass the difference to ChatStatisticsHelper.eventUpLoadFile. One
     * field serves every upload on this instance, so starting a new upload moves the reference
     * point for any upload still running.
     */
    private long startTime = 0;
    /**
     * Chat origin read by the two-argument sendBooMsg to choose the message source code and push
     * flag. sendFile and both resend methods overwrite it before their background work starts. A
     * publish made later from an upload callback therefore uses whatever value the most recent
     * call on this instance left here.
     */
    private FromChatType fromChatType = FromChatType.FROM_CHAT;

    /**
     * Private so that callers must go through newInstance.
     */
    private ChatIMFileSend() {

    }

    /**
     * Returns a new object on each call, never a shared one, so no two callers share startTime or
     * fromChatType.
     */
    public static ChatIMFileSend newInstance() {
        return new ChatIMFileSend();
    }


    /**
     * 是否是邀请用户  是邀请用户就发短信
     * 否则上传缩略图
     * 上传文件
     * @param filePath      文件本地路径
     * @param thumbPath     缩略图路径
     */
    public void sendFile(String thumbPath, String filePath) {

        // Delegates using the origin that ChatIMHelper reports at the moment of the call.
        sendFile( thumbPath,  filePath, ChatIMHelper.getInstance().getFromChatType());

    }

    /**
     * Looks up the rows for filePath on an IO thread, saves thumbPath on the first one, reports
     * camera statistics, and then either texts an invite user or starts the upload chain in
     * startSingleUploadFile. The call returns at once. Outcomes reach the database and the
     * handleMsgFail or handleMsgSuccess hooks later, from the upload callbacks.
     */
    public void sendFile(final String thumbPath,  final String filePath,FromChatType fromChatType) {
        // Stored before the Observable is built so that sendBooMsg, which runs at the end of the
        // upload chain, publishes with this origin.
        this.fromChatType = fromChatType;
        // subscribe runs on Schedulers.io(). Anything it throws is routed by RxJava to the empty
        // onError below, so the caller never sees the exception.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                //提供本地路径去 查询 单个文件
                Logger.d(TAG + " filePath= " + filePath + " thumbPath= " + thumbPath);
                // Every row whose file_local_url equals filePath. There is more than one when the
                // same file was sent to several receivers.
                List<ChatMsg> listChatMsg = ChatDBManager.getInstance(
                        BooApplication.applicationContext).getChatAboutLocalPath(filePath);

                // Only a null result is screened out here. The first row is taken, and any further
                // rows for the same path are left alone; sendFileMoreFriend is the path that
                // handles all of them.
                if (listChatMsg != null) {
                    final ChatMsg chatMsg = listChatMsg.get(0);
                    try {
                        // Reads the effect settings and reports them to CameraStatisticsHelper.
                        // The catch keeps a failure while reading the settings from stopping the
                        // send.
                        Boosetings   presetings = new Boosetings(BooApplication.applicationContext);
                        CameraStatisticsHelper.eventSend(presetings.getStatisticsLensname(),
                                presetings.getStatisticsLensGroupname(),presetings.getStatisticsFilter(),presetings.getStatisticsType(),
                                presetings.getStatisticsDoodle(),presetings.getStatisticsSticker(),presetings.getStatisticsText());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    //保存 缩略图的本地路径 到 本地数据库
                    ContentValues values = new ContentValues();
                    values.put("thumb_local_url", thumbPath);
                    ChatDBManager.getInstance(BooApplication.applicationContext)
                            .updateChatMsg(chatMsg.getMsg_id(), values);
                    chatMsg.setThumb_local_url(thumbPath);

                    //判断当前的user的类型 是否是邀请用户  如果是， 发短信
                    EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext)
                            .getUserInfo(chatMsg.getReceiver_id());
                    // isInviteUser sends the SMS itself as a side effect. When it returns true, no
                    // upload is started for this row.
                    if (!isInviteUser(mEaseUser, chatMsg)) {
                        startSingleUploadFile(chatMsg);
                    }
                }

                // Emits a single empty item and completes. The observer ignores both, so the
                // emission only ends the stream.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {

                    }

                    // Errors thrown inside subscribe arrive here and are dropped. Failure state is
                    // written to the database inside subscribe, not reported through the stream.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 缩略图已经生成 ，先上传缩略图 ，再上传文件 ， 发布给所有相关的消息
     * @param thumbPath
     * @param filePath
     */
    public void sendFileMoreFriend(final String thumbPath, final String filePath) {
        // Handles every row that shares filePath with one thumbnail upload and one file upload.
        // The upload callbacks find all sibling rows again by local path, update each one, and
        // publish each to its own receiver, so one upload yields one message per receiver.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                //提供本地路径去 查询 多个文件
                try {
                    // Blocks the IO thread for three seconds before the lookup. Rows for the same
                    // path that are inserted within that window are picked up by the query below.
                    Thread.currentThread().sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                List<ChatMsg> listChatMsg = ChatDBManager.getInstance(
                        BooApplication.applicationContext).getChatAboutLocalPath(filePath);
                // A null or empty result skips all of the work, and the stream just completes.
                if (listChatMsg != null && listChatMsg.size() > 0) {
                    for (int z = 0; z < listChatMsg.size(); z++) {
                        ChatMsg  chatMsg = listChatMsg.get(z);
                        //保存 缩略图的本地路径 到 本地数据库
                        ContentValues values = new ContentValues();
                        // Every sibling row gets the same local thumbnail path.
                        values.put("thumb_local_url", thumbPath);
                        ChatDBManager.getInstance(BooApplication.applicationContext)
                                .updateChatMsg(chatMsg.getMsg_id(), values);

                        //判断当前的user的类型 是否是邀请用户  如果是， 发短信
                        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext)
                                .getUserInfo(chatMsg.getReceiver_id());
                        // Statistics are reported once per row, so sending one file to three
                        // receivers produces three eventSend calls.
                        try {
                            Boosetings presetings = new Boosetings(BooApplication.applicationContext);
                            CameraStatisticsHelper.eventSend(presetings.getStatisticsLensname(),
                                    presetings.getStatisticsLensGroupname(),presetings.getStatisticsFilter(),presetings.getStatisticsType(),
                                    presetings.getStatisticsDoodle(),presetings.getStatisticsSticker(),presetings.getStatisticsText());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // The same test as isInviteUser, written inline. Invite-user rows get the
                        // SMS here but stay in listChatMsg, so they still take part in the upload
                        // and publish steps below.
                        if (mEaseUser != null && mEaseUser.isInMyContacts() && mEaseUser.getUserType() ==
                                                UserType.INVITE_USER.getValue()) {
                            handleInviteUserMsg(mEaseUser, chatMsg);
                        }
                    }

                    // The network is checked once for the whole batch, not per row.
                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                    if (!mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)) {
                        try {
                            NoNetworkDialog mNoNetworkDialog = new NoNetworkDialog(BooApplication.applicationContext);
                            if (!mNoNetworkDialog.isShow()) {
                                mNoNetworkDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With no connection, every row is set to UPLOAD_FILE_FAIL with is_sending
                        // 0 and reported through handleMsgFail, one call per row with its own
                        // receiver.
                        for (int i = 0; i < listChatMsg.size(); i++) {
                            ChatMsg chatMsg = listChatMsg.get(i);
                            ContentValues values = new ContentValues();
                            values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                            values.put("is_sending", 0);
                            ChatDBManager.getInstance(BooApplication.applicationContext)
                                    .updateChatMsg(chatMsg.getMsg_id(), values);
                            handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
                        }
                    } else {
                        try {
                            // The MD5 is computed once from the file and copied to every row. If
                            // reading the file throws IOException, no row gets an md5, and the
                            // upload still goes ahead.
                            String ms5 = DigestUtils.getFileMD5String(new File(filePath));
                            for (int i = 0; i < listChatMsg.size(); i++) {
                                ChatMsg chatMsg = listChatMsg.get(i);
                                ContentValues values = new ContentValues();
                                values.put("md5", ms5);
                                ChatDBManager.getInstance(BooApplication.applicationContext)
                                        .updateChatMsg(chatMsg.getMsg_id(), values);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The thumbnail upload is tagged with the first row's message id only. The
                        // callbacks then work on the whole group by looking rows up again.
                        if (listChatMsg != null && listChatMsg.size() > 0) {
                            // Start of the thumbnail timing that onSuccess reports.
                            startTime = System.currentTimeMillis();
                            mInterfaceManagement.uploadPhoto(thumbPath, listChatMsg.get(0).getMsg_id(),
                                    new InterfaceManagement.OnUploadPhotoListListener() {
                                        @Override
                                        public void onFailure(String json, String msgid) {
                                            // The failing row is looked up by the id the callback
                                            // returns, and its local path then finds the siblings
                                            // that are failed together with it.
                                            ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                    BooApplication.applicationContext).getChatAboutMsgId(msgid);
                                            if (mChatMsg != null) {
                                                //视频上传缩略图失败， 一起失败
                                                List<ChatMsg> listChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutLocalPath(
                                                        mChatMsg.getFile_local_url());
                                                for (int i = 0; i < listChatMsg.size(); i++) {
                                                    ChatMsg chatMsg = listChatMsg.get(i);
                                                    ContentValues values = new ContentValues();
                                                    values.put("send_status",
                                                            ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                                                    values.put("is_sending", 0);
                                                    ChatDBManager.getInstance(BooApplication.applicationContext)
                                                            .updateChatMsg(chatMsg.getMsg_id(), values);
                                                    handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
                                                }
                                            } else {
                                                // If no row exists for that id, the filePath
                                                // captured when the send began is used to find the
                                                // rows to fail.
                                                List<ChatMsg> listChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutLocalPath(
                                                        filePath);
                                                for (int i = 0; i < listChatMsg.size(); i++) {
                                                    ChatMsg chatMsg = listChatMsg.get(i);
                                                    ContentValues values = new ContentValues();
                                                    values.put("send_status",
                                                            ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                                                    values.put("is_sending", 0);
                                                    ChatDBManager.getInstance(BooApplication.applicationContext)
                                                            .updateChatMsg(chatMsg.getMsg_id(), values);
                                                    handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String photoUrl, String msgid) {
                                            // When the thumbnail succeeds but no row exists for
                                            // msgid, control falls to the else branch further
                                            // down, which fails every row for filePath.
                                            ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                    BooApplication.applicationContext).getChatAboutMsgId(msgid);
                                            if (mChatMsg != null) {
                                                // Elapsed time since the thumbnail upload began. For
                                                // example, with startTime at 10,000 and the clock at
                                                // 11,250, it reports 1,250 ms, unless another upload
                                                // on this instance reset startTime in between.
                                                ChatStatisticsHelper.eventUpLoadFile(mChatMsg.getFile_local_url(),
                                                        System.currentTimeMillis() - startTime);
                                                List<ChatMsg> listChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutLocalPath(
                                                        mChatMsg.getFile_local_url());
                                                // Every sibling receives the same remote thumbnail
                                                // URL. sendBooMsg later copies thumb_url into the
                                                // payload's thumbnail_url.
                                                for (int i = 0; i < listChatMsg.size(); i++) {
                                                    ChatMsg chatMsg = listChatMsg.get(i);
                                                    ContentValues values = new ContentValues();
                                                    values.put("thumb_url", photoUrl);
                                                    ChatDBManager.getInstance(BooApplication.applicationContext)
                                                            .updateChatMsg(chatMsg.getMsg_id(), values);
                                                }
                                                // Only VIDEO and PHOTO go on to a file upload. For
                                                // any other mime type the chain stops once the
                                                // thumbnail URL is stored.
                                                if (listChatMsg != null && listChatMsg.size() > 0) {
                                                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                                    // The mime type of the row found by msgid decides
                                                    // the file upload for the whole group.
                                                    if (mChatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()) {
                                                        startTime = System.currentTimeMillis();
                                                        // The video upload is tagged with the first
                                                        // sibling's message id, which matches how the
                                                        // thumbnail upload was tagged.
                                                        mInterfaceManagement.uploadVideo(mChatMsg.getFile_local_url(),
                                                                listChatMsg.get(0).getMsg_id(),
                                                                new InterfaceManagement.OnUploadVideoListListener() {
                                                                    @Override
                                                                    public void onFailure(String formpath,
                                                                                          String json, String msgid) {
                                                                        // If the row for msgid is gone, the filePath
                                                                        // captured when the send began is used to find
                                                                        // the siblings.
                                                                        ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                                                BooApplication.applicationContext)
                                                                                .getChatAboutMsgId(msgid);
                                                                        List<ChatMsg> listChatMsg = ChatDBManager
                                                                                .getInstance(BooApplication
                                                                                        .applicationContext)
                                                                                .getChatAboutLocalPath(
                                                                                        mChatMsg != null ? mChatMsg.getFile_local_url() : filePath);
                                                                        // Each sibling is failed on its own: send_status
                                                                        // UPLOAD_FILE_FAIL, is_sending 0, and a
                                                                        // handleMsgFail call with that row's receiver.
                                                                        for (int i = 0; i < listChatMsg.size(); i++) {
                                                                            ChatMsg chatMsg = listChatMsg.get(i);
                                                                            ContentValues values =
                                                                                    new ContentValues();
                                                                            values.put("send_status",
                                                                                    ChatMsgSendStatus.UPLOAD_FILE_FAIL
                                                                                            .getValue());
                                                                            values.put("is_sending", 0);
                                                                            ChatDBManager.getInstance(
                                                                                    BooApplication.applicationContext)
                                                                                    .updateChatMsg(chatMsg.getMsg_id(),
                                                                                            values);
                                                                            handleMsgFail(chatMsg.getReceiver_id(),
                                                                                    chatMsg.getMsg_id());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(String formpath, String path,
                                                                                          String msgid) {
                                                                        // On success, every sibling found by the row's local
                                                                        // path gets UPLOAD_FILE_SUCCESS and the returned
                                                                        // path as file_remote_url. Each row is then read
                                                                        // back and published.
                                                                        ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                                                BooApplication.applicationContext)
                                                                                .getChatAboutMsgId(msgid);
                                                                        ChatStatisticsHelper.eventUpLoadFile(
                                                                                mChatMsg.getFile_local_url(),
                                                                                System.currentTimeMillis() - startTime);
                                                                        List<ChatMsg> listChatMsg = ChatDBManager
                                                                                .getInstance(BooApplication.applicationContext)
                                                                                .getChatAboutLocalPath(
                                                                                        mChatMsg.getFile_local_url());
                                                                        for (int i = 0; i < listChatMsg.size(); i++) {
                                                                            ChatMsg chatMsg = listChatMsg.get(i);
                                                                            ContentValues values =
                                                                                    new ContentValues();
                                                                            values.put("send_status",
                                                                                    ChatMsgSendStatus
                                                                                            .UPLOAD_FILE_SUCCESS
                                                                                            .getValue());
                                                                            values.put("file_remote_url",
                                                                                    path);
                                                                            ChatDBManager.getInstance(
                                                                                    BooApplication.applicationContext)
                                                                                    .updateChatMsg(chatMsg.getMsg_id(),
                                                                                            values);
                                                                            // Reading the row back picks up the file_remote_url
                                                                            // just written. The loop's chatMsg was loaded before
                                                                            // that write and does not carry it.
                                                                            ChatMsg mChatMsg1 = ChatDBManager
                                                                                    .getInstance(BooApplication
                                                                                            .applicationContext)
                                                                                    .getChatAboutMsgId(
                                                                                            chatMsg.getMsg_id());
                                                                            LOGUtils.LOGE(
                                                                                    "SEND MEGS ---  beginUploadVideo    "
                                                                                            + path);
                                                                            if (mChatMsg1 != null) {
                                                                                // Each row is published to its own receiver id, so
                                                                                // one uploaded file gives one message per receiver.
                                                                                sendBooMsg(mChatMsg1, mChatMsg1.getReceiver_id());
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                    } else if (mChatMsg.getMime_type() == ChatMsgMimeType.PHOTO
                                                            .getValue()) {
                                                        // Unlike the video branch, the photo upload is
                                                        // tagged with the id of the row the thumbnail
                                                        // callback returned, not the first sibling's id.
                                                        startTime = System.currentTimeMillis();
                                                        mInterfaceManagement.uploadPhoto(mChatMsg.getFile_local_url(),
                                                                mChatMsg.getMsg_id(),
                                                                new InterfaceManagement.OnUploadPhotoListListener() {
                                                                    @Override
                                                                    public void onFailure(String json, String msgid) {
                                                                        // A photo failure fails every sibling that shares
                                                                        // the row's local path.
                                                                        ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                                                BooApplication.applicationContext)
                                                                                .getChatAboutMsgId(msgid);

                                                                        List<ChatMsg> listChatMsg = ChatDBManager
                                                                                .getInstance(BooApplication
                                                                                        .applicationContext)
                                                                                .getChatAboutLocalPath(
                                                                                        mChatMsg.getFile_local_url());
                                                                        for (int i = 0; i < listChatMsg.size(); i++) {
                                                                            ChatMsg chatMsg = listChatMsg.get(i);
                                                                            ContentValues values =
                                                                                    new ContentValues();
                                                                            values.put("send_status",
                                                                                    ChatMsgSendStatus.UPLOAD_FILE_FAIL
                                                                                            .getValue());
                                                                            values.put("is_sending", 0);
                                                                            ChatDBManager.getInstance(
                                                                                    BooApplication.applicationContext)
                                                                                    .updateChatMsg(chatMsg.getMsg_id(),
                                                                                            values);
                                                                            handleMsgFail(chatMsg.getReceiver_id(),
                                                                                    chatMsg.getMsg_id());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(String path, String msgid) {
                                                                        ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                                                BooApplication.applicationContext)
                                                                                .getChatAboutMsgId(msgid);
                                                                        ChatStatisticsHelper.eventUpLoadFile(
                                                                                mChatMsg.getFile_local_url(),
                                                                                System.currentTimeMillis() - startTime);
                                                                        // Same success handling as for video: status, remote
                                                                        // URL, re-read, and a publish per sibling.
                                                                        List<ChatMsg> listChatMsg = ChatDBManager
                                                                                .getInstance(BooApplication.applicationContext)
                                                                                .getChatAboutLocalPath(
                                                                                        mChatMsg.getFile_local_url());
                                                                        for (int i = 0; i < listChatMsg.size(); i++) {
                                                                            ChatMsg chatMsg = listChatMsg.get(i);
                                                                            ContentValues values =
                                                                                    new ContentValues();
                                                                            values.put("send_status",
                                                                                    ChatMsgSendStatus
                                                                                            .UPLOAD_FILE_SUCCESS
                                                                                            .getValue());
                                                                            values.put("file_remote_url",
                                                                                    path);
                                                                            ChatDBManager.getInstance(
                                                                                    BooApplication.applicationContext)
                                                                                    .updateChatMsg(chatMsg.getMsg_id(),
                                                                                            values);
                                                                            ChatMsg mChatMsg1 = ChatDBManager
                                                                                    .getInstance(
                                                                                            BooApplication.applicationContext)
                                                                                    .getChatAboutMsgId(
                                                                                            chatMsg.getMsg_id());
                                                                            LOGUtils
                                                                                    .LOGE("SEND MEGS ---  beginUploadVideo    " +
                                                                                            path);
                                                                            if (mChatMsg1 != null) {
                                                                                sendBooMsg(mChatMsg1, mChatMsg1.getReceiver_id());
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                }
                                            } else {
                                                // No row exists for the thumbnail's msgid, so every
                                                // row for filePath is failed.
                                                List<ChatMsg> listChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutLocalPath(
                                                        filePath);
                                                for (int i = 0; i < listChatMsg.size(); i++) {
                                                    ChatMsg chatMsg = listChatMsg.get(i);
                                                    ContentValues values = new ContentValues();
                                                    values.put("send_status",
                                                            ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                                                    values.put("is_sending", 0);
                                                    ChatDBManager.getInstance(BooApplication.applicationContext)
                                                            .updateChatMsg(chatMsg.getMsg_id(), values);
                                                    handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                }

                // One empty item, then completion; only the database writes above carry results.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {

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
     * resend 如果还没有缩略图的url , 先生成缩略图并存入数据库
     * 然后按原消息的发送状态 重发消息 或 重新上传文件
     *
     * @param msgidsOld
     */
    public void resendFile(final String msgidsOld) {
        // Replays one stored message by id after refreshing fromChatType from ChatIMHelper. It
        // first regenerates a thumbnail if needed. It then fails the row outright if its file is
        // flagged missing; otherwise, when online, it marks the row sending, re-hashes the file
        // and resumes according to the old send_status.
        fromChatType = ChatIMHelper.getInstance().getFromChatType();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // The row is read once here. Its send_status at this point picks the resume branch
                // below, even after the row is read again.
                ChatMsg chatMsgOld = ChatDBManager.getInstance(
                        BooApplication.applicationContext).getChatAboutMsgId(msgidsOld);
                // An unknown id does nothing, and the stream simply completes.
                if (chatMsgOld != null) {
                    // The check uses equals on the empty string, so a null thumb_url does not
                    // trigger regeneration, while a null file path does not block it.
                    if ("".equals(chatMsgOld.getThumb_url()) && !"".equals(chatMsgOld.getFile_local_url())) {
                        // The listener writes the generated thumbnail path and its fitted size to
                        // the row and also to chatMsgOld.
                        BooFileMagager.getDBInstence().addChangeListener(new BooFileMagager.IthumbListener() {
                            @Override
                            public void Success(int videoWidth, int videoHeight, String getSfileTuPianPath, String
                                    getSfileLuJ,
                                                boolean isVideo) {
                                // Fits the frame into a 180-pixel box by its longer side. 720 x
                                // 1280 gives width 720*180/1280 = 101.25 and height 180; 1920 x
                                // 1080 gives 180 x 101.25; a square gives 180 x 180. Multiplying
                                // both sides by 180 leaves the comparison as width < height. With
                                // both sides 0 the else branch divides 0 by 0, giving NaN, which
                                // the int cast turns into 0.
                                float view_w = 0;
                                float view_h = 0;
                                if (videoWidth * 180 < videoHeight * 180) {
                                    view_w = ((float) (videoWidth * 180)) / videoHeight;
                                    view_h = 180;
                                } else if (videoWidth * 180 >= videoHeight * 180) {
                                    view_h = ((float) (videoHeight * 180)) / videoWidth;
                                    view_w = 180;
                                }
                                // The int casts truncate, so 101.25 is stored as 101.
                                ContentValues values = new ContentValues();
                                values.put("thumb_local_url", getSfileTuPianPath);
                                values.put("thumb_height", (int) view_h);
                                values.put("thumb_width", (int) view_w);
                                ChatDBManager.getInstance(BooApplication.applicationContext)
                                        .updateChatMsg(chatMsgOld.getMsg_id(), values);
                                chatMsgOld.setThumb_local_url(getSfileTuPianPath);
                                chatMsgOld.setThumb_height((int) view_h);
                                chatMsgOld.setThumb_width((int) view_w);
                            }

                            @Override
                            public void fail(String error) {

                            }
                        });
                        // The listener is registered before this call, so a Success delivered
                        // during the call itself still reaches it.
                        BooFileMagager.getDBInstence().createVideoThumbnail(chatMsgOld.getFile_local_url());
                        // Statistics are reported only when a thumbnail had to be regenerated; the
                        // catch keeps settings errors from stopping the resend.
                        try {
                            Boosetings  presetings = new Boosetings(BooApplication.applicationContext);
                            CameraStatisticsHelper.eventSend(presetings.getStatisticsLensname(),
                                    presetings.getStatisticsLensGroupname(),presetings.getStatisticsFilter(),presetings.getStatisticsType(),
                                    presetings.getStatisticsDoodle(),presetings.getStatisticsSticker(),presetings.getStatisticsText());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }


                    // The current time goes to handleResendMsg together with the old row and its
                    // room id, before the file-status check.
                    long timeStamp = System.currentTimeMillis();
                    handleResendMsg(timeStamp, chatMsgOld, chatMsgOld.getRoom_id());
                    // Rows whose file is flagged as missing from the album or from local storage
                    // are failed at once, without any network use.
                    if (chatMsgOld.getMsg_file_status() == ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue()
                            || chatMsgOld.getMsg_file_status() == ChatMsgFileStatus.LOCAL_FILE_NO_EXIST.getValue()) {
                        ContentValues values = new ContentValues();
                        values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                        values.put("is_sending", 0);
                        ChatDBManager.getInstance(BooApplication.applicationContext)
                                .updateChatMsg(chatMsgOld.getMsg_id(), values);
                        handleMsgFail(chatMsgOld.getReceiver_id(), chatMsgOld.getMsg_id());

                    } else {
                        // Read again after handleResendMsg, so the steps below use what is stored
                        // now. If the row is gone by then, the resend ends silently.
                        ChatMsg chatMsg = ChatDBManager.getInstance(
                                BooApplication.applicationContext).getChatAboutMsgId(chatMsgOld.getMsg_id());
                        if (chatMsg != null) {
                            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                            // Offline, only is_sending is cleared here and send_status keeps its
                            // old value. resendAlbumFile sets UPLOAD_FILE_FAIL as well in the same
                            // case.
                            if (!mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)) {
                                try {
                                    NoNetworkDialog mNoNetworkDialog = new NoNetworkDialog(BooApplication
                                                                                                   .applicationContext);
                                    if (!mNoNetworkDialog.isShow()) {
                                        mNoNetworkDialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ContentValues values = new ContentValues();
                                values.put("is_sending", 0);
                                ChatDBManager.getInstance(BooApplication.applicationContext)
                                        .updateChatMsg(chatMsg.getMsg_id(), values);
                                handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
                            } else {
                                // is_sending is set in the database and on the object, and a
                                // SENDING event is posted, so EventBus subscribers learn of it
                                // before any network call.
                                ContentValues values = new ContentValues();
                                values.put("is_sending", 1);
                                ChatDBManager.getInstance(BooApplication.applicationContext)
                                        .updateChatMsg(chatMsg.getMsg_id(), values);
                                chatMsg.setIs_sending(true);
                                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.SENDING, chatMsg
                                        .getMsg_id()));

                                try {
                                    // The MD5 is recomputed from the current file. An IOException
                                    // leaves the stored md5 unchanged and the resend continues.
                                    String ms5 = DigestUtils.getFileMD5String(new File(chatMsg.getFile_local_url()));
                                    ContentValues values2 = new ContentValues();
                                    values2.put("md5", ms5);
                                    ChatDBManager.getInstance(BooApplication.applicationContext)
                                            .updateChatMsg(chatMsg.getMsg_id(), values2);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The old status picks where to resume. A failed publish is sent
                                // again. A failed upload is sent again if a remote file URL is
                                // already stored, and re-uploaded otherwise. Any status not listed
                                // here stops once the row is marked sending.
                                if (chatMsgOld.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()) {
                                    sendBooMsg(chatMsg, chatMsgOld.getReceiver_id());
                                } else if (chatMsgOld.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()) {
                                    //判断文件URL是否存在
                                    if (!TextUtils.isEmpty(chatMsgOld.getFile_remote_url())) {
                                        //如果文件url存在, 发送消息
                                        sendBooMsg(chatMsg, chatMsgOld.getReceiver_id());
                                    } else {
                                        //如果文件url不在 , 上传文件, 上传成功,发送消息
                                        //rely on listener of startSingleUploadFile to go on the followup process
                                        startSingleUploadFile(chatMsg);
                                    }
                                } else if (chatMsgOld.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND
                                        .getValue()) {
                                    //在对方的补集中 , 重新发送 消息
                                    if (isBeInContact(null, chatMsg.getMsg_id())) {
                                        //重发 消息
                                        ContentValues values1 = new ContentValues();
                                        // The row and object are reset to SEND_MSG_FAIL before
                                        // publishing, so if the message is resent later it takes
                                        // the direct re-send branch above.
                                        values1.put("send_status", ChatMsgSendStatus
                                                .SEND_MSG_FAIL.getValue());
                                        values1.put("is_sending", 1);
                                        ChatDBManager.getInstance(BooApplication.applicationContext)
                                                .updateChatMsg(chatMsg.getMsg_id(), values1);
                                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.SENDING,
                                                chatMsg.getMsg_id()));
                                        //重新 普通消息状态
                                        chatMsg.setSend_status(ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                                        chatMsg.setIs_sending(true);
                                        //然后发送消息
                                        sendBooMsg(chatMsg, chatMsgOld.getReceiver_id());
                                    }
                                }
                            }
                        }
                    }
                }

                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {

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
     * Replays one stored message by id, like resendFile, but without calling handleResendMsg.
     * Offline it also sets UPLOAD_FILE_FAIL. Online it resets send_status to NONE, and it
     * re-uploads on any upload failure even when a remote URL is already stored.
     */
    public void resendAlbumFile(final String msgidsOld) {
        fromChatType = ChatIMHelper.getInstance().getFromChatType();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                ChatMsg chatMsgOld = ChatDBManager.getInstance(
                        BooApplication.applicationContext).getChatAboutMsgId(msgidsOld);

                if (chatMsgOld != null) {

                    // Same thumbnail regeneration as resendFile, skipped when thumb_url is null or
                    // not empty.
                    if ("".equals(chatMsgOld.getThumb_url()) && !"".equals(chatMsgOld.getFile_local_url())) {
                        BooFileMagager.getDBInstence().addChangeListener(new BooFileMagager.IthumbListener() {
                            @Override
                            public void Success(int videoWidth, int videoHeight, String getSfileTuPianPath, String
                                    getSfileLuJ,
                                                boolean isVideo) {
                                // Same 180-pixel fit as in resendFile; for example, 1080 x 1920
                                // gives 101 x 180.
                                float view_w = 0;
                                float view_h = 0;
                                if (videoWidth * 180 < videoHeight * 180) {
                                    view_w = ((float) (videoWidth * 180)) / videoHeight;
                                    view_h = 180;
                                } else if (videoWidth * 180 >= videoHeight * 180) {
                                    view_h = ((float) (videoHeight * 180)) / videoWidth;
                                    view_w = 180;
                                }
                                ContentValues values = new ContentValues();
                                values.put("thumb_local_url", getSfileTuPianPath);
                                values.put("thumb_height", (int) view_h);
                                values.put("thumb_width", (int) view_w);
                                ChatDBManager.getInstance(BooApplication.applicationContext)
                                        .updateChatMsg(chatMsgOld.getMsg_id(), values);
                                chatMsgOld.setThumb_local_url(getSfileTuPianPath);
                                chatMsgOld.setThumb_height((int) view_h);
                                chatMsgOld.setThumb_width((int) view_w);
                            }

                            @Override
                            public void fail(String error) {

                            }
                        });
                        BooFileMagager.getDBInstence().createVideoThumbnail(chatMsgOld.getFile_local_url());
                        try {
                            Boosetings presetings = new Boosetings(BooApplication.applicationContext);
                            CameraStatisticsHelper.eventSend(presetings.getStatisticsLensname(),
                                    presetings.getStatisticsLensGroupname(),presetings.getStatisticsFilter(),presetings
                                                                                                                     .getStatisticsType(),
                                    presetings.getStatisticsDoodle(),presetings.getStatisticsSticker(),presetings.getStatisticsText());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // This file-status check runs directly, with no handleResendMsg call before
                    // it.
                    if (chatMsgOld.getMsg_file_status() == ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue()
                    || chatMsgOld.getMsg_file_status() == ChatMsgFileStatus.LOCAL_FILE_NO_EXIST.getValue()) {
                        ContentValues values = new ContentValues();
                        values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                        values.put("is_sending", 0);
                        ChatDBManager.getInstance(BooApplication.applicationContext)
                                .updateChatMsg(chatMsgOld.getMsg_id(), values);
                        handleMsgFail(chatMsgOld.getReceiver_id(), chatMsgOld.getMsg_id());

                    } else {
                        ChatMsg chatMsg = ChatDBManager.getInstance(
                                BooApplication.applicationContext).getChatAboutMsgId(chatMsgOld.getMsg_id());

                        if (chatMsg != null) {

                            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                            // Offline, the row is set to UPLOAD_FILE_FAIL with is_sending 0, so a
                            // later resend takes the re-upload branch.
                            if (!mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)) {
                                try {
                                    NoNetworkDialog mNoNetworkDialog = new NoNetworkDialog(BooApplication
                                                                                                   .applicationContext);
                                    if (!mNoNetworkDialog.isShow()) {
                                        mNoNetworkDialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ContentValues values = new ContentValues();
                                values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                                values.put("is_sending", 0);
                                ChatDBManager.getInstance(BooApplication.applicationContext)
                                        .updateChatMsg(chatMsg.getMsg_id(), values);
                                handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
                            } else {
                                // Online, both the row and the object are reset to NONE and marked
                                // sending. The old status, still held by chatMsgOld, then picks
                                // the branch.
                                ContentValues values = new ContentValues();
                                values.put("send_status", ChatMsgSendStatus.NONE.getValue());
                                values.put("is_sending", 1);
                                ChatDBManager.getInstance(BooApplication.applicationContext)
                                        .updateChatMsg(chatMsg.getMsg_id(), values);
                                chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
                                chatMsg.setIs_sending(true);
                                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.SENDING, chatMsg
                                        .getMsg_id()));
                                try {
                                    String ms5 = DigestUtils.getFileMD5String(new File(chatMsg.getFile_local_url()));
                                    ContentValues values2 = new ContentValues();
                                    values2.put("md5", ms5);
                                    ChatDBManager.getInstance(BooApplication.applicationContext)
                                            .updateChatMsg(chatMsg.getMsg_id(), values2);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // A failed publish is sent again with the row as it stands,
                                // including any stored remote URL.
                                if (chatMsgOld.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()) {
                                    sendBooMsg(chatMsg, chatMsgOld.getReceiver_id());
                                } else if (chatMsgOld.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL
                                        .getValue()) {

                                    // Every upload failure re-uploads here, whether or not
                                    // file_remote_url is already set.
                                    startSingleUploadFile(chatMsg);

                                } else if (chatMsgOld.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND
                                        .getValue()) {
                                    //在对方的补集中 , 重新发送 消息
                                    if (isBeInContact(null, chatMsg.getMsg_id())) {
                                        //重发 消息
                                        ContentValues values1 = new ContentValues();
                                        // The row and object are reset to SEND_MSG_FAIL before
                                        // publishing, so if the message is resent later it takes
                                        // the direct re-send branch.
                                        values1.put("send_status", ChatMsgSendStatus
                                                .SEND_MSG_FAIL.getValue());
                                        values1.put("is_sending", 1);
                                        ChatDBManager.getInstance(BooApplication.applicationContext)
                                                .updateChatMsg(chatMsg.getMsg_id(), values1);

                                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.SENDING,
                                                chatMsg.getMsg_id()));
                                        chatMsg.setSend_status(ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                                        chatMsg.setIs_sending(true);
                                        sendBooMsg(chatMsg, chatMsgOld.getReceiver_id());
                                    }
                                }

                            }

                        }

                    }

                }


                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {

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
     * Uploads one row's thumbnail, then its file, then publishes it with sendBooMsg. Each step
     * starts only from the previous step's success callback. Failure callbacks clear is_sending
     * and call handleMsgFail. The file step is chosen from the mime type and the file extension.
     */
    private void startSingleUploadFile(final ChatMsg chatMsg) {
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        // Offline, the row is failed with UPLOAD_FILE_FAIL and nothing is uploaded.
        if (!mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)) {
            try {
                NoNetworkDialog mNoNetworkDialog = new NoNetworkDialog(BooApplication.applicationContext);
                if (!mNoNetworkDialog.isShow()) {
                    mNoNetworkDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues values = new ContentValues();
            values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
            values.put("is_sending", 0);
            ChatDBManager.getInstance(
                    BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values);
            handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
        } else {
            try {
                // The MD5 of the local file is stored before upload. An IOException skips it and
                // the upload continues.
                String ms5 = DigestUtils.getFileMD5String(new File(chatMsg.getFile_local_url()));
                ContentValues values = new ContentValues();
                values.put("md5", ms5);
                ChatDBManager.getInstance(
                        BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Start of the thumbnail timing, reported again after the file upload.
            startTime = System.currentTimeMillis();
            // The thumbnail comes from the object's thumb_local_url. sendFile sets that field on
            // the object just before calling here, and resend callers pass a freshly read row.
            mInterfaceManagement.uploadPhoto(chatMsg.getThumb_local_url(), chatMsg.getMsg_id(),
                    new InterfaceManagement.OnUploadPhotoListListener() {
                        @Override
                        public void onFailure(String json, String msgid) {
                            LOGUtils.LOGE("SEND MEGS start uploadPhoto failure ");
                            ContentValues values = new ContentValues();
                            values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                            values.put("is_sending", 0);
                            ChatDBManager.getInstance(
                                    BooApplication.applicationContext).updateChatMsg(msgid, values);
                            // If the row can no longer be found, the receiver id of the in-memory
                            // message is used.
                            ChatMsg mChatMsg = ChatDBManager.getInstance(
                                    BooApplication.applicationContext).getChatAboutMsgId(msgid);
                            handleMsgFail(mChatMsg != null ? mChatMsg.getReceiver_id() : chatMsg.getReceiver_id(), msgid);
                        }

                        @Override
                        public void onSuccess(String photoUrl, String msgid) {
                            // The remote thumbnail URL is stored before the row is re-read. If the
                            // row is gone, the fallback in-memory chatMsg lacks that URL.
                            ContentValues values = new ContentValues();
                            values.put("thumb_url", photoUrl);
                            ChatDBManager.getInstance(
                                    BooApplication.applicationContext).updateChatMsg(msgid, values);
                            ChatMsg mChatMsg = ChatDBManager.getInstance(
                                    BooApplication.applicationContext).getChatAboutMsgId(msgid);
                            if (mChatMsg == null) {
                                mChatMsg = chatMsg;
                            }

                            // Reports the thumbnail upload time for the file's local path.
                            ChatStatisticsHelper.eventUpLoadFile(mChatMsg.getFile_local_url(),
                                    System.currentTimeMillis() - startTime);

                            LOGUtils.LOGE("SEND MEGS start uploadVideo");

                            InterfaceManagement mInterfaceManagement = new InterfaceManagement();

                            // The extension is taken from the local path of the row that was read
                            // back, or from the argument if no row was found.
                            String local_url = mChatMsg.getFile_local_url();

                            // For clip.mp4, lastIndexOf finds the final dot and substring returns
                            // mp4, upper-cased to MP4. With no dot, lastIndexOf returns -1 and
                            // substring(0) yields the whole path upper-cased. A dot in a directory
                            // name, as in /a.b/clip, yields B/CLIP.
                            int lastDot = local_url.lastIndexOf(".");
                            String file_type = local_url.substring(lastDot + 1).toUpperCase();

                            // Video is tested first and is chosen when the mime type says so or
                            // the extension is MP4 or MPEG4, so a row typed PHOTO but named
                            // clip.mp4 goes to uploadVideo. PHOTO and GIF are reached only
                            // otherwise, and any other mime type uploads nothing after the
                            // thumbnail.
                            if (mChatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()
                                    || (! TextUtils.isEmpty(file_type) &&
                                        (file_type.equals("MP4") || file_type.equals("MPEG4"))))
                                        {
                                LOGUtils.LOGE("SEND MEGS start   如果是video ");
                                startTime = System.currentTimeMillis();
                                // The video upload uses the re-read row's path and id, and its
                                // timing restarts here.
                                mInterfaceManagement.uploadVideo(mChatMsg.getFile_local_url(), mChatMsg.getMsg_id(),
                                        new InterfaceManagement.OnUploadVideoListListener() {
                                            @Override
                                            public void onFailure(String formpath, String json, String msgid) {
                                                LOGUtils.LOGE("SEND MEGS start   如果是 VIDEO onFailure ");
                                                ContentValues values = new ContentValues();
                                                values.put("send_status",
                                                        ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                                                values.put("is_sending", 0);
                                                ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).updateChatMsg(msgid, values);
                                                ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutMsgId(msgid);
                                                handleMsgFail(mChatMsg != null ? mChatMsg.getReceiver_id() : chatMsg.getReceiver_id(), msgid);
                                            }

                                            @Override
                                            public void onSuccess(String formpath, String path, String msgid) {
                                                // The returned path is stored as file_remote_url
                                                // before the row is re-read, so the message built by
                                                // sendBooMsg carries it as the payload's web URL.
                                                ContentValues values = new ContentValues();
                                                values.put("send_status",
                                                        ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                                                values.put("file_remote_url", path);
                                                ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).updateChatMsg(msgid, values);
                                                ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutMsgId(msgid);
                                                LOGUtils.LOGE("SEND MEGS ---  beginUploadVideo    " + path);
                                                // If no row is found, nothing is published and no
                                                // upload time is reported.
                                                if (mChatMsg != null) {
                                                    ChatStatisticsHelper.eventUpLoadFile(mChatMsg.getFile_local_url(),
                                                            System.currentTimeMillis() - startTime);
                                                    sendBooMsg(mChatMsg, mChatMsg.getReceiver_id());
                                                }

                                            }
                                        });
                            } else if (mChatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()) {
                                LOGUtils.LOGE("SEND MEGS start   如果是PHOTO ");
                                startTime = System.currentTimeMillis();
                                // The photo upload uses the re-read row's path and id.
                                mInterfaceManagement.uploadPhoto(mChatMsg.getFile_local_url(), mChatMsg.getMsg_id(),
                                        new InterfaceManagement.OnUploadPhotoListListener() {
                                            @Override
                                            public void onFailure(String json, String msgid) {
                                                LOGUtils.LOGE("SEND MEGS start   如果是 PHOTO onFailure ");
                                                // Failure clears is_sending and notifies
                                                // handleMsgFail with the stored row's receiver, or
                                                // with the argument's receiver when the row is gone.
                                                ContentValues values = new ContentValues();
                                                values.put("send_status", 2);
                                                values.put("is_sending", 0);
                                                ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).updateChatMsg(msgid, values);
                                                ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutMsgId(msgid);
                                                handleMsgFail(mChatMsg != null ? mChatMsg.getReceiver_id() : chatMsg.getReceiver_id(), msgid);
                                            }

                                            @Override
                                            public void onSuccess(String path, String msgid) {
                                                ContentValues values = new ContentValues();
                                                values.put("send_status", 1);
                                                values.put("file_remote_url", path);
                                                ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).updateChatMsg(msgid, values);
                                                ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutMsgId(msgid);
                                                LOGUtils.LOGE("SEND MEGS ---  beginUploadVideo    " + path);
                                                if (mChatMsg != null) {
                                                    ChatStatisticsHelper.eventUpLoadFile(mChatMsg.getFile_local_url(),
                                                            System.currentTimeMillis() - startTime);
                                                    sendBooMsg(mChatMsg, mChatMsg.getReceiver_id());
                                                }

                                            }
                                        });

                            } else if (mChatMsg.getMime_type() == ChatMsgMimeType.GIPHY.getValue() ||
                                    mChatMsg.getMime_type() == ChatMsgMimeType.GIF.getValue()) {
                                LOGUtils.LOGE("SEND MEGS start   如果是 GIPHY ");
                                startTime = System.currentTimeMillis();

                                // The GIF upload takes its path and id from the chatMsg argument
                                // rather than from the re-read row.
                                mInterfaceManagement.uploadGif(chatMsg.getFile_local_url(), chatMsg.getMsg_id(),
                                        new InterfaceManagement.OnUploadGifListener() {
                                            @Override
                                            public void onFailure(String json, String msgid) {
                                                LOGUtils.LOGE("SEND MEGS start   如果是 GIPHY onFailure ");
                                                ContentValues values = new ContentValues();
                                                values.put("send_status", 2);
                                                values.put("is_sending", 0);
                                                ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).updateChatMsg(msgid, values);
                                                ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutMsgId(msgid);
                                                handleMsgFail(mChatMsg != null ? mChatMsg.getReceiver_id() : chatMsg.getReceiver_id(), msgid);
                                            }

                                            @Override
                                            public void onSuccess(String path, String msgid) {
                                                ContentValues values = new ContentValues();
                                                values.put("send_status", 1);
                                                values.put("file_remote_url", path);
                                                ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).updateChatMsg(msgid, values);
                                                ChatMsg mChatMsg = ChatDBManager.getInstance(
                                                        BooApplication.applicationContext).getChatAboutMsgId(msgid);
                                                LOGUtils.LOGE("SEND MEGS ---  beginUploadVideo    " + path);
                                                if (mChatMsg != null) {
                                                    // The reported time is keyed by the argument's local
                                                    // path, matching what was uploaded.
                                                    ChatStatisticsHelper.eventUpLoadFile(chatMsg.getFile_local_url(),
                                                            System.currentTimeMillis() - startTime);
                                                    sendBooMsg(mChatMsg, mChatMsg.getReceiver_id());
                                                }

                                            }
                                        });
                            }


                        }
                    });
        }
    }

    /**
     * Returns true only when the receiver exists, is in the contacts and has the INVITE_USER type.
     * In that case handleInviteUserMsg runs before the method returns, so this check sends the SMS
     * itself. A null user gives false.
     */
    private boolean isInviteUser(EaseUser mEaseUser, final ChatMsg chatMsg) {
        LOGUtils.LOGE(" ------ isInviteUser  --------------- ");
        boolean isInvite = false;
        if (mEaseUser != null && mEaseUser.isInMyContacts() && mEaseUser.getUserType() == UserType.INVITE_USER
                                                                                                   .getValue()) {
            handleInviteUserMsg(mEaseUser, chatMsg);
            isInvite = true;
        }
        return isInvite;
    }

    private void handleInviteUserMsg(EaseUser mEaseUser, final ChatMsg chatMsg) {
        String phone = mEaseUser.getRemarkName();
        String mcc = mEaseUser.getNickname();
        int mime_type = chatMsg.getMime_type();
        String sms;
        // Videos get their own share URL; the other two branches share a different one.
        if (mime_type == ChatMsgMimeType.VIDEO.getValue()) {
            sms = BooApplication.applicationContext.getResources().getString(R.string.send_a_mms_video) +
                  PreferenceManager.getInstance().getRegisterUsername() + " @link";
            sms = sms.replaceAll("@link", "https://share.example/video");
            boolean state = PreferenceManager.getInstance().isChatlistSendVideoState();
            // With isChatlistSendVideoState true the text goes out through
            // PhoneManagement.doSendSMSTo; otherwise it goes through EMSendUtil.sendServiceSms,
            // which also takes the mcc.
            if (state) {
                PhoneManagement.doSendSMSTo(
                        BooApplication.applicationContext,
                        phone,
                        sms
                );
            } else {
                EMSendUtil.sendServiceSms(
                        BooApplication.applicationContext,
                        phone,
                        mcc,
                        sms
                );
            }
            // Reported as a success right after the SMS call, whichever route was taken.
            handleMsgSuccess(chatMsg.getReceiver_id(), chatMsg.getMsg_id());

        } else if (mime_type == 2) {
            // This branch and the GIPHY/GIF branch build identical text with the same share URL.
            sms = BooApplication.applicationContext.getResources().getString(R.string.send_a_mms_video)
                    + PreferenceManager.getInstance().getRegisterUsername() + " @link";
            sms = sms.replaceAll("@link", "https://share.example/media");
            boolean state = PreferenceManager.getInstance().isChatlistSendVideoState();
            if (state) {
                PhoneManagement.doSendSMSTo(
                        BooApplication.applicationContext,
                        phone,
                        sms
                );
            } else {
                EMSendUtil.sendServiceSms(
                        BooApplication.applicationContext,
                        phone,
                        mcc,
                        sms
                );
            }

            handleMsgSuccess(chatMsg.getReceiver_id(), chatMsg.getMsg_id());

        } else if (mime_type == ChatMsgMimeType.GIPHY.getValue() || mime_type == ChatMsgMimeType.GIF.getValue()) {
            sms = BooApplication.applicationContext.getResources().getString(R.string.send_a_mms_video)
                    + PreferenceManager.getInstance().getRegisterUsername() + " @link";
            sms = sms.replaceAll("@link", "https://share.example/media");
            boolean state = PreferenceManager.getInstance().isChatlistSendVideoState();
            if (state) {
                PhoneManagement.doSendSMSTo(
                        BooApplication.applicationContext,
                        phone,
                        sms
                );
            } else {
                EMSendUtil.sendServiceSms(
                        BooApplication.applicationContext,
                        phone,
                        mcc,
                        sms
                );
            }

            handleMsgSuccess(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
        }
    }

    /**
     * 发送 boo 的 消息 发送消息都走im 进行发送
     *
     * @param mChatMsg
     * @param booid
     */

    public void sendBooMsg(ChatMsg mChatMsg, String booid) {
        // Uses the fromChatType field, so the origin is whatever the last sendFile or resend call
        // on this instance set.
        sendBooMsg(mChatMsg, booid, fromChatType);
    }

    /**
     * Builds a typed payload and an envelope from the stored row and hands them to startImSend
     * when isBeInContact agrees. booid is used only to look up the user that drives the group
     * handling and the contact check. The envelope's target is the row's own receiver_id. The
     * fromChatType parameter shadows the field.
     */
    public void sendBooMsg(ChatMsg mChatMsg, String booid, FromChatType fromChatType) {
        // A null row, as the upload callbacks can pass, is ignored.
        if (mChatMsg == null) {
            return;
        }

        EaseUser mEaseUser = BoomDBManager.getInstance(
                BooApplication.applicationContext).getUserInfo(booid);

        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        // Offline, the row gets SEND_MSG_FAIL with is_sending 0, so a later resendFile publishes
        // again without uploading.
        if (!mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)) {
            ContentValues values = new ContentValues();
            values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
            values.put("is_sending", 0);
            ChatDBManager.getInstance(
                    BooApplication.applicationContext).updateChatMsg(mChatMsg.getMsg_id(), values);
            handleMsgFail(mChatMsg.getReceiver_id(), mChatMsg.getMsg_id());

        } else {
            // At most one of these payloads is built, chosen by mime type. For any other mime type
            // none is built and the envelope gets neither a type nor a payload.
            BooMessageVideo mBoomMessageVideo = null;
            BooMessagePhoto mBooMessagePhoto = null;
            BooMessageSticker mBooMessageSticker = null;
            BooMessageGif mBooMessageGif = null;

            if (mChatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()) {
                mBoomMessageVideo = new BooMessageVideo();
                mBoomMessageVideo.setDuration(1); //duration
                mBoomMessageVideo.setFile_format("MP4");
                // web_url and thumbnail_url come from file_remote_url and thumb_url, which the
                // upload callbacks store before calling here.
                mBoomMessageVideo.setWeb_url(mChatMsg.getFile_remote_url());
                mBoomMessageVideo.setThumbnail_url(mChatMsg.getThumb_url());
                mBoomMessageVideo.setMd5_verify("md5");
                mBoomMessageVideo.setSize(1000L); //size
                mBoomMessageVideo.setTnH(mChatMsg.getThumb_height());
                mBoomMessageVideo.setTnW(mChatMsg.getThumb_width());
            } else if (mChatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()) {
                mBooMessagePhoto = new BooMessagePhoto();
                mBooMessagePhoto.setFile_format("MP4");
                mBooMessagePhoto.setWeb_url(mChatMsg.getFile_remote_url());
                mBooMessagePhoto.setThumbnail_url(mChatMsg.getThumb_url());
                mBooMessagePhoto.setMd5_verify("md5");
                mBooMessagePhoto.setTnH(mChatMsg.getThumb_height());
                mBooMessagePhoto.setTnW(mChatMsg.getThumb_width());
            } else if (mChatMsg.getMime_type() == ChatMsgMimeType.GIPHY.getValue() ||
                       mChatMsg.getMime_type() == ChatMsgMimeType.GIF.getValue()) {
                mBooMessageGif = new BooMessageGif();
                mBooMessageGif.setDuration(1.0);
                mBooMessageGif.setFile_format("GIF");
                mBooMessageGif.setWeb_url(mChatMsg.getFile_remote_url());
                mBooMessageGif.setThumbnail_url(mChatMsg.getThumb_url());
                mBooMessageGif.setTnH(mChatMsg.getThumb_height());
                mBooMessageGif.setTnW(mChatMsg.getThumb_width());
                mBooMessageGif.setMd5_verify("MD5");
            } else if (mChatMsg.getMime_type() == ChatMsgMimeType.STICKER.getValue()) {
                mBooMessageSticker = new BooMessageSticker();
                // 固定的占位值
                mBooMessageSticker.setSticker_id("sticker_id");
                mBooMessageSticker.setDuration(1.0);
                mBooMessageSticker.setFile_format("PNG");
                mBooMessageSticker.setWeb_url(mChatMsg.getFile_remote_url());
                // Stickers use the file URL for both the web URL and the thumbnail URL.
                mBooMessageSticker.setThumbnail_url(mChatMsg.getFile_remote_url());
                mBooMessageSticker.setTnH(mChatMsg.getThumb_height());
                mBooMessageSticker.setTnW(mChatMsg.getThumb_width());
                mBooMessageSticker.setMd5_verify("MD5");
            }

            // The sender's nickname, avatar, username and id all come from the registered-user
            // preferences.
            String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
            String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
            String MyUsername = PreferenceManager.getInstance().getRegisterUsername();
            BooMessage mBoomMessage = new BooMessage();

            mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
            mBoomMessage.setRoomId(mChatMsg.getRoom_id());
            mBoomMessage.setMsgId(mChatMsg.getMsg_id());

            // The origin takes precedence over the user type. A minisite or nearby chat is tagged
            // 7 or 4 with push on, even if the user record is a group. Only otherwise does a group
            // user give source 1 with push off plus the group's avatar and name; everything else
            // is source 0 with push on.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(7);
                // The minisite format is built by toMiniInfo from the row's room id.
                mBoomMessage.setMinisiteChatFormat(toMiniInfo(mChatMsg.getRoom_id()));

            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                //Publish to all people in nearby
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(4);

            } else if (mEaseUser != null && mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                //Publish to a group
                mBoomMessage.setBoo_message_source(1);
                mBoomMessage.getBoo_message_push().setHas_push(false);
                mBoomMessage.setBoo_message_group_avatar(mEaseUser.getAvatar());
                mBoomMessage.setBoo_message_group_name(mEaseUser.getBooname());

            } else {
                //Publish to a user
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(0);
            }

            mBoomMessage.setBoo_message_to_id(mChatMsg.getReceiver_id());

            // Each type code pairs with the payload built above: 1 for video, 2 for photo, 4 for
            // GIF or GIPHY, 14 for sticker.
            if (mChatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()) {
                mBoomMessage.setBoo_message_type(1);
                mBoomMessage.setBoo_message_video(mBoomMessageVideo);
            } else if (mChatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()) {
                mBoomMessage.setBoo_message_type(2);
                mBoomMessage.setBoo_message_photo(mBooMessagePhoto);
            } else if (mChatMsg.getMime_type() == ChatMsgMimeType.GIPHY.getValue() ||
                    mChatMsg.getMime_type() == ChatMsgMimeType.GIF.getValue()) {
                mBoomMessage.setBoo_message_type(4);
                mBoomMessage.setBoo_message_gif(mBooMessageGif);
            } else if (mChatMsg.getMime_type() == ChatMsgMimeType.STICKER.getValue()) {
                mBoomMessage.setBoo_message_type(14);
                mBoomMessage.setBoo_message_sticker(mBooMessageSticker);

            }
            mBoomMessage.setBoo_from_user_avatar(Myavater);
            mBoomMessage.setBoo_from_user_nickname(Mynickname);
            mBoomMessage.setBoo_from_user_username(MyUsername);
            // The row's timestamp is sent as a decimal string; for example, 12345 becomes "12345".
            mBoomMessage.setSendTime(mChatMsg.getTimestamp() + "");

            // Publishing happens only when isBeInContact agrees. Otherwise the method ends here
            // without any further database write.
            if (isBeInContact(mEaseUser, mChatMsg.getMsg_id())) {
                //在对方补集中, 发送消息
                startImSend(mBoomMessage);
            }
        }
    }
}
