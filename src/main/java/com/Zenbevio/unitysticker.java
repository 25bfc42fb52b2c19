/*
 * Java side of a native plugin for GIF rendering settings and reload callbacks. Loading the class
 * loads two native libraries in its static block; the one instance then pushes default frame rate
 * 24 and frame size 300 by 300 to native code as strings. The static methods are entry points that
 * only log, except unityReloadData, which forwards to the registered listener.
 */
package com.Zenbevio;

import android.util.Log;

/**
 * 处理动态效果和存储为GIF的效果
 * */
public class unitysticker
{
    private static unitysticker munitysticker = null;
    private static int indexLens = 0;
    /**
     * Static and single; addChangeListener overwrites it.
     */
    private static IunitystickerChangedListener mIunitystickerChangedListener = null;

    private int framerate = 24;
    private int framewidth = 300;
    private int frameheiht = 300;
    public native void SetCurrentGifBundlePath(String path);

    public native void SetCurrentRenderGifSaveFolder(String foldertoSave);

    public native void SetCurrentGifFrameRate(String rate);

    public native void SetCurrentGifFrameWidth(String width);

    public native void SetCurrentGifFrameHeight(String width);

    public native void setCurrentUserInfoFolder(String ss);
    public native void setCurrentFeatureSaveBundleFolder(String ss);

    private unitysticker() {

        SetCurrentGifFrameRate(String.valueOf(framerate));
        SetCurrentGifFrameWidth(String.valueOf(framewidth));
        SetCurrentGifFrameHeight(String.valueOf(frameheiht));


    }

    public static unitysticker getInstance() {
        if (munitysticker == null) {
            munitysticker = new unitysticker();
        }
        return munitysticker;
    }

    public static void unityReloadData(String s) {
        Log.e("unityReloadData","unityReloadData:"+s);

        // Requires a listener from addChangeListener; with none set this throws
        // NullPointerException.
        mIunitystickerChangedListener.unityReloadData(s);
    }

    public static void margeGifFromNative(String s) {
        Log.e("margeGifFromNative","margeGifFromNative:"+s);
    }

    public static void margeDoubleGifFromNative(String s) {
        Log.e("margeDoubleGifFrom","margeDoubleGifFromNative:"+s);
    }

    public static void margeGifFromNativeError(String s) {
        Log.e("margeGifFromNativeError","margeGifFromNativeError:"+s);
    }


    public void addChangeListener(IunitystickerChangedListener listener) {
        mIunitystickerChangedListener = listener;
    }

    public interface IunitystickerChangedListener {
        void unityReloadData(String path);
    }

    static {
        // Runs at class initialisation, so the natives are bound before the constructor first
        // calls them.
        System.loadLibrary("VisageVision");
        System.loadLibrary("VisageTrackerUnityPlugin");
    }
}
