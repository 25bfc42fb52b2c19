/*
 * Declares a class with no fields and an empty constructor.
 */
package com.telmetia.camera.sticker.event;

public class RefreshStoreEvent {
    public RefreshStoreEvent() {
    }
}
