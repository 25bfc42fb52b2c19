/*
 * Persists one boolean flag per runtime permission in a multi-process SharedPreferences file,
 * through a lazily created singleton. The preferences and editor are static and set once by the
 * private constructor; every setter writes through that shared editor and commits synchronously,
 * and every getter reads the same file, defaulting to false for a key never written.
 */
package com.telmetia.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmetia.app.BooApplication;

public class PermissionPreference {
    public static final String PREFERENCE_NAME = "boo_permission";
    private static PermissionPreference mPreferencemManager;
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Keys are the permission name plus a _state suffix; changing one leaves values stored under
     * the old key unread.
     */
    private String WRITE_EXTERNAL_STORAGE_STATE = "android.permission.WRITE_EXTERNAL_STORAGE_state";
    private String CAMERA_STATE = "android.permission.CAMERA_state";
    private String RECORD_AUDIO_STATE = "android.permission.RECORD_AUDIO_state";
    private String ACCESS_FINE_LOCATIONSTATE = "android.permission.ACCESS_FINE_LOCATION_state";
    private String READ_CONTACTS_STATE = "android.permission.READ_CONTACTS_state";
    private String READ_PHONE_STATE_STATE = "android.permission.READ_PHONE_STATE_state";
    private String SEND_SMS_STATE = "android.permission.SEND_SMS_state";


    private PermissionPreference(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        editor = mSharedPreferences.edit();
    }

    /**
     * Only the first call creates the instance; later calls with a different context are ignored.
     */
    public synchronized static void init(Context cxt) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new PermissionPreference(cxt);
        }
    }

    /**
     * Falls back to the application context when init was never called, so callers need not call
     * init first.
     */
    public synchronized static PermissionPreference getInstance() {
        if (mPreferencemManager == null) {
            init(BooApplication.applicationContext);
        }
        return mPreferencemManager;
    }

    public void setWriteStorageState(boolean state) {
        editor.putBoolean(WRITE_EXTERNAL_STORAGE_STATE, state);
        // commit writes to disk on the calling thread before returning, and its boolean result is
        // dropped, as in every setter here.
        editor.commit();
    }

    public boolean getWriteStorageState() {
        // Returns false both when false was stored and when nothing was ever stored under this
        // key.
        return mSharedPreferences.getBoolean(WRITE_EXTERNAL_STORAGE_STATE, false);
    }

    public void setCameraState(boolean state) {
        editor.putBoolean(CAMERA_STATE, state);
        editor.commit();
    }

    public boolean getCameraState() {
        return mSharedPreferences.getBoolean(CAMERA_STATE, false);
    }

    public void setRecordAudioState(boolean state) {
        editor.putBoolean(RECORD_AUDIO_STATE, state);
        editor.commit();
    }

    public boolean getRecordAudioState() {
        return mSharedPreferences.getBoolean(RECORD_AUDIO_STATE, false);
    }

    public void setAccessFineLocationState(boolean state) {
        editor.putBoolean(ACCESS_FINE_LOCATIONSTATE, state);
        editor.commit();
    }

    public boolean getAccessFineLocationState() {
        return mSharedPreferences.getBoolean(ACCESS_FINE_LOCATIONSTATE, false);
    }

    public void setReadContactsState(boolean state) {
        editor.putBoolean(READ_CONTACTS_STATE, state);
        editor.commit();
    }

    public boolean getReadContactsState() {
        return mSharedPreferences.getBoolean(READ_CONTACTS_STATE, false);
    }

    public void setReadPhoneState(boolean state) {
        editor.putBoolean(READ_PHONE_STATE_STATE, state);
        editor.commit();
    }

    public boolean getReadPhoneState() {
        return mSharedPreferences.getBoolean(READ_PHONE_STATE_STATE, false);
    }

    public void setSendSmsState(boolean state) {
        editor.putBoolean(SEND_SMS_STATE, state);
        editor.commit();
    }

    public boolean getSendSmsState() {
        return mSharedPreferences.getBoolean(SEND_SMS_STATE, false);
    }
}
