/*
 * Defines the Filter SQLite table of effects, with name, download URL, icon name, ordering index
 * and date, and holds one row in public fields.
 */
package com.other;

public class SqlFilterClass {


    public static final String TABLE_NAME = "Filter";
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + "_id" + " INTEGER PRIMARY KEY, "
                    + "effect_name" + " TEXT, "
                    + "download_url" + " TEXT, "
                    + "effect_icon_name" + " TEXT, "
                    + "indexx" + " INTEGER, "
                    + "date" + " TEXT"
                    + "); ";


    public String effect_name = "";//效果名
    public String download_url = "";
    public String effect_icon_name="";
    /**
     * Matches the indexx column, although the field name differs.
     */
    public int index = 0;
    public String date = "";
}
