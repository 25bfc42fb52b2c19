/*
 * Holds one lens group and maps it to rows of the grouplens SQLite table, whose schema string
 * lives here too.
 */
package com.telmetia.chat.Lensdata;

import android.content.ContentValues;

public class grouplens {
    public boolean isselect = false;
    public String groupid = "";
    public String icon = "";
    public String localicon = "";
    public int isnew = 0;//1为新0不是新
    public int _id = -1;
    public String type="server";//server为从服务器取下来

    public static final String TABLE_NAME = "grouplens";
    public static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + "(_id INTEGER PRIMARY KEY, " +
            "groupid TEXT, icon TEXT, isnew INTEGER,localicon TEXT); ";

    /**
     * Builds values for groupid, icon, localicon and isnew. _id is left out so SQLite assigns the
     * INTEGER PRIMARY KEY, and isselect and type have no column.
     */
    public ContentValues setContentValues(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("groupid",groupid);

        contentValues.put("icon", icon);

        contentValues.put("localicon", localicon);
        contentValues.put("isnew", isnew);
        return contentValues;
    }

}
