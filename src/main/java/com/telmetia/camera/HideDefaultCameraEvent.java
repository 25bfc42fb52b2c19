/*
 * Empty marker event posted on EventBus to ask subscribers to hide the default camera view.
 */
package com.telmetia.camera;

public class HideDefaultCameraEvent {
    public HideDefaultCameraEvent() {

    }
}
