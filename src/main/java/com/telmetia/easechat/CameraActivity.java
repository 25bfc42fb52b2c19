/*
 * Sets up a full-screen camera screen: it creates the video and picture folders in the app's
 * external files directory and attaches a single CameraFragment, reusing the one the fragment
 * manager kept across recreation. The window stays black until the fragment reports through
 * ICameraActivitynewListener that its preview has started. Back presses go to the fragment first,
 * and the activity closes with a slide-down exit only when the fragment allows it.
 */
package com.telmetia.easechat;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;

import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.camera.CameraFragment;
import com.telmetia.chat.R;
import com.norsavik.customfilter.appcs;

import java.io.File;

/**
 * Hosts the camera (CameraFragment), opened from the chat list, a chat room (to send what is shot
 * to that chat: the extras "from" and "boo_id") or the home screen. Back goes through the camera
 * first, which may close its lens menu instead.
 */
public class CameraActivity extends BaseActivityV4 {
    private static final String FRAGMENT_TAG = "camera";
    private CameraFragment cameraFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        hideStatusBar();
        // A missing extra gives 0, which is passed unchanged to CameraFragment.newInstance.
        int from = getIntent().getIntExtra("from", 0);
        // The camera writes its shots and recordings into the folders that the edit screen reads
        // (as VideoEditActivity sets them); they are set before the first capture.
        File files = getExternalFilesDir(null);
        appcs.strVoidePath = files.getPath() + "/video/";
        new File(appcs.strVoidePath).mkdirs();
        appcs.strPicPath = files.getPath() + "/pic/";
        new File(appcs.strPicPath).mkdirs();
        // After a recreation the fragment manager has already restored the tagged camera fragment,
        // and finding it by tag keeps a second camera from being stacked on top of it.
        Fragment fragment = getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof CameraFragment) {
            cameraFragment = (CameraFragment) fragment;
        } else {
            cameraFragment = CameraFragment.newInstance(from);
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, cameraFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
        // Until the preview runs the window stays black behind the camera view.
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        // The callback is set on every onCreate, including when the fragment was reused, so it
        // always reaches the current activity's window.
        cameraFragment.setCameraActivity(new ICameraActivitynewListener() {
            @Override
            public void scuess() {
                // The preview now covers the window, so its background need not be drawn.
                getWindow().setBackgroundDrawable(null);
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // When the fragment returns false it has handled the press itself, and the activity stays
        // open. With no fragment the screen simply closes.
        if (cameraFragment != null && !cameraFragment.onBackPressed()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_to_bottom);
    }

    /**
     * Told by the camera each time its preview starts.
     */
    public interface ICameraActivitynewListener {
        void scuess();
    }
}
