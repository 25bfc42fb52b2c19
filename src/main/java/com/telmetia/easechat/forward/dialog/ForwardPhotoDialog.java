/*
 * Shows a modal dialog that confirms forwarding an image to one recipient, with a preview, an
 * optional message field and Send/Cancel buttons, and prepares the local files that Send reports
 * back. A stored ChatMsg found by msgid supplies the thumbnail and its size at once. Otherwise
 * loadWebUrlData works on an io thread: compressCopyAlbumImgFile writes a scaled, upright JPEG,
 * then createThumbByImg makes the thumbnail and records sizes and paths in the static fields and
 * PreferenceManager. All state is static and belongs to the latest show(), which resets the paths
 * under the same class lock the download takes before writing them.
 */
package com.telmetia.easechat.forward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.app.util.WindowUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.album.AlbumFileUtil;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.forward.ForwardUtil;
import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutionException;

public class ForwardPhotoDialog {

    /**
     * Most recently shown dialog; dismiss() acts on this one only, while each dialog's own buttons
     * close the instance they were built with.
     */
    private static Dialog dialog = null;
    /**
     * Paths that Send reports: thumbnail and full image. createThumbByImg writes them on the io
     * thread and the Send click reads them on the main thread, hence volatile; they hold empty
     * strings until a source is ready.
     */
    private static volatile String thumbPath = "";
    private static volatile String filePath = "";
    /**
     * Spinner of the latest dialog; it is hidden by the stored-message branch, or when the
     * download completes or fails.
     */
    private static ProgressBar mProgressBar = null;
    /** The last dialog's download; the next show() disposes it. */
    private static Disposable download = null;
    /**
     * Preview view of the latest dialog, used by show() and later by the layout change that
     * createThumbByImg posts.
     */
    private static  ImageView content_photo = null;
    public static void show(Context context, final String msgid, boolean isHttp, final String booid, final @NonNull String title,
                            final @NonNull String url, final ForwardPhotoDialog.DialogInterface dialogInterface) {
        // Listeners capture this local rather than the static field, so a dialog's buttons close
        // that dialog even after a later show() has replaced the field.
        final Dialog current = new Dialog(context, R.style.permission_dialog_style);
        dialog = current;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_photo, null);
        dialog.setContentView(view);

        TextView title_tv = (TextView) view.findViewById(im.ene.toro.R.id.title);
        content_photo = (ImageView) view.findViewById(R.id.photo);
        final EditText sendet_et = (EditText) view.findViewById(R.id.sendet);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_send = (Button) view.findViewById(R.id.btn_send);
        mProgressBar  = (ProgressBar) view.findViewById(R.id.progressBar);
        // The spinner starts visible and is hidden once the image source is settled: at once for a
        // stored message, otherwise when the download ends.
        mProgressBar.setVisibility(View.VISIBLE);

        String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
        title_tv.setText(titleString);
        // Reset so paths from a previous forward are never sent with this one; its download is
        // disposed first, so that it cannot fill them in afterwards.
        synchronized (ForwardPhotoDialog.class) {
            if (download != null) download.dispose();
            thumbPath = "";
            filePath = "";
        }

        InterfaceManagement interfaceManagement = new InterfaceManagement();
        // Being offline only produces a toast; the dialog still opens and the download is still
        // started.
        if (!interfaceManagement.isNetworkConnected(context)) {
            ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
        }

        // A non-empty msgid selects a stored message; an unknown or missing id falls back to the
        // url, which Glide previews while the file is downloaded.
        if (msgid != null && !msgid.equals("")) {
            ChatMsg chatMsg  = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
            if (chatMsg == null) {
                // Preview with corners rounded to 3 times WindowUtil.getDPScale, showing dialog_bg
                // until the image loads.
                Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (3 * WindowUtil.getDPScale(context)))).placeholder(R.drawable.dialog_bg)).into(content_photo);
                loadWebUrlData(context, url);//下载图片

            } else {
                // A stored message needs no download: both paths take a fresh name from
                // isExistCopyAlbumFile, or an empty string if that name already exists.
                String copypath = isExistCopyAlbumFile(context,String.valueOf(System.currentTimeMillis()));
                filePath = copypath;
                thumbPath = copypath;

                float width = (float) chatMsg.getThumb_width();
                float height = (float) chatMsg.getThumb_height();
                // Aspect ratio as longer side over shorter side, in floats, so 1000 by 50 gives
                // 20.
                float scale;
                if (width > height) {
                    scale = width / height;
                } else {
                    scale = height / width;
                }

                // Ratios above 10 are treated as strips: the preview is center-cropped and scaled
                // so its shorter side equals dip2px of 50, with each side capped at dip2px of 178.
                // With 1000 by 50 and dip2px giving 100 and 356, layoutScale is 2, the width of
                // 2000 is capped to 356 and the height is 100.
                if (scale > 10) {
                    content_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ViewGroup.LayoutParams vl = content_photo.getLayoutParams();

                    float layoutScale = 1f;
                    if (height >= width) {
                        layoutScale = DensityUtil.dip2px(context, 50) / width;
                    } else {
                        layoutScale = DensityUtil.dip2px(context, 50) / height;
                    }
                    vl.width = (int) (width * layoutScale);
                    if (vl.width > DensityUtil.dip2px(context, 178)) {
                        vl.width = DensityUtil.dip2px(context, 178);
                    }

                    vl.height = (int) (height * layoutScale);
                    if (vl.height > DensityUtil.dip2px(context, 178)) {
                        vl.height = DensityUtil.dip2px(context, 178);
                    }
                    content_photo.setLayoutParams(vl);
                    content_photo.postInvalidate();
                }

                Glide.with(context).load(chatMsg.getThumb_url()).apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (3 * WindowUtil.getDPScale(context)))).placeholder(R.drawable.dialog_bg)).into(content_photo);

                // Records the stored thumbnail size and the path, with video length 0, message
                // type 2 and an empty video thumb path. These are the same keys that
                // createThumbByImg fills for downloaded images.
                PreferenceManager.getInstance().setSendThumbWidth(chatMsg.getThumb_width());
                PreferenceManager.getInstance().setSendThumbHeight(chatMsg.getThumb_height());
                PreferenceManager.getInstance().setChatVideoLength(0);
                PreferenceManager.getInstance().setChatSnedMsgType(2);
                PreferenceManager.getInstance().setChatVideoThumbPath("");
                PreferenceManager.getInstance().setChatVideoPath(filePath);

                // Nothing is pending in this branch, so the spinner is hidden at once.
                mProgressBar.setVisibility(View.GONE);
            }
        } else {
            Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (3 * WindowUtil.getDPScale(context)))).placeholder(R.drawable.dialog_bg)).into(content_photo);
            loadWebUrlData(context, url);//下载图片
        }


        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                // Whitespace-only text is sent as an empty string; any other text keeps its
                // surrounding spaces.
                String send = sendet_et.getText().toString();
                if (send.trim().equals("")) {
                    send = "";
                }

                InterfaceManagement interfaceManagement = new InterfaceManagement();
                // Being offline only warns; the send callback still runs.
                if (!interfaceManagement.isNetworkConnected(context)) {
                    ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
                }
                current.dismiss();
                // The paths are read at click time. A Send pressed before the download has written
                // them passes whatever the reset or the stored-message branch left there.
                dialogInterface.clickSend(send, booid,thumbPath,filePath);
            }
        });

        sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only a key event for Enter is consumed, after closing the keyboard; editor
                // actions that arrive with a null event return false and keep default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardManagement.closeKeyboard(context, sendet_et);
                    handled = true;
                }
                return handled;
            }
        });

        sendet_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Back presses and outside touches are disabled, so only Send, Cancel or dismiss() close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Fetches or resolves the image on an io thread, writes a scaled copy and a thumbnail, then
     * hides the spinner on the main thread. The subscription runs on after dismissal until the
     * next show() disposes it; a disposed one no longer writes the paths.
     */
    private static void loadWebUrlData(final Context context,final String url){
        // The Disposable is kept so that the next show() can stop this work before it resets the
        // paths.
        download = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // ForwardUtil.queryUrl chooses between fetching through Glide and resolving a path
                // with ForwardUtil.getUrlString; both branches then run the same copy, compress
                // and thumbnail steps.
                if (ForwardUtil.queryUrl(url)){
                    File mFile = null;
                    try {
                        // Blocking fetch on the io thread at original size, since
                        // Integer.MIN_VALUE on both sides is Glide's original-size marker. On
                        // interruption or failure mFile stays null and nothing is written, yet the
                        // stream still completes and the paths stay empty.
                        mFile = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE,Integer.MIN_VALUE).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    if (mFile != null ){
                        String spath = mFile.getAbsolutePath();
                        // The copy and thumbnail names use the current millisecond with suffixes 1
                        // and 2, so the two differ even within one tick. If the copy name is
                        // taken, copyAlbumSourceFile supplies the path instead.
                        String copypath = isExistCopyAlbumFile(context,String.valueOf(System.currentTimeMillis()+"1"));
                        if (TextUtils.isEmpty(copypath)){
                            copypath = AlbumFileUtil.copyAlbumSourceFile(context,spath,String.valueOf(System.currentTimeMillis()));
                        }
                        // Overwrites copypath with the scaled, upright JPEG, or with a raw copy if
                        // decoding fails.
                        compressCopyAlbumImgFile(context,spath,copypath);
                        String tpath = isExistCopyAlbumFile(context,String.valueOf(System.currentTimeMillis()+"2"));
                        // Same lock as show()'s reset: either this thumbnail is written before the
                        // reset clears the paths, or the disposed check sees the cancellation and
                        // nothing is written. createThumbByImg throws on an undecodable copy,
                        // which ends in onError.
                        synchronized (ForwardPhotoDialog.class) {
                            if (!observableEmitter.isDisposed()) createThumbByImg(context,copypath,tpath);
                        }
                    }

                }else {
                    String path = ForwardUtil.getUrlString(context,url);
                    String copypath = isExistCopyAlbumFile(context,String.valueOf(System.currentTimeMillis()+"1"));
                    if (TextUtils.isEmpty(copypath)){
                        copypath = AlbumFileUtil.copyAlbumSourceFile(context,path,String.valueOf(System.currentTimeMillis()));
                    }
                    compressCopyAlbumImgFile(context,path,copypath);
                    String tpath = isExistCopyAlbumFile(context,String.valueOf(System.currentTimeMillis()+"2"));
                    synchronized (ForwardPhotoDialog.class) {
                        if (!observableEmitter.isDisposed()) createThumbByImg(context,copypath,tpath);
                    }
                }
                // One empty item, then completion; onComplete hides the spinner and onNext does
                // nothing.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A download whose dialog was replaced is disposed, so this hides the
                        // spinner of the dialog that started it.
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtil.showFailToast(context,context.getResources().getString(R.string.s_net_error_again));
                    }

                    @Override
                    public void onComplete() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Dismisses only the latest dialog; earlier instances are closed by their own buttons.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Decodes save_path, applies its EXIF rotation and limits the upright width to 720 px, then
     * writes a quality-100 JPEG to out_path. Example: a 1920 by 1080 bitmap tagged 90 has an
     * upright width of 1080, so it is scaled by 720/1080 and rotated, giving 720 by 1280.
     */
    public static void compressCopyAlbumImgFile(Context context, String save_path, String out_path) {
        try {
            Bitmap bitsrc = BitmapFactory.decodeFile(save_path);
            // 获取图片的旋转信息
            Matrix matrix = new Matrix();
            int degree = BooFileMagager.getExifOrientation(save_path);
            //缩小图片

            int destWidth;
            int destHeight;
            LOGUtils.LOGE(" degree= " + degree);

            // For 90 and 270 the upright width is the stored height; every other angle keeps the
            // stored sizes.
            if (degree == 90 || degree == 180 || degree == 270) {
                if (degree == 90 || degree == 270) {
                    destWidth = bitsrc.getHeight();
                    destHeight = bitsrc.getWidth();
                } else {
                    destWidth = bitsrc.getWidth();
                    destHeight = bitsrc.getHeight();
                }
            } else {
                destWidth = bitsrc.getWidth();
                destHeight = bitsrc.getHeight();
            }
            // Only shrinks: widths up to 720 leave the matrix unscaled.
            if (destWidth > 720) {
                float scale = (float) 720 / (float) destWidth;
                matrix.setScale(scale, scale);
            }
            //旋转图片
            matrix.postRotate(degree);
            //创建新的图片
            bitsrc = Bitmap.createBitmap(bitsrc, 0, 0, bitsrc.getWidth(), bitsrc.getHeight(), matrix, true);

            File file = new File(out_path);
            FileOutputStream out = new FileOutputStream(file);
            bitsrc.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            bitsrc.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            AlbumFileUtil.copyFile(save_path,out_path);
        }
    }

    /**
     * 检查复制文件，若不存在返回文件路径，否则返回空字符串
     */
    public static String isExistCopyAlbumFile(Context context,String msg_timestamp) {
        // Files live under BOOchat/Forward on external storage, and the folder is created on
        // demand.
        String strpath = Environment.getExternalStorageDirectory() + "/BOOchat/Forward/";
        File mediaStorageDir = new File(strpath);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_forward_" + msg_timestamp + ".jpg");
        // A name that already exists yields an empty string, which loadWebUrlData treats as taken.
        if (mediaFile != null && !mediaFile.exists()) {
            return mediaFile.getAbsolutePath();
        }
        return "";
    }

    /**
     * Makes a thumbnail for img_path, records its display size and paths in preferences and the
     * static fields, and resizes the preview for strips. Runs on the io thread and posts the change
     * of content_photo's layout to the main thread. out_path is only stored briefly and then
     * replaced by img_path.
     */
    public static void createThumbByImg(Context context, String img_path, String out_path) throws Exception {

        PreferenceManager.getInstance().setChatVideoPath(out_path);

        // The thumbnail file name comes from BooFileMagager. A null decode aborts with an
        // exception before the thumbnail path or sizes are recorded.
        String thumb_save_path = BooFileMagager.getDBInstence().getOutputPicThumbFile();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(img_path, opt);
        if (bitmap == null) {
            throw new Exception("file has been damaged");
        } else {
            BooFileMagager.getDBInstence().createThumbnail(bitmap, img_path, thumb_save_path);
        }

        PreferenceManager.getInstance().setChatVideoThumbPath(thumb_save_path);


        int width;
        int height;

        //获取图片真实的宽高
        int degree = BooFileMagager.getExifOrientation(img_path);
        // Sizes are made upright from the EXIF angle: for 90 and 270, width and height are
        // swapped.
        if (degree == 90 || degree == 180 || degree == 270) {
            if (degree == 90 || degree == 270) {
                height = bitmap.getWidth();
                width = bitmap.getHeight();
            } else {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        } else {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        bitmap.recycle();

        // Fits the longer side to 180 without enlarging: 1280 by 720 gives scale 0.140625 and so
        // 180 by 101, while 100 by 50 keeps scale 1.
        float thumbScale;
        if (width >= height) {
            thumbScale = (float) 180 / width;
            if (thumbScale >= 1.0) {
                thumbScale = 1;
            }
        } else {
            thumbScale = (float) 180 / height;
            if (thumbScale >= 1.0) {
                thumbScale = 1;
            }
        }
        width = (int) (width * thumbScale);
        height = (int) (height * thumbScale);
        // Both sides are ints, so the ratio is truncated before it is stored: 180 by 101 gives 1,
        // and 180 by 13 gives 13.
        float scale;
        if (width > height) {
            scale = width / height;
        } else {
            scale = height / width;
        }

        // Above 10 counts as a strip, as in show(). A 4000 by 300 image becomes 180 by 13 with
        // ratio 13, so the preview is center-cropped, its shorter side fitted to dip2px of 50 and
        // each side capped at dip2px of 178.
        if (scale > 10) {
            // The preview belongs to the main thread: the resize is posted there.
            final int stripWidth = width;
            final int stripHeight = height;
            content_photo.post(new Runnable() {
                @Override
                public void run() {
                    content_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ViewGroup.LayoutParams vl = content_photo.getLayoutParams();

                    float layoutScale = 1f;
                    if (stripHeight >= stripWidth) {
                        layoutScale = DensityUtil.dip2px(context, 50) / stripWidth;
                    } else {
                        layoutScale = DensityUtil.dip2px(context, 50) / stripHeight;
                    }
                    vl.width = (int) (stripWidth * layoutScale);
                    if (vl.width > DensityUtil.dip2px(context, 178)) {
                        vl.width = DensityUtil.dip2px(context, 178);
                    }

                    vl.height = (int) (stripHeight * layoutScale);
                    if (vl.height > DensityUtil.dip2px(context, 178)) {
                        vl.height = DensityUtil.dip2px(context, 178);
                    }
                    content_photo.setLayoutParams(vl);
                    content_photo.postInvalidate();
                }
            });
        }

        // Records the thumbnail-sized dimensions rather than the original ones, with the same
        // video length and type values that show() writes for stored messages.
        PreferenceManager.getInstance().setSendThumbWidth(width);
        PreferenceManager.getInstance().setSendThumbHeight(height);
        PreferenceManager.getInstance().setChatVideoLength(0);
        PreferenceManager.getInstance().setChatSnedMsgType(2);

        // Final paths for Send: the thumbnail file and the compressed copy. loadWebUrlData holds
        // the class lock here, which orders these writes against show()'s reset.
        thumbPath = thumb_save_path;
        filePath = img_path;
        PreferenceManager.getInstance().setChatVideoThumbPath(thumbPath);
        PreferenceManager.getInstance().setChatVideoPath(filePath);

        LOGUtils.LOGE("IM_ photo hou  w = " + width + "  /  h = " + height + "  /  thumbPath = " + thumbPath + "  /  filePath = " + filePath);
    }


    /**
     * Send reports the typed text and the recipient booid, then thumbPath as videoImgPath and
     * filePath as imgPath.
     */
    public interface DialogInterface {
        void clickSend(String message, String booid,String videoImgPath,String imgPath);

        void clickCancel();
    }
}
