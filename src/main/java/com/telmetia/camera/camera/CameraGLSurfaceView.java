/*
 * Hosts a translucent OpenGL ES 2.0 surface, layered above media surfaces, whose CameraRenderer is
 * asked to draw frames continuously. Pausing releases the shared camera through CameraHolder on
 * the calling thread, then queues the renderer's release onto the GL thread. Camera listeners are
 * passed straight through to the renderer.
 */
package com.telmetia.camera.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.telmetia.camera.camera.renderder.CameraRenderer;

public class CameraGLSurfaceView extends GLSurfaceView {
    private CameraRenderer mRenderer;
    public CameraGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderMediaOverlay(true);
        // GLSurfaceView rejects a client-version change once a renderer is set, so this must come
        // before setRenderer.
        setEGLContextClientVersion(2);
        mRenderer = new CameraRenderer(this);
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public CameraRenderer getRenderer(){
        return mRenderer;
    }


    @Override
    public void onPause() {
        super.onPause();
        CameraHolder.instance().releaseCamera();
        // queueEvent runs release on the GL thread rather than the caller's thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRenderer.release();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void setCameraListener(CameraListener listener){
        mRenderer.setCameraListener(listener);
    }
}
