/*
 * MVP contract for the camera screen: the View receives permission outcomes and a request to hide
 * its default camera view, and Presenter adds nothing to BasePresenter.
 */
package com.telmetia.camera;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;

public interface CameraContract {

    interface View extends BaseView {
        void hideDefaultCameraView();

        void checkoutPermission();

        void cameraPermissionGranted();

        void writePermissionStorageGranted();

        void recorderAudioPermissionGranted();

        void permissionNotGranted(String permissionName);
    }

    interface Presenter extends BasePresenter {
    }
}
