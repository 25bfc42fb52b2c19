/*
 * Carries device and OS details as nine strings that are set one by one through setters and later
 * read back or printed. Nothing is checked or derived, so each field keeps exactly what its setter
 * last received.
 */
package com.telmetia.chat.datasdk.model;

public class DeviceInfoModel {

    private String client_model;
    private String os_version;
    private String os_name;
    private String carrier_name;
    private String device_model;
    private String user_device_name;
    private String device_type;
    private String device_brand;
    /**
     * Reached only through getClient_uuid and setClient_uuid, so the client uuid and the device
     * uuid are the same stored value.
     */
    private String device_uuid;
    public String getClient_uuid() {
        return device_uuid;
    }
    public void setClient_uuid(String client_uuid) {
        device_uuid = client_uuid;
    }
    /**
     * Leaves every field null until its setter runs.
     */
    public DeviceInfoModel() {
        super();
    }
    public String getClient_model() {
        return client_model;
    }
    public void setClient_model(String client_model) {
        this.client_model = client_model;
    }
    public String getOs_version() {
        return os_version;
    }
    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }
    public String getOs_name() {
        return os_name;
    }
    public void setOs_name(String os_name) {
        this.os_name = os_name;
    }
    public String getCarrier_name() {
        return carrier_name;
    }
    public void setCarrier_name(String carrier_name) {
        this.carrier_name = carrier_name;
    }
    public String getDevice_model() {
        return device_model;
    }
    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }
    public String getUser_device_name() {
        return user_device_name;
    }
    public void setUser_device_name(String user_device_name) {
        this.user_device_name = user_device_name;
    }
    public String getDevice_type() {
        return device_type;
    }
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
    public String getDevice_brand() {
        return device_brand;
    }
    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }
    /**
     * Prints eight of the nine fields in quotes. device_uuid is left out, so a uuid stored through
     * setClient_uuid never shows up in this text.
     */
    @Override
    public String toString() {
        return "DeviceInfoModel{client_model='" + client_model
                + "', os_version='" + os_version + "', os_name='" + os_name
                + "', carrier_name='" + carrier_name + "', device_model='"
                + device_model + "', user_device_name='" + user_device_name
                + "', device_type='" + device_type + "', device_brand='"
                + device_brand + "'}";
    }
    
    
}
