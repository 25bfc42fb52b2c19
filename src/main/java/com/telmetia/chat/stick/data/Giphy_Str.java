/*
 * Holds one Giphy string plus the SQL and table name for the Stick_Giphy table.
 */
package com.telmetia.chat.stick.data;

public class Giphy_Str {
    public  static final String CREATE_TABLE = "CREATE TABLE Stick_Giphy(_id INTEGER PRIMARY KEY, giphy TEXT); ";
    public String giphy = "";
    public  static final String TABLE_NAME="Stick_Giphy";
}
