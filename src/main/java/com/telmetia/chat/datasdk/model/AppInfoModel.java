/*
 * Holds three strings about the host app (its version, bundle id and display name), each read and
 * written through a plain getter and setter pair.
 */
package com.telmetia.chat.datasdk.model;

public class AppInfoModel {

    /**
     * All three fields start null, and toString prints an unset one inside quotes as the word
     * null, e.g. app_version='null'.
     */
    private String app_version;
    private String app_bundle_id;
    private String app_display_name;
    public String getApp_version() {
        return app_version;
    }
    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }
    public String getApp_bundle_id() {
        return app_bundle_id;
    }
    public void setApp_bundle_id(String app_bundle_id) {
        this.app_bundle_id = app_bundle_id;
    }
    public String getApp_display_name() {
        return app_display_name;
    }
    public void setApp_display_name(String app_display_name) {
        this.app_display_name = app_display_name;
    }
    public AppInfoModel() {
        super();
    }
    @Override
    public String toString() {
        return "AppInfoModel{app_version='" + app_version + "', app_bundle_id='"
                + app_bundle_id + "', app_display_name='" + app_display_name
                + "'}";
    }
    
    
}
