/*
 * Callbacks reporting camera open results, with the error codes below passed to onOpenFail, plus
 * notice of a camera switch.
 */
package com.telmetia.camera.camera;

public interface CameraListener {
    public static final int CAMERA_NOT_SUPPORT = 1; // 手机不支持相机的情况
    public static final int NO_CAMERA = 2; // 没有前置或后置摄像头
    public static final int CAMERA_DISABLED = 3; // 手机禁用了相机
    public static final int CAMERA_OPEN_FAILED = 4; // 相机打开失败
    void onOpenSuccess();
    void onOpenFail(int error);
    void onCameraChange();  // 这个接口只在切换摄像头成功之后被动调用
}
