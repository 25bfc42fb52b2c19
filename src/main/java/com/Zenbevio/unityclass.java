/*
 * Owns one shared Unity player view and moves it between host layouts, forwarding load and reload
 * events from the native side to the app. The first getMunityclass call builds the instance: it
 * registers with unityPlus for scene-load completion, creates the player, and passes the user's
 * bundle folder and the shared bundle folder to unitysticker. addView or addViewnew then detaches
 * the player from any earlier parent, attaches it to the given layout, hooks the unitysticker
 * reload callback and starts the player, addViewnew after a 500 ms delay. Many remaining methods
 * send named messages to the Unity object "home" or pass GIF settings to unitysticker.
 */
package com.Zenbevio;

import android.annotation.SuppressLint;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;

public class unityclass {

    private static final int START_UNITY = 0;

    private static unityclass munityclass = null;
    /**
     * Static, so every caller shares one player; it is replaced only when getMunityclass builds a
     * new instance.
     */
    private static CUnityPlayer mUnityPlayer = null;
    private static IunityclassChangedListener mIunityclassChangedListener = null;
    private static IunityclassScuessChangedListener mIunityclassScuessChangedListener = null;
    /**
     * Becomes true when the load-complete callback from unityPlus fires.
     */
    public boolean mUnityState = false;
    /**
     * Calling unitysticker.getInstance early loads its native libraries and pushes the GIF
     * defaults before the folder setters below call into native code.
     */
    private  unityclass(ContextWrapper context)
    {

        unityaddChangeListener();
        unitysticker.getInstance();
        Log.e("unityclass","unityclass con");
        mUnityPlayer = new CUnityPlayer(context);
        munityclass = this;
        String booId = PreferenceManager.getInstance().getRegisterBooId();
        // The user id is appended directly to the bundle path, with no separator added.
        String pathjson = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath()+booId;
        unitysticker.getInstance().setCurrentUserInfoFolder(pathjson);
        String path = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath();
        // Drops the last character of the bundle path, for example "/a/b/" becomes "/a/b"; an
        // empty path would throw StringIndexOutOfBoundsException.
        unitysticker.getInstance().setCurrentFeatureSaveBundleFolder(path.substring(0,path.length()-1));
    }

    /**
     * Builds a new instance when either the instance or the player is missing; on later calls the
     * context argument is ignored.
     */
    public static unityclass getMunityclass(ContextWrapper context) {
        if (munityclass == null||mUnityPlayer == null) {
            munityclass = new unityclass(context);
        }
        return munityclass;

    }

    /**
     * Only the scene or asset-bundle load completion is acted on; every other Unity event is
     * received and ignored.
     */
    private void unityaddChangeListener() {
        unityPlus.getInstance().addChangeListener(new unityPlus.IunityStartChangedListener() {
            @Override
            public void takepic() {

            }

            @Override
            public void EveryPlayRecordStart() {

            }

            @Override
            public void everyStopRecord(String strpath) {

            }

            @Override
            public void recordingPermissionOk() {

            }

            @Override
            public void EveryPlayReadyFor(String ready) {

            }

            @Override
            public void LoadLensAssetBundleOver(String effectname) {

            }

            @Override
            public void LoadLensSceneOrAssetBundleOver() {
                mUnityState = true;
                if (mIunityclassScuessChangedListener != null) {
                    mIunityclassScuessChangedListener.unityScuess();
                }
            }
        });
    }

    public void pause() {
        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
    }

    public void resume() {
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
    }


    /**
     * Removing the player from its old parent first is needed because a view can have only one
     * parent, and addView would throw otherwise.
     */
    public void addView(final FrameLayout temp_play_view) {
        if (mUnityPlayer != null) {
            ViewGroup vp = (ViewGroup) mUnityPlayer.getParent();
            if (vp != null) {
                vp.removeView(mUnityPlayer);
            }
        }

        if (temp_play_view.indexOfChild(mUnityPlayer) == -1) {
            temp_play_view.addView(mUnityPlayer);
        }
        resume();
        // unitysticker keeps a single listener, so each call replaces the one set by an earlier
        // addView or addViewnew.
        unitysticker.getInstance().addChangeListener(new unitysticker.IunitystickerChangedListener() {
            @Override
            public void unityReloadData(String path) {
                if (mIunityclassChangedListener != null) {
                    mIunityclassChangedListener.unityReloadData(path);
                }
            }
        });
        setStartUnity();
    }

    /**
     * Same as addView, but the start runs 500 ms later on a Handler bound to the calling thread's
     * looper, so it must be called from a looper thread such as the main thread.
     */
    public void addViewnew(final FrameLayout temp_play_view) {
        if (mUnityPlayer != null) {
            ViewGroup vp = (ViewGroup) mUnityPlayer.getParent();
            if (vp != null) {
                vp.removeView(mUnityPlayer);
            }
        }

        if (temp_play_view.indexOfChild(mUnityPlayer) == -1) {
            temp_play_view.addView(mUnityPlayer);
        }
        resume();
        unitysticker.getInstance().addChangeListener(new unitysticker.IunitystickerChangedListener() {
            @Override
            public void unityReloadData(String path) {
                if (mIunityclassChangedListener != null) {
                    mIunityclassChangedListener.unityReloadData(path);
                }
            }
        });
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setStartUnity();
            }
        }, 500);
    }

    /**
     * Tells the player its window has focus, resumes it and requests input focus; mUnityPlayer
     * must be non-null here.
     */
    public void setStartUnity() {
        mUnityPlayer.windowFocusChanged(true);
        mUnityPlayer.resume();
        mUnityPlayer.requestFocus();
    }

    /**
     * Runs on the main looper and performs the same start sequence as setStartUnity for
     * START_UNITY messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_UNITY: {
                    mUnityPlayer.windowFocusChanged(true);
                    mUnityPlayer.resume();
                    mUnityPlayer.requestFocus();
                    break;
                }
            }
        }
    };

    public CUnityPlayer getUnityView() {
        return mUnityPlayer;
    }

    public void setbundlepath() {
        // Sends an empty argument; the native side relies on paths set earlier.
        mUnityPlayer.UnitySendMessage("home", "MargeGifFromNative", "");
    }

    public void setmargeDoubleGifFromNative(String json) {
        mUnityPlayer.UnitySendMessage("home", "MargeDoubleGifFromNative", json);
    }

    public void checkAndDownloadOtherResWithJson(String friendjson) {
        mUnityPlayer.UnitySendMessage("home", "checkAndDownloadOtherResWithJson", friendjson);
    }

    public void checkAndDownloadMyJson() {

    }

    /**
     * Sends three stop or cancel messages in this order to the same Unity object.
     */
    public void stopStickerRecord() {
        mUnityPlayer.UnitySendMessage("home", "StopRecording", "");
        mUnityPlayer.UnitySendMessage("home", "StopRecordingDouble", "");
        mUnityPlayer.UnitySendMessage("home", "cancelRequest", "");
    }

    /**
     * Each of these setters forwards its string straight to the native method of the same name.
     */
    public void SetCurrentRenderGifSaveFolder(String savefolder) {
        unitysticker.getInstance().SetCurrentRenderGifSaveFolder(savefolder);
    }

    public void SetCurrentGifBundlePath(String bundelpath) {
        unitysticker.getInstance().SetCurrentGifBundlePath(bundelpath);
    }

    public void SetCurrentGifFrameRate(String framerate) {
        unitysticker.getInstance().SetCurrentGifFrameRate(framerate);
    }

    public void SetCurrentGifFrameWidth(String framewidth) {
        unitysticker.getInstance().SetCurrentGifFrameWidth(framewidth);
    }

    public void SetCurrentGifFrameHeight(String frameheight) {
        unitysticker.getInstance().SetCurrentGifFrameHeight(frameheight);
    }

    public interface IunityclassScuessChangedListener {
        void unityScuess();
    }

    /**
     * The two overloads differ by listener type; each replaces the previously stored listener of
     * that type.
     */
    public void addChangeListener(IunityclassChangedListener listener) {
        mIunityclassChangedListener = listener;
    }

    public void addChangeListener(IunityclassScuessChangedListener listener) {
        mIunityclassScuessChangedListener = listener;
    }

    public interface IunityclassChangedListener {
        void unityReloadData(String path);
    }

}
