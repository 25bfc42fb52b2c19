/*
 * Plain record for one row of the lenspagelist SQLite table plus in-memory state: its table DDL, a
 * ContentValues conversion for database writes, and a list of LensClass objects that this table
 * does not store.
 */
package com.other;

import android.content.ContentValues;

import java.util.ArrayList;

public class LensPageList {
    /**
     * setContentValues omits _id, so inserting its values lets SQLite assign the INTEGER PRIMARY
     * KEY.
     */
    public   int _id=-1; //PRIMARY KEY
    public  String pagename="";
    public int isfree =0;
    public int isdownload=0;
    public String createdAt="";
    public String updatedAt="";
    public String desc="";
    public String icon1="";

    public String icon2="";
    public String banner="";
    public String copyright="";
    public int top=0;
    public String product_id="";
    public String subtitle="";
    public int isdelete=0;
    public String serverid="";
    public Boolean isload = false;
    public String txt1 ="";
    public String txt2 ="";
    public String txt3 ="";
    public String txt4 ="";
    public String txt5 ="";

    /**
     * arrayLensClass, preindex and intsel have no columns and are never put into ContentValues, so
     * they are not saved with the row; preindex starts at -1 and intsel at 0.
     */
    public ArrayList<LensClass> arrayLensClass = new ArrayList<LensClass>();
    public int preindex=-1;
    public int intsel=0;

    public static final String TABLE_NAME = "lenspagelist";

    /**
     * The table also declares pageicon and ishot, which have no field here, and isdownload, which
     * is a field that setContentValues does not put.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE if not exists "
                    + TABLE_NAME
                    + "(_id INTEGER PRIMARY KEY, pagename TEXT, isfree INTEGER, isdownload INTEGER, pageicon TEXT, createdAt TEXT, updatedAt TEXT, desc TEXT, icon1 TEXT, icon2 TEXT, banner TEXT, copyright TEXT, top INTEGER, product_id TEXT, subtitle TEXT, isdelete INTEGER, serverid TEXT, ishot INTEGER ,txt1 TEXT, txt2 TEXT, txt3 TEXT,  txt4 TEXT, txt5 TEXT); ";

    public ContentValues setContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("pagename", pagename);
        values.put("isfree", isfree);
        values.put("serverid", serverid);
        values.put("createdAt", createdAt);
        values.put("updatedAt", updatedAt);
        values.put("desc", desc);
        values.put("icon1", icon1);

        values.put("icon2", icon2);
        values.put("banner", banner);
        values.put("copyright", copyright);
        values.put("top", top);
        values.put("product_id", product_id);
        values.put("subtitle", subtitle);
        values.put("isdelete", isdelete);

        values.put("txt1", txt1);
        values.put("txt2", txt2);
        values.put("txt3", txt3);
        values.put("txt4", txt4);
        values.put("txt5", txt5);
        return values;
    }
}
