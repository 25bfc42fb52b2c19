/*
 * Bridges Java and native code. The static initializer loads three native libraries, instance
 * native methods push camera frames, face-tracking, SLAM and user data down, and public static
 * methods forward events up to registered listeners. One listener per interface is kept in static
 * fields, each set by an addChangeListener overload on the singleton from getInstance, and a later
 * call replaces the earlier listener. back and LoadLensAssetBundleOver post codes 0 and 7 to a
 * main-looper Handler, so their listener calls run on the main thread; every other static callback
 * calls its listener directly on whatever thread invoked it. Callbacks that skip the null check
 * need their listener registered before they arrive.
 */
package com.Zenbevio;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;

public class unityPlus {
    static {
        // Runs once when the class is initialized, before any native method here can be called; if
        // a library cannot be loaded, loading throws and the class cannot be used.
        System.loadLibrary("VisageVision");
        System.loadLibrary("VisageTrackerUnityPlugin");
        System.loadLibrary("VisageAnalyser");

    }

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread whatever thread sent
     * the message. Codes 0 and 6 go to the plus listener, 7 and 8 to the start listener, and
     * unknown codes are dropped; each case does nothing when its listener is unset.
     */
    private static Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if(mIunityPlusChangedListener != null){
                        mIunityPlusChangedListener.back();
                    }
                    break;
                case 6:
                    if(mIunityPlusChangedListener != null){
                            mIunityPlusChangedListener.startrecord();
                    }
                    break;
                case 7:
                    // Code 7 expects the effect name as a String in obj, as
                    // LoadLensAssetBundleOver sends it.
                    String effectname = (String)msg.obj;
                    if(mIunityStartChangedListener != null){
                        mIunityStartChangedListener.LoadLensAssetBundleOver(effectname);
                    }
                    break;
                case 8:
                    if(mIunityStartChangedListener != null){
                    mIunityStartChangedListener.LoadLensSceneOrAssetBundleOver();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Lazily created singleton returned by getInstance.
     */
    private static unityPlus mTrackClass;
    private static int indexLens = 0;
    /**
     * Folder under external storage where checkAndDownloadGIFImageWithURL looks for cached images.
     */
    private static String urlpath = "/BOOchat/Unity";

    /**
     * Static, so a listener stays registered across all uses of the class until it is replaced;
     * null means none is registered.
     */
    private static IunityPlusChangedListener mIunityPlusChangedListener = null;
    private static IunityStartChangedListener mIunityStartChangedListener = null;
    private static IunityMiniSiteChangedListener mIunityMiniSiteChangedListener = null;
    private static IslameChangedListener mIslameChangedListener = null;
    private static IUnityDownLoadStateChangedListener mIUnityDownLoadStateChangedListener = null;

    /**
     * Native methods implemented in the loaded libraries; apart from init, they are instance
     * methods reached through getInstance().
     */
    public native void setbUseForLens(boolean bUseForLens);   
    public native void setNeedFaceBeauty(int bBeauty);
    public native void setNetworkStatus(int iStatus);

    public native void setParameters(int nFps,int iIsCameraOn, int width, int height);

    public native void WriteFrame(byte[] frame);
    
    public native void callMethod2();
    
    public native void setMyAvatarPath(String avatarPath);
    public native void setMyUserName(String userName);
    public native void setMyBooId(String booID);
    public native void setMyBooName(String booName);
    public native void SetCurrentInitSenceName(String strSenceString);

    public native void SetFacePosition(float x, float y);
    
    public native int getImageWidth();

	public native void setFaceFrame(float x, float y, float x1, float y1);
	

	//set emotion data
	public native void SetEmotionData(int emotionType,int duration, int mouthStatus);
	public native void SetUserToken(String token);
	public native void SetUserAgent(String agent);

	//set eye open or close status
	public native void SetIfEyeClose(int left,int right);
	//set user is in face circle or out face circle
	public native void SetIfFaceIn(int status);
	//if is in tracking
	public native void SetFaceTrackingResult(int status,int Firsttime,int tagFacePointPositon);

	/**
	 * Static, so it can be called without first getting the singleton.
	 */
	public static native void init();
	public native void Stop();
	public native void setFaceModel(int id, float[] fmodel, int iNum, int[] IArryProjection, float[] fvector);

	//setup orientation when get new frame
	public native void setDeviceDirection(int direction);

    public native void setFeaturePoints2DPosition(float data[]);
    
    public native void setCameraFocus(float cameraFocus);
    public native void setInstagramInstall(int instagramInstall);
    public native void setMusicllyInstall(int instagramInstall);
	public native void setSnapchatInstall(int instagramInstall);	
   
    public native void setfacebookInstall(int facebookInstall);
    public native void setTwitterInstall(int twitterInstall);
    
    public native void setCurrentUserInfoFolder( String strCurrentUserInfoFolder);
    
    public native void setCurrentFeatureSaveBundleFolder( String strCurrentFeatureSaveBundleFolder);
    
    public native void setCurrentFriendsCount( int iCurrentFriendsCount);
    
    public native void setCurrentAssetBundlePath( String strCurrentAssetBundlePath);
	public native void setCurrentGameId( String strCurrentGameId);
    public native void setCurrentRecordVideoPath( String strCurrentRecordVideoPath);

    
    public native void setSlamTouchPoint(float x, float y);
    
	public native void setSlamLongPressPoint(float	LongPresslocation_x, float LongPresslocation_y);
	
	
	public native void setSlmARModlePosition(float x, float y, float z);
	
	public native void setSlmARModleRotation(float x, float y, float z, float w);
	
	public native void setMouth3DPoint(float x, float y, float z);
	
	public native void setMouthOpen(int iMouthOpen);
	
	public native void setSlamStartScale(float fStartScale, float x, float y, float z, float w);

	public static void test(String strtest)
	{
		Log.e("unityPlus", "unityPlus test");		
	}
	
    /**
     * Does not call the listener directly: posting code 0 moves the back() call onto the main
     * thread. The value argument is not used.
     */
    public static void back(String value){
		Log.e("back","back");

        loveMessageHandler.sendEmptyMessage(0);
	}

    public static void start(String value){
        Log.e("start","unitystart");

    }
    
	
	/**
	 * Thin Java wrapper over the native SetCurrentInitSenceName.
	 */
	public void setSenceName(String SenceName) {
		SetCurrentInitSenceName(SenceName);
	}
	
	
	public void testcallback()
	{
		callMethod2();
	}

	   /**
	    * Locks on the class object, so two threads calling at once still create only one instance.
	    */
	   public static unityPlus getInstance() {
	        synchronized (unityPlus.class) {
	            if (mTrackClass == null) {
	            	mTrackClass = new unityPlus();
	            }
	            return mTrackClass;
	        }
	    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private unityPlus() {
    }

    /**
     * Each share method passes the path straight to the plus listener with no null check, so a
     * plus listener must be registered beforehand.
     */
    public static  void ShareToMusiclly(String strpath){
		Log.i("unityshare","ShareToMusiclly");
		mIunityPlusChangedListener.ShareToMusiclly(strpath);
	}
    public static  void ShareToInstagram(String strpath){
		Log.i("unityshare","ShareToInstagram");
		mIunityPlusChangedListener.ShareToInstagram(strpath);
	}
	public static  void ShareToSnapchat(String strpath){
		Log.i("unityshare","ShareToSnapchat");
		mIunityPlusChangedListener.ShareToSnapchat(strpath);
	}
	public static  void ShareToFacebook(String strpath){
		Log.i("unityshare","ShareToFacebook");
		mIunityPlusChangedListener.ShareToFacebook(strpath);
	}
	public static  void ShareToTwitter(String strpath){
		Log.i("unityshare","ShareToTwitter");
		mIunityPlusChangedListener.ShareToTwitter(strpath);
	}
    public static  void ShareToMore(String strpath){
		Log.i("unityshare","ShareToMore");
		mIunityPlusChangedListener.ShareToMore(strpath);
	}
	/**
	 * A null or empty URL returns the fallback head path from AppcationUnityClass. Otherwise the
	 * URL's last path segment names a cached file: for images/face.gif it checks <external
	 * storage>/BOOchat/Unity/face.gif.jpg. If that file exists its path is returned. If not, the
	 * listener is asked through loadGif to fetch the URL and the empty string is returned, so
	 * callers must treat empty as not yet available.
	 */
	public static String checkAndDownloadGIFImageWithURL(String gifurl){
		String newPath = "";

	if(gifurl == null || gifurl.length() == 0) {
		newPath = AppcationUnityClass.UnityHeadPath;
	}else{
		File fileurl = new File(gifurl);
		String filename = fileurl.getName();
		Log.e("gifurl","gifurl:"+gifurl);
        newPath = Environment.getExternalStorageDirectory() + urlpath + "/" +filename +".jpg";
		File file = new File(newPath);
		if(file.exists()){

		}else{
			// not cached yet: ask the listener to fetch it and return an empty path
			mIunityPlusChangedListener.loadGif(gifurl);
			newPath = "";
		}

	}
		return newPath;
	}

	/**
	 * The recording methods ignore strpath and call the plus listener directly on the calling
	 * thread, while handler code 6 makes the same startrecord call on the main thread.
	 */
	public static void startRecordingVideo(String strpath){
		Log.i("startRecordingVideo","startRecordingVideo");
        mIunityPlusChangedListener.startrecord();
	}
	public static void pauseRecordingVideo(String strpath){
		Log.i("pauseRecordingVideo","pauseRecordingVideo");
        mIunityPlusChangedListener.pauseRecording();
	}
	public static void resumRecordingVideo(String strpath){
		Log.i("resumRecordingVideo","resumRecordingVideo");
        mIunityPlusChangedListener.resumRecording();
	}
	public static void endRecordingVideo(String strpath){
		Log.i("endRecordingVideo","endRecordingVideo");
        mIunityPlusChangedListener.endrecord();
	}

	/**
	 * Unlike the recording controls, this passes the path on to the listener.
	 */
	public static void saveVideo(String strpath){
		mIunityPlusChangedListener.SaveVideo(strpath);
	}

	public static void setGameType(int type){
		Log.e("setGameType","setGameType:"+type);
	}

	/**
	 * Notifies both the start and mini-site listeners, each only if registered, directly on the
	 * calling thread; the path argument is not passed on.
	 */
	public static void LoadLensSceneOrAssetBundleOver(String strpath)
	{
		indexLens++;

		Log.e("LoadLensSceneOrAssetBundleOver","LoadLensSceneOrAssetBundleOversdfs");
		if(mIunityStartChangedListener != null){
				mIunityStartChangedListener.LoadLensSceneOrAssetBundleOver();
		}
		if(mIunityMiniSiteChangedListener != null){
			mIunityMiniSiteChangedListener.LoadLensSceneOrAssetBundleOver();
		}
	}

	/**
	 * Queues code 7 with zero delay instead of calling the listener, so the listener's
	 * LoadLensAssetBundleOver runs later on the main thread, after the work already queued there.
	 */
	public static void LoadLensAssetBundleOver(String effectname){
        Message msg = new Message();
        msg.what = 7;
        msg.obj = effectname;
        loveMessageHandler.sendMessageDelayed(msg,0);
	}
    /**
     * The screenshot argument is dropped, because the listener's takepic takes no parameters.
     */
    public static void capureScrrenShotFinish(String sreenshot){
        if(mIunityStartChangedListener != null){
            mIunityStartChangedListener.takepic();
        }
    }
	public static void everyPlayRecordStop(String strpath)
	{
		Log.e("everyPlayRecordStop","everyPlayRecordStop:"+strpath);	
		if(mIunityStartChangedListener != null){
			mIunityStartChangedListener.everyStopRecord(strpath);
		}
	}
	public static void recordingPermissionOk(String strpath)
	{
		if(mIunityStartChangedListener != null){
			mIunityStartChangedListener.recordingPermissionOk();
		}
	}
	public static void EveryPlayRecordStart(String strpath)
	{
		if(mIunityStartChangedListener != null){
			mIunityStartChangedListener.EveryPlayRecordStart();
		}
	}
	/**
	 * Passes the readiness flag on as the raw string it received.
	 */
	public static void EveryPlayReadyFor(String isready)
	{
		if(mIunityStartChangedListener != null){
			mIunityStartChangedListener.EveryPlayReadyFor(isready);
		}
	}

	/**
	 * SLAM touch, long-press, scale and start-position events go to the SLAM listener on the
	 * calling thread and are skipped when none is registered.
	 */
	public static void didGetSlamTouchPoint(boolean bOnTarget, float pointX, float pointY)
	{
		if(mIslameChangedListener != null){
			mIslameChangedListener.didGetSlamTouchPoint(bOnTarget,pointX,pointY);
		}		
	}

	public static void didGetSlamLongPressPoint(boolean bOnTarget, float pointX, float pointY)
	{
		if(mIslameChangedListener != null){
			mIslameChangedListener.didGetSlamLongPressPoint(bOnTarget,pointX,pointY);
		}		
	}

	public static void didGetSlamScale(boolean bOnTarget, float scaleValue)
	{
		if(mIslameChangedListener != null){
			mIslameChangedListener.didGetSlamScale(bOnTarget, scaleValue);
		}		
	}

	public static void didGetSlamRotate(boolean bOnTarget, float rotate)
	{		
	}

	public static void passStartPositonToSlmTracker(float posX, float posY, float posZ)
	{
		Log.e("passStartPositonToSlmTracker","passStartPositonToSlmTracker:"+posX);	
		if(mIslameChangedListener != null){
			mIslameChangedListener.passStartPositonToSlmTracker(posX, posY, posZ);
		}
	}
    public static void unityDownloadDataStatus(String strpath)
    {
    }
    
    /**
     * Download callbacks forward to the download listener with no null check, so one must be
     * registered before a download reports status.
     */
    public static void checkAndDownloadOtherEndWithStatus(int Status)
    {
    	 mIUnityDownLoadStateChangedListener.checkAndDownloadOtherEndWithStatus(Status);
    }

    public static void downloadOtherResProgress(float fProgress){
    	mIUnityDownLoadStateChangedListener.downloadOtherResProgress(fProgress);
    }

    /**
     * The primitive boolean is boxed to Boolean because the listener interface declares the
     * wrapper type.
     */
    public static void downloadOtherResEnd(boolean _bSuccess){
    	mIUnityDownLoadStateChangedListener.downloadOtherResEnd(_bSuccess);
    }

    public static void checkAndDownloadMyJsonEndWithStatus(int Status){
   	 mIUnityDownLoadStateChangedListener.checkAndDownloadMyJsonEndWithStatus(Status);
    }

    public static void downloadMyJsonResProgress(float fProgress){
   	 mIUnityDownLoadStateChangedListener.downloadMyJsonResProgress(fProgress);
    }

    public static void downloadMyJsonResEnd(boolean _bSuccess){
   	 mIUnityDownLoadStateChangedListener.downloadMyJsonResEnd(_bSuccess);
    }
    
	/**
	 * Each overload is chosen by the listener's interface type and overwrites the single static
	 * slot for that type; passing null unregisters it.
	 */
	public void addChangeListener(IunityPlusChangedListener listener) {
		mIunityPlusChangedListener = listener;
	}
	public void addChangeListener(IunityStartChangedListener listener) {
		mIunityStartChangedListener = listener;
	}

    public void addChangeListener(IunityMiniSiteChangedListener listener) {
        mIunityMiniSiteChangedListener = listener;
    }

	public void addChangeListener(IslameChangedListener listener) {
		mIslameChangedListener = listener;
	}
    public void addChangeListener(IUnityDownLoadStateChangedListener listener){
    	mIUnityDownLoadStateChangedListener = listener;
    }

	/**
	 * Receives share, GIF-fetch, back and recording requests from the static methods above; back
	 * and startrecord can also arrive through the main-thread handler.
	 */
	public interface IunityPlusChangedListener {

		void ShareToMusiclly(String strpath);
		void ShareToInstagram(String strpath);
		void ShareToSnapchat(String strpath);
		void ShareToFacebook(String strpath)	;
		void ShareToTwitter(String strpath);
		void ShareToMore(String strpath);
        void loadGif(String strpath);
        void back();
	    void startrecord();
    	void endrecord();
    	void pauseRecording();
    	void resumRecording();
	    void SaveVideo(String pth);

	}
	    
	/**
	 * Receives lens-loading, screenshot and recording-state events; both LoadLens methods can come
	 * through the handler on the main thread, while the rest arrive on the caller's thread.
	 */
	public interface IunityStartChangedListener{
		void LoadLensSceneOrAssetBundleOver();
		void LoadLensAssetBundleOver(String name);

        void takepic();

		void EveryPlayRecordStart();
		void EveryPlayReadyFor(String strpath);
		void everyStopRecord(String strpath);
		void recordingPermissionOk();
	}
    
    /**
     * Notified only when a lens scene or asset bundle finishes loading, alongside the start
     * listener.
     */
    public interface IunityMiniSiteChangedListener{
        void LoadLensSceneOrAssetBundleOver();
    }
    
    /**
     * Receives SLAM touch, gesture and start-position events forwarded by the static did...
     * methods.
     */
    public interface IslameChangedListener{
    	void didGetSlamTouchPoint(boolean bOnTarget, float pointX, float pointY);
    	void didGetSlamLongPressPoint(boolean bOnTarget, float pointX, float pointY);
    	void didGetSlamScale(boolean bOnTarget, float scaleValue);
    	void didGetSlamRotate(boolean bOnTarget, float rotate);
    	void passStartPositonToSlmTracker(float posX, float posY, float posZ);
    }
    
	/**
	 * Reports status, progress and completion for two download tracks: other resources and the
	 * user's JSON.
	 */
	public interface IUnityDownLoadStateChangedListener{
        void checkAndDownloadOtherEndWithStatus(int Status);
        void downloadOtherResProgress(float fProgress);
        void downloadOtherResEnd(Boolean _bSuccess);
                
        void checkAndDownloadMyJsonEndWithStatus(int Status);
        void downloadMyJsonResProgress(float fProgress);
        void downloadMyJsonResEnd(Boolean _bSuccess);
    }
}
