/*
 * Prepares media picked from the album for sending in chat. Videos above 1280x720 are transcoded,
 * smaller videos and GIFs are copied, and images are rescaled and rotated. After each of these,
 * the chat message row is updated. Every success path writes album_is_compress = 0, and the video
 * paths also pass the thumbnail and local file to ChatIMFileSend and delete the input. On a video
 * failure the output is removed, the row is marked as upload failed with no local file, and a FAIL
 * SendMsgEvent is posted on the EventBus. compressVideoFile stores its paths in fields that the
 * transcoder callbacks read later, so one instance should handle one video at a time.
 */
package com.telmetia.easechat.album;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.chatim.ChatMsgFileStatus;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.send.ChatIMFileSend;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;
import com.telmetia.videoedit.MediaTranscoder;
import com.orhanobut.logger.Logger;
import com.melvirix.BooFileMagager;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

public class AlbumFileCompress {

    private String TAG = AlbumFileCompress.class.getSimpleName();
    private Context mContext;
    /**
     * Message's local file path, copied from chatMsg at call time; the completion callback sends
     * this path.
     */
    private String file_local_ur;
    private String thumb_url;
    /**
     * Input video path, deleted once the file has been handed to ChatIMFileSend.
     */
    private String path;
    /**
     * Transcoder output path, removed by the cancel, failure and exception paths when it exists.
     */
    private String compress_out_path;

    public static AlbumFileCompress newInstance() {
        return new AlbumFileCompress();
    }

    /**
     * Reads the video's size with MediaMetadataRetriever to choose a path. The file is transcoded
     * only when width is above 1280 and height is above 720; otherwise it is copied straight to
     * the message's local file. Example: 1920x1080 is transcoded, but 1920x720 and a portrait
     * 1080x1920 are copied because one side fails its test.
     */
    public void compressVideoFile(final Context context, final String in_path, final String out_path, final ChatMsg chatMsg) {
        mContext = context;
        thumb_url = chatMsg.getThumb_url();
        file_local_ur = chatMsg.getFile_local_url();
        path = in_path;
        compress_out_path = out_path;
        Logger.d(TAG + " in_path= " + in_path + " =out_path= " + out_path);
        // Both stay 0 when a metadata key is missing, which sends the video down the copy branch.
        int video_w = 0;
        int video_h = 0;
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(in_path);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
            if (!TextUtils.isEmpty(width)) {
                // Non-numeric metadata throws NumberFormatException, which the outer catch treats
                // as a failure.
                video_w = Integer.valueOf(width);
            }
            if (!TextUtils.isEmpty(height)) {
                video_h = Integer.valueOf(height);
            }
            Logger.d(TAG + " video_w= " + video_w + " =video_h= " + video_h);
            if (video_w > 1280 && video_h > 720) {
                // The outcome is handled only in the listener callbacks below, which read the
                // fields set at the start of this method.
                AlbumFileUtil.compressCopyAlbumVideoFile(in_path, out_path, new MediaTranscoder.Listener() {
                    @Override
                    public void onTranscodeProgress(double progress) {
                        Logger.d(TAG + " onTranscodeProgress");
                    }

                    @Override
                    public void onTranscodeCompleted() {
                        Logger.d(TAG + " onTranscodeCompleted");
                        Logger.d(TAG + " send video file file_local_ur= " + file_local_ur);
                        try {
                            // If the message's local file exists but is empty, the original input
                            // is copied to out_path; an exception during the check triggers the
                            // same copy.
                            if (new File(chatMsg.getFile_local_url()).exists() && new File(chatMsg.getFile_local_url()).length() == 0) {
                                AlbumFileUtil.copyFile(in_path, out_path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlbumFileUtil.copyFile(in_path, out_path);
                        }
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("album_is_compress", 0);
                        ChatDBManager.getInstance(context).updateChatMsg(chatMsg.getMsg_id(), contentValues);
                        // Sends the thumbnail and local path taken from chatMsg at the start of
                        // the method.
                        ChatIMFileSend.newInstance().sendFile(thumb_url, file_local_ur);
                        // The input is deleted only after the send has been started.
                        File file = new File(path);
                        file.delete();
                    }

                    @Override
                    public void onTranscodeCanceled() {
                        Logger.d(TAG + " onTranscodeCanceled");
                        // Removes any partial output before the row is marked as failed.
                        File file = new File(compress_out_path);
                        if (file.exists()){
                            file.delete();
                        }
                        ContentValues contentValues = new ContentValues();
                        // Records that no local file remains, the upload failed and sending
                        // stopped. album_is_compress goes back to 1, whereas the success paths
                        // write 0.
                        contentValues.put("msg_file_status", ChatMsgFileStatus.LOCAL_FILE_NO_EXIST.getValue());
                        contentValues.put("file_local_url", "");
                        contentValues.put("album_is_compress", 1);
                        contentValues.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                        contentValues.put("is_sending", 0);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), contentValues);
                        // Tells SendMsgEvent subscribers that this msg_id failed.
                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, chatMsg.getMsg_id()));
                    }

                    @Override
                    public void onTranscodeFailed(Exception e) {
                        Logger.d(TAG + " onTranscodeFailed");
                        // Same cleanup and failure marking as a cancel.
                        File file = new File(compress_out_path);
                        if (file.exists()){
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
                });
            } else {
                // Videos at or below the size limit skip transcoding and go directly to the
                // message's local file path.
                AlbumFileUtil.copyFile(in_path, file_local_ur);
                ContentValues contentValues = new ContentValues();
                contentValues.put("album_is_compress", 0);
                ChatDBManager.getInstance(context).updateChatMsg(chatMsg.getMsg_id(), contentValues);
                ChatIMFileSend.newInstance().sendFile(thumb_url, file_local_ur);
                File file = new File(path);
                file.delete();
            }
        } catch (Exception e) {
            // Any exception from reading metadata, parsing the size or starting the transcode ends
            // here and gets the same handling as a transcode failure.
            e.printStackTrace();
            File file = new File(compress_out_path);
            if (file.exists()){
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
    }

    /**
     * Decodes the image and scales it so that its width after EXIF rotation is at most 720. It
     * then applies the rotation and writes a JPEG at quality 100 to out_path. After that the
     * source is deleted and album_is_compress is set to 0. Example: a 4000x3000 bitmap with
     * orientation 90 counts as 3000 wide, so scale = 720/3000 = 0.24, giving 960x720 before
     * rotation and 720x960 after.
     */
    public void compressCopyAlbumImgFile(final Context context, final ChatMsg chatMsg, final String path, final String out_path) {
        try {
            Bitmap bitsrc = BitmapFactory.decodeFile(path);
            Matrix matrix = new Matrix();
            int expectDim = 720;
            int width = 0;
            int degree = BooFileMagager.getExifOrientation(path);
            Logger.d(TAG + " degree= " + degree);
            // For 90 and 270 the stored height becomes the displayed width; for 180 the stored
            // width is kept.
            if (degree == 90 || degree == 180 || degree == 270) {
                if (degree == 90 || degree == 270) {
                    width = bitsrc.getHeight();
                } else {
                    width = bitsrc.getWidth();
                }
                int height = bitsrc.getWidth();
            } else {
                width = bitsrc.getWidth();
                int height = bitsrc.getHeight();
            }
            // Images at or below 720 wide are not enlarged; only the rotation is applied.
            if (width > expectDim) {
                float scale = ((float) expectDim / width);
                matrix.setScale(scale, scale);
            }
            // postRotate runs after setScale, so the scaled image is rotated.
            matrix.postRotate(degree);
            // Covers the full source bounds; the new bitmap's size follows the scaled, rotated
            // bounds.
            bitsrc = Bitmap.createBitmap(bitsrc, 0, 0, bitsrc.getWidth(), bitsrc.getHeight(), matrix, true);
            File file = new File(out_path);
            FileOutputStream out = new FileOutputStream(file);
            bitsrc.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Frees the pixel memory once the JPEG has been written.
            bitsrc.recycle();
            File copy_source_file = new File(path);
            // The source is removed only after the output has been written successfully.
            copy_source_file.delete();
            ContentValues contentValues = new ContentValues();
            contentValues.put("album_is_compress", 0);
            ChatDBManager.getInstance(context).updateChatMsg(chatMsg.getMsg_id(), contentValues);
        } catch (Exception e) {
            // On any failure the source is copied unchanged to out_path. The source is not deleted
            // and the row is not updated.
            e.printStackTrace();
            AlbumFileUtil.copyFile(path, out_path);
        }
    }

    /**
     * Copies the GIF byte for byte without re-encoding, deletes the source and sets
     * album_is_compress to 0. On an exception only the stack trace is printed, and the row is left
     * as it was.
     */
    public void compressCopyAlbumGifFile(final Context context, final ChatMsg chatMsg, final String path, final String out_path) {
        try {
            AbFileUtil.copyFile(path, out_path);
            File copy_source_file = new File(path);
            copy_source_file.delete();
            ContentValues contentValues = new ContentValues();
            contentValues.put("album_is_compress", 0);
            ChatDBManager.getInstance(context).updateChatMsg(chatMsg.getMsg_id(), contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
