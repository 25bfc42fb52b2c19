/*
 * An ObjectBox entity whose public fields fastjson serialises under snake_case names. create()
 * builds one and fills it through initUserInfo, which can be called again to refresh it. Locale,
 * language, time zone and country come from the device and always refresh. User fields refresh
 * only once PreferenceManager has its context, and the coordinates change only through their
 * setters.
 */
package com.telmetia.app.statistics.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.telmetia.common.PreferenceManager;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The user part of a statistics record: locale, time zone, country and language of the device,
 * and the signed-in user's id, login status, gender and school, plus the last known position.
 * The values are read when the model is created and again by initUserInfo when the session ends.
 */
@Entity
public class UserModel {

    public static final int LOGIN_STATUS_OUT = 0;
    public static final int LOGIN_STATUS_IN = 1;

    /**
     * Left at 0 on a new model, so ObjectBox assigns an id when the model is first put.
     */
    @Id
    long id;

    @JSONField(name = "locale")
    public String locale;
    @JSONField(name = "time_zone")
    public String timeZone;
    @JSONField(name = "country")
    public String country;
    @JSONField(name = "language")
    public String language;
    @JSONField(name = "gender")
    public String gender;
    @JSONField(name = "longitude")
    public double longitude;
    @JSONField(name = "latitude")
    public double latitude;
    @JSONField(name = "user_id")
    public String userId;
    /**
     * Starts as signed out, and stays that way when preferences are not ready.
     */
    @JSONField(name = "login_status")
    public int loginStatus = LOGIN_STATUS_OUT;
    @JSONField(name = "school")
    public String school;
    @JSONField(name = "school_id")
    public String schoolId;

    public static UserModel create() {
        UserModel model = new UserModel();
        model.initUserInfo();
        return model;
    }

    /**
     * Reads the device locale and the stored user data again; the position is left as it is.
     */
    public void initUserInfo() {
        Locale current = Locale.getDefault();
        // Locale.toString gives forms such as en_US, while getLanguage gives en.
        locale = current.toString();
        language = current.getLanguage();
        timeZone = TimeZone.getDefault().getID();
        // getInstance is guarded by mContext. Without a context, only the device fields are filled
        // and the user fields keep their previous values.
        PreferenceManager prefs = PreferenceManager.mContext == null ? null : PreferenceManager.getInstance();
        String networkCountry = prefs == null ? null : prefs.getPhoneNetwordCoutrySx();
        // The network country from preferences wins. A missing or empty one falls back to the
        // locale's country, for example US for en_US.
        country = (networkCountry == null || networkCountry.isEmpty()) ? current.getCountry() : networkCountry;
        if (prefs == null) {
            return;
        }
        boolean signedIn = prefs.getLoginState();
        loginStatus = signedIn ? LOGIN_STATUS_IN : LOGIN_STATUS_OUT;
        // userId is cleared on sign-out, while gender and school are still read.
        userId = signedIn ? prefs.getRegisterBooId() : null;
        gender = prefs.getRegisterSEX();
        String newSchoolId = prefs.getNewSchoolID();
        // A non-empty new school id replaces the old pair. The id and the name always come from
        // the same pair.
        if (newSchoolId != null && !newSchoolId.isEmpty()) {
            schoolId = newSchoolId;
            school = prefs.getNewSchoolname();
        } else {
            schoolId = prefs.getSchoolid();
            school = prefs.getSchoolname();
        }
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
