/*
 * Process-wide wrapper around one private SharedPreferences file. share() lazily builds the single
 * instance from the application context. Typed save/get pairs read and write by key. Three getters
 * for the user's anonymous profile fall back to values derived from the registered boo id when
 * nothing has been saved. Writes use apply(), so reads see them at once while they reach disk in
 * the background.
 */
package com.telmetia.discover.anonymous.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.Constants;

/**
 * Key-value store of the anonymous area (and of the screens that borrow it), kept in its own
 * preferences file. Missing keys read as null, 0 or false.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "com.telmetia.discover.anonymous.preferences";

    /**
     * Created on the first share() call and kept for the life of the process.
     */
    private static SharedPreferencesUtil instance;

    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads calling it for the first time together cannot build two
     * instances.
     */
    public static synchronized SharedPreferencesUtil share() {
        if (instance == null) {
            // BooApplication.applicationContext must already be set when share() is first called.
            instance = new SharedPreferencesUtil(BooApplication.applicationContext);
        }
        return instance;
    }

    /**
     * A null value removes the key, so a later getString returns null again.
     */
    public void save(String key, String value) {
        if (value == null) {
            // Removing the key instead of storing null keeps getString's null default meaning
            // "never saved", which getNickName and the other fallbacks rely on.
            mPreferences.edit().remove(key).apply();
        } else {
            mPreferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Each overload writes its own type; reading a key back with another type's getter makes
     * SharedPreferences throw ClassCastException.
     */
    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void save(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    /**
     * The user's own anonymous nickname. Until one is saved under ANONYMOUS_NICK_NAME it is the
     * name derived from the registered boo id and sex, the same rule the chat rooms use.
     */
    public String getNickName() {
        String nickName = getString(Constants.ANONYMOUS_NICK_NAME);
        // Derived names are never saved, so they are recomputed on every call and follow any
        // change to the registered id or sex.
        if (nickName == null) {
            String sex = PreferenceManager.getInstance().getRegisterSEX();
            // A null sex becomes "", and surrounding spaces are trimmed before the name is
            // derived.
            nickName = ProfileRandomUtils.obtainUserName(ownId(), sex == null ? "" : sex.trim());
        }
        return nickName;
    }

    /**
     * Avatar background colour (hex without '#'), saved under ANONYMOUS_AVATER_BG or derived from
     * the boo id.
     */
    public String getAvaterBgColor() {
        String color = getString(Constants.ANONYMOUS_AVATER_BG);
        if (color == null) {
            color = ProfileRandomUtils.obtainUserAvaterColor(ownId());
        }
        return color;
    }

    /**
     * Avatar emoji as a hex string such as "0x1f600", saved under ANONYMOUS_AVATER_EMOJI or
     * derived from the boo id.
     */
    public String getEmoji() {
        String emoji = getString(Constants.ANONYMOUS_AVATER_EMOJI);
        if (emoji == null) {
            emoji = ProfileRandomUtils.obtainUserAvaterEmoji(ownId());
        }
        return emoji;
    }

    /**
     * A null boo id becomes "", so the derivation helpers never receive null.
     */
    private String ownId() {
        String booId = PreferenceManager.getInstance().getRegisterBooId();
        return booId == null ? "" : booId;
    }
}
