/*
 * A single eagerly created instance holds the camera, the facing last asked for and the last
 * preview texture. openCamera always releases the previous camera first, so it also serves to
 * reopen. switchCamera flips the facing and reopens on the stored texture. Results go to the one
 * registered CameraListener as onOpenSuccess or as onOpenFail with a code, and every method that
 * touches the camera is synchronized on the instance.
 */
package com.telmetia.camera.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * Owns the one android.hardware.Camera of the GL camera view: opens the front or back camera,
 * streams its preview into a SurfaceTexture, switches between the two and releases it.
 */
public class CameraHolder {

    private static final CameraHolder INSTANCE = new CameraHolder();

    private Camera mCamera;
    /**
     * Holds a CameraInfo facing value, not a camera index; findCamera maps it to an index. It
     * starts with the front camera.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Called on the thread that calls openCamera. It may be null, and then failures show only in
     * the return value.
     */
    private CameraListener mCameraListener;

    private CameraHolder() {
    }

    public static CameraHolder instance() {
        return INSTANCE;
    }

    public void setCameraListener(CameraListener listener) {
        mCameraListener = listener;
    }

    public boolean isFrontCamera() {
        return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Opens the current camera and starts its preview into the texture. Failures are reported to
     * the listener with one of the CameraListener codes; returns whether the preview runs.
     */
    public synchronized boolean openCamera(SurfaceTexture surfaceTexture) {
        // Stored before any check, so switchCamera can reopen on this texture even after a failed
        // open.
        mSurfaceTexture = surfaceTexture;
        releaseCamera();
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            notifyFail(CameraListener.NO_CAMERA);
            return false;
        }
        // For example, a device with only a back camera has no front index, so camera 0 is used
        // and mCameraId becomes the back facing, which later isFrontCamera calls reflect.
        int id = findCamera(mCameraId);
        if (id < 0) {
            // Only the other camera exists, so that one is used.
            id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            mCameraId = info.facing;
        }
        try {
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            mCamera = null;
            notifyFail(CameraListener.CAMERA_DISABLED);
            return false;
        }
        if (mCamera == null) {
            notifyFail(CameraListener.CAMERA_OPEN_FAILED);
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous video focus is set only where it is supported; otherwise the parameters
            // are left untouched.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(parameters);
            }
            // With a null texture, no preview target is set before startPreview.
            if (surfaceTexture != null) {
                mCamera.setPreviewTexture(surfaceTexture);
            }
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure after open releases the camera so the next openCamera starts from
            // nothing.
            releaseCamera();
            notifyFail(CameraListener.CAMERA_OPEN_FAILED);
            return false;
        }
        if (mCameraListener != null) {
            mCameraListener.onOpenSuccess();
        }
        return true;
    }

    /**
     * Switches between the front and back camera; false when the device has only one camera.
     */
    public synchronized boolean switchCamera() {
        // On a one-camera device the facing is not flipped, so the current camera keeps running.
        if (Camera.getNumberOfCameras() < 2) {
            return false;
        }
        mCameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (mSurfaceTexture != null) {
            return openCamera(mSurfaceTexture);
        }
        // Without a texture only the facing changes, and the next openCamera uses it.
        return true;
    }

    public synchronized void releaseCamera() {
        if (mCamera != null) {
            // Errors from stopPreview are ignored so that release still runs.
            try {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
            } catch (RuntimeException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the index of the first camera with that facing, or -1.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void notifyFail(int error) {
        if (mCameraListener != null) {
            mCameraListener.onOpenFail(error);
        }
    }
}
