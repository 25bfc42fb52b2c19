/*
 * Names the login history table and its two columns, which LoginDBManager uses when building
 * queries.
 */
package com.telmetia.user.db;

import android.content.Context;

public class LoginDao {

    public static final String TABLE_NAME = "LoginHistory";
    public static String COLUMN_BOOID = "login_booid";
    public static String COLUMN_USERNAME = "login_username";

    public LoginDao(Context context) {

    }


}
