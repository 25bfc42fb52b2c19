/*
 * Builds the on-device folder layout for sticker bundles, stills and GIFs under a hidden
 * .boomojifile directory at the external storage root, and hands out those paths. The first
 * newInstance call computes every path once and creates the folders, and later calls return that
 * same instance. Two delete methods clear the GIF and picture folders in place. The
 * getDoublesticker helpers only build per-sticker, per-friend paths under the bundle folder and
 * never touch disk.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class BoomojiFileManager {
    //baseSD Card Path
    private static final String BOOMOJI_BASE_PATH = "/.boomojifile/";

    private static final String FRIENDS_DB_PATH = "frienddb/";

    private static final String BOOMOJI_STICKER_BUNDLE_PATH = "stickerbundle/";

    private static final String BOOMOJI_STICKER_PIC_PATH = "pic/";

    private static final String BOOMOJI_STICKER_GIF_PATH = "gif/";

    private static final String BOOMOJI_BUNDLE_PATH = "bundle/";

    public static final String BOOMOJI_RIDER_PATH = "motuo_pose_sticker_android/";

    private static BoomojiFileManager mBooFileManager = null;

    private String stickerBundlePath = "";

    private String stickerPicPath = "";

    private String stickerGifPath = "";

    private String boomojiBundlePath = "";

    private String sdPath = "";

    private String friendsDbPath = "";


    private BoomojiFileManager(Context context) {
        //Gets the inner SDCard path
        sdPath = getInnerSDCardPath();
        // Each path is root + "/.boomojifile/" + subfolder with a trailing slash. If the root is
        // /storage/emulated/0, stickerGifPath becomes /storage/emulated/0/.boomojifile/gif/, so
        // callers can append file names directly.
        stickerBundlePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_STICKER_BUNDLE_PATH;
        stickerPicPath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_STICKER_PIC_PATH;
        stickerGifPath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_STICKER_GIF_PATH;
        boomojiBundlePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_BUNDLE_PATH;
        // The friends database path is only computed; unlike the four sticker folders below, it is
        // not created here.
        friendsDbPath = sdPath + BOOMOJI_BASE_PATH + FRIENDS_DB_PATH;


        File file_one = new File(stickerBundlePath);
        if (!file_one.exists()) {
            // mkdirs also creates missing parents such as .boomojifile itself; its boolean result
            // is ignored, so a failed creation raises no error.
            file_one.mkdirs();
        }

        File file_two = new File(stickerPicPath);
        if (!file_two.exists()) {
            file_two.mkdirs();
        }

        File file_three = new File(stickerGifPath);
        if (!file_three.exists()) {
            file_three.mkdirs();
        }

        File file_four = new File(boomojiBundlePath);
        if (!file_four.exists()) {
            file_four.mkdirs();
        }
    }


    public static BoomojiFileManager newInstance(Context context) {
        if (mBooFileManager == null) {
            mBooFileManager = new BoomojiFileManager(context);
        }
        return mBooFileManager;
    }


    //Gets the inner SDCard path
    private String getInnerSDCardPath() {
        //Gets the external storage directory

        return Environment.getExternalStorageDirectory().getPath();
    }


    public void deleteGif() {
        if (stickerGifPath != null) {
            File file = new File(stickerGifPath);
            if (file.exists() && file.isDirectory() && file.listFiles() != null) {
                File[] files = file.listFiles();
                // Deletes only direct children, and File.delete fails on a non-empty folder, so a
                // subfolder with content stays.
                for (File file1 : files) {
                    file1.delete();
                }
            }
        }
    }

   public void deletePic() {
        if (stickerPicPath != null) {
            File file = new File(stickerPicPath);
            if (file.exists() && file.isDirectory() && file.listFiles() != null) {
                File[] files = file.listFiles();
                for (File file1 : files) {
                    // Only subfolders are removed, one level deep. Their files go first so the
                    // folder delete can succeed, plain files at the top of pic/ are left in place,
                    // and a subfolder holding a non-empty folder survives.
                    if (file1.isDirectory()) {
                        if (file1.listFiles() != null) {
                            File[] files2 = file1.listFiles();
                            for (File file2 : files2) {
                                file2.delete();
                            }
                        }
                        file1.delete();
                    }
                }
            }
        }
    }

    public String getstickerBundlePath() {
        return this.stickerBundlePath;
    }

    public String getstickerPicPath() {
        return this.stickerPicPath;
    }

    public String getDoublesticker(String sticker, String friend) {
        // No trailing slash here: ("a", "b") gives the bundle path + "a/b", while the pic and gif
        // variants below end in a slash.
        return this.boomojiBundlePath + sticker + "/" + friend;
    }

    public String getDoublestickerpic(String sticker, String friend) {
        return this.boomojiBundlePath + sticker + "/" + friend + "/" + "doubleStickersPic/";

    }

    public String getDoublestickergif(String sticker, String friend) {
        return this.boomojiBundlePath + sticker + "/" + friend + "/" +"doubleGif/";

    }

    public String getstickerGifPath() {
        return this.stickerGifPath;
    }


    public String getboomojiBundlePath() {
        return this.boomojiBundlePath;
    }

    public String getFriendsDbPath() {
        return this.friendsDbPath;
    }

}
