/*
 * Wraps the app-private "boo_im_pro" shared preferences in one lazily created instance that stores
 * and reads a single long value under MARK_LOGIN_HISTORY_TIME.
 */
package com.telmetia.pubnubsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class IMPreferenceManager {
    private static IMPreferenceManager mPreferencemManager;
    private static SharedPreferences mSharedPreferences ;
    private static SharedPreferences.Editor editor;
    public static final String PREFERENCE_NAME = "boo_im_pro";
    public static final String MARK_LOGIN_HISTORY_TIME = "mark_login_time_get_history";

    private IMPreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Synchronized, so concurrent first calls build only one instance; after that the passed
     * context is ignored and the preferences opened from the first context are reused.
     */
    public synchronized static IMPreferenceManager getInstance(Context cxt) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new IMPreferenceManager(cxt);
        }
        return mPreferencemManager;
    }


    public void setMarkLoginHistoryTime(long loginHistoryTime){
        editor.putLong(MARK_LOGIN_HISTORY_TIME,loginHistoryTime);
        editor.commit();
    }

    public long getMarkLoginHistoryTime(){
        // Yields 0 until a value has been stored.
        return mSharedPreferences.getLong(MARK_LOGIN_HISTORY_TIME,0);
    }



}
