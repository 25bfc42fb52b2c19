/*
 * Names the publicgroup_classify table and its name, id and icon columns; unlike the other DAOs,
 * its constructor takes no Context.
 */
package com.telmetia.friendssdk.database;

public class PublicGroupClassifyDao {
    public static final String TABLE_NAME = "publicgroup_classify";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ICON = "icon";
    public PublicGroupClassifyDao() {

    }

}
