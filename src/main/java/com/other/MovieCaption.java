/*
 * Defines the MovieCaption SQLite table, with one caption text per movie name, and holds one row's
 * values in public fields.
 */
package com.other;

public class MovieCaption {

    public static final String TABLE_NAME = "MovieCaption";
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + "_id" + " INTEGER PRIMARY KEY, "
                    + "movename" + " TEXT, "
                    + "caption" + " TEXT"
                    + ");";


    public String movename = "";
    public String caption = "";
}
