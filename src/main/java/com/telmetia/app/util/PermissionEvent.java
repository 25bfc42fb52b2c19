/*
 * Plain value object: name and granted are fixed at construction, while setting starts false and
 * changes only through setSetting.
 */
package com.telmetia.app.util;

/**
 * Result of a permission request posted on the default EventBus by PermissionBaseUtil: the
 * permission name and whether it was granted, or, with setting set, a return from the system
 * settings screen after which the permission has to be checked again.
 */
public class PermissionEvent {

    private String name;
    private boolean granted;
    /**
     * False unless setSetting(true) is called after construction.
     */
    private boolean setting;

    public PermissionEvent(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    public String getName() {
        return name;
    }

    public boolean isGranted() {
        return granted;
    }

    public boolean isSetting() {
        return setting;
    }

    public void setSetting(boolean setting) {
        this.setting = setting;
    }
}
