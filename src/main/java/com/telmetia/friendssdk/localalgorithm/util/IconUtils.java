/*
 * Builds group avatars on Android: it gathers member avatars into local files, draws them as tiles
 * in a square grid frame by frame, and encodes the frames as a looping GIF; it also uploads files
 * to S3 and renders share cards for the user and for groups. A caller first runs getGroupIcons.
 * Its per-slot worker threads fill the shared mIconLocalPath and post to the handler, which calls
 * OnNewGroupInfoIconBackListener once every slot the chosen layout needs is non-empty. The caller
 * then passes that IconLocalPath to getGroupIconZheng, which decodes each slot, draws composites
 * with danping3 or danping4, encodes them with createGif and reports through
 * OnNewGroupInfoIconZhenBackListener. The handler, listeners, mIconLocalPath, filePath, path and
 * bian are instance state the singleton shares across calls, while beginUpload, saveMyBooCard and
 * saveGroupBooCard are separate flows reusing the same Glide-then-S3 download fallback.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.R;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.gifencoder.AnimatedGifEncoder;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.IconLocalPath;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

/**
 * Singleton helper that keeps the first Context it is given and routes all background results back
 * through one Handler bound to the thread that created it.
 */
@SuppressLint("SimpleDateFormat")
public class IconUtils {
    /**
     * Context captured by the first successful getInstance call; later calls return the same
     * instance, so a Context passed afterwards is not used here.
     */
    private Context mContext = null;
    private static IconUtils instance = null;
    /**
     * Drawable id that every placeholder-name lookup below returns, so every built-in avatar slot
     * is drawn with this one image.
     */
    private static int iconIndexg = R.drawable.me_avatar;
    /**
     * Twelve placeholder avatar names. A slot value containing DEFAULT_AWS_USER is treated as a
     * built-in avatar instead of a URL, and iconString[0] is what a slot is set to when its copy
     * or download fails, so a failed slot still counts as filled.
     */
    private static String[] iconString={"DEFAULT_AWS_USER_1","DEFAULT_AWS_USER_2","DEFAULT_AWS_USER_3","DEFAULT_AWS_USER_4","DEFAULT_AWS_USER_5","DEFAULT_AWS_USER_6","DEFAULT_AWS_USER_7","DEFAULT_AWS_USER_8","DEFAULT_AWS_USER_9","DEFAULT_AWS_USER_10","DEFAULT_AWS_USER_11","DEFAULT_AWS_USER_12"};
    /**
     * Upload handle from the latest beginUpload call; the completion callback reads the object key
     * back from this field to build the public URL.
     */
    private TransferObserver observer;
    /**
     * Receives the collected per-slot IconLocalPath once the slots for the chosen layout are all
     * non-empty; called on the handler's thread, not on a worker thread.
     */
    public interface OnNewGroupInfoIconBackListener {
        void onNewGroupInfoSuccess(IconLocalPath userPath);
        void onNewGroupInfoError();
    }
    /**
     * Target of handler messages 0, 1 and 2; set by getGroupIcons, and each new call replaces it.
     */
    OnNewGroupInfoIconBackListener listener2 = null;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the singleton, and getInstance must first run on a thread that has a Looper.
     * Every listener callback below therefore runs on that thread, not on the worker threads.
     * Message 0 serves the three-slot layout, 2 the four-slot layout, 1 a slot error, and 3 and 4
     * the finished GIF.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (listener2 != null) {
                        // Reports only when paths 1 to 3 are all non-empty and this IconLocalPath
                        // object has not been reported yet. Each of the three workers sends
                        // message 0, and the handler reads the shared object when it handles a
                        // message, so the first message handled after all three slots are set
                        // reports and the later ones are stopped by the reference check. Example:
                        // slots finish in order 2, 1, 3; the first two messages see an empty path
                        // and do nothing, and the third reports.
                        if (mReportedPath != mIconLocalPath &&
                                !mIconLocalPath.getPath1().equals("") &&
                                !mIconLocalPath.getPath2().equals("") &&
                                !mIconLocalPath.getPath3().equals("")) {
                            // Recorded before the callback so that any message still queued for
                            // the same object is ignored.
                            mReportedPath = mIconLocalPath;
                            listener2.onNewGroupInfoSuccess(mIconLocalPath);
                        }
                    }
                    break;
                // Slot failure notice, passed straight through to listener2 with no path check.
                case 1:
                    if (listener2 != null) {
                        listener2.onNewGroupInfoError();
                    }
                    break;
                case 2:
                    if (listener2 != null) {
                        // Same once-per-object rule as message 0, but it also waits for path 4,
                        // matching the four threads started by getGroupIconStye4.
                        if (mReportedPath != mIconLocalPath &&
                                !mIconLocalPath.getPath1().equals("") &&
                                !mIconLocalPath.getPath2().equals("") &&
                                !mIconLocalPath.getPath3().equals("") &&
                                !mIconLocalPath.getPath4().equals("")) {
                            mReportedPath = mIconLocalPath;
                            listener2.onNewGroupInfoSuccess(mIconLocalPath);
                        }
                    }
                    break;
                // Final result of getGroupIconZheng. The path field holds the written GIF, or an
                // empty string when encoding threw or no IconLocalPath was given; both cases
                // arrive here as a success call, so listener1 must check for an empty path.
                case 3:
                    if (listener1 != null) {
                        listener1.onNewGroupInfoSuccess(path);
                    }
                    break;
                // Error callback for the GIF stage, passed straight through to listener1.
                case 4:
                    if (listener1 != null) {
                        listener1.onNewGroupInfoError();
                    }
                    break;
            }
        }
    };
    /**
     * Slot paths for the request in progress, replaced by each getGroupIcons call. Worker threads
     * read this field only when they finish, so results of an older request that finish after a
     * newer call are written into the newer object.
     */
    private IconLocalPath mIconLocalPath = null;
    /**
     * Last IconLocalPath given to listener2, compared by reference so a fresh object per request
     * can report exactly once.
     */
    private IconLocalPath mReportedPath = null;
    /**
     * Receives the path of the finished group GIF from handler message 3, or an error from message
     * 4.
     */
    public interface OnNewGroupInfoIconZhenBackListener {
        void onNewGroupInfoSuccess(String userPath);
        void onNewGroupInfoError();
    }
    /**
     * Target of handler messages 3 and 4; set by getGroupIconZheng.
     */
    OnNewGroupInfoIconZhenBackListener listener1 = null;
    /**
     * Paths of the composite PNG frames built by getGroupIconZheng, in frame order; replaced on
     * each call and read by the encoding thread, which deletes the files after encoding.
     */
    public ArrayList<String> filePath=new ArrayList<String>(10);
    /**
     * GIF path written by the encoding thread and read by handler message 3; an empty string marks
     * failure.
     */
    private String path="";

    /**
     * Side length in pixels of every resized tile and composite frame; starts at 200 and is
     * recomputed at the start of each getGroupIconZheng call that gets a non-null IconLocalPath.
     */
    private int bian=200;
    /**
     * Private so instances only come from getInstance.
     */
    private IconUtils(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates the singleton under the class lock. A null context before any instance exists
     * returns null and creates nothing; once an instance exists the argument is ignored and that
     * instance is returned.
     */
    public static synchronized IconUtils getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new IconUtils(context);
            }
        }
        return instance;
    }
    /**
     * Returns iconIndexg, the me_avatar drawable id.
     */
    public static int getIconInt() {
        int randomInt = new Random().nextInt(iconString.length - 1) + 1;
        return iconIndexg;
    }
    /**
     * Picks one placeholder name at random but never the first. nextInt(length - 1) gives 0 to 10
     * for the twelve names, and adding 1 shifts this to indices 1 to 11, so iconString[0], the
     * failure fallback, is never handed out as a chosen avatar.
     */
    public static String getIconString() {
        int randomInt = new Random().nextInt(iconString.length - 1) + 1;
        return iconString[randomInt ];
    }

    /**
     * Maps a placeholder name to a drawable id. Both the matched and unmatched paths return
     * iconIndexg, so every input gives the me_avatar drawable; a null argument throws
     * NullPointerException at equals. The loop bound of 12 matches the length of iconString.
     */
    public static int getStringIcon(String valse){
        for(int i =0 ;i<12 ;i++){
            if(valse.equals(iconString[i])){
                return iconIndexg;
            }
        }
        return iconIndexg;
    }

    /**
     * Same mapping as getStringIcon; getGroupIconZheng uses this one to choose the image for a
     * DEFAULT_AWS_USER slot.
     */
    public static int getStringIcong(String valse){
        for(int i =0 ;i<12 ;i++){
            if(valse.equals(iconString[i])){
                return iconIndexg;
            }
        }
        return iconIndexg;
    }

    /**
     * Starts collecting avatar files for a group icon and returns immediately; the returned string
     * is always empty, and the result arrives later through listener as an IconLocalPath. The
     * user's registered avatar goes into slot 1. With three or more contacts the first three fill
     * slots 2 to 4 and the rest are ignored; with one or two contacts the missing slots get empty
     * strings, which the workers store as the marker "1". An empty list gives the user's avatar
     * plus two markers, and a null list starts no worker.
     */
    public String getGroupIcons(List<ContactInfo> selectContactInfo,OnNewGroupInfoIconBackListener listener) {
        listener2 =listener;
        String path = "";
        // A fresh object per request, so the handler's reference check against mReportedPath lets
        // this request report once.
        mIconLocalPath =new IconLocalPath();
        // Folder that every slot file, composite frame and result GIF is written to; mkdir creates
        // only this last level below the app's external files directory.
        File file11 = new File(mContext.getExternalFilesDir(null).getPath() + "/group/");
        if (!file11.exists()) {
            file11.mkdir();
        }
        if (selectContactInfo != null) {
            if (selectContactInfo.size() >= 3) {
                getGroupIconStye4(
                        PreferenceManager.getInstance().getRegisterIconAvater(),
                        selectContactInfo.get(0).getAvatar(),
                        selectContactInfo.get(1).getAvatar(),
                        selectContactInfo.get(2).getAvatar());
            } else {
                String avatar1 = "", avatar2 = "";
                if (selectContactInfo.size() == 1) {
                    avatar1 = selectContactInfo.get(0).getAvatar();
                } else if (selectContactInfo.size() == 2) {
                    avatar1 = selectContactInfo.get(0).getAvatar();
                    avatar2 = selectContactInfo.get(1).getAvatar();
                }
                getGroupIconStye3(PreferenceManager.getInstance().getRegisterIconAvater(),
                        avatar1, avatar2);
            }
        }
        return path;
    }
    /**
     * Fills slots 1 to 3 of mIconLocalPath on three independent threads and posts message 0 after
     * each slot is set, letting the handler report once all three are present. Each slot is
     * resolved the same way: null or empty becomes "1", a DEFAULT_AWS_USER name is kept as is,
     * otherwise the image is fetched through Glide and copied into the group folder, with an S3
     * download as fallback when Glide gives no file. A failed copy or download stores
     * iconString[0].
     */
    public void getGroupIconStye3(final String avatar1, final String avatar2, final String avatar3) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Null or empty avatar: the else branch stores the marker "1", which
                // getGroupIconZheng later draws as the default avatar tile.
                if (avatar1 != null && !avatar1.equals("")) {
                    // Built-in placeholder: no download is needed, so the name itself is stored
                    // and resolved to a drawable later.
                    if(avatar1.contains("DEFAULT_AWS_USER")){
                        if (mIconLocalPath != null) {
                            mIconLocalPath.setPath1(avatar1);
                            handler.sendEmptyMessage(0);
                        }
                    }else{
                        // Destination in the group folder; the millisecond timestamp plus the slot
                        // suffix T1 keeps apart files of slots started in the same millisecond.
                        String videopath1 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "T1.gif";
                        File mFile = null;
                        try {
                            // Blocks this worker thread until Glide has the original-size file,
                            // which is why each slot runs on its own thread. An interruption or
                            // failure is only logged and leaves mFile null, which sends the slot
                            // to the S3 fallback.
                            mFile = Glide.with(mContext)
                                    .load(avatar1)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        String url = "";
                        if (mFile != null) {
                            url = mFile.getAbsolutePath();
                        }
                        LOGUtils.LOGE(url + " sucess : " + videopath1);
                        // The file is copied out of Glide's cache because getbitmapFile deletes
                        // whatever file it decodes; deleting the copy leaves the cached original
                        // alone. A return of 0 from copyFile is treated as success.
                        if(url!=null&&!url.equals("")){
                            int rettt = AbFileUtil.copyFile(url, videopath1);
                            if(rettt == 0){
                                LOGUtils.LOGE( url + " 复制完成 sucess : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath1(videopath1);
                                    handler.sendEmptyMessage(0);
                                }
                            }else{
                                LOGUtils.LOGE( url + " 复制完成 error : "+rettt);
                                if (mIconLocalPath != null) {
                                    // Copy failed: store the first placeholder name so the slot
                                    // still counts as filled and is drawn from the built-in
                                    // drawable.
                                    mIconLocalPath.setPath1(iconString[0]);
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }else{
                            // Glide produced no file: the S3 key is the avatar string with the
                            // base URL removed, downloaded straight into the slot's file.
                            // replaceAll treats the base URL as a regular expression.
                            File file1 = new File(videopath1);
                            String key1 = avatar1.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
                            TransferObserver observer1 = AwsUtil.getTransferUtility(mContext)
                                    .download(FriendsSdkHelper.BUCKET_NAME, key1, file1);
                            // The listener is attached only while the transfer reports WAITING or
                            // WAITING_FOR_NETWORK; in any other state no callback runs for this
                            // slot, the slot stays unset and the handler never reports this
                            // request.
                            if (TransferState.WAITING.equals(observer1.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer1.getState())) {
                                // Download callbacks: success stores the downloaded file path,
                                // error stores iconString[0], and both post message 0 so the
                                // handler re-checks all slots.
                                DownlaodTransferListener mDownlaodTransferListener = new DownlaodTransferListener(avatar1, videopath1, "", "avatar1", mContext, new DownlaodTransferListener.IDownLoaderTaskChangedListener() {
                                    @Override
                                    public void process(String url, String out, String msgid, String imid, int process) {
                                        // Progress is only logged; the slot is set only by error
                                        // or success.
                                        LOGUtils.LOGE(out + " process : " + process);
                                    }

                                    @Override
                                    public void error(String url, String out, String msgid, String imid) {
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath1(iconString[0]);
                                            handler.sendEmptyMessage(0);
                                        }
                                    }

                                    @Override
                                    public void sucess(String url, String out, String msgid, String imid) {
                                        LOGUtils.LOGE(url + " sucess : " + out);
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath1(out);
                                            handler.sendEmptyMessage(0);
                                        }
                                    }
                                });
                                observer1.setTransferListener(mDownlaodTransferListener);
                            }
                        }
                    }
                }else{
                    // Empty-avatar marker for slot 1; it still posts message 0 so a request whose
                    // remaining slots are done can report.
                    if (mIconLocalPath != null) {
                        mIconLocalPath.setPath1("1");
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }).start();
        // Slot 2 worker, following the same steps as slot 1 with suffix T2 and setPath2. It shares
        // mIconLocalPath and the handler with the other two threads, so the order in which they
        // finish does not change the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (avatar2 != null && !avatar2.equals("")) {
                    // Placeholder name for slot 2, stored without any download.
                    if(avatar2.contains("DEFAULT_AWS_USER")){
                        if (mIconLocalPath != null) {
                            mIconLocalPath.setPath2(avatar2);
                            handler.sendEmptyMessage(0);
                        }
                    }else{
                        // Slot 2 destination; suffix T2 separates it from slots started in the
                        // same millisecond.
                        String videopath2 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "T2.gif";
                        File mFile = null;
                        try {
                            mFile = Glide.with(mContext)
                                    .load(avatar2)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        String url = "";
                        if (mFile != null) {
                            url = mFile.getAbsolutePath();
                        }
                        LOGUtils.LOGE(url + " sucess : " + videopath2);
                        if(url!=null&&!url.equals("")){
                            // Copy from Glide's cache for slot 2, with 0 treated as success as for
                            // slot 1.
                            int rettt = AbFileUtil.copyFile(url, videopath2);
                            if(rettt == 0){
                                LOGUtils.LOGE( url + " 复制完成 sucess : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath2(videopath2);
                                    handler.sendEmptyMessage(0);
                                }
                            }else{
                                LOGUtils.LOGE( url + " 复制完成 error : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath2(iconString[0]);
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }else{
                            // S3 fallback for slot 2, with the same key derivation and
                            // waiting-state rule as slot 1.
                            File file2 = new File(videopath2);
                            String key2 = avatar2.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
                            TransferObserver observer2 = AwsUtil.getTransferUtility(mContext)
                                    .download(FriendsSdkHelper.BUCKET_NAME, key2, file2);
                            if (TransferState.WAITING.equals(observer2.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer2.getState())) {
                                DownlaodTransferListener mDownlaodTransferListener = new DownlaodTransferListener(avatar2, videopath2, "", "avatar2", mContext, new DownlaodTransferListener.IDownLoaderTaskChangedListener() {
                                    @Override
                                    public void process(String url, String out, String msgid, String imid, int process) {
                                        LOGUtils.LOGE(out + " process : " + process);
                                    }

                                    @Override
                                    public void error(String url, String out, String msgid, String imid) {
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath2(iconString[0]);
                                            handler.sendEmptyMessage(0);
                                        }
                                    }

                                    @Override
                                    public void sucess(String url, String out, String msgid, String imid) {
                                        LOGUtils.LOGE(url + " sucess : " + out);
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath2(out);
                                            handler.sendEmptyMessage(0);
                                        }
                                    }
                                });
                                observer2.setTransferListener(mDownlaodTransferListener);
                            }
                        }
                    }
                }else{
                    // Empty slot 2 becomes the marker "1", which the compositor draws as the
                    // default tile.
                    if (mIconLocalPath != null) {
                        mIconLocalPath.setPath2("1");
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }).start();
        // Slot 3 worker; once it and the other two have stored a value, the next message 0 handled
        // reports the whole object.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (avatar3 != null && !avatar3.equals("")) {
                    if(avatar3.contains("DEFAULT_AWS_USER")){
                        if (mIconLocalPath != null) {
                            mIconLocalPath.setPath3(avatar3);
                            handler.sendEmptyMessage(0);
                        }
                    }else{
                        // Slot 3 destination with suffix T3.
                        String videopath3 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "T3.gif";
                        File mFile = null;
                        try {
                            mFile = Glide.with(mContext)
                                    .load(avatar3)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        String url = "";
                        if (mFile != null) {
                            url = mFile.getAbsolutePath();
                        }
                        LOGUtils.LOGE(url + " sucess : " + videopath3);
                        if(url!=null&&!url.equals("")){
                            // Slot 3 copy; a non-zero result falls back to iconString[0].
                            int rettt = AbFileUtil.copyFile(url, videopath3);
                            if(rettt == 0){
                                LOGUtils.LOGE( url + " 复制完成 sucess : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath3(videopath3);
                                    handler.sendEmptyMessage(0);
                                }
                            }else{
                                LOGUtils.LOGE( url + " 复制完成 error : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath3(iconString[0]);
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }else{
                            // S3 fallback for slot 3; the slot is set only from the download
                            // callbacks.
                            File file3 = new File(videopath3);
                            String key3 = avatar3.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
                            TransferObserver observer3 = AwsUtil.getTransferUtility(mContext)
                                    .download(FriendsSdkHelper.BUCKET_NAME, key3, file3);
                            if (TransferState.WAITING.equals(observer3.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer3.getState())) {
                                DownlaodTransferListener mDownlaodTransferListener = new DownlaodTransferListener(avatar3, videopath3, "", "avatar3", mContext, new DownlaodTransferListener.IDownLoaderTaskChangedListener() {
                                    @Override
                                    public void process(String url, String out, String msgid, String imid, int process) {
                                        LOGUtils.LOGE(out + " process : " + process);
                                    }

                                    @Override
                                    public void error(String url, String out, String msgid, String imid) {
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath3(iconString[0]);
                                            handler.sendEmptyMessage(0);
                                        }
                                    }

                                    @Override
                                    public void sucess(String url, String out, String msgid, String imid) {
                                        LOGUtils.LOGE(url + " sucess : " + out);
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath3(out);
                                            handler.sendEmptyMessage(0);
                                        }
                                    }
                                });
                                observer3.setTransferListener(mDownlaodTransferListener);
                            }
                        }
                    }
                }else{
                    // Empty slot 3 becomes the marker "1".
                    if (mIconLocalPath != null) {
                        mIconLocalPath.setPath3("1");
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }).start();
    }

    /**
     * Four-slot counterpart of getGroupIconStye3: one thread per slot fills paths 1 to 4 and posts
     * message 2 instead of 0, so the handler also waits for the fourth path. When called from
     * getGroupIcons, slot 1 holds the user's own avatar and slots 2 to 4 the first three contacts.
     * The per-slot outcomes are the same: "1" for empty, the placeholder name kept, a Glide copy,
     * an S3 download, or iconString[0] on failure.
     */
    public void getGroupIconStye4(final String avatar1, final String avatar2, final String avatar3, final String avatar4) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (avatar1 != null && !avatar1.equals("")) {
                    // Built-in placeholder for slot 1, stored as its name and announced with
                    // message 2.
                    if(avatar1.contains("DEFAULT_AWS_USER")){
                        if (mIconLocalPath != null) {
                            mIconLocalPath.setPath1(avatar1);
                            handler.sendEmptyMessage(2);
                        }
                    }else{
                        // Slot 1 destination for the four-slot layout; suffix T1 as in the
                        // three-slot method.
                        String videopath1 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "T1.gif";
                        File mFile = null;
                        try {
                            // Blocking Glide fetch on this slot's own thread; failures are logged
                            // and leave mFile null.
                            mFile = Glide.with(mContext)
                                    .load(avatar1)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        String url = "";
                        if (mFile != null) {
                            url = mFile.getAbsolutePath();
                        }
                        LOGUtils.LOGE(url + " sucess : " + videopath1);
                        if(url!=null&&!url.equals("")){
                            // Copy out of Glide's cache so the later delete in getbitmapFile
                            // removes only the copy.
                            int rettt = AbFileUtil.copyFile(url, videopath1);
                            if(rettt == 0){
                                LOGUtils.LOGE( url + " 复制完成 sucess : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath1(videopath1);
                                    handler.sendEmptyMessage(2);
                                }
                            }else{
                                LOGUtils.LOGE( url + " 复制完成 error : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath1(iconString[0]);
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }else{
                            // S3 fallback for slot 1; the slot is set only if the transfer is
                            // still waiting when the listener is attached.
                            File file1 = new File(videopath1);
                            String key1 = avatar1.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
                            TransferObserver observer1 = AwsUtil.getTransferUtility(mContext)
                                    .download(FriendsSdkHelper.BUCKET_NAME, key1, file1);
                            if (TransferState.WAITING.equals(observer1.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer1.getState())) {
                                DownlaodTransferListener mDownlaodTransferListener = new DownlaodTransferListener(avatar1, videopath1, "", "avatar1", mContext, new DownlaodTransferListener.IDownLoaderTaskChangedListener() {
                                    @Override
                                    public void process(String url, String out, String msgid, String imid, int process) {
                                        LOGUtils.LOGE(out + " process : " + process);
                                    }

                                    @Override
                                    public void error(String url, String out, String msgid, String imid) {
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath1(iconString[0]);
                                            handler.sendEmptyMessage(2);
                                        }
                                    }

                                    @Override
                                    public void sucess(String url, String out, String msgid, String imid) {
                                        LOGUtils.LOGE(url + " sucess : " + out);
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath1(out);
                                            handler.sendEmptyMessage(2);
                                        }
                                    }
                                });
                                observer1.setTransferListener(mDownlaodTransferListener);
                            }
                        }
                    }
                }else{
                    // Empty slot 1 becomes "1" and still posts message 2.
                    if (mIconLocalPath != null) {
                        mIconLocalPath.setPath1("1");
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        }).start();
        // Slot 2 worker of the four-slot layout, filling setPath2 and posting message 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (avatar2 != null && !avatar2.equals("")) {
                    if(avatar2.contains("DEFAULT_AWS_USER")){
                        if (mIconLocalPath != null) {
                            mIconLocalPath.setPath2(avatar2);
                            handler.sendEmptyMessage(2);
                        }
                    }else{
                        // Slot 2 destination with suffix T2.
                        String videopath2 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "T2.gif";
                        File mFile = null;
                        try {
                            mFile = Glide.with(mContext)
                                    .load(avatar2)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        String url = "";
                        if (mFile != null) {
                            url = mFile.getAbsolutePath();
                        }
                        LOGUtils.LOGE(url + " sucess : " + videopath2);
                        if(url!=null&&!url.equals("")){
                            // Slot 2 copy, with 0 treated as success.
                            int rettt = AbFileUtil.copyFile(url, videopath2);
                            if(rettt == 0){
                                LOGUtils.LOGE( url + " 复制完成 sucess : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath2(videopath2);
                                    handler.sendEmptyMessage(2);
                                }
                            }else{
                                LOGUtils.LOGE( url + " 复制完成 error : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath2(iconString[0]);
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }else{
                            // S3 fallback for slot 2, the same as slot 1's.
                            File file2 = new File(videopath2);
                            String key2 = avatar2.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
                            TransferObserver observer2 = AwsUtil.getTransferUtility(mContext)
                                    .download(FriendsSdkHelper.BUCKET_NAME, key2, file2);
                            if (TransferState.WAITING.equals(observer2.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer2.getState())) {
                                DownlaodTransferListener mDownlaodTransferListener = new DownlaodTransferListener(avatar2, videopath2, "", "avatar2", mContext, new DownlaodTransferListener.IDownLoaderTaskChangedListener() {
                                    @Override
                                    public void process(String url, String out, String msgid, String imid, int process) {
                                        LOGUtils.LOGE(out + " process : " + process);
                                    }

                                    @Override
                                    public void error(String url, String out, String msgid, String imid) {
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath2(iconString[0]);
                                            handler.sendEmptyMessage(2);
                                        }
                                    }

                                    @Override
                                    public void sucess(String url, String out, String msgid, String imid) {
                                        LOGUtils.LOGE(url + " sucess : " + out);
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath2(out);
                                            handler.sendEmptyMessage(2);
                                        }
                                    }
                                });
                                observer2.setTransferListener(mDownlaodTransferListener);
                            }
                        }
                    }
                }else{
                    if (mIconLocalPath != null) {
                        mIconLocalPath.setPath2("1");
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        }).start();
        // Slot 3 worker of the four-slot layout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (avatar3 != null && !avatar3.equals("")) {
                    if(avatar3.contains("DEFAULT_AWS_USER")){
                        if (mIconLocalPath != null) {
                            mIconLocalPath.setPath3(avatar3);
                            handler.sendEmptyMessage(2);
                        }
                    }else{
                        // Slot 3 destination with suffix T3.
                        String videopath3 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "T3.gif";
                        File mFile = null;
                        try {
                            mFile = Glide.with(mContext)
                                    .load(avatar3)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        String url = "";
                        if (mFile != null) {
                            url = mFile.getAbsolutePath();
                        }
                        LOGUtils.LOGE(url + " sucess : " + videopath3);
                        if(url!=null&&!url.equals("")){
                            // Slot 3 copy; a failure stores iconString[0].
                            int rettt = AbFileUtil.copyFile(url, videopath3);
                            if(rettt == 0){
                                LOGUtils.LOGE( url + " 复制完成 sucess : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath3(videopath3);
                                    handler.sendEmptyMessage(2);
                                }
                            }else{
                                LOGUtils.LOGE( url + " 复制完成 error : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath3(iconString[0]);
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }else{
                            // S3 fallback for slot 3.
                            File file3 = new File(videopath3);
                            String key3 = avatar3.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
                            TransferObserver observer3 = AwsUtil.getTransferUtility(mContext)
                                    .download(FriendsSdkHelper.BUCKET_NAME, key3, file3);
                            if (TransferState.WAITING.equals(observer3.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer3.getState())) {
                                DownlaodTransferListener mDownlaodTransferListener = new DownlaodTransferListener(avatar3, videopath3, "", "avatar3", mContext, new DownlaodTransferListener.IDownLoaderTaskChangedListener() {
                                    @Override
                                    public void process(String url, String out, String msgid, String imid, int process) {
                                        LOGUtils.LOGE(out + " process : " + process);
                                    }

                                    @Override
                                    public void error(String url, String out, String msgid, String imid) {
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath3(iconString[0]);
                                            handler.sendEmptyMessage(2);
                                        }
                                    }

                                    @Override
                                    public void sucess(String url, String out, String msgid, String imid) {
                                        LOGUtils.LOGE(url + " sucess : " + out);
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath3(out);
                                            handler.sendEmptyMessage(2);
                                        }
                                    }
                                });
                                observer3.setTransferListener(mDownlaodTransferListener);
                            }
                        }
                    }
                }else{
                    if (mIconLocalPath != null) {
                        mIconLocalPath.setPath3("1");
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        }).start();
        // Slot 4 worker, the slot the three-slot method never sets; message 2 cannot report until
        // this thread or its download callback stores a value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (avatar4 != null && !avatar4.equals("")) {
                    if(avatar4.contains("DEFAULT_AWS_USER")){
                        if (mIconLocalPath != null) {
                            mIconLocalPath.setPath4(avatar4);
                            handler.sendEmptyMessage(2);
                        }
                    }else{
                        // Slot 4 destination with suffix T4.
                        String videopath4 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "T4.gif";
                        File mFile = null;
                        try {
                            mFile = Glide.with(mContext)
                                    .load(avatar4)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        String url = "";
                        if (mFile != null) {
                            url = mFile.getAbsolutePath();
                        }
                        LOGUtils.LOGE(url + " sucess : " + videopath4);
                        if(url!=null&&!url.equals("")){
                            // Slot 4 copy; a failure stores iconString[0] so the four-slot check
                            // can still pass.
                            int rettt = AbFileUtil.copyFile(url, videopath4);
                            if(rettt == 0){
                                LOGUtils.LOGE( url + " 复制完成 sucess : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath4(videopath4);
                                    handler.sendEmptyMessage(2);
                                }
                            }else{
                                LOGUtils.LOGE( url + " 复制完成 error : "+rettt);
                                if (mIconLocalPath != null) {
                                    mIconLocalPath.setPath4(iconString[0]);
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }else{
                            // S3 fallback for slot 4.
                            File file4 = new File(videopath4);
                            String key4 = avatar4.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
                            TransferObserver observer4 = AwsUtil.getTransferUtility(mContext)
                                    .download(FriendsSdkHelper.BUCKET_NAME, key4, file4);
                            if (TransferState.WAITING.equals(observer4.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer4.getState())) {
                                DownlaodTransferListener mDownlaodTransferListener = new DownlaodTransferListener(avatar4, videopath4, "", "avatar4", mContext, new DownlaodTransferListener.IDownLoaderTaskChangedListener() {
                                    @Override
                                    public void process(String url, String out, String msgid, String imid, int process) {
                                        LOGUtils.LOGE(out + " process : " + process);
                                    }

                                    @Override
                                    public void error(String url, String out, String msgid, String imid) {
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath4(iconString[0]);
                                            handler.sendEmptyMessage(2);
                                        }
                                    }

                                    @Override
                                    public void sucess(String url, String out, String msgid, String imid) {
                                        LOGUtils.LOGE(url + " sucess : " + out);
                                        if (mIconLocalPath != null) {
                                            mIconLocalPath.setPath4(out);
                                            handler.sendEmptyMessage(2);
                                        }
                                    }
                                });
                                observer4.setTransferListener(mDownlaodTransferListener);
                            }
                        }
                    }
                }else{
                    // An empty fourth avatar still stores "1", which getGroupIconZheng reads as a
                    // four-tile layout with a default fourth tile, not as a three-tile layout.
                    if (mIconLocalPath != null) {
                        mIconLocalPath.setPath4("1");
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        }).start();
    }


    /**
     * Turns a filled IconLocalPath into one animated GIF and reports its path through listener
     * message 3. Slot decoding and compositing run on the calling thread; only GIF encoding and
     * frame cleanup move to a new thread. Each slot becomes a list of bian-square frames or null,
     * and null slots are drawn with the default me_avatar bitmap. Path 4 decides the layout: empty
     * gives three tiles, anything else four. A null IconLocalPath reports an empty path at once.
     */
    public void getGroupIconZheng(IconLocalPath iconLocalPath,OnNewGroupInfoIconZhenBackListener listener) {
        listener1 =listener;
        Bitmap mBitmap = null;
        // Tile count; it stays 4 unless path 4 is empty.
        int p=4;
        if (iconLocalPath != null) {
            // Tile size for this call: bian becomes whatever pixel size DensityUtil.dip2px returns
            // for 200 divided by the screen density.
            bian= DensityUtil.dip2px(mContext,200/mContext.getResources().getDisplayMetrics().density);
            // Default tile, resized to bian square, used for every slot that yields no frames.
            Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.me_avatar);
            bitmap=getBitmapSzie(bitmap,bian,bian);
            ArrayList<Bitmap> bitmapFile1=null;
            ArrayList<Bitmap> bitmapFile2=null;
            ArrayList<Bitmap> bitmapFile3=null;
            ArrayList<Bitmap> bitmapFile4=null;
            // Empty and the marker "1" both leave the list null, so the slot falls back to the
            // default tile.
            if (!iconLocalPath.getPath1().equals("") && !iconLocalPath.getPath1().equals("1")) {
                // Placeholder slots become five identical frames, the same count getbitmapFile
                // gives a still image, so a placeholder and a still file line up frame for frame.
                if(iconLocalPath.getPath1().contains("DEFAULT_AWS_USER")){
                    bitmapFile1 = new ArrayList<Bitmap>();
                    int id=getStringIcong(iconLocalPath.getPath1());
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
                    mBitmap=getBitmapSzie(mBitmap,bian ,bian);
                    bitmapFile1.add(getBitmapSzie(mBitmap,bian ,bian));
                    bitmapFile1.add(getBitmapSzie(mBitmap,bian ,bian));
                    bitmapFile1.add(getBitmapSzie(mBitmap,bian ,bian));
                    bitmapFile1.add(getBitmapSzie(mBitmap,bian ,bian));
                    bitmapFile1.add(getBitmapSzie(mBitmap,bian ,bian));
                }else{
                    // Real file: frames from GIF decoding, or five copies of a still;
                    // getbitmapFile deletes the file, and null comes back when it does not exist.
                    bitmapFile1 = getbitmapFile(iconLocalPath.getPath1(),bian );
                }
            }
            // Slot 2 is decoded by the same rules as slot 1.
            if (!iconLocalPath.getPath2().equals("") && !iconLocalPath.getPath2().equals("1")) {
                if(iconLocalPath.getPath2().contains("DEFAULT_AWS_USER")){
                    bitmapFile2 = new ArrayList<Bitmap>();
                    int id=getStringIcong(iconLocalPath.getPath2());
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
                    mBitmap=getBitmapSzie(mBitmap,bian,bian);
                    bitmapFile2.add(getBitmapSzie(mBitmap,bian,bian));
                    bitmapFile2.add(getBitmapSzie(mBitmap,bian,bian));
                    bitmapFile2.add(getBitmapSzie(mBitmap,bian,bian));
                    bitmapFile2.add(getBitmapSzie(mBitmap,bian,bian));
                    bitmapFile2.add(getBitmapSzie(mBitmap,bian,bian));
                }else{
                    bitmapFile2 = getbitmapFile(iconLocalPath.getPath2(),bian);
                }
            }
            // Slot 3 is decoded by the same rules.
            if (!iconLocalPath.getPath3().equals("") && !iconLocalPath.getPath3().equals("1")) {
                if(iconLocalPath.getPath3().contains("DEFAULT_AWS_USER")){
                    bitmapFile3 = new ArrayList<Bitmap>();
                    int id=getStringIcong(iconLocalPath.getPath3());
                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
                    mBitmap=getBitmapSzie(mBitmap,bian,bian);
                    bitmapFile3.add(getBitmapSzie(mBitmap,bian,bian));
                    bitmapFile3.add(getBitmapSzie(mBitmap,bian,bian));
                    bitmapFile3.add(getBitmapSzie(mBitmap,bian,bian));
                    bitmapFile3.add(getBitmapSzie(mBitmap,bian,bian));
                    bitmapFile3.add(getBitmapSzie(mBitmap,bian,bian));
                }else{
                    bitmapFile3 = getbitmapFile(iconLocalPath.getPath3(),bian);
                }
            }
            // Path 4 picks the layout. Empty sets p to 3; the marker "1" keeps p at 4 with a null
            // list, so the fourth tile is the default avatar; any other value is decoded like the
            // other slots.
            if (!iconLocalPath.getPath4().equals("")) {
                if(!iconLocalPath.getPath4().equals("1")){
                    p=4;
                    if(iconLocalPath.getPath4().contains("DEFAULT_AWS_USER")){
                        bitmapFile4 = new ArrayList<Bitmap>();
                        int id=getStringIcong(iconLocalPath.getPath4());
                        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
                        mBitmap=getBitmapSzie(mBitmap,bian,bian);
                        bitmapFile4.add(getBitmapSzie(mBitmap,bian,bian));
                        bitmapFile4.add(getBitmapSzie(mBitmap,bian,bian));
                        bitmapFile4.add(getBitmapSzie(mBitmap,bian,bian));
                        bitmapFile4.add(getBitmapSzie(mBitmap,bian,bian));
                        bitmapFile4.add(getBitmapSzie(mBitmap,bian,bian));
                    }else{
                        bitmapFile4 = getbitmapFile(iconLocalPath.getPath4(),bian);
                    }
                }
            }else{
                p=3;
            }
            // A new list per call, so the encoding thread started below works on this call's
            // frames.
            filePath=new ArrayList<String>(10);
            // Three tiles. When all three lists exist and have equal lengths, frame i of each is
            // combined; when the lengths differ, frame 0 of each is repeated five times. Example:
            // lengths 8, 5 and 5 give five identical composites, so a group that mixes a GIF and
            // stills ends up static.
            if(p==3){
                if(bitmapFile1 !=null && bitmapFile2 !=null && bitmapFile3 !=null){
                    if(bitmapFile1 .size()==bitmapFile2 .size() && bitmapFile1 .size()==bitmapFile3 .size() && bitmapFile2 .size()==bitmapFile3 .size()){
                        for(int i =0 ;i<bitmapFile1 .size();i++){
                            filePath.add(danping3(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmapFile3 .get(i)));
                        }
                    }else{
                        for(int i =0 ;i<5;i++){
                            filePath.add(danping3(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmapFile3 .get(0)));
                        }
                    }
                }else if(bitmapFile1 !=null){
                    // Example: slot 1 has 8 GIF frames, slot 2 is null and slot 3 is a still with
                    // 5 frames; the loop runs 8 times, the lengths differ, so all 8 composites use
                    // frame 0 of slots 1 and 3.
                    for(int i =0 ;i<bitmapFile1 .size();i++){
                        if(bitmapFile2  == null && bitmapFile3  != null){
                            if(bitmapFile1 .size()!=bitmapFile3 .size()){
                                filePath.add(danping3(bitmapFile1 .get(0),bitmap,bitmapFile3 .get(0)));
                            }else{
                                filePath.add(danping3(bitmapFile1 .get(i),bitmap,bitmapFile3 .get(i)));
                            }
                        }else if(bitmapFile2  == null && bitmapFile3  == null){
                            filePath.add(danping3(bitmapFile1 .get(i),bitmap,bitmap));
                        }else if(bitmapFile2  != null && bitmapFile3  == null){
                            if(bitmapFile1 .size()!=bitmapFile2 .size()){
                                filePath.add(danping3(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmap));
                            }else{
                                filePath.add(danping3(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmap));
                            }
                        }
                    }

                }else if(bitmapFile2 !=null){
                    for(int i =0 ;i<bitmapFile2 .size();i++){
                        if(bitmapFile1  == null && bitmapFile3  != null){
                            if(bitmapFile2 .size()!=bitmapFile3 .size()){
                                filePath.add(danping3(bitmap,bitmapFile2 .get(0),bitmapFile3 .get(0)));
                            }else{
                                filePath.add(danping3(bitmap,bitmapFile2 .get(i),bitmapFile3 .get(i)));
                            }
                        }else if(bitmapFile1 == null && bitmapFile3  == null){
                            filePath.add(danping3(bitmap,bitmapFile2 .get(i),bitmap));
                        }else if(bitmapFile1 != null && bitmapFile3  == null){
                            if(bitmapFile1 .size()!=bitmapFile2 .size()){
                                filePath.add(danping3(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmap));
                            }else{
                                filePath.add(danping3(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmap));
                            }
                        }
                    }

                }else if(bitmapFile3!=null){
                    for(int i =0 ;i<bitmapFile3 .size();i++){
                        if(bitmapFile1  == null && bitmapFile2  != null){
                            if(bitmapFile2 .size()!=bitmapFile3 .size()){
                                filePath.add(danping3(bitmap,bitmapFile2 .get(0),bitmapFile3 .get(0)));
                            }else{
                                filePath.add(danping3(bitmap,bitmapFile2 .get(i),bitmapFile3 .get(i)));
                            }
                        }else if(bitmapFile1 == null && bitmapFile2  == null){
                            filePath.add(danping3(bitmap,bitmap,bitmapFile3 .get(i)));
                        }else if(bitmapFile1 != null && bitmapFile2  == null){
                            if(bitmapFile1 .size()!=bitmapFile3 .size()){
                                filePath.add(danping3(bitmapFile1 .get(0),bitmap,bitmapFile3 .get(0)));
                            }else{
                                filePath.add(danping3(bitmapFile1 .get(i),bitmap,bitmapFile3 .get(i)));
                            }
                        }
                    }
                }else{
                    filePath.add(danping3(bitmap,bitmap,bitmap));
                }
            }else if(p==4){
                if(bitmapFile1 !=null && bitmapFile2 !=null && bitmapFile3 !=null && bitmapFile4 !=null){
                    if(bitmapFile1 .size()==bitmapFile2 .size() && bitmapFile1 .size()==bitmapFile3 .size() && bitmapFile2 .size()==bitmapFile3 .size() && bitmapFile1 .size()==bitmapFile4 .size() && bitmapFile2 .size()==bitmapFile4 .size() && bitmapFile4 .size()==bitmapFile3 .size()){
                        for(int i =0 ;i<bitmapFile1 .size();i++){
                            filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmapFile3 .get(i),bitmapFile4 .get(i)));
                        }
                    }else{
                        for(int i =0 ;i<5;i++){
                            filePath.add(danping4(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmapFile3 .get(0),bitmapFile4 .get(0)));
                        }
                    }
                }else if(bitmapFile1 !=null){
                    for(int i =0 ;i<bitmapFile1 .size();i++){
                        if(bitmapFile2 == null && bitmapFile3 != null && bitmapFile4 != null){
                            if(bitmapFile1 .size()==bitmapFile3 .size() && bitmapFile1 .size()==bitmapFile4 .size() && bitmapFile3 .size()==bitmapFile4 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(i),bitmap,bitmapFile3 .get(i),bitmapFile4 .get(i)));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(0),bitmap,bitmapFile3 .get(0),bitmapFile4 .get(0)));
                            }
                        }else if(bitmapFile2 == null && bitmapFile3 == null && bitmapFile4 != null){
                            // Only slots 1 and 4 present: frame i of both when their lengths
                            // match, frame 0 of both otherwise.
                            if(bitmapFile1 .size()!=bitmapFile4 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(0),bitmap,bitmap,bitmapFile4 .get(0)));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(i),bitmap,bitmap,bitmapFile4 .get(i)));
                            }
                        }else if(bitmapFile2 == null && bitmapFile3 == null && bitmapFile4 == null){
                            filePath.add(danping4(bitmapFile1 .get(i),bitmap,bitmap,bitmap));
                        }else if(bitmapFile2 == null && bitmapFile3 != null && bitmapFile4 == null){
                            if(bitmapFile1 .size()!=bitmapFile3 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(0),bitmap,bitmapFile3 .get(0),bitmap));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(i),bitmap,bitmapFile3 .get(i),bitmap));
                            }
                        }else if(bitmapFile2 != null && bitmapFile3 == null && bitmapFile4 == null){
                            if(bitmapFile1 .size()!=bitmapFile2 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmap,bitmap));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmap,bitmap));
                            }
                        }else if(bitmapFile2 != null && bitmapFile3 == null && bitmapFile4 != null){
                            if(bitmapFile1 .size()==bitmapFile2 .size() && bitmapFile1 .size()==bitmapFile4 .size() && bitmapFile2 .size()==bitmapFile4 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmap,bitmapFile4 .get(i)));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmap,bitmapFile4 .get(0)));
                            }
                        }else if(bitmapFile2 != null && bitmapFile3 != null && bitmapFile4 == null){
                            if(bitmapFile1 .size()==bitmapFile2 .size() && bitmapFile1 .size()==bitmapFile3 .size() && bitmapFile2 .size()==bitmapFile3 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmapFile3 .get(i),bitmap));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmapFile3 .get(0),bitmap));
                            }
                        }
                    }

                }else if(bitmapFile2 !=null){
                    for(int i =0 ;i<bitmapFile2 .size();i++){
                        if(bitmapFile1 == null && bitmapFile3 != null && bitmapFile4 != null){
                            if(bitmapFile2 .size()==bitmapFile3 .size() && bitmapFile2 .size()==bitmapFile4 .size() && bitmapFile3 .size()==bitmapFile4 .size() ){
                                filePath.add(danping4(bitmap,bitmapFile2 .get(i),bitmapFile3 .get(i),bitmapFile4 .get(i)));
                            }else{
                                filePath.add(danping4(bitmap,bitmapFile2 .get(0),bitmapFile3 .get(0),bitmapFile4 .get(0)));
                            }
                        }else if(bitmapFile1 == null && bitmapFile3 == null && bitmapFile4 != null){
                            if(bitmapFile2 .size()!=bitmapFile4 .size() ){
                                filePath.add(danping4(bitmap,bitmapFile2 .get(0),bitmap,bitmapFile4 .get(0)));
                            }else{
                                filePath.add(danping4(bitmap,bitmapFile2 .get(i),bitmap,bitmapFile4 .get(i)));
                            }
                        }else if(bitmapFile1 == null && bitmapFile3 == null && bitmapFile4 == null){
                            filePath.add(danping4(bitmap,bitmapFile2 .get(i),bitmap,bitmap));
                        }else if(bitmapFile1 == null && bitmapFile3 != null && bitmapFile4 == null){
                            if(bitmapFile2 .size()!=bitmapFile3 .size() ){
                                filePath.add(danping4(bitmap,bitmapFile2 .get(0),bitmapFile3 .get(0),bitmap));
                            }else{
                                filePath.add(danping4(bitmap,bitmapFile2 .get(i),bitmapFile3 .get(i),bitmap));
                            }
                        }else if(bitmapFile1 != null && bitmapFile3 == null && bitmapFile4 == null){
                            if(bitmapFile1 .size()!=bitmapFile2 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmap,bitmap));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmap,bitmap));
                            }
                        }else if(bitmapFile1 != null && bitmapFile3 == null && bitmapFile4 != null){
                            if(bitmapFile1 .size()==bitmapFile2 .size() && bitmapFile1 .size()==bitmapFile4 .size() && bitmapFile2 .size()==bitmapFile4 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmap,bitmapFile4 .get(i)));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmap,bitmapFile4 .get(0)));
                            }
                        }else if(bitmapFile1 != null && bitmapFile3 != null && bitmapFile4 == null){
                            if(bitmapFile1 .size()==bitmapFile2 .size() && bitmapFile1 .size()==bitmapFile3 .size() && bitmapFile2 .size()==bitmapFile3 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmapFile3 .get(i),bitmap));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmapFile3 .get(0),bitmap));
                            }
                        }
                    }

                }else if(bitmapFile3!=null){
                    for(int i =0 ;i<bitmapFile3 .size();i++){
                        if(bitmapFile2  == null && bitmapFile1  != null &&bitmapFile4  != null){
                            if(bitmapFile1 .size()==bitmapFile4 .size() && bitmapFile1 .size()==bitmapFile3 .size() && bitmapFile4 .size()==bitmapFile3 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(i),bitmap,bitmapFile3 .get(i),bitmapFile4 .get(i)));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(0),bitmap,bitmapFile3 .get(0),bitmapFile4 .get(0)));
                            }
                        }else if(bitmapFile2 == null && bitmapFile1 == null && bitmapFile4 != null){
                            if(bitmapFile4 .size()!=bitmapFile3 .size() ){
                                filePath.add(danping4(bitmap,bitmap,bitmapFile3 .get(0),bitmapFile4 .get(0)));
                            }else{
                                filePath.add(danping4(bitmap,bitmap,bitmapFile3 .get(i),bitmapFile4 .get(i)));
                            }
                        }else if(bitmapFile2  == null && bitmapFile1  == null && bitmapFile4  == null){
                            filePath.add(danping4(bitmap,bitmap,bitmapFile3 .get(i),bitmap));
                        }else if(bitmapFile2  == null && bitmapFile1  != null && bitmapFile4  == null){
                            if(bitmapFile1 .size()!=bitmapFile3 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(0),bitmap,bitmapFile3 .get(0),bitmap));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(i),bitmap,bitmapFile3 .get(i),bitmap));
                            }
                        }else if(bitmapFile2  != null && bitmapFile1  == null && bitmapFile4  == null){
                            if(bitmapFile2 .size()!=bitmapFile3 .size() ){
                                filePath.add(danping4(bitmap,bitmapFile2 .get(0),bitmapFile3 .get(0),bitmap));
                            }else{
                                filePath.add(danping4(bitmap,bitmapFile2 .get(i),bitmapFile3 .get(i),bitmap));
                            }
                        }else if(bitmapFile2  != null && bitmapFile1  == null && bitmapFile4  != null){
                            if(bitmapFile2 .size()==bitmapFile3 .size() && bitmapFile2 .size() == bitmapFile4 .size() && bitmapFile3 .size()==bitmapFile4 .size() ){
                                filePath.add(danping4(bitmap,bitmapFile2 .get(i),bitmapFile3 .get(i),bitmapFile4 .get(i)));
                            }else{
                                filePath.add(danping4(bitmap,bitmapFile2 .get(0),bitmapFile3 .get(0),bitmapFile4 .get(0)));
                            }
                        }
                        else if(bitmapFile2  != null && bitmapFile1  != null && bitmapFile4  == null){
                            if(bitmapFile1 .size()==bitmapFile2 .size() && bitmapFile1 .size()==bitmapFile3 .size() && bitmapFile2 .size()==bitmapFile3 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmapFile3 .get(i),bitmap));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(0),bitmapFile2 .get(0),bitmapFile3 .get(0),bitmap));
                            }
                        }
                    }
                }else if(bitmapFile4!=null){
                    for(int i =0 ;i<bitmapFile4 .size();i++){
                        if(bitmapFile2  == null && bitmapFile3  != null && bitmapFile1  != null){
                            if(bitmapFile1 .size()==bitmapFile3 .size() && bitmapFile1 .size()==bitmapFile4 .size() && bitmapFile3 .size()==bitmapFile4 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(i),bitmap,bitmapFile3 .get(i),bitmapFile4 .get(i)));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(0),bitmap,bitmapFile3 .get(0),bitmapFile4 .get(0)));
                            }
                        }else if(bitmapFile2 == null && bitmapFile3 == null && bitmapFile1 != null){
                            if(bitmapFile1 .size()!=bitmapFile4 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(0),bitmap,bitmap,bitmapFile4 .get(0)));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(i),bitmap,bitmap,bitmapFile4 .get(i)));
                            }
                        }else if(bitmapFile2  == null && bitmapFile3  == null && bitmapFile1  == null){
                            filePath.add(danping4(bitmap,bitmap,bitmap,bitmapFile4 .get(i)));
                        }else if(bitmapFile2  == null && bitmapFile3  != null && bitmapFile1  == null){
                            if(bitmapFile3 .size()!=bitmapFile4 .size() ){
                                filePath.add(danping4(bitmap,bitmap,bitmapFile3 .get(0),bitmapFile4 .get(0)));
                            }else{
                                filePath.add(danping4(bitmap,bitmap,bitmapFile3 .get(i),bitmapFile4 .get(i)));
                            }
                        }else if(bitmapFile2  != null && bitmapFile3  == null && bitmapFile1  == null){
                            if(bitmapFile2 .size()!=bitmapFile4 .size() ){
                                filePath.add(danping4(bitmap,bitmapFile2 .get(0),bitmap,bitmapFile4 .get(0)));
                            }else{
                                filePath.add(danping4(bitmap,bitmapFile2 .get(i),bitmap,bitmapFile4 .get(i)));
                            }
                        }else if(bitmapFile2  != null && bitmapFile3  == null && bitmapFile1  != null){
                            if(bitmapFile1 .size()==bitmapFile2 .size() && bitmapFile1 .size() == bitmapFile4 .size() && bitmapFile2 .size()==bitmapFile4 .size() ){
                                filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(i),bitmap,bitmapFile4 .get(i)));
                            }else{
                                filePath.add(danping4(bitmapFile1 .get(i),bitmapFile2 .get(0),bitmap,bitmapFile4 .get(0)));
                            }
                        }else if(bitmapFile2  != null && bitmapFile3  != null && bitmapFile1  == null){
                            if(bitmapFile2 .size()==bitmapFile3 .size() && bitmapFile2 .size()==bitmapFile4 .size() && bitmapFile3 .size()==bitmapFile4 .size() ){
                                filePath.add(danping4(bitmap,bitmapFile2 .get(i),bitmapFile3 .get(i),bitmapFile4 .get(i)));
                            }else{
                                filePath.add(danping4(bitmap,bitmapFile2 .get(0),bitmapFile3 .get(0),bitmapFile4 .get(0)));
                            }
                        }
                    }
                }else{
                    filePath.add(danping4(bitmap,bitmap,bitmap,bitmap));
                }
            }



            // Encoding runs on its own thread. The composite PNGs are deleted once the GIF is
            // written, and message 3 is sent in both outcomes, with path left empty when an
            // IOException is thrown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LOGUtils.LOGE(bian+"合成gif "+filePath.size());
                        // 200 is passed as the frame delay, and the frames are rescaled to bian
                        // square.
                        path = createGif(filePath, 200,bian,bian);
                        LOGUtils.LOGE(bian+"合成gif over "+path);
                        if (filePath != null) {
                            for (String path1 : filePath) {
                                AbFileUtil.deleteFile(path1);
                            }
                        }
                        handler.sendEmptyMessage(3);
                    } catch (IOException e) {
                        e.printStackTrace();
                        path = "";
                        handler.sendEmptyMessage(3);
                    }
                }
            }).start();
        } else {
            path="";
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Encodes the image files at paths, in order, into an in-memory GIF, then writes it to a new
     * file in the group folder and returns that file's path. Each decoded file is first rescaled
     * to width by height. The fps argument is handed to setDelay. An empty list adds no frames but
     * still writes a file.
     */
    public String createGif(ArrayList<String> paths, int fps, int width, int height) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        AnimatedGifEncoder localAnimatedGifEncoder = new AnimatedGifEncoder();
        localAnimatedGifEncoder.start(baos);
        localAnimatedGifEncoder.setRepeat(0);//0为无限循环播放
        localAnimatedGifEncoder.setDelay(fps);//设置两帧之间的时间间隔
        if (paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i));
                Bitmap resizeBm = getBitmapSzie(bitmap, width, height);
                localAnimatedGifEncoder.addFrame(resizeBm);
            }
        }
        localAnimatedGifEncoder.finish();
        // Result file named from the millisecond timestamp with suffix new.gif, in the same folder
        // as the frames.
        String path = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "new.gif";
        FileOutputStream fos = new FileOutputStream(path);
        // The whole GIF is held in memory and copied to disk in one write.
        baos.writeTo(fos);
        baos.flush();
        fos.flush();
        baos.close();
        fos.close();
        return path;
    }


    /**
     * 得到新图片
     */
    private Bitmap getBitmapSzie(Bitmap bitmap, int newWidth, int newHeight) {
        // Scales by separate x and y factors, so the aspect ratio is not kept. Example: a 400 by
        // 300 bitmap resized to 200 by 200 gives factors 0.5 and about 0.667.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap bitmaps = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return bitmaps;
    }

    /**
     * Draws three tiles onto a white bian-square canvas, saves it as a PNG in the group folder,
     * and returns its path, or an empty string if writing fails. Every rectangle is derived from
     * bitmap1's size, which equals bian because all inputs were resized to bian square. The left
     * half holds bitmap1 on top and bitmap2 below; the right half holds the middle vertical strip
     * of bitmap3 at full height. A 3 pixel margin on each side of the centre lines leaves a 6
     * pixel white gutter.
     */
    private String danping3(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
        FileOutputStream out;
        String videopath1 = "";
        try {
            Bitmap bitmap = Bitmap.createBitmap(bian, bian, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);// 绘制White
            Canvas canvas = new Canvas(bitmap);

            // The white fill shows through the gutters between tiles.
            canvas.drawRect(0, 0,bian, bian, paint);
            Rect rectF1 = new Rect(0,0,bitmap1.getWidth(), bitmap1.getHeight());
            // With bian 200 the top-left tile spans 0 to 97 on both axes.
            RectF rectF2 = new RectF(0,0,bitmap1.getWidth()/2-3,bitmap1.getHeight()/2-3);
            canvas.drawBitmap(bitmap1, rectF1, rectF2, null);

            Rect rectF3 = new Rect(0,0,bitmap1.getWidth(), bitmap1.getHeight());
            // Bottom-left tile, x 0 to 97 and y 103 to 200 at bian 200; its top edge uses width/2,
            // which equals height/2 for square input.
            RectF rectF4 = new RectF(0,bitmap1.getWidth()/2+3,bitmap1.getWidth()/2-3,bitmap1.getHeight());
            canvas.drawBitmap(bitmap2, rectF3, rectF4, null);

            // Takes the central half of bitmap3's width, columns 50 to 150 at bian 200, so the
            // tall right tile of 97 by 200 is close in shape to its source strip instead of being
            // squeezed.
            Rect rectF5 = new Rect(bitmap1.getWidth()/4,0,bitmap1.getWidth()*3/4, bitmap1.getHeight());
            RectF rectF6 = new RectF(bitmap1.getWidth()/2+3,0,bitmap1.getWidth(),bitmap1.getHeight());
            canvas.drawBitmap(bitmap3, rectF5, rectF6, null);

            // Frame file that createGif decodes and the encoding thread deletes afterwards.
            videopath1 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "P3-1.png";
            out = new FileOutputStream(videopath1);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            LOGUtils.LOGE("danping3 = " + videopath1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return videopath1;
    }

    /**
     * Four-tile version: a 2 by 2 grid with bitmap1 top-left, bitmap2 bottom-left, bitmap3
     * top-right and bitmap4 bottom-right, each source drawn whole into its quadrant with the same
     * 6 pixel gutters. At bian 200 each tile is 97 by 97. The file is saved and returned as in
     * danping3, or an empty string on a write failure.
     */
    private String danping4(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4) {
        FileOutputStream out;
        String videopath1 = "";
        try {
            Bitmap bitmap = Bitmap.createBitmap(bian, bian, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);// 绘制White
            Canvas canvas = new Canvas(bitmap);

            canvas.drawRect(0, 0,bian, bian, paint);
            Rect rectF1 = new Rect(0,0,bitmap1.getWidth(), bitmap1.getHeight());
            RectF rectF2 = new RectF(0,0,bitmap1.getWidth()/2-3,bitmap1.getHeight()/2-3);
            canvas.drawBitmap(bitmap1, rectF1, rectF2, null);

            Rect rectF3 = new Rect(0,0,bitmap1.getWidth(), bitmap1.getHeight());
            RectF rectF4 = new RectF(0,bitmap1.getWidth()/2+3,bitmap1.getWidth()/2-3,bitmap1.getHeight());
            canvas.drawBitmap(bitmap2, rectF3, rectF4, null);

            Rect rectF5 = new Rect(0,0,bitmap1.getWidth(), bitmap1.getHeight());
            // Top-right tile, x 103 to 200 and y 0 to 97 at bian 200.
            RectF rectF6 = new RectF(bitmap1.getWidth()/2+3,0,bitmap1.getWidth(),bitmap1.getHeight()/2-3);
            canvas.drawBitmap(bitmap3, rectF5, rectF6, null);

            Rect rectF7 = new Rect(0,0,bitmap1.getWidth(), bitmap1.getHeight());
            // Bottom-right tile, 103 to 200 on both axes at bian 200.
            RectF rectF8 = new RectF(bitmap1.getWidth()/2+3,bitmap1.getWidth()/2+3,bitmap1.getWidth(),bitmap1.getHeight());
            canvas.drawBitmap(bitmap4, rectF7, rectF8, null);

            videopath1 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "P3-1.png";
            out = new FileOutputStream(videopath1);

            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            LOGUtils.LOGE("danping4 = " + videopath1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return videopath1;
    }

    /**
     * Decodes a file into bian-square frames. A GIF yields one frame per GIF frame. A file the GIF
     * decoder finds no frames in is decoded as a still and repeated five times. A missing file
     * returns null, so its slot is drawn with the default avatar like an absent one. The source
     * file is deleted after decoding, and the width argument is not used in favour of bian.
     */
    private ArrayList<Bitmap> getbitmapFile(String path, int width) {
        ArrayList<Bitmap> bitmapFile = new ArrayList<Bitmap>();
        Bitmap mBitmap, fileBitmap1 = null;
        GifImageDecoder gifDecoder = new GifImageDecoder();
        try {
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fin = new FileInputStream(path);
                // The decoder reads the whole stream; its frame count decides whether the file is
                // treated as animated.
                gifDecoder.read(fin);
                int size = gifDecoder.getFrameCount();
                // Five copies match the frame count used for DEFAULT_AWS_USER slots, so a still
                // file and a placeholder combine frame by frame.
                if (size == 0) {
                    mBitmap = BitmapFactory.decodeFile(path);
                    bitmapFile.add(getBitmapSzie(mBitmap,bian ,bian));
                    bitmapFile.add(getBitmapSzie(mBitmap,bian ,bian));
                    bitmapFile.add(getBitmapSzie(mBitmap,bian ,bian));
                    bitmapFile.add(getBitmapSzie(mBitmap,bian ,bian));
                    bitmapFile.add(getBitmapSzie(mBitmap,bian ,bian));
                } else {
                    for (int i = 0; i < size; i++) {
                        fileBitmap1 = gifDecoder.getFrame(i);
                        bitmapFile.add(getBitmapSzie(fileBitmap1,bian ,bian));
                    }
                }

                // Removes the slot copy in the group folder; the Glide cache file it was copied
                // from is not touched.
                AbFileUtil.deleteFile(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmapFile.isEmpty() ? null : bitmapFile;
    }



    /**
     * Target of the beginUpload callbacks; each call replaces it.
     */
    OnUpdateListener listener3 = null;



    /**
     * Receives the public URL of an uploaded file, or an error when there is no file or the
     * transfer fails.
     */
    public interface OnUpdateListener {
        void onUpdateSuccess(String userPath);

        void onUpdateError();
    }

    /**
     * Uploads the file at filePath to the S3 bucket as a publicly readable object and reports its
     * public URL through mOnUpdateListener. A null path shows a toast and reports an error; a path
     * whose file does not exist reports an error without a toast. The object key sits under the
     * avatar/ prefix and is built from the upload time, the registered user name and a
     * yyyyMMddHHmmss timestamp, ending in .gif whatever the file type.
     */
    public void beginUpload(String filePath, OnUpdateListener mOnUpdateListener) {
        listener3 = mOnUpdateListener;
        if (filePath == null) {
            Toast.makeText(mContext, "Could not find the"
                    + " filepath of the selected " + " file", Toast.LENGTH_LONG)
                    .show();
            if (listener3 != null) {
                listener3.onUpdateError();
            }
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            String userName = PreferenceManager.getInstance().getRegisterUsername();
            String uploadPath = "avatar/"+DateUtils.getUploadCurrentTime() + userName + DateUtils.TimeStamp2Date(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".gif";
            TransferUtility transferUtility = AwsUtil.getTransferUtility(mContext);
            observer = transferUtility.upload(FriendsSdkHelper.BUCKET_NAME, uploadPath, file, CannedAccessControlList.PublicRead);
            // As with downloads, callbacks are attached only while the transfer reports a waiting
            // state; otherwise listener3 is never called for this upload.
            if (TransferState.WAITING.equals(observer.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer.getState())) {
                TransferListener listener = new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState newState) {
                        LOGUtils.LOGE( "GROUP头像 onStateChanged: " + id + ", " + newState);
                        // The public URL is the avatar base URL plus the object key read back from
                        // the observer field.
                        if (newState == TransferState.COMPLETED) {
                            String path = FriendsSdkHelper.S3_AVATAR_BASE_URL + observer.getKey();
                            LOGUtils.LOGE( " GROUP头像  upload path : " + path);
                            if (listener3 != null) {
                                listener3.onUpdateSuccess(path);
                            }
                        } else if (newState == TransferState.FAILED) {
                            LOGUtils.LOGE( " GROUP上传头像失败!");
                            if (listener3 != null) {
                                listener3.onUpdateError();
                            }
                        } else if (newState == TransferState.IN_PROGRESS) {
                            LOGUtils.LOGE( " GROUP上传头像上传中。。。!");
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        // Stores the transfer id in preferences on each progress event.
                        PreferenceManager.getInstance().setUplaodAvatarId(id);
                        LOGUtils.LOGE( String.format("onProgressChanged: %d, total: %d, current: %d", id, bytesTotal, bytesCurrent));
                    }

                    @Override
                    public void onError(int id, Exception e) {
                        // Only logged; listener3 is notified only from onStateChanged.
                        LOGUtils.LOGE( "Error during upload: " + id + e);
                    }
                };
                observer.setTransferListener(listener);
            }
        } else {
            if (listener3 != null) {
                listener3.onUpdateError();
            }
        }
    }

    /**
     * Builds the user's own share card in the background and stores its path with
     * Boosetings.insertMyCardPath. The work runs on the Rx io scheduler after a three second pause
     * and uses the Context passed in, not the stored one. With an avatar URL, the image is fetched
     * through Glide, copied into the photo folder and drawn by BitmapManagement.createGif. A
     * failed copy, a failed S3 fallback download or an empty URL gives a card drawn from the
     * default me_avatar drawable. The observer ignores every event, so anything thrown inside
     * subscribe ends silently.
     */
    public void saveMyBooCard(final Context mContext) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                try {
                    // Fixed three second pause before the avatar URL is read; an interruption only
                    // cuts the pause short.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String urlAvatar =
                        PreferenceManager.getInstance().getRegisterIconAvater();
                LOGUtils.LOGE(" saveMyBooCard sucess : " + urlAvatar);
                // A null URL throws here, and Observable.create routes that to the empty onError.
                if (!urlAvatar.equals("")) {
                    // Destination in a separate photo folder, created just below if missing.
                    String videopath1 = mContext.getExternalFilesDir(null).getPath() + "/photo/" + System.currentTimeMillis() + "T1.gif";
                    File file = new File(mContext.getExternalFilesDir(null).getPath() + "/photo/");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File mFile = null;
                    try {
                        mFile = Glide.with(mContext)
                                .load(urlAvatar)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    String url = "";
                    if (mFile != null) {
                        url = mFile.getAbsolutePath();
                    }
                    LOGUtils.LOGE(url + " sucess : " + videopath1);
                    if(url!=null&&!url.equals("")){
                        // Copy succeeded: the card is drawn from the avatar file; otherwise it is
                        // drawn from the default drawable.
                        int rettt = AbFileUtil.copyFile(url, videopath1);
                        if(rettt == 0){
                            LOGUtils.LOGE( url + " 复制完成 sucess : "+rettt);
                            String path = BitmapManagement.createGif(mContext, videopath1, "@"+PreferenceManager.getInstance().getRegisterUsername(), mContext.getResources().getString(R.string.boocardts));
                            Boosetings mBoosetings = new Boosetings(mContext);
                            mBoosetings.insertMyCardPath(path);
                        }else{
                            String path = BitmapManagement.createPic(mContext, R.drawable.me_avatar, "@"+PreferenceManager.getInstance().getRegisterUsername(), mContext.getResources().getString(R.string.boocardts));
                            Boosetings mBoosetings = new Boosetings(mContext);
                            mBoosetings.insertMyCardPath(path);
                        }
                    }else{
                        // S3 fallback: the download callbacks, not this thread, create and store
                        // the card, so the card may be stored after onComplete has already fired.
                        File file1 = new File(videopath1);
                        String key1 = urlAvatar.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
                        TransferObserver observer1 = AwsUtil.getTransferUtility(mContext)
                                .download(FriendsSdkHelper.BUCKET_NAME, key1, file1);
                        if (TransferState.WAITING.equals(observer1.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer1.getState())) {
                            DownlaodTransferListener mDownlaodTransferListener = new DownlaodTransferListener(urlAvatar, videopath1, "", "avatar1", mContext, new DownlaodTransferListener.IDownLoaderTaskChangedListener() {

                                @Override
                                public void process(String url, String out, String msgid, String imid, int process) {
                                    LOGUtils.LOGE(out + " process : " + process);
                                }

                                @Override
                                public void error(String url, String out, String msgid, String imid) {
                                    String path = BitmapManagement.createPic(mContext, R.drawable.me_avatar, "@"+PreferenceManager.getInstance().getRegisterUsername(), mContext.getResources().getString(R.string.boocardts));
                                    Boosetings mBoosetings = new Boosetings(mContext);
                                    mBoosetings.insertMyCardPath(path);
                                }

                                @Override
                                public void sucess(String url, String out, String msgid, String imid) {
                                    LOGUtils.LOGE(url + " sucess : " + out);
                                    String path = BitmapManagement.createGif(mContext, out, "@"+PreferenceManager.getInstance().getRegisterUsername(), mContext.getResources().getString(R.string.boocardts));
                                    Boosetings mBoosetings = new Boosetings(mContext);
                                    mBoosetings.insertMyCardPath(path);
                                }
                            });
                            observer1.setTransferListener(mDownlaodTransferListener);
                        }
                    }
                } else {
                    String path = BitmapManagement.createPic(mContext, R.drawable.me_avatar, "@"+PreferenceManager.getInstance().getRegisterUsername(), mContext.getResources().getString(R.string.boocardts));
                    Boosetings mBoosetings = new Boosetings(mContext);
                    mBoosetings.insertMyCardPath(path);
                }
                // Emitted once the synchronous paths finish; the observer does nothing with it.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).
                subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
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
     * Renders a share card for groupInfo on a new thread and stores its path in the group_card
     * column through BoomDBManager. A default card is written first, so the row has a card even if
     * later steps fail, and it is replaced when a better source exists: a non-empty local avatar
     * is drawn with createGif directly; otherwise a remote avatar is fetched through Glide and
     * copied into the group folder. Each failure path writes the default card again.
     */
    public void saveGroupBooCard(Context mContext, GroupInfo groupInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlAvatar = groupInfo.getAvatar();
                String localAvatar = groupInfo.getLocalavatar();
                saveDef(groupInfo);
                // The local avatar is read without a null check, so a null value throws
                // NullPointerException here, after the default card has already been saved.
                if(!localAvatar.equals("")){
                    String path = BitmapManagement.createGif(mContext, localAvatar, "@"+groupInfo.getName(),  mContext.getResources().getString(R.string.boocardtsgroup));
                    ContentValues values = new ContentValues();
                    values.put("group_card", path);
                    BoomDBManager.getInstance(mContext).updateGroupInfo(groupInfo.getGroupId(), values);
                }else if(!TextUtils.isEmpty(urlAvatar)){
                    String videopath1;
                    // Extension choice: only an http or https URL containing .jpg gets the .jpg
                    // name; anything else, including bare S3 keys and URLs of other types, is
                    // saved with the .gif name.
                    if(!urlAvatar.contains(".jpg") ||(!urlAvatar.contains("http://") && !urlAvatar.contains("https://"))){
                        videopath1 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "T1.gif";
                    }else{
                        videopath1 = mContext.getExternalFilesDir(null).getPath() + "/group/" + System.currentTimeMillis() + "T1.jpg";
                    }
                    File file = new File(mContext.getExternalFilesDir(null).getPath() + "/group/");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File mFile = null;
                    try {
                        mFile = Glide.with(mContext)
                                .load(urlAvatar)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        saveDef(groupInfo);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        saveDef(groupInfo);
                    }
                    if (mFile != null) {
                        String url = mFile.getAbsolutePath();
                        LOGUtils.LOGE(url + " sucess : " + videopath1);
                        if (url != null && !url.equals("")) {
                            int rettt = AbFileUtil.copyFile(url, videopath1);
                            if (rettt == 0) {
                                LOGUtils.LOGE(url + " 复制完成 sucess : " + rettt);
                                String path="";
                                // JPEG avatars are not drawn from the download: their card uses
                                // the school_group_avatar drawable, while other sources go through
                                // createGif with the copied file.
                                if(!urlAvatar.contains(".jpg") || (!urlAvatar.contains("http://") && !urlAvatar.contains("https://"))){
                                    path = BitmapManagement.createGif(mContext, videopath1, "@"+groupInfo.getName(), mContext.getResources().getString(R.string.boocardtsgroup));
                                }else{
                                    path = BitmapManagement.createPic(mContext, R.drawable.school_group_avatar, "@"+groupInfo.getName(), mContext.getResources().getString(R.string.boocardtsgroup));
                                }
                                ContentValues values = new ContentValues();
                                values.put("group_card", path);
                                BoomDBManager.getInstance(mContext).updateGroupInfo(groupInfo.getGroupId(), values);
                            } else {
                                saveDef(groupInfo);
                            }
                        } else {
                            // S3 fallback, reached only when Glide returned a file whose path is
                            // empty; both download callbacks write the default card.
                            File file1 = new File(videopath1);
                            String key1 = urlAvatar.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
                            TransferObserver observer1 = AwsUtil.getTransferUtility(mContext)
                                    .download(FriendsSdkHelper.BUCKET_NAME, key1, file1);
                            if (TransferState.WAITING.equals(observer1.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer1.getState())) {
                                DownlaodTransferListener mDownlaodTransferListener = new DownlaodTransferListener(urlAvatar, videopath1, "", "avatar1", mContext, new DownlaodTransferListener.IDownLoaderTaskChangedListener() {
                                    @Override
                                    public void process(String url, String out, String msgid, String imid, int process) {
                                        LOGUtils.LOGE(out + " process : " + process);
                                    }

                                    @Override
                                    public void error(String url, String out, String msgid, String imid) {
                                        saveDef(groupInfo);
                                    }

                                    @Override
                                    public void sucess(String url, String out, String msgid, String imid) {
                                        LOGUtils.LOGE(url + " sucess : " + out);
                                        saveDef(groupInfo);
                                    }
                                });
                                observer1.setTransferListener(mDownlaodTransferListener);
                            }
                        }
                    }else{
                        saveDef(groupInfo);
                    }
                }else{
                    saveDef(groupInfo);
                }
            }
        }).start();
    }

    /**
     * Writes the default group card, the group_user_defy drawable with the group name and the
     * group caption, as group_card for the group id. It uses the stored Context rather than the
     * one passed to saveGroupBooCard.
     */
    private void saveDef(final GroupInfo groupInfo) {
        String path ="";
        path = BitmapManagement.createPic(mContext, R.drawable.group_user_defy, "@"+groupInfo.getName(), mContext.getResources().getString(R.string.boocardtsgroup));
        ContentValues values = new ContentValues();
        values.put("group_card", path);
        BoomDBManager.getInstance(mContext).updateGroupInfo(groupInfo.getGroupId(), values);
    }
}
