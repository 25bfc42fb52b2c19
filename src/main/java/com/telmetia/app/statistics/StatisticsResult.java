/*
 * Flattens a StatisticsModel into a plain object that fastjson renders as one report. The model's
 * four related objects become app_info, device_info, session_info and user_info, and its event
 * maps become events. transform fills an instance from a model, and toString serialises whatever
 * the instance currently holds. The @JSONField names on the fields and getters fix the output
 * keys, so renaming a field or getter in Java leaves the JSON key unchanged.
 */
package com.telmetia.app.statistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmetia.app.statistics.model.AppModel;
import com.telmetia.app.statistics.model.DeviceModel;
import com.telmetia.app.statistics.model.SessionModel;
import com.telmetia.app.statistics.model.StatisticsModel;
import com.telmetia.app.statistics.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsResult {

    @JSONField(name = "app_info")
    private AppModel mAppModel;

    @JSONField(name = "device_info")
    private DeviceModel mDeviceModel;

    @JSONField(name = "session_info")
    private SessionModel mSessionModel;

    @JSONField(name = "user_info")
    private UserModel mUserModel;

    List<Map<String, Object>> events = new ArrayList<>();

    /**
     * Returns null when given null, not an empty result. Otherwise it reads the target of each of
     * the model's four to-one relations and the model's events, and puts each into its matching
     * setter.
     */
    public static StatisticsResult transform(StatisticsModel result) {

        if(result == null) {
            return null;
        } else {
            StatisticsResult one = new StatisticsResult();
            one.setAppModel(result.appModelToOne.getTarget());
            one.setDeviceModel(result.deviceModelToOne.getTarget());
            one.setSessionModel(result.sessionModelToOne.getTarget());
            one.setUserModel(result.userModelToOne.getTarget());
            one.setEvents(result.getEvents());
            return one;
        }
    }

    @JSONField(name = "app_info")
    public AppModel getAppModel() {
        return mAppModel;
    }

    public void setAppModel(AppModel mAppModel) {
        this.mAppModel = mAppModel;
    }

    @JSONField(name = "device_info")
    public DeviceModel getDeviceModel() {
        return mDeviceModel;
    }

    public void setDeviceModel(DeviceModel mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    @JSONField(name = "session_info")
    public SessionModel getSessionModel() {
        return mSessionModel;
    }

    public void setSessionModel(SessionModel mSessionModel) {
        this.mSessionModel = mSessionModel;
    }

    @JSONField(name = "user_info")
    public UserModel getUserModel() {
        return mUserModel;
    }

    public void setUserModel(UserModel mUserModel) {
        this.mUserModel = mUserModel;
    }

    public List<Map<String, Object>> getEvents() {
        return events;
    }

    public void setEvents(List<Map<String, Object>> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        // fastjson serialises through the annotated getters, so the output uses the snake_case
        // keys. By default it leaves out null members, so any section left unset is absent from
        // the string.
        return JSON.toJSONString(this);
    }
}
