/*
 * Describes one lens effect and converts it to rows of the lens table. Three builders write
 * different column sets. setContentValues writes the base columns plus isnew, isdownload and
 * createdate. setContentValues1 leaves out isnew, isdownload and createdate. setContentValuestest
 * also writes mouthopen, eyebrow and facecount.
 */
package com.telmetia.chat.Lensdata;

import android.content.ContentValues;

public class lens {

   //数据库字段
   public int _id;
   /**
    * Saved in the column named lenindex, not index.
    */
   public int index;//要存数据库里
   //数据库字段end

    public String groupid = "";//要存，要存数据库里
    public String icon = "";
    public String data = "";
    public String lenid = "";//要存
    public int isnew = 0;//1为新0不是新//要存
    public int isdownload = 0;//1为已下载要存
    public String effectname = "";//要存
    public boolean isload =false;
    public String createdate = "";//要存
    public int issel = -1;//1为已选择
    public boolean issel1 = false;
    public boolean isloadicon = false;
    public String ismusic = "1";
    public boolean isloadunity = false;//是否加载过unity
    public String mouthopen = "";
    public String eyebrow = "";
    public String txt = "";
    public int facecount = 1;

    public static final String TABLE_NAME = "lens";
    /**
     * _id is an INTEGER PRIMARY KEY, so none of the builders below put it and SQLite assigns it on
     * insert.
     */
    public static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + "(_id INTEGER PRIMARY KEY, " +
            "groupid TEXT, icon TEXT, lenindex INTEGER, lenid TEXT, isnew INTEGER, data TEXT, effectname TEXT, createdate TEXT, " +
            "ismusic TEXT, mouthopen TEXT, eyebrow TEXT, txt TEXT, facecount INTEGER,  isdownload INTEGER); ";

    /**
     * mouthopen, eyebrow and facecount are not written, so an insert built from this leaves those
     * columns NULL, as the schema gives no defaults.
     */
    public ContentValues setContentValues(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("groupid",groupid);

        contentValues.put("icon", icon);
        contentValues.put("data", data);
        contentValues.put("lenindex", index);
        contentValues.put("lenid", lenid);
        contentValues.put("isnew", isnew);
        contentValues.put("isdownload", isdownload);
        contentValues.put("effectname", effectname);
        contentValues.put("createdate", createdate);
        contentValues.put("ismusic", ismusic);
        contentValues.put("txt", txt);
        return contentValues;
    }

    /**
     * Without isnew, isdownload and createdate, an update built from this keeps the stored values
     * of those columns for the row.
     */
    public ContentValues setContentValues1(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("groupid",groupid);

        contentValues.put("icon", icon);
        contentValues.put("data", data);
        contentValues.put("lenindex", index);
        contentValues.put("lenid", lenid);
        contentValues.put("effectname", effectname);
        contentValues.put("ismusic", ismusic);
        contentValues.put("txt", txt);
        return contentValues;
    }

    /**
     * Writes every column of the table except _id, including the face-related fields.
     */
    public ContentValues setContentValuestest(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("groupid",groupid);

        contentValues.put("icon", icon);
        contentValues.put("data", data);
        contentValues.put("lenindex", index);
        contentValues.put("lenid", lenid);

        contentValues.put("isnew", isnew);
        contentValues.put("isdownload", isdownload);

        contentValues.put("effectname", effectname);
        contentValues.put("ismusic", ismusic);
        contentValues.put("mouthopen", mouthopen);
        contentValues.put("eyebrow", eyebrow);
        contentValues.put("txt", txt);
        contentValues.put("createdate", createdate);
        contentValues.put("facecount", facecount);
        return contentValues;
    }
}
