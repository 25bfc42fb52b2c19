/*
 * Groups one record's session, user, device and app sections with a list of MessageModel entries.
 * Each is held by reference through plain getters and setters.
 */
package com.telmetia.chat.datasdk.model;

import java.util.List;

public class InfoModel {

    private SessionInfoModel session_info;
    private UserInfoModel user_info;
    private DeviceInfoModel device_info;
    private AppInfoModel app_info;
    /**
     * Stored exactly as passed, so later changes the caller makes to that list also show through
     * getMsg.
     */
    private List<MessageModel> msg;
    public SessionInfoModel getSession_info() {
        return session_info;
    }
    public void setSession_info(SessionInfoModel session_info) {
        this.session_info = session_info;
    }
    public UserInfoModel getUser_info() {
        return user_info;
    }
    public void setUser_info(UserInfoModel user_info) {
        this.user_info = user_info;
    }
    public DeviceInfoModel getDevice_info() {
        return device_info;
    }
    public void setDevice_info(DeviceInfoModel device_info) {
        this.device_info = device_info;
    }
    public List<MessageModel> getMsg() {
        return msg;
    }
    public void setMsg(List<MessageModel> msg) {
        this.msg = msg;
    }
    public AppInfoModel getApp_info() {
        return app_info;
    }
    public void setApp_info(AppInfoModel app_info) {
        this.app_info = app_info;
    }
    public InfoModel() {
        super();
    }
    /**
     * Prints the four info sections through their own toString methods but leaves out msg.
     */
    @Override
    public String toString() {
        return "InfoModel{session_info=" + session_info + ", user_info="
                + user_info + ", device_info=" + device_info + ", app_info="
                + app_info + "}";
    }
    
    

}
