/*
 * Shared camera state for the QR scanner, behind a lazily created singleton. Calls go openDriver,
 * startPreview, then any number of requestPreviewFrame and requestAutoFocus, then stopPreview and
 * closeDriver. Every public camera method is synchronized on the instance and does nothing when
 * the camera is not open or not previewing. Frame and focus requests are one-shot: each stores a
 * handler and message code, the matching callback uses them once and clears them, and the caller
 * must request again for the next one.
 */
package com.telmetia.app.zxing.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for QR scanning: opens it onto the preview surface, runs the preview and
 * delivers single preview frames and auto-focus results to handlers. One instance per process,
 * created by init().
 */
public class CameraManager {

    private static final String TAG = "CameraManager";
    /**
     * Preview size aimed at. configure picks the supported size whose pixel count is closest to
     * this value.
     */
    private static final int TARGET_PREVIEW_PIXELS = 1280 * 720;

    private static CameraManager sCameraManager;

    private Camera mCamera;
    /**
     * True between startPreview and stopPreview; the request methods only act while it is set.
     */
    private boolean mPreviewing;
    /**
     * Preview size as the driver actually set it, sent with every frame so the decoder knows the
     * byte layout.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    /**
     * Set by a request, then cleared after one message is delivered or by stopPreview.
     */
    private Handler mPreviewHandler;
    private int mPreviewMessage;
    private Handler mAutoFocusHandler;
    private int mAutoFocusMessage;

    private final Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Copied to a local so a concurrent stopPreview that clears the field cannot cause a
            // null between the check and the send.
            Handler handler = mPreviewHandler;
            if (handler != null) {
                handler.obtainMessage(mPreviewMessage, mPreviewWidth, mPreviewHeight, data).sendToTarget();
                // Clearing keeps delivery to one message even if the callback fires again.
                mPreviewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Handler handler = mAutoFocusHandler;
            if (handler != null) {
                // success is boxed to a Boolean in obj.
                handler.obtainMessage(mAutoFocusMessage, success).sendToTarget();
                mAutoFocusHandler = null;
            }
        }
    };

    private CameraManager() {
    }

    public static synchronized void init() {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
    }

    /**
     * Creates the instance lazily through the synchronized init, so callers need not call init
     * first.
     */
    public static CameraManager get() {
        if (sCameraManager == null) {
            init();
        }
        return sCameraManager;
    }

    /**
     * Opens the camera onto the surface. False when the device has no camera; an IOException
     * when the surface cannot take the preview.
     */
    public synchronized boolean openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none.
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            mCamera = camera;
            // If the device rejects the chosen parameters, it keeps its own defaults and the
            // camera stays open.
            try {
                configure(camera);
            } catch (RuntimeException e) {
                Log.w(TAG, "camera parameters not accepted, using defaults", e);
            }
            // Read after configure, so the real size is recorded whether or not the chosen size
            // was accepted.
            readPreviewSize(camera);
        }
        // Runs on every call, also when the camera was already open, so a new surface can be
        // attached.
        mCamera.setPreviewDisplay(holder);
        // Portrait display. Only the on-screen preview rotates; the frame bytes keep the sensor's
        // landscape orientation.
        mCamera.setDisplayOrientation(90);
        return true;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            // Stops the preview and drops pending callbacks before release.
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Unregisters the one-shot callback before stopping. Clearing the handlers means a
            // late callback sends nothing.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewHandler = null;
            mAutoFocusHandler = null;
            mPreviewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the width in arg1, the
     * height in arg2 and the NV21 bytes in obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (mCamera != null && mPreviewing) {
            mPreviewHandler = handler;
            mPreviewMessage = what;
            // Registers again on every request, because the camera drops a one-shot callback after
            // one frame.
            mCamera.setOneShotPreviewCallback(mPreviewCallback);
        }
    }

    /**
     * Starts one auto-focus; the result (a Boolean) goes to handler as message what.
     */
    public synchronized void requestAutoFocus(Handler handler, int what) {
        if (mCamera != null && mPreviewing) {
            mAutoFocusHandler = handler;
            mAutoFocusMessage = what;
            try {
                // If autoFocus throws, the handler still gets a false result, so a caller that
                // asks again on every result keeps its loop going.
                mCamera.autoFocus(mAutoFocusCallback);
            } catch (RuntimeException e) {
                Log.w(TAG, "auto focus failed", e);
                mAutoFocusHandler = null;
                handler.obtainMessage(what, false).sendToTarget();
            }
        }
    }

    private void configure(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Picks the smallest difference in pixel count; on a tie the earlier size in the
                // list wins. For example, against 921600 pixels, 1280x720 (difference 0) beats
                // 1920x1080 (1152000) and 640x480 (614400).
                if (best == null || Math.abs(size.width * size.height - TARGET_PREVIEW_PIXELS)
                        < Math.abs(best.width * best.height - TARGET_PREVIEW_PIXELS)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        // NV21 is the layout decodeImage reads: the first width*height bytes are the luminance.
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto mode is what requestAutoFocus needs; when it is unsupported, the focus mode stays
        // as it is.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
    }

    private void readPreviewSize(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
        }
    }
}
