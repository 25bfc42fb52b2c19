/*
 * Inflates a layout holding the camera GL surface and exposes show/hide, lifecycle calls and
 * camera switching. Touches feed a gesture detector: a double tap switches camera through the
 * shared CameraHolder, and a confirmed single tap shows a toast. Open results go from the renderer
 * to an inner adapter, which forwards them to whatever external listener is set at callback time.
 */
package com.telmetia.camera.camera;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmetia.chat.R;
import com.orhanobut.logger.Logger;

/**
 * 对外暴露的主要控件，包含集成后的相机显示
 */

public class CameraView extends FrameLayout {
    private final String TAG = "CameraView";
    private CameraGLSurfaceView mSurfaceView;
    private CameraListener mOutCameraOpenListener; // 外部设置的打开相机监听器
    private GestureDetector mGestureDetector;


    public CameraView(@NonNull Context context) {
        this(context, null);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        Logger.d("init success");
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_camera_view, this);
        // The cast requires the layout's m_surface_view to be a CameraGLSurfaceView, else a
        // ClassCastException is thrown here.
        mSurfaceView = (CameraGLSurfaceView)findViewById(R.id.m_surface_view);
        mGestureDetector = new GestureDetector(context, new OnDoubleTapListener());
        // Installed once; the adapter reads mOutCameraOpenListener on each callback, so
        // setCameraOpenListener works before or after opening.
        mSurfaceView.setCameraListener(new CameraOpenListener());
    }

    public void show() {
        mSurfaceView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        mSurfaceView.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void onPause() {
        mSurfaceView.onPause();
    }

    public void onResume() {
        mSurfaceView.onResume();
    }

    public void setCameraOpenListener(CameraListener cameraOpenListener) {
        mOutCameraOpenListener = cameraOpenListener;
    }


    class OnDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Toast.makeText(getContext(), "点击了一下", Toast.LENGTH_SHORT).show();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            switchCamera();
            return true;
        }

    }

    public void switchCamera(){
        // The external onCameraChange is raised only here, and only when CameraHolder reports that
        // a switch happened.
        boolean change = CameraHolder.instance().switchCamera();
        if(change && mOutCameraOpenListener != null){
            mOutCameraOpenListener.onCameraChange();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning true claims the gesture from its down event, so later move and up events keep
        // reaching the detector, which needs them to recognize taps.
        return true;
    }

    // 将相机打开的结果转发给外部设置的监听器
    class CameraOpenListener implements CameraListener{

        @Override
        public void onOpenSuccess() {
            if(mOutCameraOpenListener != null) mOutCameraOpenListener.onOpenSuccess();
        }

        @Override
        public void onOpenFail(int error) {
            if(mOutCameraOpenListener != null) mOutCameraOpenListener.onOpenFail(error);
        }

        @Override
        public void onCameraChange() {

        }
    }

}
