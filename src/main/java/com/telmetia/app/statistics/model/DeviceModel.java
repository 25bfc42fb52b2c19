/*
 * Collects device facts into a stored entity that also serializes to JSON under the annotated
 * snake_case keys. Every field initializer runs on construction, reading Build, DeviceInfo and
 * PreferenceManager, so PreferenceManager and its context must be ready before any instance is
 * made. The constructor then puts two cookie entries into a map, which MapConverter stores as one
 * JSON string column. Setters and the map overload of updateCookieInfo replace values wholesale.
 */
package com.telmetia.app.statistics.model;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.telmetia.app.statistics.converter.MapConverter;
import com.telmetia.app.statistics.util.DeviceInfo;
import com.telmetia.common.PreferenceManager;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.HashMap;
import java.util.Map;

@Entity
public class DeviceModel {

    /**
     * Both default constants hold the same string, one for clientModel and one for deviceType.
     */
    private static final String DEFAULT_DEVICE_TYPE = "Android";
    private static final String DEFAULT_CLIENT_MODEL = "Android";

    /**
     * Package-private so DeviceModelCursor can read it and store the id assigned on put.
     */
    @Id
    long id;

    @JSONField(name = "device_brand")
    public String deviceBrand = Build.BRAND;
    @JSONField(name = "carrier_name")
    public String carrierName = DeviceInfo.getCarrier(PreferenceManager.mContext);
    @JSONField(name = "client_model")
    public String clientModel = DEFAULT_CLIENT_MODEL;
    @JSONField(name = "device_uuid")
    public String deviceUuid = PreferenceManager.getInstance().getMyIdentifier();
    /**
     * The field holds the GAID value but serializes under the device_idfa key.
     */
    @JSONField(name = "device_idfa")
    public String deviceGAID = PreferenceManager.getInstance().getGAID();
    @JSONField(name = "os_version")
    public String osVersion = DeviceInfo.getOSVersion();
    @JSONField(name = "os_name")
    public String osName = DeviceInfo.getOS();
    @JSONField(name = "device_model")
    public String deviceModel = DeviceInfo.getDevice();
    @JSONField(name = "device_type")
    public String deviceType = DEFAULT_DEVICE_TYPE;
    @JSONField(name = "user_device_name")
    public String userDeviceName = Build.USER;

    /**
     * Stored as a single string column through MapConverter; an empty map is saved as null.
     */
    @Convert(converter = MapConverter.class, dbType = String.class)
    public Map<String, Object> cookie = new HashMap<>();

    public static DeviceModel create() {
        return new DeviceModel();
    }

    /**
     * Runs after the field initializers, so cookie is already an empty HashMap when
     * updateCookieInfo fills it.
     */
    public DeviceModel() {
        updateCookieInfo();
    }

    /**
     * Overwrites the tags and vdid keys in the current map and leaves other keys alone; if cookie
     * was set to null, these put calls throw NullPointerException.
     */
    public void updateCookieInfo() {
        cookie.put("tags", PreferenceManager.getInstance().getCookietags());
        cookie.put("vdid", PreferenceManager.getInstance().getCookievdid());
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it show up here.
     */
    public void updateCookieInfo(Map<String, Object> cookie) {
        this.cookie = cookie;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getClientModel() {
        return clientModel;
    }

    public void setClientModel(String clientModel) {
        this.clientModel = clientModel;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getDeviceGAID() {
        return deviceGAID;
    }

    public void setDeviceGAID(String deviceGAID) {
        this.deviceGAID = deviceGAID;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserDeviceName() {
        return userDeviceName;
    }

    public void setUserDeviceName(String userDeviceName) {
        this.userDeviceName = userDeviceName;
    }

    public Map<String, Object> getCookie() {
        return cookie;
    }

    public void setCookie(Map<String, Object> cookie) {
        this.cookie = cookie;
    }
}
