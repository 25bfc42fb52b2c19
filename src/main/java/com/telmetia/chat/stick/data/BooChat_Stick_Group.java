/*
 * Filled by saveTab from one group object of a tab's menu json: group_id gets the tab number, date
 * copies updateAt, and index falls back to the group's position in the array.
 */
package com.telmetia.chat.stick.data;

/**
 * One row of the Stick_Group table: a sticker group shown in the group bar. group_id is the tab
 * it belongs to ("0" to "3"); the first row of a tab is the tab itself. index orders the rows.
 */
public class BooChat_Stick_Group {
    public long _id;
    public String group_id = "";
    public String createAt = "";
    public String updateAt = "";
    public String name = "";
    public String icon = "";
    public String tags = "";
    public int index;
    public int top;
    public String product_id = "";
    public String id = "";
    public String date = "";
}
