/*
 * Presenter that relays EventBus events to the camera view on the main thread.
 * hideDefaultCameraView posts a HideDefaultCameraEvent, which each registered subscriber, this
 * presenter included, receives and forwards to its view. PermissionEvent posts are routed to the
 * view's permission callbacks by their settings flag, grant state and permission name. Events
 * reach it only between registerEventBus and unRegisterEventBus.
 */
package com.telmetia.camera;

import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.PermissionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraPresenter implements CameraContract.Presenter{
    private static final String TAG = "CameraPresenter";
    private CameraContract.View mView;

    public CameraPresenter(CameraContract.View view){
        mView = view;
    }


    /**
     * The isRegistered check lets repeated calls pass, because EventBus throws when the same
     * subscriber registers twice.
     */
    public void registerEventBus(){
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Goes through the bus rather than calling the view, so nothing is hidden while this presenter
     * is unregistered.
     */
    public void hideDefaultCameraView() {
        EventBus.getDefault().post(new HideDefaultCameraEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideDefaultCameraView(HideDefaultCameraEvent event){
        mView.hideDefaultCameraView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPermissionEvent(PermissionEvent permissionEvent){
        LogUtil.e(TAG,"permission name: "+permissionEvent.getName());
        // A settings event wins over the grant flag: the view rechecks permissions whatever
        // isGranted says.
        if(permissionEvent.isSetting())
        {
            LogUtil.e(TAG, "permission setting name: " + permissionEvent.getName());
            mView.checkoutPermission();
        }
        else {
            if (permissionEvent.isGranted()) {
                LogUtil.e(TAG, "permission granted name: " + permissionEvent.getName());
                // A granted permission other than these three only gets logged, while a denial
                // forwards the name for any permission.
                if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionEvent.getName())) {
                    mView.writePermissionStorageGranted();
                } else if (android.Manifest.permission.CAMERA.equals(permissionEvent.getName())) {
                    mView.cameraPermissionGranted();
                } else if (android.Manifest.permission.RECORD_AUDIO.equals(permissionEvent.getName())) {
                    mView.recorderAudioPermissionGranted();
                }
            } else {
                LogUtil.e(TAG, "permission not granted name: " + permissionEvent.getName());
                mView.permissionNotGranted(permissionEvent.getName());
            }
        }
    }
}
