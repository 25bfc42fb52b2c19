/*
 * Mutable holder of eight string fields, each with a getter and setter; all start empty and are
 * stored as given, with no parsing or checks.
 */
package com.telmetia.chat.datasdk.model;

/**
 * The signed-in user of the usage report, with the place the report was made from.
 */
public class UserInfoModel {

    private String user_id = "";
    private String login_status = "";
    private String birthday = "";
    private String gender = "";
    private String country = "";
    private String school = "";
    /**
     * Coordinates are kept as text, so a caller that needs numbers must parse them and handle an
     * empty value.
     */
    private String longitude = "";
    private String latitude = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The login status and birthday accessors are named getlogin_status, setlogin_status,
     * getBirthDay and setBirthDay, unlike the field names; callers must use these names as they
     * stand.
     */
    public String getlogin_status() {
        return login_status;
    }

    public void setlogin_status(String login_status) {
        this.login_status = login_status;
    }

    public String getBirthDay() {
        return birthday;
    }

    public void setBirthDay(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Log text listing every field, location included; it is not JSON and not meant to be parsed.
     */
    @Override
    public String toString() {
        return "UserInfoModel{user_id='" + user_id + "', login_status='" + login_status
                + "', birthday='" + birthday + "', gender='" + gender + "', country='" + country
                + "', school='" + school + "', longitude='" + longitude + "', latitude='" + latitude + "'}";
    }
}
