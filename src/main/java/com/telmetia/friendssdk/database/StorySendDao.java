/*
 * Names the story_send table and its columns as string constants; the local_ and url_ column names
 * come in story and thumbnail pairs.
 */
package com.telmetia.friendssdk.database;

import android.content.Context;

public class StorySendDao {
    public static final String TABLE_NAME = "story_send";
    public static final String COLUMN_VIDEO_SENDSTATE = "videoSendState";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_LOCAL_PATH = "local_storyPath";
    public static final String COLUMN_LOCAL_THUMBPATH = "local_thumbPath";
    public static final String COLUMN_URL_PATH = "url_storyPath";
    public static final String COLUMN_URL_THUMBPATH = "url_thumbPath";
    public static final String COLUMN_SENDTIME = "sendTime";

    /**
     * Keeps no state; the Context argument is not stored.
     */
    public StorySendDao(Context context) {

    }

}
