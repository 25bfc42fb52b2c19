/*
 * Defines the BooGame SQLite table: its column names, its CREATE TABLE statement, and two mappers
 * that turn a UnityGameClass into ContentValues for writing a row. Both mappers fill every column
 * except _id, which SQLite assigns on insert because it is an INTEGER PRIMARY KEY. The mappers
 * differ only in how isnew is set.
 */
package com.Zenbevio.data;

import android.content.ContentValues;

public class GameTable {
    public static final String TABLE_NAME = "BooGame";

    public static final String _ID = "_id";
    public static final String GAMEID = "gameId";
    public static final String NAME = "name";
    public static final String SCENENAME = "sceneName";
    public static final String ICON = "icon";
    public static final String RESOURCE = "resource";
    public static final String MINIMUMVERSION = "minimumVersion";
    public static final String ISNEW = "isnew";
    public static final String LOCALPATH = "localpath";
    public static final String ISDOWNLOAD = "isdownload";

    /**
     * "if not exists" makes this statement a no-op once the table is present, so it can run on
     * every database creation path. isnew and isdownload are stored as INTEGER flags; all other
     * columns are TEXT.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE if not exists " + TABLE_NAME + "(" +
                    _ID + " INTEGER PRIMARY KEY, " +
                    GAMEID + " TEXT, " +
                    NAME + " TEXT, " +
                    SCENENAME + " TEXT, " +
                    ICON + " TEXT, " +
                    RESOURCE + " TEXT, " +
                    MINIMUMVERSION + " TEXT, " +
                    LOCALPATH + " TEXT, " +
                    ISDOWNLOAD + " INTEGER, " +
                    ISNEW + " INTEGER); ";

    /**
     * Copies the model's isnew value unchanged, so a saved row keeps whatever flag the model
     * carries.
     */
    public static ContentValues setContentValues(UnityGameClass model){
        ContentValues values = new ContentValues();
        values.put(GAMEID,model.getGameId());
        values.put(NAME,model.getName());
        values.put(SCENENAME,model.getSceneName());
        values.put(ICON,model.getIcon());
        values.put(RESOURCE,model.getResource());
        values.put(MINIMUMVERSION,model.getMinimumVersion());
        values.put(ISNEW,model.getIsnew());
        values.put(LOCALPATH,model.getLocalpath());
        values.put(ISDOWNLOAD,model.getIsdownload());
        return values;
    }

    /**
     * Forces isnew to 1 whatever the model holds; every other column is mapped exactly as in
     * setContentValues.
     */
    public static ContentValues setContentNewValues(UnityGameClass model){
        ContentValues values = new ContentValues();
        values.put(GAMEID,model.getGameId());
        values.put(NAME,model.getName());
        values.put(SCENENAME,model.getSceneName());
        values.put(ICON,model.getIcon());
        values.put(RESOURCE,model.getResource());
        values.put(MINIMUMVERSION,model.getMinimumVersion());
        values.put(ISNEW,1);
        values.put(LOCALPATH,model.getLocalpath());
        values.put(ISDOWNLOAD,model.getIsdownload());
        return values;
    }

}
