/*
 * Keeps chat flags in one shared preferences file behind a lazily made singleton. A room id is
 * itself the key for the rules notice, and the same id with a suffix is the key for the mute hint.
 * Two fixed keys hold the report categories and the camera's source chat. Each setter commits at
 * once, so the value is on disk when it returns.
 */
package com.telmetia.easechat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmetia.app.BooApplication;

/**
 * Small chat settings kept on the device: per room, whether its rules notice is still to be shown
 * and whether the big-group mute hint is still to be shown; the report categories last fetched;
 * and from which kind of chat the camera was opened.
 */
public class ChatPreference {

    //存储文件名称
    public static final String PREFERENCE_NAME = "chat_info";
    public static final String REPORT_CATEGORY = "report_category";
    public static final String FROM_CHAT = "from_chat";
    private static final String GROUP_MUTE_SUFFIX = "_group_mute_sys";

    /**
     * Static and set by the constructor, so every caller shares one file handle and one editor.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static ChatPreference chatPreference;

    @SuppressWarnings("deprecation")
    private ChatPreference(Context cxt) {
        // Multi-process mode asks the system to reload the file when another process has changed
        // it; the constant is deprecated, hence the suppression.
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        editor = mSharedPreferences.edit();
    }

    private static synchronized void init(Context cxt) {
        if (chatPreference == null) {
            chatPreference = new ChatPreference(cxt);
        }
    }

    public static synchronized ChatPreference getInstance() {
        if (chatPreference == null) {
            ChatPreference.init(BooApplication.applicationContext);
        }
        return chatPreference;
    }

    /**
     * Whichever of getInstance or newInstance runs first fixes the context; contexts passed later
     * are ignored.
     */
    public static synchronized ChatPreference newInstance(Context cxt) {
        if (chatPreference == null) {
            ChatPreference.init(cxt);
        }
        return chatPreference;
    }

    /**
     * Whether the room's rules notice is still to be inserted (true until it was).
     */
    public boolean isInsertSysMsg(String roomId) {
        // A room never stored reads true, so a new room shows its notice until the flag is set to
        // false.
        return mSharedPreferences.getBoolean(roomId, true);
    }

    public void setIsInsertSysMsg(String roomId, boolean value) {
        editor.putBoolean(roomId, value);
        editor.commit();
    }

    /**
     * Whether the big-group mute hint is still to be shown in the room (true until it was).
     */
    public boolean getGroupMuteSysMsg(String roomId) {
        // For room "r1", the key is "r1_group_mute_sys".
        return mSharedPreferences.getBoolean(roomId + GROUP_MUTE_SUFFIX, true);
    }

    public void setGroupMuteSysMsg(String roomId, boolean value) {
        editor.putBoolean(roomId + GROUP_MUTE_SUFFIX, value);
        editor.commit();
    }

    /**
     * Forgets what is kept for the room, so its notices show again.
     */
    public void deleteKey(String roomId) {
        // Removes both of the room's keys in one commit; a room that was never stored is left as
        // it is.
        editor.remove(roomId);
        editor.remove(roomId + GROUP_MUTE_SUFFIX);
        editor.commit();
    }

    /**
     * The report categories as the server sent them (JSON of ReportCategoryResponse), "" before
     * the first fetch.
     */
    public String getReportCategory() {
        return mSharedPreferences.getString(REPORT_CATEGORY, "");
    }

    public void setReportCategory(String json) {
        editor.putString(REPORT_CATEGORY, json);
        editor.commit();
    }

    /**
     * The FromChatType value of the chat the camera was opened from.
     */
    public int getFromChat() {
        // Reads 0 until setFromChat has been called.
        return mSharedPreferences.getInt(FROM_CHAT, 0);
    }

    public void setFromChat(int value) {
        editor.putInt(FROM_CHAT, value);
        editor.commit();
    }
}
