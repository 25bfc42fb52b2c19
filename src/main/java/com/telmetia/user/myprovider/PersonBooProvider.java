/*
 * Holds the constants shared by the login provider and its database helper: the authority, the two
 * MIME types returned by getType, and the table's name, Uri and column names.
 */
package com.telmetia.user.myprovider;

import android.net.Uri;
import android.provider.BaseColumns;

public class PersonBooProvider{

    /**
     * Both matcher patterns and CONTENT_URI are built from this value, so changing it changes
     * every Uri the provider answers.
     */
    public static final String AUTHORITY = "com.telmetia.provider.person";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/com.telmetia.boomoji";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/com.telmetia.boomoji";

    /**
     * Inherits _ID, "_id", from BaseColumns, which serves as the primary key and as the id in row
     * Uris.
     */
    public static final class PersonColumns implements BaseColumns {
        public static final String TABLE_NAME = "person_boo_login";
        public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY + "/" + TABLE_NAME);
       
        public static final String BOOID = "booid";
        public static final String USERNAME = "username";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String PHONE = "phone";
        public static final String IMID = "imid";
        public static final String IMTOKEN = "imtoken";
        public static final String REG_TIME = "reg_time";
        public static final String IS_LOGIN_STATE = "is_login_state";
        /**
         * Several constants differ from their column strings, such as GENDER as "sex" and
         * SPARE_ITEM_DETAIL as "spare_icon_detail", so SQL and ContentValues should always use
         * these constants, not literal names.
         */
        public static final String GENDER = "sex";
        public static final String STICKER_BUNDLE_PATH = "stickerBundlePath";
        public static final String STICKER_PIC_PATH = "stickerPicPath";
        public static final String STICKER_GIF_PATH = "stickerGifPath";
        public static final String BOOMOJI_BUNDLE_PATH = "boomojiBundlePath";
        public static final String SPARE_COUNT = "spare_count";
        public static final String SPARE_MESSAGE = "spare_message";
        public static final String SPARE_PATH = "spare_path";
        public static final String SPARE_BIUND_PATH = "spare_bound_path";
        public static final String SPARE_BOOMOJI = "spare_boomoji";
        public static final String SPARE_ICON = "spare_icon";
        public static final String SPARE_TIME= "spare_time";
        public static final String SPARE_ITEM_ICON= "spare_item_icon";
        public static final String SPARE_ITEM_PATH= "spare_item_path";
        public static final String SPARE_ITEM_MESSAGE= "spare_item_message";
        public static final String SPARE_ITEM_DETAIL= "spare_icon_detail";
        public static final String SPARE_ITEM_BOOMOJI= "spare_icon_boomoji";
    }
}
