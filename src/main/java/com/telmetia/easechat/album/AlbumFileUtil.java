/*
 * Static helpers for album media: thumbnails and display sizes for videos, images and GIFs, naming
 * and copying album files into app storage, and starting a 720p video transcode. The createThumbBy
 * methods store their results in PreferenceManager rather than returning them, so callers must
 * read those settings afterwards. They save an output path, a thumbnail path, a display size, a
 * length of 0 and a message type. The display size keeps the aspect ratio and fits the longer side
 * to 180 pixels, or 120 for GIFs, without ever enlarging. copyAlbumSourceFile and
 * isExistCopyAlbumFile build the same timestamp-based name, so a copy can later be found again.
 */
package com.telmetia.easechat.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telmetia.app.util.ExtractVideoInfoUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;
import com.telmetia.videoedit.MediaTranscoder;
import com.telmetia.videoedit.format.MediaFormatStrategyPresets;
import com.other.AppcationClass;
import com.melvirix.BooFileMagager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumFileUtil {
    private final static String TAG = AlbumFileUtil.class.getSimpleName();

    /**
     * Saves a new .mp4 output path, builds a thumbnail from an extracted frame and stores the
     * thumbnail's display size. Example: a 1920x1080 frame is wider than tall, so bl = 180/1920 =
     * 0.09375, giving 180x101 after the int cast.
     */
    public static void createThumbByVideo(Context context, String video_path) throws Exception {
        String strpath = getOutputVideoMediaFile(context);
        PreferenceManager.getInstance().setChatVideoPath(strpath);

        String thumb_save_path = BooFileMagager.getDBInstence().getOutputPicThumbFile();
        Bitmap bitmap = new ExtractVideoInfoUtil(video_path).extractFrame(0, 5);
        // A null frame means the video could not be read, so the method throws before any
        // thumbnail is saved.
        if (bitmap == null) {
            throw (new Exception("file has been damaged"));
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        BooFileMagager.getDBInstence().createThumbnail(bitmap, thumb_save_path);
        PreferenceManager.getInstance().setChatVideoThumbPath(thumb_save_path);
        bitmap.recycle();

        float bl = 0f;
        if (height >= width) {
            bl = (float) 180 / height;
            // Capping bl at 1 keeps frames whose longer side is under 180 at their own size.
            if (bl >= 1) {
                bl = 1;
            }
        } else {
            bl = (float) 180 / width;
            if (bl >= 1) {
                bl = 1;
            }
        }
        PreferenceManager.getInstance().setSendThumbWidth((int) (width * bl));
        PreferenceManager.getInstance().setSendThumbHeight((int) (height * bl));

        // The fixed values read later from preferences: length 0, from-type 1 and message type 1.
        PreferenceManager.getInstance().setChatVideoLength(0);

        PreferenceManager.getInstance().setFromTypeSendVideo(1);
        PreferenceManager.getInstance().setChatSnedMsgType(1);
    }

    /**
     * Same flow as the video version, but it decodes the image directly and swaps width and height
     * for EXIF rotations of 90 and 270. Example: a 4000x3000 bitmap with orientation 90 counts as
     * 3000x4000; height is longer, so bl = 180/4000 = 0.045, giving 135x180.
     */
    public static void createThumbByImg(Context context, String img_path) throws Exception {
        String out_path = getOutputImgMediaFile(context);
        PreferenceManager.getInstance().setChatVideoPath(out_path);
        String thumb_save_path = BooFileMagager.getDBInstence().getOutputPicThumbFile();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(img_path, opt);
        if (bitmap == null) {
            throw (new Exception("file has been damaged"));
        }
        BooFileMagager.getDBInstence().createThumbnail(bitmap, img_path, thumb_save_path);
        PreferenceManager.getInstance().setChatVideoThumbPath(thumb_save_path);

        int height = 0;
        int width = 0;
        int degree = BooFileMagager.getExifOrientation(img_path);
        if (degree == 90 || degree == 180 || degree == 270) {
            if (degree == 90 || degree == 270) {
                height = bitmap.getWidth();
                width = bitmap.getHeight();
            } else {
                height = bitmap.getHeight();
                width = bitmap.getWidth();
            }
        } else {
            height = bitmap.getHeight();
            width = bitmap.getWidth();
        }
        // Recycled only after its dimensions have been read.
        bitmap.recycle();

        float bl = 0f;
        if (height >= width) {
            bl = (float) 180 / height;
            if (bl >= 1) {
                bl = 1;
            }
        } else {
            bl = (float) 180 / width;
            if (bl >= 1) {
                bl = 1;
            }
        }
        PreferenceManager.getInstance().setSendThumbWidth((int) (width * bl));
        PreferenceManager.getInstance().setSendThumbHeight((int) (height * bl));

        PreferenceManager.getInstance().setChatVideoLength(0);
        // Image sends store message type 2 and do not set the from-type.
        PreferenceManager.getInstance().setChatSnedMsgType(2);
    }

    /**
     * The GIF file itself is copied as the thumbnail, and the decoded bitmap is used only for its
     * dimensions. The longer side fits 120. Example: 240x480 gives bl = 120/480 = 0.25, so 60x120.
     */
    public static void createThumbByGif(Context context, String gif_path) throws Exception {
        String out_path = getOutputImgMediaFile(context);
        PreferenceManager.getInstance().setChatVideoPath(out_path);
        String thumb_save_path = BooFileMagager.getDBInstence().getOutputGifThumbFile();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(gif_path, opt);
        AbFileUtil.copyFile(gif_path, thumb_save_path);
        PreferenceManager.getInstance().setChatVideoThumbPath(thumb_save_path);

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        bitmap.recycle();

        float bl = 0f;
        if (height >= width) {
            bl = (float) 120 / height;
            if (bl >= 1) {
                bl = 1;
            }
        } else {
            bl = (float) 120 / width;
            if (bl >= 1) {
                bl = 1;
            }
        }
        PreferenceManager.getInstance().setSendThumbWidth((int) (width * bl));
        PreferenceManager.getInstance().setSendThumbHeight((int) (height * bl));

        PreferenceManager.getInstance().setChatVideoLength(0);
        // The message type comes from ChatMsgMimeType.GIPHY instead of a literal.
        PreferenceManager.getInstance().setChatSnedMsgType(ChatMsgMimeType.GIPHY.getValue());
    }

    /**
     * Builds a timestamped .mp4 path under external storage plus the BooChatSend string resource,
     * creating the directory if needed; the file itself is not created. Returns null when the
     * directory cannot be made. Names are distinct only to the millisecond.
     */
    private static String getOutputVideoMediaFile(Context context) {
        String strpath = Environment.getExternalStorageDirectory() + context.getResources().getString(R.string.BooChatSend);
        File mediaStorageDir = new File(strpath);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        return mediaFile.getPath();
    }

    /**
     * Same as the video version, but with an IMG_ prefix and a .jpg extension.
     */
    private static String getOutputImgMediaFile(Context context) {
        String strpath = Environment.getExternalStorageDirectory() + context.getResources().getString(R.string.BooChatSend);
        File mediaStorageDir = new File(strpath);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile.getPath();
    }

    /**
     * The 720p preset is sized from AppcationClass's record width and height; progress and the
     * outcome reach the caller only through listener.
     */
    public static void compressCopyAlbumVideoFile(final String path, final String out_path, MediaTranscoder.Listener listener) throws Exception {
        MediaTranscoder.getInstance().transcodeVideo(path, out_path, MediaFormatStrategyPresets.createAndroid720pStrategy(AppcationClass.getRecordWidth(), AppcationClass.getRecordheight()), listener);
    }
    /**
     * Copies an album file to its timestamp-based name in the BooChat directory. Returns the new
     * absolute path, or an empty string whenever copyFile reports failure.
     */
    public static String copyAlbumSourceFile(Context context,String album_source_path, String msg_timestamp) {
        String out_path = getAlbumCopyFilePath(context, album_source_path, msg_timestamp);
        if (!copyFile(album_source_path, out_path)) {
            out_path = "";
        }
        return out_path;
    }

    /**
     * Maps the source to IMG_<timestamp>.<ext> or VID_<timestamp>.<ext>, where ext is the text
     * after the last dot in the source name. Example: photo.jpeg with timestamp 42 gives
     * IMG_42.jpeg; a name without a dot is used whole as the extension. Returns null if the
     * directory cannot be created, and an empty string for a missing source or one that is neither
     * an image nor a video.
     */
    private static String getAlbumCopyFilePath(Context mContext,String album_source_path, String msg_timestamp) {
        String strpath = Environment.getExternalStorageDirectory() + mContext.getResources().getString(R.string.BooChat);
        File mediaStorageDir = new File(strpath);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        File file = new File(album_source_path);
        if (file.exists()) {
            String source_file_name = file.getName();
            File mediaFile = null;
            if (AlbumFileTypeUtil.isImageFileType(album_source_path)) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + msg_timestamp + "." + source_file_name.substring(source_file_name.lastIndexOf(".") + 1));
            } else if (AlbumFileTypeUtil.isVideoFileType(album_source_path)) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + msg_timestamp + "." + source_file_name.substring(source_file_name.lastIndexOf(".") + 1));
            } else {
                return "";
            }
            return mediaFile.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Builds the same name as getAlbumCopyFilePath without needing the source to exist. Returns
     * the absolute path only if that copy is already on disk; otherwise, including for unknown
     * types, it returns an empty string. A failure to create the directory is ignored here.
     */
    public static String isExistCopyAlbumFile(Context mContext,String album_source_path, String msg_timestamp) {
        String strpath = Environment.getExternalStorageDirectory() + mContext.getResources().getString(R.string.BooChat);
        File mediaStorageDir = new File(strpath);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File file = new File(album_source_path);
        String source_file_name = file.getName();
        File mediaFile = null;
        if (AlbumFileTypeUtil.isImageFileType(album_source_path)) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + msg_timestamp + "." + source_file_name.substring(source_file_name.lastIndexOf(".") + 1));
        } else if (AlbumFileTypeUtil.isVideoFileType(album_source_path)) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + msg_timestamp + "." + source_file_name.substring(source_file_name.lastIndexOf(".") + 1));
        }
        if (mediaFile != null && mediaFile.exists()) {
            return mediaFile.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Streams in_path into out_path in 1024-byte chunks, creating or truncating out_path first.
     * Returns true only after both streams have closed; a missing file or a read/write IOException
     * returns false.
     */
    public static boolean copyFile(final String in_path, final String out_path) {
        FileOutputStream os;
        try {
            File out_file = new File(out_path);
            // The output is opened before the input, so a missing input still leaves an empty
            // out_path file behind.
            os = new FileOutputStream(out_file);
            File in_file = new File(in_path);
            FileInputStream is = new FileInputStream(in_file);
            byte[] buffer = new byte[1024];
            int count = 0;
            try {
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                is.close();
                os.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
