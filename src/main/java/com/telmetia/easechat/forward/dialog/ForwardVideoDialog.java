/*
 * Shows a non-cancelable dialog for forwarding a video to a recipient. It prepares the video's
 * local file and thumbnail in the background, then passes both paths and an optional message to
 * the caller's DialogInterface when Send is pressed. show inflates the layout, stores the views
 * and context in static fields, and picks a source: an existing chat message's thumbnail from the
 * local database, a local file, or a remote URL that is downloaded first. Background work runs on
 * RxJava's io scheduler and writes the shared filePath and thumbPath plus sizing values in
 * PreferenceManager, and the Send button reads those fields at click time. Only one dialog's state
 * is held at a time, because each show call overwrites every non-final static field.
 */
package com.telmetia.easechat.forward.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.ExtractVideoInfoUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.app.util.WindowUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.album.AlbumFileUtil;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.forward.ForwardUtil;
import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.localalgorithm.util.AwsUtil;
import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;
import com.telmetia.friendssdk.localalgorithm.util.FileDownLoaderTask;
import com.telmetia.friendssdk.localalgorithm.util.FileDownlaodTransferListener;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melvirix.BooFileMagager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * All members are static, so the class is used without instances, and the views held below belong
 * to whichever dialog show built last.
 */
public class ForwardVideoDialog {
    /**
     * The last dialog built by show. dismiss() closes this one, while the button listeners close
     * their own captured reference.
     */
    private static Dialog dialog = null;
    private static Context mContext = null;
    /**
     * Written by the thumbnail callbacks and read by the Send button. show resets them to empty,
     * so a Send before any callback has run passes empty strings.
     */
    private static String thumbPath = "";
    private static String filePath = "";
    /**
     * Resolved local path of a non-http source, set in loadDataVideo and read later by its
     * background copy step.
     */
    private static String path = "";
    private static ProgressBar mProgressBar = null;
    private static ImageView content_video = null;
    private static ImageView video_icon = null;
    private static RelativeLayout videoLayout = null;

    /**
     * Download folder under external storage, evaluated once when the class loads. startDownlaod
     * creates it on demand.
     */
    private static final String chat_download = Environment.getExternalStorageDirectory() + "/BOOchat/chatdown/";


    public static void show(final Context context, String msgid, boolean isHttp, final String booid, @NonNull String title,
                            @NonNull String url, final DialogInterface dialogInterface) {
        // The local reference is captured by the listeners, so each button closes the dialog it
        // belongs to even if a later show call replaces the static field.
        final Dialog current = new Dialog(context, R.style.permission_dialog_style);
        dialog = current;
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_video, null);
        dialog.setContentView(view);

        TextView title_tv =view.findViewById(R.id.title);
        content_video = view.findViewById(R.id.video);
        video_icon = view.findViewById(R.id.video_icon);
        videoLayout = view.findViewById(R.id.videoLayout);

        final EditText sendet_et = view.findViewById(R.id.sendet);
        mProgressBar = view.findViewById(R.id.progressBar);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_send = view.findViewById(R.id.btn_send);
        // Cleared on every show so that paths from a previous forward do not carry over into this
        // one.
        thumbPath = "";
        filePath = "";
        path = "";

        String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
        title_tv.setText(titleString);
        // Only warns. The dialog still opens and loading still starts without a network.
        if (!new InterfaceManagement().isNetworkConnected(context)) {
            ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
        }

        // Database branch: reuse the stored message's remote thumbnail instead of extracting a
        // frame. If no message matches the id, it falls back to loading url.
        if (msgid != null && !msgid.equals("")) {
            ChatMsg chatmsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
            if (chatmsg == null) {
                loadDataVideo(context, url);
            } else {
                try {
                    Glide.with(mContext).load(chatmsg.getThumb_url())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (3 * WindowUtil.getDPScale(mContext))))
                                    .placeholder(R.drawable.dialog_bg))
                            .into(content_video);

                    // Scale the stored thumbnail size so its longer side fills 132dp. Example, if
                    // 132dp is 264px: a 640x480 thumbnail gives bl = 264/640 = 0.4125 and a
                    // 264x198 layout. Unlike setVideoLayout, bl is not capped at 1 here, so
                    // smaller thumbnails are enlarged.
                    ViewGroup.LayoutParams vl = videoLayout.getLayoutParams();
                    float width = chatmsg.getThumb_width() ;
                    float height = chatmsg.getThumb_height() ;
                    float bl = 0 ;
                    if (height >= width) {
                        bl = ((float) DensityUtil.dip2px(context, 132)/height);
                    } else {
                        bl = ((float) DensityUtil.dip2px(context, 132))/ width;
                    }
                    width = width * bl;
                    height = height * bl;
                    vl.width = (int) width;
                    vl.height = (int) height;
                    videoLayout.setLayoutParams(vl);
                    videoLayout.invalidate();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // A fresh timestamped path in the forward folder. isExistCopyAlbumFile returns an
                // empty string if that file already exists, and that call does not create the
                // file.
                String copypath = isExistCopyAlbumFile(context, String.valueOf(System.currentTimeMillis()));
                // In this branch both paths point at the same copy path, and the thumbnail path
                // stored in preferences is cleared.
                filePath = copypath;
                thumbPath = copypath;
                PreferenceManager.getInstance().setSendThumbWidth(chatmsg.getThumb_width());
                PreferenceManager.getInstance().setSendThumbHeight(chatmsg.getThumb_height());
                // Fixed length and message type, the same values the thumbnail callbacks store.
                PreferenceManager.getInstance().setChatVideoLength(15);
                PreferenceManager.getInstance().setChatSnedMsgType(1);
                PreferenceManager.getInstance().setChatVideoThumbPath("");
                PreferenceManager.getInstance().setChatVideoPath(filePath);
            }
        } else {
            loadDataVideo(context, url);
        }



        // Reads thumbPath and filePath at click time, so the values reflect whichever background
        // step last finished.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                String send = sendet_et.getText().toString();
                // Whitespace-only text becomes empty. Other text is passed untrimmed, so "  hi "
                // stays as typed.
                if (send.trim().equals(""))
                    send = "";
                // Same warning-only check as in show. Sending proceeds either way.
                if (!new InterfaceManagement().isNetworkConnected(context)) {
                    ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
                }
                current.dismiss();
                dialogInterface.clickSend(send, booid, thumbPath, filePath);
            }
        });

        sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Enter closes the keyboard and consumes the event. Other actions fall through to
                // default handling, and event can be null for IME actions, hence the null check.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardManagement.closeKeyboard(context, sendet_et);
                    return true;
                }
                return false;
            }
        });

        sendet_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Make the cursor visible once the user taps the field.
                sendet_et.setCursorVisible(true);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                current.dismiss();
                dialogInterface.clickCancel();
            }
        });
        // Because the dialog is not cancelable by back or by an outside touch, only Send, Cancel
        // or the static dismiss() close it.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the progress bar and prepares the video from url. Remote URLs go to startDownlaod.
     * Anything else is resolved to a local path, a frame is shown at once, and the file is then
     * copied and thumbnailed on the io thread. The bar is hidden by the stream's onError or
     * onComplete.
     */
    @SuppressLint("CheckResult")
    private static void loadDataVideo(Context context, String url) {
        mProgressBar.setVisibility(View.VISIBLE);
        boolean isHttp = ForwardUtil.queryUrl(url);
        if (isHttp) {
            startDownlaod(context, url);
        } else {
            path = ForwardUtil.getUrlString(context, url);
            ExtractVideoInfoUtil extractVideoInfo = new ExtractVideoInfoUtil(path);
            // The frame is shown immediately while the copy runs. A null frame just leaves the
            // placeholder.
            final Bitmap bitmap = extractVideoInfo.extractFrame(0 , 5);
            if (bitmap != null) {
                try {
                    Glide.with(mContext).asBitmap().load(bitmap)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (3 * WindowUtil.getDPScale(mContext))))
                                    .placeholder(R.drawable.corners_bg))
                            .into(content_video);
                    setVideoLayout(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showFailToast(mContext, mContext.getResources().getString(R.string.s_net_error_again));
                }
            }

            // Copying and thumbnail creation run off the main thread. onNext and onComplete are
            // emitted only after createVideoThumbnail returns, and any exception thrown inside
            // reaches onError.
            Observable.create(new ObservableOnSubscribe<Object>() {

                @Override
                public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                    // Copy into the album area under a timestamp name. The thumbnail is made from
                    // the copy, not from path.
                    String copypath = AlbumFileUtil.copyAlbumSourceFile(context, path, String.valueOf(System.currentTimeMillis()));
                    BooFileMagager booFileMagager = new BooFileMagager();

                    // The callback publishes its results through the static fields and
                    // PreferenceManager, which is where the Send button picks them up.
                    booFileMagager.addChangeListener(new BooFileMagager.IthumbListener() {
                        @Override
                        public void Success(int width, int height, String thumbnailpath, String sourcepath, boolean isphto) {
                            filePath = sourcepath;
                            thumbPath = thumbnailpath;
                            // Fit the longer side into 180 without enlarging. Example: 1920x1080
                            // gives bl = 180/1920 = 0.09375, so w = 180 and h = 101 after
                            // truncation. 100x150 gives bl = 1.2, which is capped to 1, so it
                            // stays 100x150.
                            float minBitmapDp = 180;
                            float bl = 0 ;
                            if (height >= width) {
                                bl = minBitmapDp/height ;
                                if (bl >= 1) {
                                    bl = 1;
                                }
                            } else {
                                bl = minBitmapDp / width;
                                if (bl >= 1) {
                                    bl = 1;
                                }
                            }
                            int w = (int) (width * bl);
                            int h = (int) (height * bl);

                            PreferenceManager.getInstance().setSendThumbWidth(w);
                            PreferenceManager.getInstance().setSendThumbHeight(h);
                            PreferenceManager.getInstance().setChatVideoLength(15);
                            PreferenceManager.getInstance().setChatSnedMsgType(1);
                            PreferenceManager.getInstance().setChatVideoThumbPath(thumbPath);
                            PreferenceManager.getInstance().setChatVideoPath(filePath);
                            LOGUtils.LOGE("IM_ photo hou  w = " + w + "  /  h = " + h + "  /  thumbPath = " + thumbPath + "  /  filePath = " + filePath);
                        }

                        @Override
                        public void fail(String error) {
                            ToastUtil.showFailToast(mContext, mContext.getResources().getString(R.string.s_net_error_again));
                        }
                    });
                    booFileMagager.createVideoThumbnail(copypath);
                    observableEmitter.onNext("");
                    observableEmitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Object>() {

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // onComplete does not run after onError, so the bar must be hidden
                            // here as well.
                            mProgressBar.setVisibility(View.GONE);
                            ToastUtil.showFailToast(mContext, mContext.getResources().getString(R.string.s_net_error_again));
                        }

                        @Override
                        public void onComplete() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }


    /**
     * clickSend receives the message text, the booid given to show, then thumbPath and filePath.
     * clickCancel takes no arguments. Both fire after the dialog is dismissed.
     */
    public interface DialogInterface {
        void clickSend(String sendet, String uid, String thumbnail, String photoPath);

        void clickCancel();
    }

    /**
     * Closes the dialog from the most recent show call. The null check makes it do nothing before
     * any show.
     */
    public static void dismiss() {
        if ( dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Decodes an image, limits its upright width to 720px, applies its EXIF rotation and writes it
     * as a quality-100 JPEG to out_path. Any exception, including one caused by a null decode
     * result, falls back to copying the source unchanged.
     */
    public static void compressCopyAlbumImgFile(Context context, String src_path, String out_path) {

        try {
            Bitmap bitsrc = BitmapFactory.decodeFile(src_path);
            int w = 1;
            int h = 1;
            Matrix matrix = new Matrix();
            int degree=  BooFileMagager.getExifOrientation(src_path);
            LOGUtils.LOGE(" degree= "+ degree );
            // For 90 or 270 degrees, width and height swap, so w is the width after rotation.
            // Example: a 3000x4000 bitmap at 90 degrees gives w = 4000 and scale = 720/4000 =
            // 0.18, so the result is 720x540 after rotation.
            if (degree == 90 || degree == 180 || degree == 270) {
                if (degree == 90 || degree == 270) {
                    h = bitsrc.getWidth();
                    w = bitsrc.getHeight();
                }else{
                    w = bitsrc.getWidth();
                    h = bitsrc.getHeight();
                }
            } else {
                w = bitsrc.getWidth();
                h = bitsrc.getHeight();
            }

            if (w > 720) {
                float scale = (float) 720/ w;
                matrix.setScale(scale, scale);
            }

            // postRotate is applied after the scale, so the matrix scales first and rotates
            // second. createBitmap with filtering on applies both in one pass.
            matrix.postRotate(degree);
            bitsrc =  Bitmap.createBitmap(bitsrc, 0,  0,  bitsrc.getWidth(), bitsrc.getHeight(), matrix, true);

            File file = new File(out_path);

            // An exception while writing also triggers the plain copy fallback in the catch block.
            FileOutputStream out = new FileOutputStream(file);
            bitsrc.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();
            bitsrc.recycle();
        }catch (Exception e){
            e.printStackTrace();
            AlbumFileUtil.copyFile(src_path,out_path);
        }


    }

    /**
     * Builds a candidate .mp4 path in the forward folder from the given timestamp, creating the
     * folder if needed. It returns the absolute path only when no file exists there yet, otherwise
     * an empty string, and it does not create the file.
     */
    public static String isExistCopyAlbumFile(Context context, String msg_timestamp) {
        String strpath = Environment.getExternalStorageDirectory() + "/BOOchat/Forward/";
        File mediaStorageDir = new File(strpath);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_forward_" + msg_timestamp + ".mp4");
        if (mediaFile != null) {
            if (!mediaFile.exists()) {
                return mediaFile.getAbsolutePath();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * Downloads a remote video into chat_download, then hands the local file to getHttpVideo. URLs
     * containing the S3 file host go through the AWS TransferUtility, and any other URL uses
     * FileDownLoaderTask. On failure, either path hides the progress bar, shows a toast and
     * deletes the partial file.
     */
    private static void startDownlaod(final Context mContext, final String filepath) {

        LOGUtils.LOGE("ACCEPT MEGS ---  startDownlaod path  " + filepath + " 开始下载 ");
        final File fileVideo2 = new File(chat_download);
        String localFilePath;
        if (!fileVideo2.exists()) {
            fileVideo2.mkdirs();
        }
        // Drop the query and fragment, then keep the last path segment to find the extension.
        // Example: .../clip.mpeg4?x=1 gives clip.mpeg4 and the extension MPEG4.
        String namePart = filepath.split("[?#]")[0];
        namePart = namePart.substring(namePart.lastIndexOf("/") + 1);
        int lastDot = namePart.lastIndexOf(".");
        // Uppercased, so the lowercase comparisons below never match. Only "MPEG4" maps to .mp4.
        // An "mp4" URL keeps "MP4". Without a dot in the last path segment, "MP4" is used.
        String file_tpe = lastDot >= 0 ? namePart.substring(lastDot + 1).toUpperCase() : "MP4";

        if (file_tpe.equals("mpeg4") || file_tpe.equals("mpeg4".toUpperCase()) || file_tpe.equals("mp4")) {
            localFilePath = chat_download + "BOO" + System.currentTimeMillis() + "a" + System.currentTimeMillis() + "." + "mp4";
        } else {
            localFilePath = chat_download + "BOO" + System.currentTimeMillis() + "a" + System.currentTimeMillis() + "." + file_tpe;
        }

        LOGUtils.LOGE("ACCEPT MEGS ---  localFilePath path  " + localFilePath + " 本地路径 ");
        if (filepath.contains("https://files.chatapp.example")) {
            LOGUtils.LOGE("download ---- S3下载=    " + localFilePath);
            TransferUtility transferUtility = AwsUtil.getTransferUtility(mContext);
            File file = new File(localFilePath);
            // The object key is the URL with S3_AVATAR_BASE_URL removed. replaceAll treats that
            // base as a regular expression.
            String key = filepath.replaceAll(FriendsSdkHelper.S3_AVATAR_BASE_URL, "");
            TransferObserver observer = transferUtility.download(FriendsSdkHelper.BUCKET_NAME, key, file);
            // The listener is attached only when the transfer reports WAITING or
            // WAITING_FOR_NETWORK right after download() returns.
            if (TransferState.WAITING.equals(observer.getState()) || TransferState.WAITING_FOR_NETWORK.equals(observer.getState())) {
                FileDownlaodTransferListener mDownlaodTransferListener = new FileDownlaodTransferListener(filepath, localFilePath, mContext, new FileDownlaodTransferListener.IDownLoaderTaskChangedListener() {
                    @Override
                    public void process(String url, String out, int process) {

                    }

                    @Override
                    public void error(String url, String out) {
                        LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask error :");
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtil.showFailToast(mContext, mContext.getResources().getString(R.string.s_net_error_again));
                        File file = new File(out);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    @Override
                    public void sucess(String url, String out) {
                        LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask sucess  out =  " + out);
                        // Success continues to thumbnail creation. The progress bar stays visible
                        // until getHttpVideo finishes.
                        getHttpVideo(out);
                    }
                });
                observer.setTransferListener(mDownlaodTransferListener);
            }
        } else {
            FileDownLoaderTask task = new FileDownLoaderTask(filepath, localFilePath, mContext, new FileDownLoaderTask.IDownLoaderTaskChangedListener() {
                @Override
                public void process(String url, String out, int process) {

                }

                @Override
                public void error(String url, String out) {
                    LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask error :");
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtil.showFailToast(mContext, mContext.getResources().getString(R.string.s_net_error_again));
                    File file = new File(out);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                @Override
                public void sucess(String url, String out) {
                    LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask sucess  out =  " + out);
                    getHttpVideo(out);
                }
            });
            // Starts the download task. Its results arrive through the listener above.
            task.execute();
        }
    }

    /**
     * Creates a thumbnail for the downloaded file on the io thread through the shared
     * BooFileMagager instance. Then, on the main thread, it extracts a frame from filePath to show
     * and size the preview, and hides the progress bar.
     */
    private static void getHttpVideo(final String out) {
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {


                // The listener is registered before createVideoThumbnail is called, so it is in
                // place when the thumbnail result is reported.
                BooFileMagager.getDBInstence().addChangeListener(new BooFileMagager.IthumbListener() {
                    @Override
                    public void Success(int width, int height, String thumbnailpath, String sourcepath, boolean isphto) {
                        filePath = sourcepath;
                        thumbPath = thumbnailpath;
                        // Same 180 fit as in loadDataVideo. For example, 720x1280 gives bl =
                        // 180/1280 = 0.140625, so 101x180.
                        float minBitmapDp = 180;
                        float bl = 0 ;
                        if (height >= width) {
                            bl = minBitmapDp/height ;
                            if (bl >= 1) {
                                bl = 1;
                            }
                        } else {
                            bl = minBitmapDp / width;
                            if (bl >= 1) {
                                bl = 1;
                            }
                        }
                        int w = (int) (width * bl);
                        int h = (int) (height * bl);

                        PreferenceManager.getInstance().setSendThumbWidth(w);
                        PreferenceManager.getInstance().setSendThumbHeight(h);
                        PreferenceManager.getInstance().setChatVideoLength(15);
                        PreferenceManager.getInstance().setChatSnedMsgType(1);
                        PreferenceManager.getInstance().setChatVideoThumbPath(thumbPath);
                        PreferenceManager.getInstance().setChatVideoPath(filePath);
                        LOGUtils.LOGE("IM_ photo hou http  w = " + w + "  /  h = " + h + "  /  thumbPath = " + thumbPath + "  /  filePath = " + filePath);
                    }

                    @Override
                    public void fail(String error) {
                        ToastUtil.showFailToast(mContext, mContext.getResources().getString(R.string.s_net_error_again));
                    }
                });
                BooFileMagager.getDBInstence().createVideoThumbnail(out);
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {

                    @Override
                    public void onNext(Object o) {


                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtil.showFailToast(mContext, mContext.getResources().getString(R.string.s_net_error_again));
                    }

                    @Override
                    public void onComplete() {


                        // Reads the static filePath, which the Success callback sets to the
                        // reported source path. If that callback never ran, it is still the empty
                        // string set by show.
                        ExtractVideoInfoUtil extractVideoInfo = new ExtractVideoInfoUtil(filePath);
                        final Bitmap bitmap = extractVideoInfo.extractFrame(0 , 5);
                        if (bitmap != null) {
                            try {

                                // The corner radius here is 15dp, larger than the 3dp used for the
                                // local and database previews.
                                Glide.with(mContext).asBitmap().load(bitmap)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (15 * WindowUtil.getDPScale(mContext)))).placeholder(R.drawable.corners_bg))
                                        .into(content_video);
                                setVideoLayout(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The bar is hidden even when no frame could be extracted, so the dialog
                        // stops showing progress once thumbnailing ends.
                        mProgressBar.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Sizes videoLayout so the bitmap's longer side is at most 132dp, never enlarging. Example, if
     * 132dp is 396px: a 1080x1920 frame gives bl = 396/1920 = 0.20625 and a 222x396 layout. A
     * 200x100 frame gives bl = 1.98, which is capped to 1, so the layout stays 200x100.
     */
    private static void setVideoLayout(Bitmap bitmap) {
        double widths = bitmap.getWidth() ;
        double heights = bitmap.getHeight() ;
        double bl = 0 ;
        if (heights >= widths) {
            bl = DensityUtil.dip2px(mContext, 132)/ heights;
            if (bl >= 1) {
                bl = 1;
            }
        } else {
            bl = DensityUtil.dip2px(mContext, 132)/ widths;
            if (bl >= 1) {
                bl = 1;
            }
        }
        widths = widths * bl;
        heights = heights * bl;
        ViewGroup.LayoutParams vl = videoLayout.getLayoutParams();
        vl.width = (int) widths;
        vl.height = (int) heights;
        videoLayout.setLayoutParams(vl);
        videoLayout.invalidate();
    }
}
