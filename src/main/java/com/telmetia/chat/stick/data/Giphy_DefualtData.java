/*
 * Holds one default Giphy entry as two URL strings, plus the SQL and table name used for the
 * Stick_GiphyData table.
 */
package com.telmetia.chat.stick.data;

public class Giphy_DefualtData {
    public  static final String CREATE_TABLE = "CREATE TABLE Stick_GiphyData(_id INTEGER PRIMARY KEY, giphy_url TEXT, giphyimage_rul TEXT); ";
    public String giphy_url = "";
    public String giphyimage_rul = "";
    public  static final String TABLE_NAME="Stick_GiphyData";
}
