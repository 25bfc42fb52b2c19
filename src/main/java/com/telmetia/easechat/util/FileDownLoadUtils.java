/*
 * Downloads a chat message's remote file to external storage on an RxJava IO thread and records
 * the outcome. downloadFile hands the model to startDownlaod, which picks a local file name under
 * chat_download and starts a FileDownLoaderTask. The task's listener updates ChatDBManager
 * according to the current ChatPlayHelper play type and posts a ChatBodyPreviewEvent with the
 * message id. JPG, JPEG and PNG photos are downscaled and re-encoded into a per-room folder by
 * compressImgFile. When the model has no thumbUr, a thumbnail is generated before the event is
 * posted. The startTime field links the start of a download to the timing statistic reported on
 * success.
 */
package com.telmetia.easechat.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.telmetia.app.BooApplication;
import com.telmetia.easechat.ChatStatisticsHelper;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.play.ChatBodyPreviewEvent;
import com.telmetia.easechat.play.ChatPlayHelper;
import com.telmetia.easechat.play.ChatPlayType;
import com.telmetia.easechat.play.ChatPlayViewModel;
import com.telmetia.friendssdk.localalgorithm.util.FileDownLoaderTask;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.orhanobut.logger.Logger;
import com.melvirix.BooFileMagager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

public class FileDownLoadUtils {

    private Context mContext;
    private static FileDownLoadUtils instance = null;

    private String TAG = FileDownLoadUtils.class.getSimpleName();
    private TransferObserver observer;

    /**
     * Root download folder on external storage. startDownlaod creates it on demand, and it is the
     * parent of the per-room photo folders.
     */
    private final String chat_download = Environment.getExternalStorageDirectory() + "/BOOchat/chatdown/";

    /**
     * Set just before each FileDownLoaderTask starts and read in sucess to report elapsed
     * milliseconds. If a second download starts on the same object, it overwrites this value, so
     * each object times only its latest download.
     */
    private long startTime = 0;

    private FileDownLoadUtils(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Builds a new object on every call, so each caller gets its own context and startTime.
     */
    public synchronized static FileDownLoadUtils getInstance(Context context) {
        return new FileDownLoadUtils(context);
    }



    /**
     * The work happens inside doOnNext on an IO thread, and every subscriber callback is empty.
     * The caller therefore gets no completion or error signal; the outcome shows only through the
     * database and EventBus.
     */
    public synchronized void downloadFile(@NonNull final ChatPlayViewModel model) {
        Observable.just(model).doOnNext(new Consumer<ChatPlayViewModel>() {
            @Override
            public void accept(ChatPlayViewModel playVideoOrPicModel) throws Exception {
                Logger.d(TAG+" start downlaod");

                startDownlaod(playVideoOrPicModel);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object object) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void startDownlaod(final ChatPlayViewModel model) {

        LOGUtils.LOGE("mThreadTaskObject ===================   "+model.msgId);
        String filepath = model.remoteUr;
        LOGUtils.LOGE("ACCEPT MEGS ---  startDownlaod path  "+filepath+" 开始下载 ");

        File downloadDir = new File(chat_download);
        if (!downloadDir.exists()){
            downloadDir.mkdirs();
        }
        String localFilePath = null;
        // Only the last path segment is used, and with no dot in it the extension is empty.
        String fileName = filepath.substring(filepath.lastIndexOf("/")+1);
        int lastDot = fileName.lastIndexOf(".");
        String file_tpe = lastDot < 0 ? "" : fileName.substring(lastDot+1).toUpperCase();
        // For a remoteUr ending in clip.mpeg4, file_tpe is MPEG4 and the local name becomes
        // BOO<ms>a<ms>.mp4. For photo.png the upper-cased extension is kept, giving
        // BOO<ms>a<ms>.PNG.
        if(file_tpe.equals("mpeg4") || file_tpe.equals(("mpeg4").toUpperCase())
                || file_tpe.equals("mp4")){
            localFilePath = chat_download + "BOO"
                    + System.currentTimeMillis() + "a"+System.currentTimeMillis() + "."+"mp4";
        }else{
            localFilePath = chat_download + "BOO"
                    + System.currentTimeMillis() + "a"+System.currentTimeMillis() + "."+file_tpe;
        }


        LOGUtils.LOGE("ACCEPT MEGS ---  localFilePath path  "+localFilePath+" 本地路径 ");//下载文件
        startTime = System.currentTimeMillis();
        FileDownLoaderTask task = new FileDownLoaderTask(filepath,
                localFilePath,
                mContext, new FileDownLoaderTask.IDownLoaderTaskChangedListener()
        {

            @Override
            public void process(String url, String out,int process) {

            }

            @Override
            public void error(String url, String out) {

                LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask error :");

                // Deletes any partial output. The database row is reset only in CHAT_MSG_BODY
                // mode, which writes down_status 1 and an empty file_local_url. Only that mode
                // posts the preview event on failure.
                File file = new File(out);
                if (file.exists()) {
                    file.delete();
                }
                if(ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.CHAT_MSG_BODY){
                    ContentValues values = new ContentValues();
                    values.put("down_status", 1);
                    values.put("file_local_url", "");
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(model.msgId,values);
                    EventBus.getDefault().post(new ChatBodyPreviewEvent(model.msgId));
                }
            }

            @Override
            public void sucess(String url, String out) {


                // Reports the elapsed time in milliseconds since startDownlaod set startTime.
                ChatStatisticsHelper.eventDownLoadFile(out,(System.currentTimeMillis()-startTime));
                String target_dir = out;
                int lastDot = out.lastIndexOf(".");
                LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask sucess  out =  "+out);//下载成功
                // out ends with the extension chosen in startDownlaod, so an .mp4 name yields MP4
                // here. A name ending in a bare dot yields an empty type and skips photo handling.
                String file_tpe = out.substring(lastDot+1).toUpperCase();

                //处理图片
                if(model.mimeType == ChatMsgMimeType.PHOTO.getValue() &&
                        (file_tpe.equals("JPG") || file_tpe.equals("JPEG") || file_tpe.equals("PNG"))){

                    try {

                        // mkdir is enough for the per-room folder because startDownlaod already
                        // created chat_download.
                        target_dir = chat_download +model.roomId+"/";

                        File dir = new File(target_dir);
                        if (!dir.exists()){
                            dir.mkdir();
                        }
                        target_dir = target_dir + System.currentTimeMillis() +"."+file_tpe;
                        // On success the downloaded original is deleted and target_dir points at
                        // the re-encoded copy. If any step throws, target_dir falls back to out,
                        // which still exists because compressImgFile deletes its input last.
                        compressImgFile(out, target_dir);


                    } catch (Exception e) {
                        e.printStackTrace();
                        target_dir = out;
                    }
                }else if(model.mimeType == ChatMsgMimeType.VIDEO.getValue()){

                }
                // CHAT_MSG_BODY marks the row done with status 200 and the final path.
                // PIN_MSG_BODY updates the pinned copy instead. Any other play type stores
                // nothing.
                if(ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.CHAT_MSG_BODY){
                    ContentValues values = new ContentValues();
                    values.put("down_status", 200);
                    values.put("file_local_url", target_dir);
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(model.msgId,values);
                }else if(ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.PIN_MSG_BODY){
                    ChatPinMsg chatPinMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(model.roomId,model.msgId);
                    chatPinMsg.setLocalUr(target_dir);
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatPinMsg(chatPinMsg);
                }


                // An empty thumbUr starts local thumbnail creation from target_dir, and the
                // preview event is then posted from the listener on both success and failure.
                // Otherwise the event is posted at once.
                if("".equals(model.thumbUr)  ){
                    //生成缩略图

                    BooFileMagager.getDBInstence().addChangeListener(new BooFileMagager.IthumbListener() {
                        @Override
                        public void Success(int width, int height, String thumbnailpath, String sourcepath,boolean isphto) {

                            float view_w = 0.00f,view_h = 0.00f;
                            // Fits the longer side to 180 and scales the other side to match. For
                            // example, 360x720 gives view_w 90 and view_h 180, and 800x600 gives
                            // view_w 180 and view_h 135.
                            if((width*180.00f < height*180.00f))	{
                                float w_h = width*180.00f / height;
                                view_w = w_h;
                                view_h = 180.00f;
                            }else if(width*180.00f >= height*180.00f)	{
                                float h_w = height*180.00f / (float)width;
                                view_h = h_w;
                                view_w = 180.00f;
                            }
                            if(ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.CHAT_MSG_BODY){
                                ContentValues values = new ContentValues();
                                values.put("thumb_local_url", thumbnailpath);
                                values.put("thumb_height", (int)view_h);
                                values.put("thumb_width", (int)view_w);
                                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(model.msgId,values);
                            }
                            EventBus.getDefault().post(new ChatBodyPreviewEvent(model.msgId));
                        }

                        @Override
                        public void fail(String error) {
                            EventBus.getDefault().post(new ChatBodyPreviewEvent(model.msgId));
                        }
                    });
                    // Called after the listener is registered, so the callback is in place before
                    // thumbnail creation starts.
                    BooFileMagager.getDBInstence().createVideoThumbnail(target_dir);
                }else{
                    EventBus.getDefault().post(new ChatBodyPreviewEvent(model.msgId));
                }
            }
        });
        task.execute();
    }

    /**
     * Scales the image to 720 pixels wide when it is wider, keeping the aspect ratio; for example,
     * 1080x1920 becomes 720x1280. Narrower images are copied at their size. A null decode result
     * makes getWidth throw, and the exception goes to the caller.
     */
    private void compressImgFile(String in_path,String out_path) throws Exception {
        Bitmap bitsrc = BitmapFactory.decodeFile(in_path);
        Matrix matrix = new Matrix();
        if(bitsrc.getWidth() > 720){
            float bl = 720.00f/bitsrc.getWidth();
            matrix.setScale(bl, bl);
        }

        bitsrc = Bitmap.createBitmap(bitsrc,0,0,bitsrc.getWidth(),bitsrc.getHeight(),matrix,true);


        File file = new File(out_path);
        if(!file.exists()){
            file.createNewFile();
        }
        FileOutputStream out = new FileOutputStream(file);

        // Always encodes JPEG at quality 100, whatever extension out_path carries.
        bitsrc.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
        bitsrc.recycle();

        File copy_source_file = new File(in_path);
        // The source is removed only after the output is fully written, so an earlier failure
        // leaves the original in place for the caller's fallback.
        copy_source_file.delete();
    }

}
