/*
 * Turns a batch of picked album files into outgoing chat messages and resends stored ones. File
 * and database work runs on the RxJava io scheduler, and results are delivered on the Android main
 * thread. handlerAlbumData first inserts one placeholder row per path through saveChatMsg, then
 * makes a thumbnail for each file and fills its row through updateChatMsg. updateChatMsg reads
 * every value from the PreferenceManager singleton, so what is stored there at that moment,
 * including the path set just before by setAlbumSourcePath, is what the row gets. The collected
 * ids go to compressExportFile, which copies and compresses each still-valid source; resendChatMsg
 * redoes that work for one stored message.
 */
package com.telmetia.easechat.album;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgFileStatus;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.receive.BaseMsgProcessor;
import com.telmetia.easechat.chatim.send.ChatIMFileSend;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.conversation.ConversationMiniSubType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.telmetia.videoedit.MediaTranscoder;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no fields besides the log tag, so any instance behaves like any other; progress and
 * failures are reported only by updating rows through ChatDBManager and posting SendMsgEvent on
 * EventBus.
 */
public class AlbumHelper {

    /**
     * Prefix for every log line written by this class.
     */
    private static final String TAG = AlbumHelper.class.getSimpleName();

    public AlbumHelper() {

    }

    /**
     * Returns a fresh instance on each call; since there is no per-instance state, callers may
     * create one per use.
     */
    public static AlbumHelper newInstance() {
        return new AlbumHelper();
    }


    /**
     * Runs in two passes on the io scheduler. The first pass creates every message row, and the
     * second builds thumbnails and fills the rows. The list of ids is then handed to
     * compressExportFile on the main thread. boo_id is the chat partner id passed to saveChatMsg
     * for every row.
     */
    public void handlerAlbumData(final Context context, final List<String> album_list, final String boo_id) {

        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> observableEmitter) throws Exception {

                // Kept index-aligned with album_list: saveChatMsg always returns booid followed by
                // the millisecond digits, so the id is never empty and each path at index i owns
                // msg_ids.get(i).
                List<String> msg_ids = new ArrayList<>();

                // All rows are created and every START event is posted before any thumbnail work
                // begins, so the second loop can look up ids by position.
                for (int i = 0; i < album_list.size(); i++) {
                    Logger.d(TAG + " save chat msg");
                    String msg_id =  saveChatMsg(context, boo_id);
                    if (!TextUtils.isEmpty(msg_id)) {
                        Logger.d(TAG + " insert_id= " + msg_id);
                        msg_ids.add(msg_id);
                    }
                    EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, msg_id));
                }


                for (int i = 0; i < album_list.size(); i++) {

                    String path = album_list.get(i);
                    Logger.d(TAG + " album path= " + path);


                    // A missing or empty path marks its row as ALBUM_FILE_NO_EXIST with a failed
                    // send status and posts FAIL. Because msg_file_status is no longer NONE,
                    // compressExportFile later skips this id.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("msg_file_status", ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue());
                        contentValues.put("file_local_url", "");
                        contentValues.put("thumb_url", "");
                        contentValues.put("thumb_local_url", "");
                        contentValues.put("thumb_width", 101);
                        contentValues.put("thumb_height", 180);
                        contentValues.put("album_source_path", "");
                        contentValues.put("album_is_compress", 0);
                        contentValues.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                        contentValues.put("is_sending", 0);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_ids.get(i), contentValues);
                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msg_ids.get(i)));

                        continue;
                    }




                    // Only one branch runs per path, checked in the order video, gif, image. A
                    // path that matches none of the three falls through with no thumbnail step and
                    // goes straight to the row update below.
                    if (AlbumFileTypeUtil.isVideoFileType(path)) {

                        Logger.d(TAG + " createThumbByVideo");
                        try {
                            // If thumbnail creation throws, the row gets the same failure values
                            // as a missing file, and the loop moves on to the next path.
                            AlbumFileUtil.createThumbByVideo(context, path);
                        } catch (Exception e) {
                            e.printStackTrace();

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("msg_file_status", ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue());
                            contentValues.put("file_local_url", "");
                            contentValues.put("thumb_url", "");
                            contentValues.put("thumb_local_url", "");
                            contentValues.put("thumb_width", 101);
                            contentValues.put("thumb_height", 180);
                            contentValues.put("album_source_path", "");
                            contentValues.put("album_is_compress", 0);
                            contentValues.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                            contentValues.put("is_sending", 0);
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_ids.get(i), contentValues);
                            EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msg_ids.get(i)));

                            continue;
                        }




                    } else if (AlbumFileTypeUtil.isGifFileType(path)) {
                        Logger.d(TAG + " createThumbByGif");
                        try {
                            AlbumFileUtil.createThumbByGif(context, path);
                        } catch (Exception e) {
                            e.printStackTrace();

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("msg_file_status", ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue());
                            contentValues.put("file_local_url", "");
                            contentValues.put("thumb_url", "");
                            contentValues.put("thumb_local_url", "");
                            contentValues.put("thumb_width", 101);
                            contentValues.put("thumb_height", 180);
                            contentValues.put("album_source_path", "");
                            contentValues.put("album_is_compress", 0);
                            contentValues.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                            contentValues.put("is_sending", 0);
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_ids.get(i), contentValues);
                            EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msg_ids.get(i)));


                            continue;
                        }

                    } else if (AlbumFileTypeUtil.isImageFileType(path)) {

                        Logger.d(TAG + " createThumbByImg");

                        try {
                            AlbumFileUtil.createThumbByImg(context, path);

                        } catch (Exception e) {
                            e.printStackTrace();

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("msg_file_status", ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue());
                            contentValues.put("file_local_url", "");
                            contentValues.put("thumb_url", "");
                            contentValues.put("thumb_local_url", "");
                            contentValues.put("thumb_width", 101);
                            contentValues.put("thumb_height", 180);
                            contentValues.put("album_source_path", "");
                            contentValues.put("album_is_compress", 0);
                            contentValues.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                            contentValues.put("is_sending", 0);
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_ids.get(i), contentValues);
                            EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msg_ids.get(i)));


                            continue;
                        }

                    }


                    // The order matters because updateChatMsg reads the album source path back
                    // from PreferenceManager. Calling it before setAlbumSourcePath would store the
                    // previous path in this row.
                    PreferenceManager.getInstance().setAlbumSourcePath(path);
                    updateChatMsg(msg_ids.get(album_list.indexOf(path)));
                    EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.SENDING, msg_ids.get(album_list.indexOf(path))));

                }


                // Emits the whole id list once, including ids already marked as failed;
                // compressExportFile filters those out by their file status. An exception thrown
                // before this point goes to onError, which only logs, and rows created so far stay
                // in the database.
                observableEmitter.onNext(msg_ids);
                observableEmitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> list) {

                        Logger.d(TAG + " onNext");
                        // Runs on the main thread, but compressExportFile subscribes on io again,
                        // so the copy and compression work does not block the UI.
                        compressExportFile(context, list);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.d(TAG + " onError");
                    }

                    @Override
                    public void onComplete() {
                        Logger.d(TAG + " onComplete");
                    }
                });

    }



    /**
     * Processes each message id in list order. For rows whose file status is still NONE, it reuses
     * or creates a copy of the album source named by the message timestamp. It then compresses
     * that copy by file type and, for gif and image only, starts the upload through
     * ChatIMFileSend.
     */
    public void compressExportFile(final Context context, final List<String> list) {

        Logger.d(TAG + " handler album data  save chatmsg");
        // Iterates over a copy of the caller's list, so later changes to that list do not affect
        // which ids are processed.
        Observable.fromIterable(new ArrayList<>(list))
                .flatMap(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(final String msg_id) throws Exception {

                        Logger.d(TAG + " msg_id= " + msg_id);
                        ChatMsg chatMsg = ChatDBManager.getInstance(context).queryChatMsgByMsgId(msg_id);

                        // Rows that are missing or already marked with another file status, such
                        // as the ALBUM_FILE_NO_EXIST set in handlerAlbumData, are skipped without
                        // any update.
                        if (chatMsg != null && chatMsg.getMsg_file_status() == ChatMsgFileStatus.NONE.getValue()) {
                            try {


                            final String path = chatMsg.getAlbum_source_path();

                            // Copies are keyed by the message timestamp, so an existing copy for
                            // the same message is reused, and the source is copied only when none
                            // is found.
                            String save_path = AlbumFileUtil.isExistCopyAlbumFile(context, path, String.valueOf(chatMsg.getTimestamp()));
                            if (TextUtils.isEmpty(save_path)) {
                                save_path = AlbumFileUtil.copyAlbumSourceFile(context, path, String.valueOf(chatMsg.getTimestamp()));
                            }

                            Logger.d(TAG + " save_path= " + save_path);

                            if (AlbumFileTypeUtil.isVideoFileType(path)) {

                                Logger.d(TAG + " compressCopyAlbumFile");
                                // The video branch only hands the copy and target path to
                                // compressVideoFile; unlike gif and image, no sendFile call
                                // follows here.
                                AlbumFileCompress.newInstance().compressVideoFile(context, save_path, chatMsg.getFile_local_url(), chatMsg);

                            } else if (AlbumFileTypeUtil.isGifFileType(path)) {

                                AlbumFileCompress.newInstance().compressCopyAlbumGifFile(context, chatMsg, save_path, chatMsg.getFile_local_url());
                                Logger.d(TAG + " send gif file file_local_ur= " + chatMsg.getFile_local_url());

                                // Sends the thumbnail path and the compressed local file. The row
                                // was filled with both by updateChatMsg during handlerAlbumData.
                                ChatIMFileSend.newInstance().sendFile(chatMsg.getThumb_url(), chatMsg.getFile_local_url());

                            } else if (AlbumFileTypeUtil.isImageFileType(path)) {

                                AlbumFileCompress.newInstance().compressCopyAlbumImgFile(context, chatMsg, save_path, chatMsg.getFile_local_url());
                                Logger.d(TAG + " send img file file_local_ur= " + chatMsg.getFile_local_url());

                                ChatIMFileSend.newInstance().sendFile(chatMsg.getThumb_url(), chatMsg.getFile_local_url());
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                                contentValues.put("is_sending", 0);
                                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_id, contentValues);
                                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msg_id));
                            }


                        }

                        // The emitted value is unused; it only lets flatMap continue to the next
                        // id. An exception thrown above marks only that message as failed.
                        return Observable.just("");

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Logger.d(TAG + " handler album data  send file complete");
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }



    /**
     * Resends one stored message on the io scheduler. It finds or rebuilds the album copy,
     * recompresses it by file type and asks ChatIMFileSend to resend by message id. A null chatMsg
     * makes the observable fail, and that error reaches the empty onError.
     */
    public void resendChatMsg(final Context context, final ChatMsg chatMsg) {

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {


                if (chatMsg == null) {
                    throw new RuntimeException("压缩相册文件到指定目录时，没有找到chatmsg");
                }


                // Called first, with the current time, before any file is checked, so this happens
                // even when the source turns out to be missing below.
                ChatIMFileSend.newInstance().handleResendMsg(System.currentTimeMillis(), chatMsg, chatMsg.getRoom_id());
                Logger.d(TAG + " msg_id= " + chatMsg.getMsg_id());

                final String msg_id = chatMsg.getMsg_id();

                final String path = chatMsg.getAlbum_source_path();
                // Looks for a copy made earlier under this message's timestamp; only when none
                // exists is the original album path needed.
                String save_path = AlbumFileUtil.isExistCopyAlbumFile(context, path, String.valueOf(chatMsg.getTimestamp()));

                if (TextUtils.isEmpty(save_path)) {


                    // With no copy and no source file, the row is marked ALBUM_FILE_NO_EXIST and
                    // its album path cleared. The early return skips onNext and onComplete, and no
                    // FAIL event is posted on this path.
                    if (!new File(path).exists()) {
                        Logger.d(TAG + " album source file no exist, update chatmsg fail");

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("msg_file_status", ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue());
                        contentValues.put("file_local_url", "");
                        contentValues.put("album_source_path", "");
                        contentValues.put("is_sending", 0);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), contentValues);

                        return;
                    }

                    save_path = AlbumFileUtil.copyAlbumSourceFile(context, path, String.valueOf(chatMsg.getTimestamp()));
                }

                Logger.d(TAG + " save_path= " + save_path);

                if (AlbumFileTypeUtil.isVideoFileType(path)) {

                    Logger.d(TAG + " compressCopyAlbumFile filelocal url= " + chatMsg.getFile_local_url());


                    // When the copy is absent, the video branch does nothing more and the stream
                    // still completes normally.
                    if (new File(save_path).exists()) {

                        try {

                            final MediaMetadataRetriever retr = new MediaMetadataRetriever();
                            retr.setDataSource(save_path);// 本地视频的路径


                            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
                            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度


                            // Missing width or height metadata leaves the value at 0, which fails
                            // the size test below and sends the video down the plain-copy branch.
                            int video_w = 0;
                            if (!TextUtils.isEmpty(width)) {
                                video_w = Integer.valueOf(width);
                            }
                            int video_h = 0;
                            if (!TextUtils.isEmpty(height)) {
                                video_h = Integer.valueOf(height);
                            }


                            Logger.d(TAG + " video_w= " + video_w + " =video_h= " + video_h);

                            // Both sides must strictly exceed the limits. Example: 1920x1080 gives
                            // 1920 > 1280 and 1080 > 720, so it is transcoded. 1280x720 fails both
                            // tests, and a 720x1280 portrait video fails the width test, so both
                            // of those are copied unchanged.
                            if (video_w > 1280 && video_h > 720) {


                                // The listener runs later and needs the copy path as a final local
                                // to delete it.
                                final String copyPath = save_path;
                                // Transcoding completes asynchronously; the resend and the
                                // deletion of the temporary copy happen only in
                                // onTranscodeCompleted. On failure or cancel, the copy is removed
                                // and the message is marked as an upload failure.
                                AlbumFileUtil.compressCopyAlbumVideoFile(save_path, chatMsg.getFile_local_url(), new MediaTranscoder.Listener() {
                                    @Override
                                    public void onTranscodeProgress(double v) {
                                        Logger.d(TAG + " resend onTranscodeProgress");
                                    }

                                    @Override
                                    public void onTranscodeCompleted() {

                                        Logger.d(TAG + " resend onTranscodeCompleted");

                                        Logger.d(TAG + " send video file file_local_ur= " + chatMsg.getFile_local_url());
                                        ChatDBManager.getInstance(context).queryChatMsgByMsgId(msg_id);
                                        BoomDBManager.getInstance(context).getUserInfo(chatMsg.getReceiver_id());
                                        ChatIMFileSend.newInstance().resendAlbumFile(chatMsg.getMsg_id());


                                        File file = new File(copyPath);
                                        file.delete();


                                    }

                                    @Override
                                    public void onTranscodeCanceled() {
                                        Logger.d(TAG + " resend onTranscodeCanceled");
                                        new File(copyPath).delete();
                                        markResendVideoFailed(chatMsg);
                                    }

                                    @Override
                                    public void onTranscodeFailed(Exception e) {

                                        Logger.d(TAG + " resend onTranscodeFailed");
                                        new File(copyPath).delete();
                                        markResendVideoFailed(chatMsg);
                                    }

                                });
                            } else {

                                // Small videos are copied to the message's local file instead of
                                // transcoded. The resend then starts at once, and the temporary
                                // copy is deleted.
                                AlbumFileUtil.copyFile(save_path, chatMsg.getFile_local_url());

                                Logger.d(TAG + " send video file file_local_ur= " + chatMsg.getFile_local_url());
                                ChatDBManager.getInstance(context).queryChatMsgByMsgId(msg_id);
                                BoomDBManager.getInstance(context).getUserInfo(chatMsg.getReceiver_id());
                                ChatIMFileSend.newInstance().resendAlbumFile(chatMsg.getMsg_id());


                                File file = new File(save_path);
                                file.delete();

                            }

                        } catch (Exception e) {

                            e.printStackTrace();

                            // Covers failures in reading metadata, starting the transcode or
                            // copying. The message is marked failed just as on a transcode
                            // failure.
                            markResendVideoFailed(chatMsg);
                        }
                    }

                } else if (AlbumFileTypeUtil.isGifFileType(path)) {

                    // Gif and image copies are compressed straight into the message's local file,
                    // and the resend follows in the same io call; unlike the video branch, the
                    // copy is not deleted here.
                    AlbumFileCompress.newInstance().compressCopyAlbumGifFile(context, chatMsg, save_path, chatMsg.getFile_local_url());

                    Logger.d(TAG + " send gif file file_local_ur= " + chatMsg.getFile_local_url());
                    ChatDBManager.getInstance(context).queryChatMsgByMsgId(msg_id);
                    BoomDBManager.getInstance(context).getUserInfo(chatMsg.getReceiver_id());
                    ChatIMFileSend.newInstance().resendAlbumFile(chatMsg.getMsg_id());

                } else if (AlbumFileTypeUtil.isImageFileType(path)) {

                    AlbumFileCompress.newInstance().compressCopyAlbumImgFile(context, chatMsg, save_path, chatMsg.getFile_local_url());
                    Logger.d(TAG + " send img file file_local_ur= " + chatMsg.getFile_local_url());

                    ChatDBManager.getInstance(context).queryChatMsgByMsgId(msg_id);
                    BoomDBManager.getInstance(context).getUserInfo(chatMsg.getReceiver_id());
                    ChatIMFileSend.newInstance().resendAlbumFile(chatMsg.getMsg_id());
                }


                // Reached after every branch except the missing-source return; the observer
                // ignores the value.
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
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
  }


    /**
     * Shared failure path for video resends. It deletes any partly written local file, sets
     * LOCAL_FILE_NO_EXIST and UPLOAD_FILE_FAIL, and posts FAIL. album_source_path is left as it
     * is, unlike the missing-source branch, so a later resendChatMsg still has a source to copy
     * from.
     */
    private void markResendVideoFailed(ChatMsg chatMsg) {
        File file = new File(chatMsg.getFile_local_url());
        if (file.exists()) {
            file.delete();
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_file_status", ChatMsgFileStatus.LOCAL_FILE_NO_EXIST.getValue());
        contentValues.put("file_local_url", "");
        contentValues.put("album_is_compress", 1);
        contentValues.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
        contentValues.put("is_sending", 0);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), contentValues);
        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, chatMsg.getMsg_id()));
    }


    /**
     * Creates the outgoing message row for one album item. It picks the room id from the current
     * chat origin, writes the conversation row, finds or starts a time group, and saves a
     * placeholder message with is_sending true and PHOTO as its mime type. The returned id is
     * booid plus the current milliseconds.
     */
    public String saveChatMsg(Context mContext, String booid) {

        String roomId;
        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);


        long timeStamp = System.currentTimeMillis();
        String msgid = booid + timeStamp;

        // Minisite chats take the room id from ChatIMHelper, and nearby chats build a game_chat id
        // from both user ids. In any other case the stored user decides between a group room and a
        // private_chat id.
        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            roomId = ChatIMHelper.getInstance().getMiniRoomId();
        } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
            roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
        } else {
            // mEaseUser is read only in this branch, so minisite and nearby messages do not depend
            // on the user lookup.
            if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                roomId = "group_chat_" + booid;
            } else {
                roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
            }
        }


        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id", roomId);
        contentValues.put("is_delete", 0);
        // For minisite chats the conversation row stores room_id as "mini_" plus the minisite id,
        // overriding the value put above. It is still written under the roomId key that was looked
        // up.
        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            MinisitesUser mMinisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(roomId);
            String miniId = mMinisitesUser.getMini_id();
            contentValues.put("room_id", "mini_" + miniId);
            contentValues.put("boo_id", miniId);
            contentValues.put("conver_type", ConversationMimeType.MINISITES_CHAT.getValue());
            contentValues.put("conver_mini_sub_type", ConversationMiniSubType.DEFAULT.getValue());

            BaseMsgProcessor.updateMiniListConversation(roomId, false, booid);
        } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
        } else {
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
        }

        // Writes the conversation values under roomId before the message row exists.
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);

        String group_id;
        // Messages are grouped by time within a room, and only the room's latest group is
        // compared.
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);
        if (mChatTimeGroup == null) {

            group_id = booid + timeStamp;

            ChatTimeGroup beanChatTimeGroup = new ChatTimeGroup();
            beanChatTimeGroup.setRoom_id(roomId);
            beanChatTimeGroup.setGroup_time(timeStamp);
            beanChatTimeGroup.setGroup_id(group_id);
            ChatDBManager.getInstance(mContext).saveChatTimeGroup(beanChatTimeGroup);

        } else {
            String dbTimeGroupId = mChatTimeGroup.getGroup_id();
            group_id = dbTimeGroupId;
            // Example: a last group time of 1,000,000 and now 1,200,000 differ by 200,000, so the
            // existing group id is reused. At 1,400,001 the difference is 400,001, above 300,000,
            // so a new group is saved with this message's id as its group id.
            long dbGroupTime = mChatTimeGroup.getGroup_time();
            // start a new time group after 5 minutes
            if (timeStamp - dbGroupTime > 300000L) {

                group_id = booid + timeStamp;

                ChatTimeGroup beanChatTimeGroup = new ChatTimeGroup();
                beanChatTimeGroup.setRoom_id(roomId);
                beanChatTimeGroup.setGroup_time(timeStamp);
                beanChatTimeGroup.setGroup_id(group_id);
                ChatDBManager.getInstance(mContext).saveChatTimeGroup(beanChatTimeGroup);
            }
        }


        // direct 1, read true and send/down status 0 mark an outgoing message that has not been
        // sent yet. File fields stay empty until updateChatMsg or a failure update fills them.
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setRoom_id(roomId);
        chatMsg.setMsg_id(msgid);
        chatMsg.setTimestamp(timeStamp);
        chatMsg.setGroup_id(group_id);
        chatMsg.setDirect(1);
        chatMsg.setRead(true);
        chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        chatMsg.setSend_status(0);
        chatMsg.setDown_status(0);


        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());  // 发送人
        chatMsg.setReceiver_id(booid);  // 接收人

        chatMsg.setIs_sending(true);
        // PHOTO is a placeholder; updateChatMsg overwrites it when the stored send type is video,
        // image or GIPHY.
        chatMsg.setMime_type(ChatMsgMimeType.PHOTO.getValue());
        ChatDBManager.getInstance(mContext).saveChatMsg(chatMsg);


        return msgid;

    }


    /**
     * Fills a placeholder row with the local file path, thumbnail path and size, mime type and
     * album source path, all read from PreferenceManager at call time. Each call overwrites the
     * row with whatever those values currently are.
     */
    public void updateChatMsg(String msg_Id) {


        String filepath = PreferenceManager.getInstance().getChatVideoPath();
        String thumbpath = PreferenceManager.getInstance().getChatVideoThumbPath();

        int thumbWidth = PreferenceManager.getInstance().getSendThumbWidth();
        int thumbHeight = PreferenceManager.getInstance().getSendThumbHeight();

        // When the stored type is none of the three checked values, mime_type is not written and
        // the row keeps the PHOTO set by saveChatMsg.
        int mimeType = PreferenceManager.getInstance().getChatSnedMsgType();

        ContentValues contentValues = new ContentValues();

        // 1 = video, 2 = image
        if (mimeType == 1) {

            contentValues.put("mime_type", ChatMsgMimeType.VIDEO.getValue());

        } else if (mimeType == 2) {

            contentValues.put("mime_type", ChatMsgMimeType.PHOTO.getValue());

        } else if (mimeType == ChatMsgMimeType.GIPHY.getValue()) {

            contentValues.put("mime_type", ChatMsgMimeType.GIPHY.getValue());
        }



        String album_source_path = PreferenceManager.getInstance().getAlbumSourcePath();


        // thumb_url and thumb_local_url both get the same local thumbnail path. compressExportFile
        // passes thumb_url to sendFile.
        contentValues.put("file_local_url", filepath);
        contentValues.put("thumb_url", thumbpath);
        contentValues.put("thumb_local_url", thumbpath);
        contentValues.put("thumb_width", thumbWidth);
        contentValues.put("thumb_height", thumbHeight);

        contentValues.put("album_source_path", album_source_path);
        // Marked 1 here; the failure branches in handlerAlbumData write 0 instead.
        contentValues.put("album_is_compress", 1);

        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_Id, contentValues);


    }



}
