/*
 * Takes the recording stored as temp.mp4 under appcs.strVoidePath and transcodes it into a given
 * output path through the shared MediaTranscoder singleton, adding a watermark and, when cached,
 * stickers. When the transcode finishes, a mode code decides what happens next: the video is sent
 * through chat file send, saved to Days, reported to the download listener, or stored on the
 * current SendToclass record with a status. The GIF variant transcodes with crop and offset
 * settings, then extracts frames on a new thread and reports the GIF path to the listener. The
 * paths, the running Future and the stop flag live in fields shared by the public calls and the
 * listener callbacks. Settings on the transcoder singletons persist between jobs, so each normal
 * job first resets them.
 */
package com.telmetia.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.telmetia.camera.edit.upload.VideoClip;
import com.telmetia.chat.Gifedit.ExtractMpegFramesTest;
import com.telmetia.chat.stick.AnimatedPlay;
import com.telmetia.chat.stick.data.BooStickRenderData;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.DaysIntentService;
import com.telmetia.easechat.chatim.send.ChatIMFileSend;
import com.telmetia.friendssdk.localalgorithm.util.AppPingFenUtils;
import com.norsavik.customfilter.appcs;
import com.other.AppcationClass;
import com.melvirix.BooFileMagager;

import createvideo1.com.boo.engine.CloseAudio;
import createvideo1.com.boo.engine.Edit_CropVideo;
import createvideo1.com.boo.format.MediaFormatStrategyPresets;
import createvideo1.com.boo.videoedit.MediaTranscoder;
import createvideo1.com.boo.videoedit.StickBitCache;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Future;

public class Boochat_EditVideo {

    public final static int MEDIA_TYPE_IMAGE = 1;
    public final static int MEDIA_TYPE_VIDEO = 2;


    private int videotime = 0;
    private String strLocalPath = "";//输出的下载本地的路径 
    private String strLocalThumbPath = "";//输出的本地的缩略图路径
    private Context mContext = null;
    /**
     * Status record for the current job; it stays null until createSendClasstemp runs, and mode 2
     * and the cancel and failure callbacks for modes other than 0 use it.
     */
    SendToclass sendclasstemp = null;
    private boolean isvideo = false;
    /**
     * Set by stopTranscode when no transcode is running; the next CreateVideoWaterMark then starts
     * nothing and clears it. Every callback of the normal listener also clears it.
     */
    private boolean isstop = false;
    /**
     * Handle of the last transcode started; cancelVideo and stopTranscode cancel it with
     * interruption.
     */
    private Future<Void> mFuture;
    /**
     * Receives the result in mode 0 and the GIF path from CreateVideoWaterMarkgif, so
     * addChangeListener must run before those paths are used.
     */
    private IBooChatEditDownLocalChangedListener mIBooChatEditDownLocalChangedListener = null;

    public Boochat_EditVideo(Context context) {
        mContext = context;
    }

    // 创建一个输出视频或照片的文件对象
    private File getOutputMediaFile(int type) {
        File mediaFile = null;
        String strpath = "";
        strpath = Environment.getExternalStorageDirectory() + mContext.getResources().getString(R.string.BooChat);
        File mediaStorageDir = new File(strpath);
        // 创建目录
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // 文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        }

        return mediaFile;
    }

    //发送转码后的视频
    private void shareVideo(int videoType, final BooChatEditActivityView.IBooChatEditChangedListener iBooChatEditChangedListener) {
        Log.e("Video", "Video replay complete:" + strLocalPath);
        BooFileMagager.getDBInstence().createVideoThumbnail(strLocalPath, strLocalThumbPath);
        PreferenceManager.getInstance().setChatVideoLength(videotime);
        ChatIMFileSend.newInstance().sendFile(strLocalThumbPath, strLocalPath);
    }

    /**
     * Creates the thumbnail, hands thumbnail and video to the Days service with 2 as its last
     * argument, then calls AppPingFenUtils.appJiShu; any exception is caught and ignored, so the
     * completion callback still goes on to clear sticker data.
     */
    private void saveDays() {
        try {
            BooFileMagager.getDBInstence().createVideoThumbnail(strLocalPath, strLocalThumbPath);
            DaysIntentService.startSend(mContext, strLocalThumbPath, strLocalPath, 2);
            AppPingFenUtils.appJiShu(mContext);

        } catch (Exception e) {

        }
    }

    /**
     * Registers a fresh record as the newest entry of Boochat_sendtoClass, where getSendtoClass
     * will return it; this must run before any job whose mode uses sendclasstemp.
     */
    public void createSendClasstemp() {
        sendclasstemp = new SendToclass(mContext);
        Boochat_sendtoClass.getInstance().addSendtoClass(sendclasstemp);
    }

    /**
     * @param isshare  1 发送 2 查看回放 0下载 3 保存到Days
     */
    public void CreateVideoWaterMark(final int isshare, final BooChatEditActivityView.IBooChatEditChangedListener iBooChatEditChangedListener, Bitmap bit, String strpath, String strLocalThumbPath, boolean isrotate) {
        // Clears the watermark, sticker state and flip left on the singletons by an earlier job
        // before this job sets its own values.
        initMediaTranscoder();
        //录像的路径
        this.strLocalPath = strpath;
        //缩略图路径
        this.strLocalThumbPath = strLocalThumbPath;

            // Mode 2 marks the record with edit status 0 before transcoding; completion later sets
            // it to 1, and cancellation or failure sets it to 2.
            if(isshare==2){
            sendclasstemp.setEditzt(0);
        }
        Bitmap bitmap = null;
        // Without a supplied watermark, a blank screen-sized ARGB_4444 bitmap is used, so
        // setWaterMark always receives a bitmap.
        if (bit == null) {
            bitmap = Bitmap.createBitmap((int) appcs.screenWdith, (int) appcs.screenHeight, Bitmap.Config.ARGB_4444);
        } else {
            bitmap = bit;
        }
        //水印
        MediaTranscoder.getInstance().setWaterMark(bitmap);
        //设置贴纸
        BooStickRenderData.getInstance().getArray();
        // Stickers are switched on only when the sticker cache holds bitmaps, with the fixed range
        // 10 to 40; otherwise the state stays off from initMediaTranscoder.
        if (StickBitCache.getInstance().getsize() != 0) {
            MediaTranscoder.getInstance().setStickState(true);
            MediaTranscoder.getInstance().setStickStart(10);
            MediaTranscoder.getInstance().setStickEnd(40);
        }
        Bitmap stickBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sticknull);
        MediaTranscoder.getInstance().setStickNullBit(stickBit);

         // Muting and flip come from global flags, and crop is set off here because the GIF path
         // leaves it on in the singleton.
         MediaTranscoder.getInstance().setCloseAudio(appcs.iscloseAudio);
		MediaTranscoder.getInstance().setcrop(false);
		Edit_CropVideo.getInstance().setfilp(AppcationClass.isflip);
        MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
            @Override
            public void onTranscodeProgress(double p) {

            }

            // Dispatches on the mode code: 1 sends, 3 saves to Days, 0 reports the path to the
            // listener, and every other value, including 2, fills in the SendToclass record.
            @Override
            public void onTranscodeCompleted() {
                Boochat_EditVideo.this.isstop = false;
                if (isshare == 1) {
                    File video_yuan = new File(strLocalPath);
                    // Polls every 100 ms until the output file exists before the thumbnail and
                    // send steps read it; an interrupt is only logged, and polling continues.
                    while (true) {
                        if (video_yuan.exists()) {
                            break;
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    shareVideo(0, iBooChatEditChangedListener);
                    AnimatedPlay.getInstance(mContext).cleardata();
                } else if (isshare == 3) {
                    File video_yuan = new File(strLocalPath);
                    while (true) {
                        if (video_yuan.exists()) {
                            break;
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    saveDays();
                    AnimatedPlay.getInstance(mContext).cleardata();
                } else if (isshare == 0) {
                    // Mode 0 reports the path straight away, without waiting for the file to
                    // appear.
                    mIBooChatEditDownLocalChangedListener.downlocalscuess(strLocalPath);
                } else {
                    //未分享的状态已经下载到本地了
                    File video_yuan = new File(strLocalPath);
                    while (true) {
                        if (video_yuan.exists()) {
                            break;
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Stores the finished video and thumbnail paths on the record and sets status
                    // 1, so whoever holds the record can pick up the result.
                    sendclasstemp.setstrpath(strLocalPath, Boochat_EditVideo.this.strLocalThumbPath);
                    sendclasstemp.setEditzt(1);
                    Log.e("Video", "Video onTranscodeCompleted   :" + strLocalPath);

                }
                // Empties the sticker cache after every completion; cancellation and failure leave
                // it untouched.
                StickBitCache.getInstance().clear1();
            }

            @Override
            public void onTranscodeCanceled() {
                Boochat_EditVideo.this.isstop = false;
                Log.e("sendto", "sendto faile");
                if (isshare == 0) {
                    mIBooChatEditDownLocalChangedListener.error();
                } else {
                    sendclasstemp.setEditzt(2);
                }

                initMediaTranscoder();
            }

            @Override
            public void onTranscodeFailed(Exception exception) {
                Boochat_EditVideo.this.isstop = false;
                Log.e("sendto", "sendto faile");
                if (isshare == 0) {
                    mIBooChatEditDownLocalChangedListener.error();
                } else {
                    sendclasstemp.setEditzt(2);
                }

                Log.e("drawStick", "drawStick failed");
            }
        };

        try {

            // Probes temp.mp4 for tracks before starting and passes the isaudio result to
            // CloseAudio.
            CloseAudio.getInstance().setIshaveMusic(isaudio(appcs.strVoidePath + "temp.mp4"));
            //转码开始    对视频path里面的视频进行转码，生成strLocalPath路径的视频
            if (!isstop) {
                // isrotate swaps the strategy dimensions; for example, a record width of 1280 and
                // height of 720 gives the strategy (720, 1280) instead of (1280, 720).
                if (isrotate) {
                    mFuture = MediaTranscoder.getInstance().transcodeVideo(appcs.strVoidePath + "temp.mp4", strLocalPath, MediaFormatStrategyPresets.createAndroid720pStrategy(AppcationClass.getRecordheight(),
                            AppcationClass.getRecordWidth()), listener);
                } else {
                    mFuture = MediaTranscoder.getInstance().transcodeVideo(appcs.strVoidePath + "temp.mp4", strLocalPath, MediaFormatStrategyPresets.createAndroid720pStrategy(AppcationClass.getRecordWidth(),
                            AppcationClass.getRecordheight()), listener);
                }
            }else {
                isstop=false;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //判断视频是否有声音
    private boolean isaudio(String outputFileMp4) {

        VideoClip.instance().extractor = new MediaExtractor();
        try {
            //设置源视频
            VideoClip.instance().extractor.setDataSource(outputFileMp4);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int trackCount = VideoClip.instance().extractor.getTrackCount();
        File muxerFile = null;
        try {
            muxerFile = File.createTempFile("probe", ".mp4", mContext.getCacheDir());
            VideoClip.instance().muxer =
                    new MediaMuxer(muxerFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean isHaveAudioTrack = true;
        HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>(trackCount);
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = VideoClip.instance().extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                isHaveAudioTrack = false;
            }
        }
        VideoClip.instance().releaseVideoClip();
        if (muxerFile != null) {
            muxerFile.delete();
        }

        return isHaveAudioTrack;
    }

    //取消转码
    public void cancelVideo() {
        if (mFuture != null) {
            mFuture.cancel(true);
        }
    }

    /**
     * Resets only the watermark, sticker state and flip; crop, muting and the GIF-specific
     * settings keep their last values.
     */
    private void initMediaTranscoder() {
        MediaTranscoder.getInstance().setWaterMark(null);
        MediaTranscoder.getInstance().setStickState(false);
		Edit_CropVideo.getInstance().setfilp(false);

    }

    /**
     * Transcodes temp.mp4 into a square gifwidth-by-gifwidth video with audio off and crop on,
     * then builds a GIF from it. The watermark defaults to a blank screen-sized ARGB_8888 bitmap,
     * and movey is applied negated as the vertical offset. The screen scales are height over width
     * and its inverse. These settings stay on the singleton after the call.
     */
    public void CreateVideoWaterMarkgif(final int isshare, final BooChatEditActivityView.IBooChatEditChangedListener iBooChatEditChangedListener, Bitmap bit, String strpath, float movey) {
        //录像的路径
        this.strLocalPath = strpath;
        Bitmap bitmap = null;
        if (bit == null) {
            bitmap = Bitmap.createBitmap((int) appcs.screenWdith, (int) appcs.screenHeight, Bitmap.Config.ARGB_8888);

        } else {
            bitmap = bit;
        }

        MediaTranscoder.getInstance().setCloseAudio(true);
        MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
            @Override
            public void onTranscodeProgress(double p) {

            }

            @Override
            public void onTranscodeCompleted() {

                // Frame extraction runs on a new thread, so the callback returns without waiting.
                // It reads the transcoded file and writes into the BooChat directory, and only
                // success reaches the listener; errors are just logged.
                Thread t = new Thread() {
                    public void run() {

                        try {
                            ExtractMpegFramesTest extr = new ExtractMpegFramesTest();
                            extr.addChangeListener(new ExtractMpegFramesTest.IExtractMpegFramesTestListener() {
                                @Override
                                public void oncreategif_sucesss(String sttrpath) {
                                    mIBooChatEditDownLocalChangedListener.downlocalscuess(sttrpath);
                                }
                            });

                            try {
                                extr.testExtractMpegFrames(strLocalPath, Environment.getExternalStorageDirectory() + mContext.getResources().getString(R.string.BooChat));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } catch (Exception e) {
                            Log.e("error", "error");
                            e.printStackTrace();
                        }
                    }
                };
                t.start();
            }

            @Override
            public void onTranscodeCanceled() {

            }

            @Override
            public void onTranscodeFailed(Exception exception) {

            }
        };

        try {


            //转码开始    对视频path里面的视频进行转码，生成strLocalPath路径的视频
            MediaTranscoder.getInstance().setfullstate(true);
            MediaTranscoder.getInstance().setMove(-movey);
            MediaTranscoder.getInstance().setrotate(360);
            MediaTranscoder.getInstance().setWaterMark(bitmap);
            MediaTranscoder.getInstance().setcrop(true);
            MediaTranscoder.getInstance().setsceenscale1(appcs.screenHeight / appcs.screenWdith);
            MediaTranscoder.getInstance().setsceenscale2(appcs.screenWdith / appcs.screenHeight);
            mFuture = MediaTranscoder.getInstance().transcodeVideo(appcs.strVoidePath + "temp.mp4", strLocalPath, MediaFormatStrategyPresets.createAndroid720pStrategy(AppcationClass.gifwidth, AppcationClass.gifwidth), listener);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void createPic() {
    }

    /**
     * With a running job, the job is cancelled and the flag is cleared again; with none, the flag
     * stays true until the next CreateVideoWaterMark or startTrancode clears it.
     */
    public void stopTranscode() {
        isstop = true;
        if (mFuture != null) {
            mFuture.cancel(true);
            isstop = false;
        }
    }

    public void startTrancode() {
        isstop = false;
    }

    /**
     * downlocalscuess receives the output video path in mode 0 or the GIF path; error is called
     * when a mode 0 job is cancelled or fails.
     */
    public interface IBooChatEditDownLocalChangedListener {
        void downlocalscuess(String strpath);

        void error();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addChangeListener(IBooChatEditDownLocalChangedListener iBooChatEditDownLocalChangedListener) {
        this.mIBooChatEditDownLocalChangedListener = iBooChatEditDownLocalChangedListener;
    }

    /**
     * Broadcasts a media-scanner request for the file, so the system media library can index it.
     */
    public void scanFileAsync(String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        mContext.sendBroadcast(scanIntent);
    }

}
