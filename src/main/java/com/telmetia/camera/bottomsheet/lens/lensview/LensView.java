/*
 * Bridges the camera screen and a Unity player that renders lenses and records video. Public
 * methods turn UI actions into UnitySendMessage calls to named Unity objects (LensHome, ReplayCam,
 * SlamMainCamera, PreviewCamera, home). Unity's replies arrive through a unityPlus listener
 * registered in the constructor and are forwarded to one IGame_uiChangedListener. Shared flags
 * (isrecord, isstop, istakepic, recordready, slamtype, startime) carry state between the outgoing
 * calls and the incoming callbacks. addChangeListener must be set before Unity reports anything,
 * because every callback calls that listener without a null check.
 */
package com.telmetia.camera.bottomsheet.lens.lensview;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.Zenbevio.CUnityPlayer;
import com.Zenbevio.unityPlus;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.CameraHelper;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.chat.Boosetings;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.ArithUtil;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.norsavik.customfilter.appcs;
import com.soldanex.FileManage;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LensView extends FrameLayout{
    private IGame_uiChangedListener mIGame_uiChangedListener = null;
    private final String Tag = "LensView";
    private FrameLayout gameLay = null;
    private Activity mContext = null;
    private ArrayList<String> mIconPath = new ArrayList<>();
    private int count = 0;
    private CUnityPlayer mUnityPlayer = null;
    String versionName="";
    private boolean isUnityStart = false;
    private Boosetings mBoosetings = null;
    private Timer mTimerLong=null;
    private boolean isrecord = false;
    /**
     * isstop starts true. stopRecord, stopRecordPic and onResme set it true, onPause sets it
     * false, and Unity's takepic callback is forwarded only while it is true.
     */
    private boolean isstop = true ;
    /**
     * Set by takepic so that the recording-stop report following a screenshot is not copied as a
     * video; cleared by everyStopRecord and onResme.
     */
    private boolean istakepic = false;
    private String takepicPath = "";
    private boolean mIsEveryPlayStartRecord = false;
    /**
     * Main-thread handler. The constructor posts message 1 once, 500 ms after construction, to
     * give the Unity window focus and start the player through loadNullScene.
     */
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {

        @Override

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    mUnityPlayer.windowFocusChanged(true);
                    loadNullScene();
                    break;

            }
        }
    };

    public void showLens() {
        mUnityPlayer.setVisibility(VISIBLE);
    }

    public void hideLens() {
        mUnityPlayer.setVisibility(GONE);
    }

    public void setmUnityPlayer(CUnityPlayer mUnityPlayer) {
        this.mUnityPlayer = mUnityPlayer;
    }

    public void loadLensScene(String sceneName,String type) {
        if (gameLay!=null) {
            // indexOfChild returns -1 when the player is absent, so it is attached to the host
            // layout at most once, however often scenes are loaded.
            if (gameLay.indexOfChild(mUnityPlayer) == -1) {
                gameLay.addView(mUnityPlayer);
            }
        }
        loadunity(sceneName,type);
    }

    public void removeUnityView() {
    }
    /**
     * Starts the player with no lens scene: attaches it if needed, resumes it, takes focus and
     * marks Unity as started.
     */
    public void loadNullScene() {

        if (gameLay!=null) {
            if (gameLay.indexOfChild(mUnityPlayer) == -1) {
                gameLay.addView(mUnityPlayer);
            }
        }

        mUnityPlayer.resume();
        mUnityPlayer.requestFocus();
        isUnityStart = true;
    }

    public void loadunity(final String name, String type) {
        String path = FileManage.getInstance(mContext).getSourceBasePath();
        // Drops the last character of the base path and appends a slash and the scene name, so a
        // base of /a/b/ with name x gives /a/b/x; an empty base path would throw here.
        path = path.substring(0,path.length()-1)+"/"+name;
        unityPlus.getInstance().setCurrentAssetBundlePath(path);
        unityPlus.getInstance().setSenceName(name);
        // Remembered so that closeAudio and startAudio send their messages to LensHome once any
        // type has been stored.
        slamtype=type;
        // type picks the Unity entry point. Type 1 sends SetBooSlam. Type 2 sets the boomoji
        // bundle folders and sends SetBoomojiSlam. Type 3 first starts SLAM (clearing
        // UtilCameraClass.slamstop), then sets the same folders and passes
        // UtilCameraClass.jsonstring with SetBoomojiDoubleSlam. Any other value sends SetNewLens.
        // A null type throws.
        if(type.equals("1")){
            //slam第一种 设置slamicon 用
            mUnityPlayer.UnitySendMessage("LensHome", "SetBooSlam", "");
        }else if(type.equals("2")){
            String pathboomojibundle = BoomojiFileManager.newInstance(
                    BooApplication.applicationContext).getboomojiBundlePath();
            String booId = PreferenceManager.getInstance().getRegisterBooId();
            String pathjson = BoomojiFileManager.newInstance(
                    BooApplication.applicationContext).getboomojiBundlePath() + booId;
            // The user-info folder is the bundle path with the registered id appended, while the
            // feature-save folder is the bundle path minus its last character.
            unityPlus.getInstance().setCurrentUserInfoFolder(pathjson);
            unityPlus.getInstance().setCurrentFeatureSaveBundleFolder(pathboomojibundle.substring(0, pathboomojibundle.length() - 1));
            mUnityPlayer.UnitySendMessage("LensHome", "SetBoomojiSlam", "");
        }else if(type.equals("3")){
            //slam 第二种  但是 belike 形象的slamicon 要用 当前能用
            startSlamNow();
            String pathboomojibundle = BoomojiFileManager.newInstance(
                    BooApplication.applicationContext).getboomojiBundlePath();
            String booId = PreferenceManager.getInstance().getRegisterBooId();
            String pathjson = BoomojiFileManager.newInstance(
                    BooApplication.applicationContext).getboomojiBundlePath() + booId;
            unityPlus.getInstance().setCurrentUserInfoFolder(pathjson);
            unityPlus.getInstance().setCurrentFeatureSaveBundleFolder(pathboomojibundle.substring(0, pathboomojibundle.length() - 1));
            mUnityPlayer.UnitySendMessage("LensHome", "SetBoomojiDoubleSlam", UtilCameraClass.jsonstring);
        }else{
            mUnityPlayer.UnitySendMessage("LensHome", "SetNewLens", "");
        }
        // Every branch ends by showing, resuming and focusing the player so the chosen scene
        // renders.
        mUnityPlayer.setVisibility(VISIBLE);
        mUnityPlayer.resume();
        mUnityPlayer.requestFocus();
    }

    String slamtype="";
    public void addChangeListener(IGame_uiChangedListener lis){
        mIGame_uiChangedListener=lis;
    }

    /**
     * Configures the unityPlus folders, stores the player and host layout, reads the app version
     * name, schedules the delayed start and registers the Unity callbacks. The player is not
     * attached to lay here; loadNullScene or loadLensScene attaches it.
     */
    public LensView(Activity context,FrameLayout lay,CUnityPlayer player) {
        super(context);
        mContext=context;
        Log.e("LensView","LensView1");
        String path = BoomojiFileManager.newInstance(BooApplication.applicationContext)
                .getboomojiBundlePath();
        unityPlus.getInstance().setCurrentFeatureSaveBundleFolder(
                path.substring(0, path.length() - 1));
        Log.e("LensView","LensView2");
        String pathboomojibundle = BoomojiFileManager.newInstance(
                BooApplication.applicationContext).getboomojiBundlePath();
        String booId = PreferenceManager.getInstance().getRegisterBooId();
        String pathjson = BoomojiFileManager.newInstance(
                BooApplication.applicationContext).getboomojiBundlePath() + booId;
        unityPlus.getInstance().setCurrentUserInfoFolder(pathjson);
        unityPlus.getInstance().setCurrentFeatureSaveBundleFolder(pathboomojibundle.substring(0, pathboomojibundle.length() - 1));
        Log.e("LensView","LensView3");
        mBoosetings=new Boosetings(mContext);
        mUnityPlayer= player;
        gameLay=lay;
        PackageManager pm = context.getPackageManager();
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            // Everything from the first hyphen on is dropped, so a name of the form A-B keeps only
            // A; a name without a hyphen is kept whole.
            int index=versionName.indexOf("-");
            if(index!=-1){
                versionName=versionName.substring(0,index);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        loveMessageHandler.sendEmptyMessageDelayed(1, 500);
        unityaddChangeListener();
        Log.e("LensView","LensView4");
    }

    /**
     * Silences audio and clears lenses, then sets isstop false, so Unity's takepic report is
     * ignored until a stop or onResme runs.
     */
    public void onPause(){
        if(mUnityPlayer!=null) {
            closeAudio();
            ClearAllLens();
            if(isrecord) {
            }
        }
        isstop=false;
    }

    /**
     * Pauses rendering and tells ReplayCam to stop with StopRecording1, the same message
     * stopRecordPic sends.
     */
    public void pause(){
        if(mUnityPlayer!=null){
            mUnityPlayer.pause();
            mUnityPlayer.UnitySendMessage("ReplayCam", "StopRecording1", "0");
        }
    }

    /**
     * Counterpart of onPause: resumes the player and resets isstop and istakepic so capture
     * callbacks are handled again.
     */
    public void onResme(){
        mUnityPlayer.resume();
        mUnityPlayer.requestFocus();
        isstop=true;
        istakepic=false;
    }

    public void onResume(){
    }

    public void relese(){
        if(mUnityPlayer!=null) {
            mUnityPlayer.windowFocusChanged(false);
        }
    }
    long startime = 0;
    boolean recordready = false;
    /**
     * Same as startRecord except that it calls StartFristRecording. Both clear recordready, which
     * becomes true only when Unity reports EveryPlayRecordStart.
     */
    public void startRecordnolens() {
        Log.e("startRecord", "startRecord nolens");
        mIsEveryPlayStartRecord = false;
        recordready = false;
        isrecord = true;
        mUnityPlayer.UnitySendMessage("ReplayCam", "StartFristRecording", "0");
    }

    public void startRecord() {
        Log.e("startRecord", "startRecord nnd");
        mIsEveryPlayStartRecord = false;
            recordready = false;
            isrecord = true;
            mUnityPlayer.UnitySendMessage("ReplayCam", "StartRecording", "0");
    }

    /**
     * startime is stamped when Unity reports that recording started. A stop within 2000 ms of that
     * is delayed 600 ms: a stop after 1500 ms is sent 600 ms later, while one after 3000 ms is
     * sent at once.
     */
    public void stopRecord() {
        closeAudio();
        isstop=true;
        long waittime = 0;
        if(System.currentTimeMillis()-startime<2000){
            waittime = 600;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. isrecord is cleared right away, before the delayed message goes out.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mUnityPlayer.UnitySendMessage("ReplayCam", "StopRecording", "0");
            }
        }, waittime);
        isrecord = false;
    }
    public void stopRecordPic() {
        isstop=true;
        // Unlike stopRecord, the delay here is always 2000 ms and the message is StopRecording1.
        long waittime = 2000;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mUnityPlayer.UnitySendMessage("ReplayCam", "StopRecording1", "0");
            }
        }, waittime);
        isrecord = false;
    }

    public void closeAudio(){
        // slamtype is non-empty once loadunity has stored a type, and then audio goes to LensHome;
        // before that it goes to PreviewCamera. 0 mutes, and startAudio sends 1.
        if(slamtype!=null&&slamtype.length()!=0) {
            mUnityPlayer.UnitySendMessage("LensHome", "playAudio", "0");
        }else{
            mUnityPlayer.UnitySendMessage("PreviewCamera", "playAudio", "0");
        }
    }

    public void startAudio(){
        if(slamtype!=null&&slamtype.length()!=0) {
            mUnityPlayer.UnitySendMessage("LensHome", "playAudio", "1");
        }else{
            mUnityPlayer.UnitySendMessage("PreviewCamera", "playAudio", "1");
        }
    }

    public void DestroyRes(){
    }

    /**
     * Mutes audio, flags istakepic and asks LensHome to capture a screenshot to path. The flag
     * keeps everyStopRecord from copying a video for this capture.
     */
    public  void takepic(String path)
    {
        closeAudio();
        takepicPath = path;
        istakepic = true;
        mUnityPlayer.UnitySendMessage("LensHome", "captureScreenshot", takepicPath);
    }

    public void Initunity(){
        // Resets the scene name to empty before asking LensHome for a new lens.
        unityPlus.getInstance().setSenceName("");
        mUnityPlayer.UnitySendMessage("LensHome", "SetNewLens", "");
    }

    public void deleteLens(){
        mUnityPlayer.UnitySendMessage("LensHome", "DeleteLen", "");
    }

    public void request(){
        mUnityPlayer.requestFocus();
    }

    public void getSlamTouchPoint(){
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "getSlamTouchPoint", "");
    }
    /**
     * The static slamstop flag is cleared before the start message here and set only after the
     * stop message in stopSlamNow.
     */
    public void startSlamNow(){
        UtilCameraClass.slamstop =false;
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "startSlamNow", "");
    }
    public void stopSlamNow(){
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "stopSlamNow", "");
        UtilCameraClass.slamstop =true;
    }
    public void getSlamStartLongPressPoint(){
        // Any earlier long press is ended first, which also sends editSlamEnd. Editing then
        // restarts before the new long-press point is requested.
        getSlamLongPressPointEnd();
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "editSlamStart", "");
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "getSlamStartLongPressPoint", "");
    }
    public void getSlamLongPressPointEnd(){
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "getSlamLongPressPointEnd", "");
        editSlamEnd();
    }
    public void getSlamLongPressPoint(){
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "getSlamLongPressPoint", "");
    }
    public void getSlamStartScale(){
        // Ends any long press and editing, then starts editing again before asking for the scale
        // at which the gesture begins.
        getSlamLongPressPointEnd();
        editSlamEnd();
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "editSlamStart", "");
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "getSlamStartScale", "");
    }
    public void getSlamCurrentScale(){
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "getSlamCurrentScale", "");
    }
    public void editSlamEnd(){
        mUnityPlayer.UnitySendMessage("SlamMainCamera", "editSlamEnd", "");
    }
    public void ClearAllLens(){
        mUnityPlayer.UnitySendMessage("LensHome", "ClearAllLens", "");
    }
    public void setNeedFaceBeauty(Boolean beauty){
        // A null Boolean throws on unboxing. The flag is stored in unityPlus as 1 or 0, then
        // LensHome is told to update and the player is resumed.
        if(beauty){
            unityPlus.getInstance().setNeedFaceBeauty(1);
        }else{
            unityPlus.getInstance().setNeedFaceBeauty(0);
        }
        mUnityPlayer.UnitySendMessage("LensHome", "updateFaceBeautyStatus", "");
        mUnityPlayer.resume();
    }

    public UnityPlayer getUnityPlayer(){
        return mUnityPlayer;
    }
    /**
     * Registers the single handler through which Unity reports back. Each callback forwards to
     * mIGame_uiChangedListener, some only after checking or updating the flags the outgoing calls
     * set.
     */
    private void unityaddChangeListener(){
        unityPlus.getInstance().addChangeListener(new unityPlus.IunityStartChangedListener() {
            @Override
            public void LoadLensSceneOrAssetBundleOver() {
                LogUtil.e("LoadLensSceneOrAssetBundleOver","LoadLensSceneOrAssetBundleOver");
                mIGame_uiChangedListener.LoadLensSceneOrAssetBundleOver();
            }

            @Override
            public void LoadLensAssetBundleOver(String effectname) {
                LogUtil.e("LensView","LoadLensAssetBundleOver:"+effectname);
                mIGame_uiChangedListener.LoadLensAssetBundleOver(effectname);
            }

            @Override
            public void takepic(){
                // Forwarded only while isstop is true, that is, after a stop or onResme and not
                // after onPause.
                if(isstop) {
                    LogUtil.e("takepicboo", "takepic start1");
                    mIGame_uiChangedListener.takepic();
                }
            }

            @Override
            public void everyStopRecord(String strpath) {
                Log.e("everyStopRecord", "everyStopRecord:" + strpath);
                // An empty path reports stopError. Otherwise the video is copied unless the stop
                // belongs to a screenshot. istakepic is cleared in every case, so at most one stop
                // report is skipped per screenshot.
                if(strpath.length() == 0){
                    mIGame_uiChangedListener.stopError();
                }else {
                    if(!istakepic){
                        copyVideo(strpath);
                    }
                }
                istakepic = false;
            }

            @Override
            public void recordingPermissionOk() {
            }

            @Override
            public void EveryPlayRecordStart() {
                Log.e("everyStopRecord", "everyStopRecord start:");
                // Marks recording as started and stamps startime, which stopRecord uses to decide
                // its short-recording delay.
                recordready = true;
                startime = System.currentTimeMillis();
                mIGame_uiChangedListener.EveryPlayRecordStart();
            }

            @Override
            public void EveryPlayReadyFor(String ready) {
                // Any timeout started by initEveryPlayTime is cancelled first, so EveryError
                // cannot fire after a reply has arrived.
                if(mTimerLong!=null){
                    mTimerLong.cancel();
                    mTimerLong = null;
                }
                if(ready.equals("1")){
                    // The ready mark is stored only while getEveryPlayReady still returns null, so
                    // it is written at most once.
                    if(mBoosetings.getEveryPlayReady()==null) {
                        mBoosetings.setEveryPlayReady();
                    }
                    LogUtil.e("LensView", "LoadLensSceneOrAssetBundleOver ready");
                    mIGame_uiChangedListener.EveryPlayReadyFor(true);
                }else {
                    mIGame_uiChangedListener.EveryPlayReadyFor(false);
                    if(mBoosetings.getEveryPlayReady()==null){
                    }
                    LogUtil.e("LensView", "LoadLensSceneOrAssetBundleOver not ready reset");
                }

            }
        });
    }

    /**
     * Sends json unchanged to checkAndDownloadOtherResWithJson on Unity's home object.
     */
    public void chickjson(String json){
        mUnityPlayer.UnitySendMessage("home", "checkAndDownloadOtherResWithJson", json);
    }

    public void checkAndDownloadMyJson(){
        mUnityPlayer.UnitySendMessage("home", "checkAndDownloadMyJson", "");
    }

    /**
     * Callbacks the host screen implements; EveryError arrives on the Timer thread, not the main
     * thread.
     */
    public interface IGame_uiChangedListener {
        void LoadLensSceneOrAssetBundleOver();
        void LoadLensAssetBundleOver(String effectname);
        void takepic();
        void EveryError();
        void stopRecord();
        void EveryPlayReadyFor(boolean ready);
        void stopError();
        void EveryPlayRecordStart();
        void back();
    }

    /**
     * Center-crops the saved screenshot to 9:16 and rewrites it as JPEG at quality 75. The crop is
     * skipped when the aspect ratio is within 0.02 of 9:16.
     */
    private void savepic(String takepicPath){
        Bitmap bitmap= BitmapFactory.decodeFile(takepicPath);
        float $aspect=ArithUtil.div(9,16);
        int bmpWidth=bitmap.getWidth();
        int bmpHeight=bitmap.getHeight();
        float bmpaspect=ArithUtil.div(bmpWidth,bmpHeight);
        if(Math.abs(ArithUtil.sub(bmpaspect,$aspect))>0.02){
            int cutWidth=0;
            int cutHeight=0;
            // Taking the ArithUtil calls as plain arithmetic: 1080x1080 (aspect 1.0) keeps its
            // height, gets a width of 607 after truncation, loses 473 and starts 236 from the
            // left. 1080x2400 (0.45) keeps its width, gets a height of 1920, loses 480 and starts
            // 240 from the top.
            if(bmpaspect>$aspect) {
                //如果宽长 以高长为准
                int $w= (int) ArithUtil.mul(bmpHeight,$aspect);
                cutWidth=bmpWidth-$w;
                bmpWidth=$w;
            }else if(bmpaspect<$aspect) {
                //如果高长  以宽为准
                int $h= (int) ArithUtil.div(bmpWidth,$aspect);
                cutHeight=bmpHeight-$h;
                bmpHeight=$h;
            }
            bitmap=Bitmap.createBitmap(bitmap,cutWidth/2,cutHeight/2,bmpWidth,bmpHeight,null,false);
        }
        BufferedOutputStream bos = null;
        File picDir = new File(appcs.strPicPath);
        if (!picDir.exists()){
            picDir.mkdir();
        }
        try {
            // The picture is written back to takepicPath, not into strPicPath; the old file is
            // deleted and recreated before writing.
            File picFile = new File(takepicPath);
            if (picFile.exists()){
                picFile.delete();
            }
            picFile.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(picFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {

        } finally {
            // The bitmap is recycled whether or not the write succeeded, so nothing may use it
            // after this method returns.
            if(bitmap!=null){
                if(!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
    /**
     * Starts a 6000 ms timeout for Unity's EveryPlayReadyFor reply. If it fires first, the timer
     * cancels itself on that first run and reports EveryError, so the long period never comes into
     * play.
     */
    private void initEveryPlayTime(){
        mTimerLong=new Timer();
        mTimerLong.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.e("LensView","LoadLensSceneOrAssetBundleOver not ready reset time out");
                mTimerLong.cancel();
                mIGame_uiChangedListener.EveryError();
            }
        },6000,400000000L);
    }

    /**
     * Runs pending finalizers, then requests a garbage collection.
     */
    static void gcAndFinalize(){
        System.runFinalization();
        System.gc();
    }

    /**
     * Copies the finished recording to temp.mp4 under the camera output folder, then tells the
     * listener that recording stopped. The earlier copy is deleted first, so each recording
     * replaces the last; File joins the leading-slash child under path.
     */
    public void copyVideo(String strvideo) {
        String path = CameraHelper.getOutputVideoPath().getAbsolutePath();
        String endUrl = "/" + "temp" + ".mp4";
        String outputPath = new File(path, endUrl).getAbsolutePath();
        File file = new File(outputPath);
        if (file.exists()){
            file.delete();
        }
        AbFileUtil.copyFile(strvideo,outputPath);
        mIGame_uiChangedListener.stopRecord();
    }

}
